/*
 * Holds one selector option and defines identity by id, so separately loaded copies of an option
 * match in lists and sets.
 */
package cn.brinovik.dynamicform.viewinfo;

/**
 * 列表、树选择器的一个选项（也是它们的选中值）：id、父节点 pId、标题、说明和两个附加字段
 * <p>
 * 两个选项的 id 相同即视为同一项，所以列表去重、contains 判断都按 id；没有 id 的选项只等于它自己。
 */
public class Rows {

    private String id;
    //树结构中的父节点 id
    private String pId;
    private String title;
    private String detail;
    private String other1;
    private String other2;

    public Rows() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPId() {
        return pId;
    }

    public void setPId(String pId) {
        this.pId = pId;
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

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getOther1() {
        return other1;
    }

    public void setOther1(String other1) {
        this.other1 = other1;
    }

    public String getOther2() {
        return other2;
    }

    public void setOther2(String other2) {
        this.other2 = other2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null id makes the result false for every object but this one, so two id-less options
        // never match.
        if (!(o instanceof Rows) || id == null) {
            return false;
        }
        // The other id may be null; String.equals then gives false, keeping equality symmetric:
        // ids "5" and "5" match both ways.
        return id.equals(((Rows) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids hash alike, and an id-less option hashes by identity. Changing
        // id after adding the option to a HashSet hides it there.
        return id == null ? System.identityHashCode(this) : id.hashCode();
    }
}
