/*
 * Shows the settings menu and sends each of its eight buttons to a page. Foreground and background
 * go through AdsManager interstitial calls and open their page only when the listener's onAdsEnd
 * fires. The other six open their page at once. Every switch goes through ChangeFragment, which
 * replaces the content of Home's fragment container.
 */
package com.prinenia.lovecouplezipperlockscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prinenia.ads.InterstitialAdsListener;
import com.prinenia.ads.manager.AdsManager;
import com.ironsource.mediationsdk.IronSource;

public class SettingsFragment extends Fragment {

    /**
     * Set in onCreateView by casting getActivity(), so this fragment must be hosted by Home or the
     * cast throws ClassCastException. It is passed to AdsManager as the host for the ads.
     */
    public Home homeActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeActivity = (Home) getActivity();

        // Starts an IronSource interstitial load each time this page's view is created. Its events
        // go to the interstitial listener set on IronSource, which Home installs in
        // loadIronSourceExit.
        IronSource.loadInterstitial();

        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView foregroundBtn = (ImageView) getView().findViewById(R.id.foregroundBtn);
        ImageView backgroundBtn = (ImageView) getView().findViewById(R.id.backgroundBtn);
        ImageView chooseChain = (ImageView) getView().findViewById(R.id.chooseChain);
        ImageView chooseZipper = (ImageView) getView().findViewById(R.id.chooseZipper);
        ImageView nameBtn = (ImageView) getView().findViewById(R.id.nameBtn);
        ImageView dateTimeBtn = (ImageView) getView().findViewById(R.id.dateTimeBtn);
        ImageView batteryBtn = (ImageView) getView().findViewById(R.id.batteryBtn);
        ImageView vibrationBtn = (ImageView) getView().findViewById(R.id.vibrationBtn);

        foregroundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page change sits in onAdsEnd, so it waits for AdsManager's callback.
                // onAdsError is empty, so an error reported there leaves this page showing.
                AdsManager.showAdsChooseForeground(new InterstitialAdsListener() {
                    @Override
                    public void onAdsStart() {
                    }

                    @Override
                    public void onAdsEnd() {
                        ChangeFragment(new ForegroundFragment());
                    }

                    @Override
                    public void onAdsError(String message, String description) {

                    }
                }, homeActivity);

            }
        });

        backgroundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same pattern as the foreground button and opens BackgroundFragment
                // only once onAdsEnd fires.
                AdsManager.showAdsChooseBackground(new InterstitialAdsListener() {
                    @Override
                    public void onAdsStart() {
                    }

                    @Override
                    public void onAdsEnd() {
                        ChangeFragment(new BackgroundFragment());
                    }

                    @Override
                    public void onAdsError(String message, String description) {

                    }
                }, homeActivity);
            }
        });

        // The remaining six buttons open their pages directly, with no ad step.
        chooseChain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeFragment(new SelectChainFragment());
            }
        });

        chooseZipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeFragment(new SelectZipperFragment());
            }
        });

        nameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeFragment(new NameFragment());
            }
        });

        dateTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeFragment(new TimeDateFragment());
            }
        });

        batteryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeFragment(new BatteryFragment());
            }
        });

        vibrationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeFragment(new VibrationFragment());
            }
        });

    }

    /**
     * Replaces the container's fragment without a back stack entry, so back navigation is left to
     * Home.onBackPressed. Unlike Home's commit(), commitAllowingStateLoss does not throw if the
     * activity has already saved its state, but a change made then may be lost if the activity is
     * recreated.
     */
    private void ChangeFragment(Fragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
