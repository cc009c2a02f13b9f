/*
 * Shows the templates whose label contains a search string and opens the form screen for the one
 * tapped. Filtering happens once, in the constructor, into a separate list that all later binding
 * and counting read, so a different query needs a new adapter.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.conn.DynamicTableActivity;
import cn.brinovik.conn.utils.IntentUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.dynamicform.view.tree.DeptInfo;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class CustomFormTemplateSearchAdapter extends RecyclerView.Adapter<CustomFormTemplateSearchAdapter.Holder> {
    private ArrayList<DeptInfo> mDataSource;
    private Context mContext;
    private ArrayList<DeptInfo> newData;

    /**
     * Matching uses String.contains, so it is case-sensitive and an empty filter keeps every
     * entry; a null filter or a null label throws NullPointerException. Example: the filter "Re"
     * keeps "Report" but not "report".
     */
    public CustomFormTemplateSearchAdapter(Context context, ArrayList<DeptInfo> data, String filter) {
        mDataSource = data;
        this.mContext = context;
        newData = new ArrayList<>();
        for (DeptInfo deptInfo : mDataSource) {
            if (deptInfo.getLabel().contains(filter)) {
                newData.add(deptInfo);
            }
        }
        // Logs the size of the unfiltered input, not the number of matches.
        LogUtils.e(data.size() + "");
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_search_items, parent, false);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DeptInfo deptInfo = newData.get(position);
        // Entries are matched on their label but displayed by their title.
        holder.idTvSearchTemplate.setText(deptInfo.getTitle());
        holder.idTvSearchTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeakHashMap<String, String> params = new WeakHashMap<>();
                // The tapped template's id is passed under DYNAMIC_ID, the same key the selection
                // screen's confirm button uses.
                params.put("DYNAMIC_ID", deptInfo.getId());
                IntentUtils.startActivityWithData(mContext, DynamicTableActivity.class, params);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newData == null ? 0 : newData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        private AppCompatTextView idTvSearchTemplate;

        public Holder(@NonNull View itemView) {
            super(itemView);
            idTvSearchTemplate = itemView.findViewById(R.id.id_tv_search_template);
        }
    }
}
