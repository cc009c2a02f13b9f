/*
 * Callback that gets a calculation value map plus control and section ids.
 */
package cn.brinovik.dynamicform.view.form;

import java.util.HashMap;

public interface OnCalculateListener {

    void calculationEvent(HashMap<String,Object> value,String controlId,String sectionId);

}
