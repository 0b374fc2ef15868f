/*
 * Settings screen for the battery indicator. An image shows the "ShowBattery" preference, and
 * tapping it flips and saves the flag. Two buttons open a FontDialog and a ColorPickerDialog,
 * which write their choice under "BatteryFont" and "BatteryColor". It reads the same
 * Config.DataFileName file that App installs in UserDataAdapter.
 */
package com.prinenia.lovecouplezipperlockscreen;

import Config.Config;

import Data.UserDataAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public class BatteryFragment extends Fragment {

    private SharedPreferences Preferences;
    private ImageView batteryOn;
    private ImageView chooseColorBtn;
    private ImageView chooseFontBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_battery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //---------------------------------------- Initializations -----------------------------------------------
        Preferences = getActivity().getApplicationContext().getSharedPreferences(Config.DataFileName , Context.MODE_PRIVATE);
        batteryOn = (ImageView)getView().findViewById(R.id.batteryOn);
        chooseColorBtn = (ImageView)getView().findViewById(R.id.colorBtn);
        chooseFontBtn = (ImageView)getView().findViewById(R.id.fontBtn);

        // An absent "ShowBattery" key falls back to Constants.SHOW_BATTERY_DEFVAL, which is true,
        // so a fresh install shows battery_on.
        if(Preferences.getBoolean("ShowBattery", Constants.SHOW_BATTERY_DEFVAL)){
            batteryOn.setImageResource(R.drawable.battery_on);
        }else{
            batteryOn.setImageResource(R.drawable.battery_off);
        }

        //--------------------------------------- Set Listeners ------------------------------------------------------
        batteryOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read from preferences at tap time rather than from the image, so the
                // toggle stays in step with values written elsewhere.
                if(Preferences.getBoolean("ShowBattery", Constants.SHOW_BATTERY_DEFVAL)){
                    batteryOn.setImageResource(R.drawable.battery_off);
                    SharedPreferences.Editor edit = Preferences.edit();
                    edit.putBoolean("ShowBattery", false);
                    // commit writes synchronously and notifies preference listeners. App's
                    // listener ignores this key.
                    edit.commit();
                }else{
                    batteryOn.setImageResource(R.drawable.battery_on);
                    SharedPreferences.Editor edit = Preferences.edit();
                    edit.putBoolean("ShowBattery", true);
                    edit.commit();
                }
            }
        });

        chooseFontBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog shows itself from its constructor, so no reference needs to be kept
                // here.
                new FontDialog(getActivity(),"BatteryFont");
            }
        });
        chooseColorBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker opens on the last colour confirmed in any ColorPickerDialog
                // ("LastColor"). Before any pick, it opens on the ARGB constant given here.
                new ColorPickerDialog(getActivity(), UserDataAdapter.LoadPrefInt("LastColor",0xFF394572, getActivity().getApplicationContext()),"BatteryColor");
            }
        });
    }
}
