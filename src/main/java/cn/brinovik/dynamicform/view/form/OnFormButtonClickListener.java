package cn.brinovik.dynamicform.view.form;

public interface OnFormButtonClickListener {
    /**
     * Eight same-typed strings are positional, so a swapped pair still compiles.
     */
    void onFormButtonClickListener(String value, String eventHandleId, String uuId, String formId,String tag,
                                   String OperateId, String situation,String userId);
}
