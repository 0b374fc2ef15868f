/*
 * Settings page for the lock screen title. It shows the stored "TitleText" and lets the font and
 * colour dialogs work on the title's keys. On Done it stores the typed text and swaps
 * SettingsFragment back into the container.
 */
package com.prinenia.lovecouplezipperlockscreen;

import Config.Config;

import Data.UserDataAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * The lock screen's title: its text ("TitleText"), font and colour. Done saves the text and goes
 * back to Settings.
 */
public class NameFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_name, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The application context outlives this view, and the click listeners keep using it for
        // preference reads and writes.
        final Context context = getActivity().getApplicationContext();
        final EditText nameText = (EditText) getView().findViewById(R.id.nameText);
        ImageView chooseFontBtn = (ImageView) getView().findViewById(R.id.fontBtn);
        ImageView chooseColorBtn = (ImageView) getView().findViewById(R.id.colorBtn);
        ImageView doneBtn = (ImageView) getView().findViewById(R.id.doneBtn);

        nameText.setText(context.getSharedPreferences(Config.DataFileName, Context.MODE_PRIVATE)
                .getString("TitleText", Constants.TITLE_TEXT_DEFVAL));

        chooseFontBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Gets the key "TitleFont", the one GameAdapter reads for the title's typeface.
                new FontDialog(getActivity(), "TitleFont");
            }
        });
        chooseColorBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts from the stored "LastColor", or 0xFF394572 when none is stored, and
                // targets "TitleColor", the key GameAdapter reads for the title colour.
                new ColorPickerDialog(getActivity(), UserDataAdapter.LoadPrefInt("LastColor", 0xFF394572, context), "TitleColor");
            }
        });
        doneBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The text is stored only here, so leaving the page any other way does not change
                // the title.
                UserDataAdapter.SavePref("TitleText", nameText.getText().toString(), context);

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Replaces this page without adding a back-stack entry.
                transaction.replace(R.id.fragment_container, new SettingsFragment());
                transaction.commit();
            }
        });
    }
}
