package cn.brinovik.dynamicform.view.form;

import android.view.View;

/**
 * Eight string arguments precede the view. The compiler cannot catch a swapped pair, so keep this
 * order.
 */
public interface OnSearchDataListener {
    /**
     * @param value 值
     * @param eventHandleId 事件id
     * @param ControlId  控制id
     * @param uuid uuid
     * @param FormId 表单id
     * @param OperateId 操作id
     * @param tag 标示
     *
     */
    void onSearchDataListener(String value, String eventHandleId, String ControlId,String uuid, String FormId,
                              String OperateId,String tag, String userId,View view);
}
