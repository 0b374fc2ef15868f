/*
 * Shows three sample lines in Media's three typefaces. Tapping one stores its index, 0, 1 or 2,
 * under the preference key given to the constructor and closes the dialog. Cancel closes without
 * storing. The dialog shows itself at the end of the constructor, after every listener is set, so
 * callers only construct it.
 */
package com.prinenia.lovecouplezipperlockscreen;

import Data.UserDataAdapter;

import Media.Media;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class FontDialog extends Dialog {

    SharedPreferences Preferences;
    TextView textFont1;
    TextView textFont2;
    TextView textFont3;
    String prefString;

    public FontDialog(Context context, final String pref){
        super(context);

        prefString = pref;
        //----------- Window setup -----------------
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.font_chooser);

        //------------- TextViews --------------------
        textFont1 = (TextView)findViewById(R.id.textFont1);
        textFont1.setTypeface(Media.font1);
        textFont1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value is a position, not a typeface. Reordering these rows changes
                // which font existing saved values select.
                UserDataAdapter.SavePrefInt(prefString, 0, getContext().getApplicationContext());
                FontDialog.this.dismiss();
            }
        });
        textFont2 = (TextView)findViewById(R.id.textFont2);
        textFont2.setTypeface(Media.font2);
        textFont2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDataAdapter.SavePrefInt(prefString, 1, getContext().getApplicationContext());
                FontDialog.this.dismiss();
            }
        });
        textFont3 = (TextView)findViewById(R.id.textFont3);
        textFont3.setTypeface(Media.font3);
        textFont3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDataAdapter.SavePrefInt(prefString, 2, getContext().getApplicationContext());
                FontDialog.this.dismiss();
            }
        });

        //------------ Cancel Button --------------
        Button cancel = (Button)findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FontDialog.this.dismiss();
            }
        });

		// Shown only after all click handlers are wired, so no tap can reach an unset handler.
		this.show();
    }
}
