/*
 * Shows a list of ConnTemplateModel.ResultDataBean entries in a RecyclerView through data binding
 * and lets the user pick at most one leaf entry. Each row gets a binding kept in its Holder. On
 * bind, the entry is set into that binding, and the checkbox is shown only for leaf entries. A
 * click passes the row position and checked state to upDataAndUI, which clears the choose flag on
 * every entry, sets it on the clicked one, records it in selectData and redraws all rows. Callers
 * read the pick through getSelectData.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ItemRvUsualTemplateItemsBinding;
import cn.brinovik.app.rdp.dynamicformandroid.home.model.ConnTemplateModel;

import java.util.List;

/**
 * 常用模型适配器
 */
public class UsualTemplateAdapter extends RecyclerView.Adapter<UsualTemplateAdapter.Holder> {

    /**
     * Entry last checked by the user. It is null before any pick and after the picked box is
     * unchecked, and upDataAndUI keeps it in step with the choose flags.
     */
    private ConnTemplateModel.ResultDataBean selectData;

    public ConnTemplateModel.ResultDataBean getSelectData() {
        return selectData;
    }

    /**
     * List held by reference as passed in, and choose flags are written straight into its entries.
     * A null list gives zero rows through getItemCount.
     */
    private List<ConnTemplateModel.ResultDataBean> mResultDataBeans;

    public UsualTemplateAdapter(List<ConnTemplateModel.ResultDataBean> mResultDataBeans) {
        this.mResultDataBeans = mResultDataBeans;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        ItemRvUsualTemplateItemsBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_rv_usual_template_items, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int pos) {
        final ItemRvUsualTemplateItemsBinding binding = holder.getBinding();

        final ConnTemplateModel.ResultDataBean resultDataBean = mResultDataBeans.get(pos);

        binding.setResult(resultDataBean);
        // Only leaf entries show their checkbox. Non-leaf rows hide it here, and a reused row
        // shows it again for a leaf.
        if (!resultDataBean.isIsLeaf()) {
            binding.idCbUsualTemplateItems.setVisibility(View.GONE);
        } else {
            binding.idCbUsualTemplateItems.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind, so a reused row reports the position it was last
        // bound to, not the one from its first use.
        binding.idCbUsualTemplateItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upDataAndUI(pos, binding.idCbUsualTemplateItems.isChecked());
            }
        });
        // Applies setResult at once, so the row is drawn with its new entry in this pass rather
        // than on a later frame.
        binding.executePendingBindings();
    }

    /**
     * 刷新界面
     */
    private void upDataAndUI(int position, boolean isChecked) {
        //通知所有全是未勾选
        for (int index = 0; index < mResultDataBeans.size(); index++) {
            // Every flag is cleared first, so only one entry can stay chosen. For example, with A,
            // B and C where B is chosen, checking C leaves only C true and selectData set to C.
            // Unchecking C then leaves all three false and selectData null.
            mResultDataBeans.get(index).setChoose(false);
        }

        //刷新当前勾选
        mResultDataBeans.get(position).setChoose(isChecked);

        //记录当前选中项
        if (isChecked) {
            selectData = mResultDataBeans.get(position);
        } else {
            selectData = null;
        }

        // Rebinds every row so the row that lost its flag is redrawn too, not only the clicked
        // one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to the constructor.
        return mResultDataBeans == null ? 0 : mResultDataBeans.size();
    }

    /**
     * Keeps the row's binding so onBindViewHolder reaches its views directly; the binding's root
     * is the item view.
     */
    static class Holder extends RecyclerView.ViewHolder {

        private ItemRvUsualTemplateItemsBinding mBinding;

        private ItemRvUsualTemplateItemsBinding getBinding() {
            return mBinding;
        }

        public void setBinding(ItemRvUsualTemplateItemsBinding binding) {
            mBinding = binding;
        }

        private Holder(ItemRvUsualTemplateItemsBinding binding) {
            super(binding.getRoot());
            this.setBinding(binding);
        }
    }
}
