// A small replacement for AndroidPicker's date callback (not served by Maven Central).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDateSelectedListener {
    void onDateSelected(int year, int month, int day);
}
