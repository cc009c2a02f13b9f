/*
 * Shows a tree of departments as a flat RecyclerView list with a checkbox on each row. The linked
 * list holds only the visible rows, in display order. Tapping a row's body inserts the node's
 * children after it, or removes its whole visible subtree. Checkbox clicks add or remove the node
 * in selectData, which the caller can read back, and record the state per id in keyStatus. Each
 * bind reads keyStatus to restore the box on recycled views. Selections passed in are matched by
 * id when their rows bind.
 */
package cn.brinovik.dynamicform.view.tree.multipletreeselectorcell;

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
import java.util.HashMap;
import java.util.LinkedList;

public class MultipleSelectTreeAdapter extends RecyclerView.Adapter<MultipleSelectTreeAdapter.ViewHolder> {
    /**
     * Visible rows in screen order: children sit right after their parent, and deeper descendants
     * right after them. The adapter edits this list in place.
     */
    private LinkedList<DeptInfo> baseTreeNodeLinkedList;
    private ArrayList<DeptInfo> selectData;
    private LayoutInflater mInflater;
    private View mView;
    private Context mContext;
    /**
     * Indent per level in pixels, 10dp rounded, so a density of 2.0 gives 20 px.
     */
    private int retract;
    //CheckBox 的选中状态
    private SparseBooleanArray mCheckStatus = new SparseBooleanArray();
    /**
     * Checked state keyed by node id, so it stays with the node when rows shift as branches open
     * or close.
     */
    private HashMap<String,Boolean> keyStatus = new HashMap<String, Boolean>();

    static class ViewHolder extends RecyclerView.ViewHolder{
        private CheckBox idCbSelect;
        private AppCompatImageView imageView;
        private AppCompatTextView label;
        private LinearLayout confirm;

