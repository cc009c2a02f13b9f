/*
 * Shows a tree of DeptInfo nodes as a flat RecyclerView list in which one node at a time can be
 * picked. The linked list holds only visible nodes in display order, so expanding a node splices
 * its children in right after it and collapsing removes its visible descendants. The selection
 * lives in the caller-supplied selectData list, and mSelectArray holds the one adapter position
 * whose checkbox is shown ticked. Each bind rebuilds that position from selectData, and every
 * click ends in notifyDataSetChanged.
 */
package cn.brinovik.dynamicform.view.tree.singletreeselectorcell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.brinovik.dynamicform.view.tree.DeptInfo;

import com.yth.dynamicform.R;

import java.util.ArrayList;
import java.util.LinkedList;

public class SingleSelectTreeAdapter extends RecyclerView.Adapter<SingleSelectTreeAdapter.ViewHolder> {

    /**
     * Every write clears the array before putting one entry, so it holds at most one position.
     */
    private volatile SparseBooleanArray mSelectArray = new SparseBooleanArray();
    private LinkedList<DeptInfo> mBaseTreeNodeLinkedList;
    private int retract;
    private LayoutInflater mInflater;
    private View mView;
    private ArrayList<DeptInfo> selectData;

    public ArrayList<DeptInfo> getSelectData() {
        return selectData;
    }

    public SingleSelectTreeAdapter(Context context, LinkedList<DeptInfo> datas, ArrayList<DeptInfo> selectData) {
        this.mInflater = LayoutInflater.from(context);
        this.mBaseTreeNodeLinkedList = datas;
        // Ten dp converted to pixels and rounded, e.g. density 2.0 gives (int) 20.5 = 20 px of
        // indent per tree level.
        this.retract = (int) ((context.getResources().getDisplayMetrics().density * 10 + 0.5f));
        this.selectData = selectData;
    }


    /**
     * Children of a node always sit directly after it, so removing at pos + 1 once per child takes
     * them off in order. An expanded child is collapsed first so its own descendants are gone
     * before the child is removed. Example: [N, A, a1, B] with A expanded: collapse(A, 1) removes
     * a1, then A, then B, leaving [N].
     */
    private void expandOrCollapse(int pos) {
        DeptInfo baseTreeNode = mBaseTreeNodeLinkedList.get(pos);
        if (baseTreeNode != null && !baseTreeNode.isLeaf()) {
            boolean isExpand = baseTreeNode.isExpand();
            if (isExpand) {
                ArrayList<DeptInfo> nodes = baseTreeNode.getChildrenList();
                for (int i = 0, length = nodes.size(); i < length; i++) {
                    DeptInfo node = nodes.get(i);
                    if (node.isExpand()) {
                        collapse(node, pos + 1);
                    }
                    this.mBaseTreeNodeLinkedList.remove(pos + 1);
                }
            } else {
                this.mBaseTreeNodeLinkedList.addAll(pos + 1, baseTreeNode.getChildrenList());
            }
            baseTreeNode.setIsExpand(!isExpand);
            notifyDataSetChanged();
        }
    }

    /**
     * Same removal pattern as expandOrCollapse, one level down: node sits at pos, so its first
     * child is at pos + 1. The expand flag is cleared so a later expand adds only direct children.
     */
    private void collapse(DeptInfo node, int pos) {
        node.setIsExpand(false);
        ArrayList<DeptInfo> nodes = node.getChildrenList();
        for (int i = 0, length = nodes.size(); i < length; i++) {
            DeptInfo n = nodes.get(i);
            if (n.isExpand()) {
                collapse(n, pos + 1);
            }
            this.mBaseTreeNodeLinkedList.remove(pos + 1);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mView = mInflater.inflate(R.layout.tree_listview_item_single_select, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int pos) {
        final DeptInfo baseTreeNode = mBaseTreeNodeLinkedList.get(pos);
        holder.label.setText(baseTreeNode.getLabel());
        // An icon of -1 hides the image but keeps its space, so labels stay aligned.
        if (baseTreeNode.getIcon() == -1) {
            holder.imageView.setVisibility(View.INVISIBLE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(baseTreeNode.getIcon());
        }
        holder.confirm.setTag(pos);
        // Tapping the row area expands or collapses the node rather than selecting it.
        holder.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandOrCollapse(pos);
            }
        });
        holder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A node not in selectData is chosen, which empties selectData first, so it holds at
                // most one node. Tapping the chosen node unchooses it.
                baseTreeNode.setChoose(!selectData.contains(baseTreeNode));
                if (baseTreeNode.isChoose()) {
                    selectData.clear();
                    selectData.add(baseTreeNode);
                    mSelectArray.clear();
                } else {
                    mSelectArray.clear();
                    selectData.remove(baseTreeNode);
                }
                notifyDataSetChanged();
            }
        });

        // Attached before the checked state is set below, so setChecked there calls this listener
        // whenever the state actually changes.
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSelectArray.clear();
                mSelectArray.put(holder.getAdapterPosition(), isChecked);
            }
        });


        // Nodes are matched by id, not by reference, so a selected node stays ticked even if
        // selectData holds a different DeptInfo instance.
        if (selectData != null && !selectData.isEmpty()) {

            for (int i = 0; i < selectData.size(); i++) {
                if (baseTreeNode.getId().equals(selectData.get(i).getId())) {
                    mSelectArray.clear();
                    boolean isChecked = holder.cbSelect.isChecked();
                    holder.cbSelect.setChecked(isChecked);
                    mSelectArray.put(pos, true);
                }
            }

        }
        // Rows with no entry in mSelectArray default to unticked, which clears any tick left on a
        // recycled holder.
        holder.cbSelect.setChecked(mSelectArray.get(holder.getAdapterPosition(), false));


        // Indent the row according to its depth in the tree
        holder.itemView.setPadding(baseTreeNode.getLevel() * retract, 5, 5, 5);
    }

    @Override
    public int getItemCount() {
        // A null node list shows an empty list instead of throwing.
        return mBaseTreeNodeLinkedList == null ? 0 : mBaseTreeNodeLinkedList.size();
    }

    /**
     * Replaces the selection list the click handlers edit in place and redraws every row against
     * it.
     */
    public void setSelectData(ArrayList<DeptInfo> selectData) {
        this.selectData = selectData;
        notifyDataSetChanged();
    }


    /**
     * Holds the icon, label, expand/collapse row area and selection checkbox found in the
     * single-select item layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView imageView;
        private AppCompatTextView label;
        private LinearLayout confirm;
        private CheckBox cbSelect;

        private ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.id_treenode_icon);
            label = view.findViewById(R.id.id_treenode_label);
            confirm = view.findViewById(R.id.id_confirm);
            cbSelect = view.findViewById(R.id.id_cb_select);
        }
    }


}
