/*
 * Pairs a sub-table's id with its display name; both are plain strings stored and returned
 * unchanged.
 */
package cn.brinovik.dynamicform.viewinfo;

/**
 * 子表的 id 和名称，名称用在子表分组下“复制×××”“×××”两个按钮上
 */
public class SubTableIdAndName {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
