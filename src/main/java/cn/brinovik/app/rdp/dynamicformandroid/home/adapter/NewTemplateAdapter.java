/*
 * Shows a tree of templates as a flat, indented list and lets the user check a single leaf. The
 * LinkedList passed in is the visible list itself: expanding a folder splices its children in just
 * after it, and collapsing removes them, recursing through expanded subfolders so that no
 * descendant is left behind. Row padding grows with each node's level, and checking a leaf clears
 * every other listed node and records the leaf for getSelectData. Every change ends in
 * notifyDataSetChanged, which rebinds all rows so that the positions captured in click listeners
 * stay current.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ItemRvNewTemplateItemsBinding;
import cn.brinovik.dynamicform.view.tree.DeptInfo;

import java.util.ArrayList;
import java.util.LinkedList;

public class NewTemplateAdapter extends RecyclerView.Adapter<NewTemplateAdapter.Holder> {
    private LinkedList<DeptInfo> mBaseTreeNodeLinkedList = new LinkedList<>();
    private DeptInfo selectData;
    /**
     * Indent per tree level in pixels, 10 dp rounded: a density of 3 gives (int)(30 + 0.5) = 30,
     * so a level-2 node gets 60 px of left padding.
     */
    private int retract;
    private Context mContext;

    /**
     * Null until a leaf is checked, and null again after it is unchecked.
     */
    public DeptInfo getSelectData() {
        return selectData;
    }

    public NewTemplateAdapter(Context context, LinkedList<DeptInfo> baseTreeNodes) {
        mBaseTreeNodeLinkedList = baseTreeNodes;
        this.mContext = context;
        float density = context.getResources().getDisplayMetrics().density;
        this.retract = (int) (density * 10 + 0.5f);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRvNewTemplateItemsBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_rv_new_template_items, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int pos) {
        ItemRvNewTemplateItemsBinding binding = holder.getBinding();
        DeptInfo node = mBaseTreeNodeLinkedList.get(pos);
        binding.setResult(node);
        // Tapping a row toggles a folder; on a leaf, expandOrCollapse does nothing.
        binding.idConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandOrCollapse(pos);
            }
        });
        // -1 marks a node without an icon; INVISIBLE rather than GONE keeps its text aligned with
        // rows that have one.
        if (node.getIcon() == -1) {
            binding.idIvNewTemplateItemsIcon.setVisibility(View.INVISIBLE);
        } else {
            binding.idIvNewTemplateItemsIcon.setVisibility(View.VISIBLE);
            binding.idIvNewTemplateItemsIcon.setImageResource(node.getIcon());
        }
        // Only leaves can be checked, so only leaves show the checkbox.
        if (node.isLeaf()) {
            binding.idCbNewTemplateItems.setVisibility(View.VISIBLE);
        } else {
            binding.idCbNewTemplateItems.setVisibility(View.GONE);
        }
        DeptInfo deptInfo = mBaseTreeNodeLinkedList.get(pos);
        int indent = deptInfo.getLevel() * retract;
        // Only the left padding follows the level; the other three sides are a fixed 5 px.
        binding.getRoot().setPadding(indent, 5, 5, 5);
        binding.idCbNewTemplateItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //改变数据源
                upDataAndUI(pos, binding.idCbNewTemplateItems.isChecked());
            }
        });
        // Applies the new binding at once, so the row is correct before it is drawn instead of
        // after the next frame.
        binding.executePendingBindings();
    }

    private void upDataAndUI(int pos, boolean chooseState) {
        // Clearing every listed node first leaves at most one listed node chosen.
        for (int i = 0; i < mBaseTreeNodeLinkedList.size(); i++) {
            mBaseTreeNodeLinkedList.get(i).setChoose(false);
        }
        mBaseTreeNodeLinkedList.get(pos).setChoose(chooseState);
        if (chooseState) {
            selectData = mBaseTreeNodeLinkedList.get(pos);
        } else {
            selectData = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mBaseTreeNodeLinkedList == null ? 0 : mBaseTreeNodeLinkedList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        private ItemRvNewTemplateItemsBinding mBinding;

        public ItemRvNewTemplateItemsBinding getBinding() {
            return mBinding;
        }

        public void setBinding(ItemRvNewTemplateItemsBinding binding) {
            mBinding = binding;
        }

        private Holder(ItemRvNewTemplateItemsBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    private void expandOrCollapse(int position) {
        DeptInfo n = mBaseTreeNodeLinkedList.get(position);
        if (n == null) {
            return;
        }
        if (!n.isLeaf()) {
            //是目录，需要刷新列表
            boolean expanded = n.isExpand();
            if (expanded) {
                //将其所有的子节点移除数据源
                ArrayList<DeptInfo> childrenList = n.getChildrenList();
                // Each child sits at position + 1 when it is reached, because its earlier siblings
                // and their shown descendants are already gone. An expanded child first has its
                // own visible descendants removed, then the child itself is removed. Example: a
                // folder at 2 with an expanded child A (two children) and a child B: A's children
                // are removed at index 4 twice, then A and B are each removed at index 3.
                int len = childrenList.size();
                for (int i = 0; i < len; i++) {
                    DeptInfo tempN = childrenList.get(i);
                    if (tempN.isExpand()) {
                        collapse(tempN, position + 1);
                    }
                    //从数据源移除
                    mBaseTreeNodeLinkedList.remove(position + 1);
                }
            } else {
                //将其子节点添加到数据源
                mBaseTreeNodeLinkedList.addAll(position + 1, n.getChildrenList());
            }
            //刷新当前节点
            n.setIsExpand(!expanded);
            notifyDataSetChanged();
        }
    }

    /**
     * Uses the same removal scheme as the expanded branch of expandOrCollapse, one level down:
     * position is n's own index, and its descendants are removed from position + 1, deepest first.
     * It also clears n's expanded flag, so a later expand starts again from its direct children
     * only.
     */
    private void collapse(DeptInfo n, int position) {
        n.setIsExpand(false);
        ArrayList<DeptInfo> childrenList = n.getChildrenList();
        int len = childrenList.size();
        for (int i = 0; i < len; i++) {
            DeptInfo tempN = childrenList.get(i);
            if (tempN.isExpand()) {
                collapse(tempN, position + 1);
            }
            //从数据源移除
            mBaseTreeNodeLinkedList.remove(position + 1);
        }
    }
}
