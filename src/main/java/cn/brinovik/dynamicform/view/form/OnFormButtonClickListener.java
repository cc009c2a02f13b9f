/*
 * Callback that gets a form button's URL, ids, event type, token and form JSON.
 */
package cn.brinovik.dynamicform.view.form;

public interface OnFormButtonClickListener {
    void onFormButtonClickListener(String absoluteUrl, String formId, String businessId, String nodeId,String typeId,
                                   String eventType, String token,String formJson);
}
