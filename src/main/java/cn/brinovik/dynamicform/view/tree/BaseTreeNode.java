/*
 * Abstract tree node that holds the parent link, the child list, the depth, and the expansion and
 * selection flags. Subclasses decide identity and the parent/child test, and a builder fills in
 * the links. Changing the expanded flag also swaps the node's icon, so the arrow a list shows
 * follows the flag.
 */
package cn.brinovik.dynamicform.view.tree;

import com.yth.dynamicform.R;

import java.util.ArrayList;

public abstract class BaseTreeNode {
    /**
     * Drawable resource id for the expand/collapse arrow, or -1 when the node has no icon.
     */
    private int icon;
    //层级
    private int level = -1;
    //一级节点的父节点为null
    private BaseTreeNode parent;
    private ArrayList<DeptInfo> childrenList = new ArrayList<DeptInfo>();
    //节点存在子节点，这个是子节点是否展开的标记
    private boolean isExpand = false;
    //设置节点是否被选择
    private boolean isChoose = false;

    public abstract boolean isChildOf(BaseTreeNode node);

    public abstract boolean isParentOf(BaseTreeNode node);

    public abstract String getLabel();

    public abstract String getId();

    public abstract String getParentId();

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ArrayList<DeptInfo> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(ArrayList<DeptInfo> childrenList) {
        this.childrenList = childrenList;
    }

    public BaseTreeNode getParent() {
        return parent;
    }

    public void setParent(BaseTreeNode parent) {
        this.parent = parent;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Only the icon is swapped here; showing or hiding the children is left to the caller.
     */
    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (isExpand){
            icon = R.mipmap.collapse;
        }else {
            icon = R.mipmap.expand;
        }
    }

    public boolean isRoot(){
        return parent ==null;
    }

    public boolean isLeaf(){
        // This stays true until children are added to the list, so every node counts as a leaf
        // before its links are built.
        return childrenList.size() <=0;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