        private ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.id_treenode_icon);
            label = view.findViewById(R.id.id_treenode_label);
            confirm = view.findViewById(R.id.id_confirm);
            idCbSelect = view.findViewById(R.id.id_cb_select);
        }
    }

    public MultipleSelectTreeAdapter(Context mContext, LinkedList<DeptInfo> baseTreeNodeLinkedList , ArrayList<DeptInfo> selectData) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.baseTreeNodeLinkedList = baseTreeNodeLinkedList;
        float scale = this.mContext.getResources().getDisplayMetrics().density;
        this.retract = (int) (10 * scale + 0.5f);

        // A null selection becomes an empty list so that later clicks can add to it.
        if (selectData != null)
            this.selectData = selectData;
        else
            this.selectData = new ArrayList<>();
    }

    public void setSelectData(ArrayList<DeptInfo> selectData) {
        // Unlike the constructor, this keeps whatever is passed, including null, and rebinds every
        // row.
        this.selectData = selectData;
        this.notifyDataSetChanged();
    }

    public ArrayList<DeptInfo> getSelectData() {
        // Returns the live list that checkbox clicks change.
        return selectData;
    }

    /**
     * 子节点展开or收缩
     *
     * 只清除其自身的 ,一个一个删除 子，子的子
     */
    private void expandOrCollapse(int position){
        DeptInfo deptInfo = baseTreeNodeLinkedList.get(position);

        if(deptInfo !=null){//排除传入参数错误异常
            if(!deptInfo.isLeaf()){

                if(deptInfo.isExpand()){//折叠
                    ArrayList<DeptInfo> deptInfoChildren = deptInfo.getChildrenList();
                    // Each pass removes the child now at position+1, because the earlier children
                    // are already gone. Example: the parent is at 3, with rows A(4), A1(5) and
                    // B(6), and A is expanded. collapse(A,4) removes index 5, then A at 4 is
                    // removed, then B shifts to 4 and is removed.
                    for(int i=0,h=deptInfoChildren.size();i<h;i++){
                        DeptInfo deptInfoChild = deptInfoChildren.get(i);
                        if(deptInfoChild.isExpand()){
                            // An expanded child's own rows lie directly under it, so they must be
                            // removed before the child itself.
                            collapse(deptInfoChild,position+1);
                        }
                        baseTreeNodeLinkedList.remove(position + 1);
                    }
                }else{//展开
                    // Only direct children are inserted. Grandchildren stay hidden because
                    // collapsing marked their parents as not expanded.
                    baseTreeNodeLinkedList.addAll(position+1,deptInfo.getChildrenList());
                }

                deptInfo.setIsExpand(!deptInfo.isExpand());//相反
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 折叠
     * 只清除其自身的子，子的子
     * 而不管兄弟的子
     */
    private void collapse(DeptInfo deptInfo,int position){
        // Clearing the flag here makes a later expand of this node start closed, and it also
        // resets the node's icon.
        deptInfo.setIsExpand(false);
        ArrayList<DeptInfo> deptInfoChildren = deptInfo.getChildrenList();
        for(int i=0,h=deptInfoChildren.size();i<h;i++){
            DeptInfo deptInfoChild = deptInfoChildren.get(i);
            if(deptInfoChild.isExpand()){
                collapse(deptInfoChild,position+1);
            }
            // The descendant rows sit right below the node at position, so position+1 is always
            // the next row to drop.
            baseTreeNodeLinkedList.remove(position + 1);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mView = mInflater.inflate(R.layout.tree_listview_item,parent,false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final DeptInfo baseTreeNode = baseTreeNodeLinkedList.get(position);
        holder.idCbSelect.setTag(baseTreeNode);
        // Resets a recycled box before the stored state is applied further down.
        holder.idCbSelect.setChecked(false);
        holder.label.setText(baseTreeNode.getLabel());

        // Leaf nodes get -1 when the tree is built.
        if (baseTreeNode.getIcon() == -1){
            //无子节点不显示图标
            holder.imageView.setVisibility(View.INVISIBLE);
        }else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(baseTreeNode.getIcon());
        }


        holder.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound; notifyDataSetChanged after
                // each change rebinds the rows.
                expandOrCollapse(position);
            }
        });

        holder.idCbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            DeptInfo dept = (DeptInfo) holder.idCbSelect.getTag();
                            mCheckStatus.put(position,isChecked);
                            keyStatus.put(dept.getId(),isChecked);
                        }
                    });

        // Preselected ids mark this row as checked in keyStatus, so the box comes up ticked when
        // it is restored below.
        if (selectData != null && !selectData.isEmpty()){
            for (int i = 0 ; i < selectData.size() ; i++ ){
                if (baseTreeNode.getId().equals(selectData.get(i).getId())) {
                    mCheckStatus.put(position,true);
                    keyStatus.put(baseTreeNode.getId(),true);
                }
            }
        }

        holder.idCbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking flips the node against selectData, which may already hold it from the
                // stored value or a search, and keeps isChoose in step. Removal matches ids
                // ignoring case, while adding uses contains().
                baseTreeNode.setChoose(!selectData.contains(baseTreeNode));
                if(!baseTreeNode.isChoose()){
                    for (int i = 0 ; i < selectData.size() ; i++){
                        if (baseTreeNode.getId().equalsIgnoreCase(selectData.get(i).getId())){
                            selectData.remove(i);
                            break;
                        }
                    }
                    mCheckStatus.put(position,false);
                    keyStatus.put(baseTreeNode.getId(),false);
                }else {
                    mCheckStatus.put(position,true);
                    keyStatus.put(baseTreeNode.getId(),true);
                    if (!selectData.contains(baseTreeNode))
                        selectData.add(baseTreeNode);
                }
                // Rebinds every row so that each box is re-read from keyStatus.
                notifyDataSetChanged();
            }
        });

        //按记录的选中状态恢复 CheckBox
        Boolean status = keyStatus.get(baseTreeNode.getId());
        // Rows with no recorded state keep the unchecked reset from above.
        if (status != null)
            holder.idCbSelect.setChecked(status);

        // Left padding grows by retract per level, plus 5 px; level 2 at 20 px per level gives 45
        // px.
        holder.itemView.setPadding(baseTreeNode.getLevel()*retract+5,5,5,5);

    }


    @Override
    public int getItemCount() {
        return baseTreeNodeLinkedList == null ? 0 : baseTreeNodeLinkedList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
