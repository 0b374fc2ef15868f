/*
 * Lets the user choose whether the time and the date are shown and whether time uses the 12-hour
 * format. Each choice is a boolean kept through UserDataAdapter under ShowTime, 12hrs or ShowDate.
 * onViewCreated first draws each toggle icon from the stored value, then wires click handlers that
 * re-read the value, flip it and swap the icon. Font and colour buttons construct FontDialog or
 * ColorPickerDialog with the key TimeFont, TimeColor, DateFont or DateColor.
 */
package com.prinenia.lovecouplezipperlockscreen;

import Data.UserDataAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class TimeDateFragment extends Fragment {
	private ImageView timeOn,
						chooseColorTime,
						chooseFontTime,
						formatBtn,
						dateOn,
						chooseColorDate,
						chooseFontDate,
						doneBtn;
	private TextView textFont1,
					textFont2,
					textFont3,
					timeTitle,
					dateTitle;
	private Context context;
	private android.graphics.Typeface tf;
	private Typeface verdana;
	private SharedPreferences Preferences;
	public TimeDateFragment() {

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_time_date, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Taken in onViewCreated, after the fragment is attached, so getActivity returns the host
		// here; every preference call below uses it.
		context = getActivity().getApplicationContext();
		timeOn = (ImageView)getView().findViewById(R.id.timeON);
		formatBtn = (ImageView)getView().findViewById(R.id.format);
		chooseColorTime = (ImageView)getView().findViewById(R.id.colorTime);
		chooseFontTime = (ImageView)getView().findViewById(R.id.fontTime);
		dateOn = (ImageView)getView().findViewById(R.id.dateOn);
		chooseColorDate = (ImageView)getView().findViewById(R.id.colorDate);
		chooseFontDate = (ImageView)getView().findViewById(R.id.fontDate);

		// Each icon starts from the stored value, falling back to the Constants default while the
		// key has never been saved.
		if (UserDataAdapter.LoadPrefBool("ShowTime", Constants.SHOW_TIME_DEFVAL,context)==true) {
			timeOn.setImageResource(R.drawable.time_on);
		} else {
			timeOn.setImageResource(R.drawable.time_off);
		}

		if (UserDataAdapter.LoadPrefBool("12hrs", Constants.TIME_FORMAT_DEFVAL,context)==true) {
			formatBtn.setImageResource(R.drawable.time_format_12);
		} else {
			formatBtn.setImageResource(R.drawable.time_format_24);
		}

		if (UserDataAdapter.LoadPrefBool("ShowDate", Constants.SHOW_DATE_DEFVAL,context)==true) {
			dateOn.setImageResource(R.drawable.date_on);
		} else {
			dateOn.setImageResource(R.drawable.date_off);
		}
		timeOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored value, not the icon, decides the new state: a stored true is saved as
				// false and shows time_off, so a stale icon corrects itself on the next tap.
				if (UserDataAdapter.LoadPrefBool("ShowTime", Constants.SHOW_TIME_DEFVAL,context)==true) {
					timeOn.setImageResource(R.drawable.time_off);
					UserDataAdapter.SavePrefBool("ShowTime", false,context);
				} else {
					timeOn.setImageResource(R.drawable.time_on);
					UserDataAdapter.SavePrefBool("ShowTime", true,context);
				}
			}
		});

		formatBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A stored true means 12-hour format. A tap flips it to false and shows the
				// 24-hour icon, and the next tap flips it back.
				if (UserDataAdapter.LoadPrefBool("12hrs", Constants.TIME_FORMAT_DEFVAL,context)==true) {
					formatBtn.setImageResource(R.drawable.time_format_24);
					UserDataAdapter.SavePrefBool("12hrs", false,context);
				} else {
					formatBtn.setImageResource(R.drawable.time_format_12);
					UserDataAdapter.SavePrefBool("12hrs", true,context);
				}
			}
		});

		//  choose color and font event
		chooseFontTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new FontDialog(getActivity(),"TimeFont");
			}
		});
		chooseColorTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The colour dialog starts from the shared LastColor value, or 0xFF394572 when
				// none is saved. Time and date read the same LastColor, so the two dialogs differ
				// only by the key TimeColor or DateColor.
				new ColorPickerDialog(getActivity(), UserDataAdapter.LoadPrefInt("LastColor",0xFF394572,context), "TimeColor");
			}
		});

		dateOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(UserDataAdapter.LoadPrefBool("ShowDate",Constants.SHOW_DATE_DEFVAL,context)==true){
					dateOn.setImageResource(R.drawable.date_off);
					UserDataAdapter.SavePrefBool("ShowDate",false,context);
				}else {
					dateOn.setImageResource(R.drawable.date_on);
					UserDataAdapter.SavePrefBool("ShowDate",true,context);
				}
			}
		});

		chooseFontDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				new FontDialog(getActivity(),"DateFont");
			}
		});
		chooseColorDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				new ColorPickerDialog(getActivity(),UserDataAdapter.LoadPrefInt("LastColor",0xFF394572,context),"DateColor");
			}
		});

	}
}
