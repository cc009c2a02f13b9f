/*
 * Recycler adapter for a single-choice list of rows, each with a title, a detail and a checkbox.
 * After a tap, setCheckStates leaves selectData holding just that row or nothing, and clears
 * mCheckStates down to that one position. Binding unchecks the box, then, if the row's id matches
 * any selected id ignoring case, makes this position the only marked one, and finally shows the
 * box from mCheckStates. Each tap calls notifyDataSetChanged, so the other rows rebind and drop
 * their checks.
 */
package cn.brinovik.dynamicform.view.selectview.singlelistselectorcell;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.dynamicform.viewinfo.Rows;

import com.yth.dynamicform.R;

import java.util.ArrayList;

public class SingleListSelectorAdapter extends RecyclerView.Adapter<SingleListSelectorAdapter.ViewHolder> {
    /**
     * Starts empty so that setDataSource and getItemCount work when no list was given.
     */
    private ArrayList<Rows> dataSource = new ArrayList<>();
    private SparseBooleanArray mCheckStates;
    /**
     * The adapter's own list, which the constructor copies into; setSelectData later swaps in the
     * caller's list instead.
     */
    private volatile ArrayList<Rows> selectData = new ArrayList<>();


    public SingleListSelectorAdapter(ArrayList<Rows> list, ArrayList<Rows> selectData) {
        mCheckStates = new SparseBooleanArray();
        // The caller's list becomes dataSource by reference. Without one, the adapter keeps its own
        // empty list for setDataSource to fill.
        if (list != null) {
            this.dataSource = list;
        }
        if (list != null && list.size() > 0) {
            if (!this.dataSource.containsAll(list)) {
                this.dataSource.addAll(list);
            }
        }
        // The selected rows are copied, so later changes to the caller's list don't reach this
        // adapter until setSelectData is called.
        if (selectData != null) {
            this.selectData.clear();
            this.selectData.addAll(selectData);
        }
    }

    /**
     * Appends to the current list, which is the caller's own list if one was passed to the
     * constructor; rows already there stay.
     */
    public void setDataSource(ArrayList<Rows> dataSource) {
        this.dataSource.addAll(dataSource);
        LogUtils.e(" this.dataSource" + this.dataSource.size());
        notifyDataSetChanged();
    }

    /**
     * Swaps the reference rather than copying it, then rebinds. Null is tolerated because binding
     * and setCheckStates both check for it.
     */
    public void setSelectData(ArrayList<Rows> selectData) {
        this.selectData = selectData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name_single_list_selector_cell, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.idCbSelectStatusSingleListSelectorCell.setTag(position);
        final Rows rows = dataSource.get(position);
        // Cleared first so that a recycled holder doesn't carry a previous row's check before the
        // state below is applied.
        holder.idCbSelectStatusSingleListSelectorCell.setChecked(false);
        holder.idTitleSingleListSelectorCell.setText(rows.getTitle());
        // A null detail leaves the subtitle's visibility as it was.
        if ((rows.getDetail() != null)) {
            holder.idSubTitleSingleListSelectorCell.setVisibility(View.VISIBLE);
            holder.idSubTitleSingleListSelectorCell.setText(rows.getDetail());
        }
        holder.idSubTitleSingleListSelectorCell.setText(rows.getDetail());
        holder.idLlContainerSingleListSelectorCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.idCbSelectStatusSingleListSelectorCell.isChecked()) {
                    holder.idCbSelectStatusSingleListSelectorCell.setChecked(false);
                } else {
                    holder.idCbSelectStatusSingleListSelectorCell.setChecked(true);
                }
                // The box state after the flip decides the outcome: on selects only this row, and
                // off clears the selection.
                setCheckStates(rows, position, holder.idCbSelectStatusSingleListSelectorCell.isChecked());
                LogUtils.e("single  adapter  click");

            }
        });

        holder.idCbSelectStatusSingleListSelectorCell.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                int taggedPosition = (int) compoundButton.getTag();
                if (isChecked) {
                    mCheckStates.put(taggedPosition, true);
                } else {
                    mCheckStates.delete(taggedPosition);
                }
            }
        });
        // A match wipes every mark and keeps only this position, so if several bound rows match
        // selectData, the last one bound wins. For example, with "a" selected, binding row 2 with
        // id "A" leaves mCheckStates as {2: true}.
        if (selectData != null && !selectData.isEmpty()) {
            for (int i = 0; i < selectData.size(); i++) {
                if (rows.getId().equalsIgnoreCase(selectData.get(i).getId())) {
                    mCheckStates.clear();
                    holder.idCbSelectStatusSingleListSelectorCell.setChecked(true);
                    mCheckStates.put(position, true);
                }
            }
        }

        // The final display comes from mCheckStates, so a position marked by a tap shows checked
        // even when its row is not in selectData.
        holder.idCbSelectStatusSingleListSelectorCell.setChecked(mCheckStates.get(position, false));
    }

    /**
     * Shares the adapter's lock with getSelectData, so that call waits until the clear and add
     * here have finished. For example, tapping position 5 on gives selectData [row 5] and {5:
     * true}; tapping it off empties selectData and leaves {5: false}.
     */
    private synchronized void setCheckStates(Rows rows, int position, boolean checked) {
        if (selectData == null) {
            selectData = new ArrayList<>();
        }
        if (checked) {
            selectData.clear();
            selectData.add(rows);
        } else {
            selectData.clear();
        }
        mCheckStates.clear();
        mCheckStates.put(position, checked);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null source shows no rows.
        return dataSource == null ? 0 : dataSource.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout idLlContainerSingleListSelectorCell;
        private AppCompatTextView idTitleSingleListSelectorCell;
        private AppCompatTextView idSubTitleSingleListSelectorCell;
        private CheckBox idCbSelectStatusSingleListSelectorCell;

        private ViewHolder(View itemView) {
            super(itemView);

            idLlContainerSingleListSelectorCell = itemView.findViewById(R.id.id_ll_container_single_list_selector_cell);
            idTitleSingleListSelectorCell = itemView.findViewById(R.id.id_title_single_list_selector_cell);
            idSubTitleSingleListSelectorCell = itemView.findViewById(R.id.id_sub_title_single_list_selector_cell);
            idCbSelectStatusSingleListSelectorCell = itemView.findViewById(R.id.id_cb_select_status_single_list_selector_cell);
            // New holders start unchecked.
            idCbSelectStatusSingleListSelectorCell.setChecked(false);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public synchronized ArrayList<Rows> getSelectData() {
        return selectData;
    }
}
