package cn.brinovik.dynamicform.view.form;

import android.view.View;

/**
 * Eight string arguments precede the view. The compiler cannot catch a swapped pair, so keep this
 * order.
 */
public interface OnSearchDataListener {
    /**
     * @param dataSourceUrl 数据源地址
     * @param formId 表单id
     * @param controlId  控件id
     * @param pageRows 每页条数
     * @param currentPage 页码
     * @param searchTitle 搜索内容
     * @param searchKey 搜索字段
     * @param token token
     *
     */
    void onSearchDataListener(String dataSourceUrl, String formId, String controlId,String pageRows, String currentPage,
                              String searchTitle,String searchKey, String token,View view);
}
