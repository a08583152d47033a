/*
 * Stand-in for the jzxiang time picker's OnDateSetListener (com.jzxiang.pickerview.listener),
 * which no registry serves; written from the events program's calls.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

/**
 * Told the picked time when the user confirms the picker.
 */
public interface OnDateSetListener {

    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
