package cn.brinovik.dynamicform.view.tree;

/**
 * A tree row made from a server row (id, parent id, title and three extra texts). Two nodes are
 * equal when their ids are equal, so a row loaded again is recognised in the lists.
 */
public class DeptInfo extends BaseTreeNode {

    private String id;
    private String pId;
    private String title;
    private String detail;
    private String other1;
    private String other2;
    //服务器给出的叶子标记，null 表示未给出，此时按是否有子节点判断
    private Boolean leaf;

    public DeptInfo(String id, String pId, String title, String detail, String other1, String other2) {
        this.id = id;
        this.pId = pId;
        this.title = title;
        this.detail = detail;
        this.other1 = other1;
        this.other2 = other2;
    }

    //node 是否为本节点的父节点
    @Override
    public boolean isChildOf(BaseTreeNode node) {
        return pId != null && pId.equals(node.getId());
    }

    //node 是否为本节点的子节点
    @Override
    public boolean isParentOf(BaseTreeNode node) {
        return id != null && id.equals(node.getParentId());
    }

    @Override
    public String getLabel() {
        return title == null ? "" : title;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getParentId() {
        return pId;
    }

    /**
     * Depth in the tree: 0 for a root, one more than the parent otherwise, unless a level was set.
     */
    @Override
    public int getLevel() {
        int level = super.getLevel();
        if (level >= 0) {
            return level;
        }
        return getParent() == null ? 0 : getParent().getLevel() + 1;
    }

    /**
     * The server's leaf flag wins once set; before that a node without children is a leaf.
     */
    @Override
    public boolean isLeaf() {
        return leaf == null ? super.isLeaf() : leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public String getOther1() {
        return other1;
    }

    public String getOther2() {
        return other2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeptInfo)) {
            return false;
        }
        String otherId = ((DeptInfo) o).id;
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
