// Small working replacement of the Aldupport colour picker: the brightness/saturation bar, which
// the app only lets ColorPicker hide.
package com.aldupport.color_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ColorPickerHorizontalSeekBar extends View {

    public ColorPickerHorizontalSeekBar(Context context) {
        super(context);
    }

    public ColorPickerHorizontalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
