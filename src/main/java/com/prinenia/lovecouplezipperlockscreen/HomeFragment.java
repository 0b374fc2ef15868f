/*
 * Shows the lock screen on/off switch as a zipper image whose state comes from the "active"
 * preference in UserDataAdapter. A stored 5 means off and shows zipper_off; any other value shows
 * zipper_on. Each tap flips the stored value and swaps the image to match.
 */
package com.prinenia.lovecouplezipperlockscreen;

import Data.UserDataAdapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public class HomeFragment extends Fragment {

    private ImageView zipperOn;
    private Bitmap zipperOnBitmap;
    private Bitmap zipperOffBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_home, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        zipperOn = (ImageView) getView().findViewById(R.id.zipperOnBtn);
        // Both bitmaps are decoded once per view creation and reused on every tap rather than
        // decoded again.
        zipperOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zipper_on);
        zipperOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zipper_off);

        if (UserDataAdapter.LoadPref("active",getActivity()) == 5) {
            zipperOn.setImageBitmap(zipperOffBitmap);
        } else {
            zipperOn.setImageBitmap(zipperOnBitmap);
        }


        // Toggles the stored "active" preference between 5 and 10
        zipperOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The preference is read again on each tap instead of being tracked here, so a
                // change made elsewhere is respected. Any value other than 5, such as 10, is
                // replaced by 5.
                if (UserDataAdapter.LoadPref("active",getActivity()) == 5){
                    UserDataAdapter.SavePref("active","10",getActivity());
                    zipperOn.setImageBitmap(zipperOnBitmap);

                } else {
                    UserDataAdapter.SavePref("active","5",getActivity());
                    zipperOn.setImageBitmap(zipperOffBitmap);
                    }

            }
        });

    }

}
