/*
 * Shows a single on/off button for the Vibration preference kept through UserDataAdapter. The icon
 * is set from the stored value when the view is created, with Constants.VIBRATION_DEFVAL applying
 * while the key has never been saved. Each tap re-reads that value, stores its opposite and swaps
 * the icon.
 */
package com.prinenia.lovecouplezipperlockscreen;

import Data.UserDataAdapter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

public class VibrationFragment extends Fragment {

	private ImageView vibrationBtn;
	private AdView banner;
	private SharedPreferences Preferences;
	public VibrationFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_vibration, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		vibrationBtn = (ImageView)getView().findViewById(R.id.vibrationBtn);
		if (UserDataAdapter.LoadPrefBool("Vibration", Constants.VIBRATION_DEFVAL,getActivity().getApplicationContext())==true) {
			vibrationBtn.setImageResource(R.drawable.vibration_on);
		} else {
			vibrationBtn.setImageResource(R.drawable.vibration_off);
		}
		vibrationBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored value, not the current icon, decides the new state, so a stale icon
				// corrects itself on the next tap.
				if (UserDataAdapter.LoadPrefBool("Vibration", Constants.VIBRATION_DEFVAL,getActivity().getApplicationContext())==true) {
					vibrationBtn.setImageResource(R.drawable.vibration_off);
					UserDataAdapter.SavePrefBool("Vibration",false,getActivity().getApplicationContext());
				} else {
					vibrationBtn.setImageResource(R.drawable.vibration_on);
					UserDataAdapter.SavePrefBool("Vibration",true,getActivity().getApplicationContext());
				}
			}
		});
	}
}
