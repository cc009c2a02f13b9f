/*
 * Stand-in for Android-PickerView's OnTimeSelectListener (com.bigkoo.pickerview.listener), which
 * no registry here serves: called with the chosen date when the picker's confirm button is pressed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** {@code v} is the confirm button that was pressed. */
    void onTimeSelect(Date date, View v);
}
