/*
 * A title-less dialog that shows itself on construction with a colour picker set to iniColor. Each
 * change the picker reports is kept in selectedColor and painted on the preview TextView. OK
 * writes that colour under the given preference key and under "LastColor", then closes. Cancel
 * closes without writing.
 */
package com.prinenia.lovecouplezipperlockscreen;

import Data.UserDataAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.aldupport.color_picker.ColorPicker;
import com.aldupport.color_picker.ColorPickerHorizontalSeekBar;
import com.aldupport.color_picker.OnColorChangeListener;

public class ColorPickerDialog extends Dialog {


    public int selectedColor;
	String prefString;
	SharedPreferences Preferences;

	public ColorPickerDialog(Context context, int iniColor, final String pref){
        super(context);
        prefString = pref;
        selectedColor = iniColor;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.color_picker);
		this.show();

        final TextView mTextView = (TextView) findViewById(R.id.color);
        Button OkButton = (Button) findViewById(R.id.Ok);
        Button CancelButton = (Button) findViewById(R.id.Cancel);

		final ColorPicker picker = (ColorPicker)findViewById(R.id.color_picker);
		// The brightness and saturation bars are still attached below, but the picker is told to
		// keep them disabled.
		picker.setBrightnessSeekBarEnabled(false);
		picker.setSaturationSekBarEnabled(false);

		picker.setBrightnessSeekBar((ColorPickerHorizontalSeekBar) findViewById(R.id.color_picker_brightness));
		picker.setSaturationSeekBar((ColorPickerHorizontalSeekBar)findViewById(R.id.color_picker_saturation));
        picker.setColor(iniColor);

		picker.setOnColorChangeListener(new OnColorChangeListener() {

			@Override
			public void onColorChange(int color, boolean last) {
			    // The last flag is ignored, so every intermediate colour replaces selectedColor,
			    // and OK saves whatever was reported most recently.
			    selectedColor = color;
                mTextView.setBackgroundColor(color);
            }
		});
		CancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialog.this.dismiss();
            }
        });

        OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDataAdapter.SavePrefInt(prefString, selectedColor, getContext().getApplicationContext());
                // "LastColor" is what BatteryFragment passes as the starting colour the next time
                // a picker opens.
                UserDataAdapter.SavePrefInt("LastColor", selectedColor, getContext().getApplicationContext());
                ColorPickerDialog.this.dismiss();
            }
        });

		
	}
	/**
	 * Returns the current selection even if OK was never pressed; nothing here depends on the
	 * dialog's outcome.
	 */
	public int GetSelectedColor(){
		return selectedColor;
	}
	
}
