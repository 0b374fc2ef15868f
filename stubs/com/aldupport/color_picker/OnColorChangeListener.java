// Small working replacement of the Aldupport colour picker: hears the picked colour.
package com.aldupport.color_picker;

public interface OnColorChangeListener {
    void onColorChange(int color, boolean last);
}
