/*
 * Recycler adapter for a multi-choice list in which each row shows a title, an optional detail and
 * a checkbox. Tapping a row flips its checkbox, records the state in mCheckStates by position, and
 * adds or removes the row in selectData; getSelectData hands that list out. On binding, the box is
 * first restored from mCheckStates and then forced on for any row whose id appears in selectData,
 * so a list passed to the constructor or to setSelectData preselects rows. Each tap ends in
 * notifyDataSetChanged, so every visible row is rebound against the updated state.
 */
package cn.brinovik.dynamicform.view.selectview.multiplelistselectorcell;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class MultipleListSelectorAdapter extends RecyclerView.Adapter<MultipleListSelectorAdapter.ViewHolder> {
    private ArrayList<Rows> dataSource;
    /**
     * Positions whose checkbox is on, kept in step by both the row click and the checkbox's own
     * change listener.
     */
    private SparseBooleanArray mCheckStates;
    /**
     * Volatile, so a reference swapped in by setSelectData is visible to other threads.
     */
    private volatile ArrayList<Rows> selectData;

    /**
     * Both lists are kept by reference and changed in place. A null selection becomes an empty
     * list, so addSelectData can add to it straight away.
     */
    public MultipleListSelectorAdapter(ArrayList<Rows> dataSource, ArrayList<Rows> selectData) {
        mCheckStates = new SparseBooleanArray();
        this.dataSource = dataSource;
        if (selectData != null) {
            this.selectData = selectData;
        } else {
            this.selectData = new ArrayList<>();
        }
    }

    /**
     * Swaps the reference and rebinds. Null is tolerated because both binding and addSelectData
     * check for it.
     */
    public void setSelectData(ArrayList<Rows> selectData) {
        this.selectData = selectData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name_multiple_list_selector_cell, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position goes into the tag before the change listener and the setChecked calls
        // below, so the listener records under this row's current position even when the holder is
        // recycled.
        holder.idCbSelectStatusMultipleListSelectorCell.setTag(position);
        final Rows rows = dataSource.get(position);
        // A null entry binds nothing beyond the tag.
        if (rows != null) {
            holder.idTitleMultipleListSelectorCell.setText(rows.getTitle());
            String detail = rows.getDetail();
            if (!TextUtils.isEmpty(detail)) {
                holder.idSubTitleMultipleListSelectorCell.setVisibility(View.VISIBLE);
                holder.idSubTitleMultipleListSelectorCell.setText(detail);
            } else {
                holder.idSubTitleMultipleListSelectorCell.setVisibility(View.GONE);
            }
            // The click flips the box by hand, and setChecked also fires the change listener
            // below. Either way, get(position, false) reads back the new state.
            holder.idLlContainerMultipleListSelectorCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.idCbSelectStatusMultipleListSelectorCell.isChecked()) {
                        holder.idCbSelectStatusMultipleListSelectorCell.setChecked(false);
                        mCheckStates.put(position, false);

                    } else {
                        holder.idCbSelectStatusMultipleListSelectorCell.setChecked(true);
                        mCheckStates.put(position, true);
                    }
                    // The box is read after the flip, so true adds the row and false removes it.
                    addSelectData(rows, holder.idCbSelectStatusMultipleListSelectorCell.isChecked());
                }
            });
            holder.idCbSelectStatusMultipleListSelectorCell.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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

            // This position's state is restored first. The id loop below can only switch boxes on,
            // so a row in selectData shows checked even if mCheckStates says off; for example, if
            // selectData holds id "7" and row 3 has id "7", the box at 3 ends on.
            holder.idCbSelectStatusMultipleListSelectorCell.setChecked(mCheckStates.get(position, false));
            if (selectData != null && !selectData.isEmpty()) {
                for (int i = 0; i < selectData.size(); i++) {
                    // The id match here is exact and case-sensitive, while removal in
                    // addSelectData matches ids ignoring case.
                    if (rows.getId().equals(selectData.get(i).getId())) {
                        holder.idCbSelectStatusMultipleListSelectorCell.setChecked(true);
                    }
                }

            }
        }
    }


    @Override
    public int getItemCount() {
        // A null source shows no rows.
        return dataSource == null ? 0 : dataSource.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout idLlContainerMultipleListSelectorCell;
        private AppCompatTextView idTitleMultipleListSelectorCell;
        private AppCompatTextView idSubTitleMultipleListSelectorCell;
        private CheckBox idCbSelectStatusMultipleListSelectorCell;

        private ViewHolder(View itemView) {
            super(itemView);
            idLlContainerMultipleListSelectorCell = itemView.findViewById(R.id.id_ll_container_multiple_list_selector_cell);
            idTitleMultipleListSelectorCell = itemView.findViewById(R.id.id_title_multiple_list_selector_cell);
            idSubTitleMultipleListSelectorCell = itemView.findViewById(R.id.id_sub_title_multiple_list_selector_cell);
            idCbSelectStatusMultipleListSelectorCell = itemView.findViewById(R.id.id_cb_select_status_multiple_list_selector_cell);
        }
    }

    /**
     * On check, a null list is created holding the row; otherwise the row is added unless contains
     * already finds it by Rows.equals. On uncheck, only the first entry whose id matches ignoring
     * case is removed. Either way the whole list is rebound.
     */
    private void addSelectData(Rows rows, boolean checked) {
        LogUtils.e("isCheck==" + checked);
        if (checked) {
            if (selectData == null) {
                selectData = new ArrayList<>();
                selectData.add(rows);
            } else {
                if (!selectData.contains(rows)) {
                    selectData.add(rows);
                }
            }
        } else {
            if (selectData != null) {
                for (int i = 0; i < selectData.size(); i++) {
                    if (rows.getId().equalsIgnoreCase(selectData.get(i).getId())) {
                        selectData.remove(i);
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so callers see later taps, and their own edits change the
     * adapter's selection.
     */
    public synchronized ArrayList<Rows> getSelectData() {
        return selectData;
    }

}
