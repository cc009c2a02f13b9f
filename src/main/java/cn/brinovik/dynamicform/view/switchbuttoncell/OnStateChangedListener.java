package cn.brinovik.dynamicform.view.switchbuttoncell;

/**
 * Told when a tap turns a SwitchButton on or off.
 */
public interface OnStateChangedListener {

    void toggleToOn(SwitchButton view);

    void toggleToOff(SwitchButton view);
}
