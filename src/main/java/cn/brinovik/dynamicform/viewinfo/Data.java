/*
 * Holds a selector's own options as a list of Rows and a count; nothing links the two, so total
 * need not equal rows.size().
 */
package cn.brinovik.dynamicform.viewinfo;

import java.util.ArrayList;

/**
 * 列表选择器自带的选项：{"rows":[...],"total":n}
 */
public class Data {

    private ArrayList<Rows> rows;
    //选项总数
    private int total;

    public ArrayList<Rows> getRows() {
        return rows;
    }

    public void setRows(ArrayList<Rows> rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
