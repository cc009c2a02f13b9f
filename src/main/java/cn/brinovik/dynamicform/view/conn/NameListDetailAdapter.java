/*
 * RecyclerView adapter that puts one string per row into a text view. The list is held as given,
 * so a null list gives no rows, and later changes show only after a notify call.
 */
package cn.brinovik.dynamicform.view.conn;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.yth.dynamicform.R;

import java.util.ArrayList;

public class NameListDetailAdapter extends RecyclerView.Adapter<NameListDetailAdapter.ViewHolder> {
    private ArrayList<String> mNameList;

    public NameListDetailAdapter(ArrayList<String> nameList){
        this.mNameList = nameList;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_name_detail_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.idTvNameDetail.setText(mNameList.get(i));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called with it.
        return (mNameList == null) ? 0 : mNameList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private AppCompatTextView idTvNameDetail;

        public ViewHolder( View itemView) {
            super(itemView);
            idTvNameDetail = itemView.findViewById(R.id.id_tv_name_detail);
        }
    }
}
