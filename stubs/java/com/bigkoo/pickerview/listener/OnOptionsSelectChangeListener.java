// Stand-in for Android-PickerView's OnOptionsSelectChangeListener (com.contrarywind:Android-PickerView,
// not served here).
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
