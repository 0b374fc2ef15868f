/*
 * Hosts the app's main screen: a fragment container switched by a menu of home, settings and info
 * icons, plus more-apps and rate buttons and a banner ad. onCreate adds the first HomeFragment,
 * starts the IronSource interstitial load, wires the menu, and starts LockscreenService when its
 * static mReceiver is null. Menu taps and back presses both swap pages through ChangeFragment and
 * keep the pressed icon in step through ResetPressedMenuBtns. Back never finishes the activity on
 * its own: on the home page it requests an exit ad and schedules exitDialog, whose Yes button
 * calls finish().
 */
package com.prinenia.lovecouplezipperlockscreen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prinenia.ads.InterstitialAdsListener;
import com.prinenia.ads.manager.AdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.prinolix.utils.LockscreenService;

public class Home extends FragmentActivity {

    private AdView banner;
    /**
     * Gates the delayed exit dialog in onBackPressed. It is cleared when a dialog is scheduled and
     * set again only by the exit ad's onAdsEnd callback.
     */
    boolean isNeedToShowAds = true;
    /**
     * True while no exit dialog is open. exitDialog clears it and either dialog button restores
     * it.
     */
    boolean isNeedToShowExitDialog = true;
    /**
     * Only the first three icons switch between pressed and normal images; the last two open
     * external pages and leave the icons as they are.
     */
    private ImageView homeBtn, settingsBtn, infoBtn, moreAppsBtn, rateBtn;

    /**
     * Starts an IronSource interstitial load and installs the listener that decides what happens
     * when an interstitial closes. Each call increments loadIronSourceExitCount, so the closed-ad
     * branch depends on how many times this ran.
     */
    private void loadIronSourceExit() {
        IronSource.loadInterstitial();
        // loadIronSourceExitCount is 1 after the single call from onCreate, so closing an ad only
        // reloads the next one and never opens the exit dialog unless this method has run again.
        loadIronSourceExitCount++;
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                Log.d("IronSource",ironSourceError.getErrorMessage()+"  "+ironSourceError.getErrorCode());
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
                if (loadIronSourceExitCount==1) {
                    IronSource.loadInterstitial();
                }else {
                    IronSource.loadInterstitial();
                    exitDialog();
                }
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });
    }

    private int loadIronSourceExitCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        if (findViewById(R.id.fragment_container) != null) {
            // After a recreation the fragment manager restores the previous fragment; adding
            // another would stack a second one in the container, so only the first creation adds
            // it. The ad, button and service setup below runs either way.
            if (savedInstanceState == null) {
                HomeFragment firstFragment = new HomeFragment();

                // Hands the launching intent's extras to the fragment as its arguments; getExtras
                // returns null when the intent carries none.
                firstFragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, firstFragment).commit();
            }

        }


        // Installs the IronSource interstitial listener before the rest of the setup. Later
        // loadInterstitial calls, such as the one in SettingsFragment, report to whatever listener
        // is set on IronSource.
        loadIronSourceExit();
        banner = (AdView) findViewById(R.id.adView);
        // The banner starts hidden and only onAdLoaded makes it visible, while a failed load hides
        // it again, so no empty ad space is left on screen.
        banner.setVisibility(View.GONE);
        banner.loadAd(new AdRequest.Builder().build());
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                banner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                banner.setVisibility(View.GONE);
            }
        });


        homeBtn = (ImageView) findViewById(R.id.homeBtn);
        settingsBtn = (ImageView) findViewById(R.id.settingBtn);
        infoBtn = (ImageView) findViewById(R.id.infoBtn);
        moreAppsBtn = (ImageView) findViewById(R.id.moreAppsBtn);
        rateBtn = (ImageView) findViewById(R.id.rateBtn);


        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three tab icons are reset first so that, after the next line, only the icon
                // for the page being opened shows as pressed.
                ResetPressedMenuBtns();
                homeBtn.setImageResource(R.drawable.menu_home_pressed);
                ChangeFragment(new HomeFragment());
            }
        });

        settingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetPressedMenuBtns();
                settingsBtn.setImageResource(R.drawable.menu_settings_pressed);
                ChangeFragment(new SettingsFragment());
            }
        });

        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetPressedMenuBtns();
                infoBtn.setImageResource(R.drawable.menu_info_pressed);
                ChangeFragment(new InfoFragment());
            }
        });

        moreAppsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More-apps and rate hand off to AdsManager and change neither the current
                // fragment nor the menu icons.
                AdsManager.openMoreApps(Home.this);
            }
        });

        rateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsManager.openRate(Home.this);
            }
        });

        //Start Broadcast reciever---------------------------------------------------------------------------------
        if (LockscreenService.mReceiver == null) {
            Log.i("Broadcast", "Broadcast reciever registred");
            // The service is started only while LockscreenService.mReceiver is null; once that
            // static field holds a value, later creations of this activity just log and skip the
            // start.
            startService(new Intent(Home.this, LockscreenService.class));
        } else {
            Log.i("Broadcast ", "Skipe Broadcast reciever registration ");
        }

    }


    /**
     * Puts the home, settings and info icons back to their normal images. Every caller then sets
     * one of them to pressed, so the menu marks the current page.
     */
    private void ResetPressedMenuBtns() {
        homeBtn.setImageResource(R.drawable.menu_home_normal);
        settingsBtn.setImageResource(R.drawable.menu_settings_normal);
        infoBtn.setImageResource(R.drawable.menu_info_normal);
    }

    @Override
    protected void onDestroy() {
        Log.i("distroying Home", "distroying Home");
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        Log.i("Closing Home", "Closing Home");
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Chooses the back action from whichever fragment fills the container. super.onBackPressed
        // is never called, so pressing back alone never closes the activity.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        if (fragment instanceof HomeFragment) {
            // On the home page, each back press asks AdsManager for the exit interstitial, with
            // this activity as host.
            AdsManager.showAdsExit(new InterstitialAdsListener() {
                @Override
                public void onAdsStart() {

                }

                @Override
                public void onAdsEnd() {
                    isNeedToShowAds = true;
                }

                @Override
                public void onAdsError(String message, String description) {
                    Log.d(message,description);
                }

            },this);
            // At most one dialog is scheduled per ad cycle. The flag drops to false here and
            // returns to true only in onAdsEnd, so a second back press before then requests the ad
            // again but schedules nothing. The Handler is created on the main thread, so
            // exitDialog runs there 500 ms later.
            if (isNeedToShowAds) {
                isNeedToShowAds = false;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitDialog();
                    }
                }, 500);
            }


        } else if (fragment instanceof SettingsFragment || fragment instanceof InfoFragment) {
            // Settings and info sit one level below home, so back returns to HomeFragment and
            // marks the home icon as pressed.
            ResetPressedMenuBtns();
            homeBtn.setImageResource(R.drawable.menu_home_pressed);
            ChangeFragment(new HomeFragment());
        }

        else if (fragment instanceof ForegroundFragment || fragment instanceof BackgroundFragment || fragment instanceof SelectChainFragment || fragment instanceof SelectZipperFragment || fragment instanceof NameFragment || fragment instanceof TimeDateFragment || fragment instanceof BatteryFragment || fragment instanceof VibrationFragment) {
            // The eight setting pages all open from SettingsFragment, so back returns there with
            // the settings icon pressed. Any other fragment, or an empty container, makes back do
            // nothing.
            ResetPressedMenuBtns();
            settingsBtn.setImageResource(R.drawable.menu_settings_pressed);
            ChangeFragment(new SettingsFragment());
        }


    }


    /**
     * Replaces the container's fragment without adding a back stack entry, which is why
     * onBackPressed maps each page to its parent by hand. commit() throws IllegalStateException if
     * the activity has already saved its state.
     */
    private void ChangeFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Shows a non-cancelable yes/no exit prompt. It can be reached both from a back press and from
     * a closed IronSource ad, and the flag check stops a second call from stacking another dialog
     * on the open one.
     */
    private void exitDialog() {
        if(isNeedToShowExitDialog) {
            isNeedToShowExitDialog=false;

            AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
            // Because the dialog cannot be cancelled, back or an outside tap cannot dismiss it; it
            // closes only through a button, and both buttons reset isNeedToShowExitDialog.
            builder.setMessage("Are you sure you want to exit?")
                    .setCancelable(false)
                    .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                        // Yes restores the flag before finish(), which is the only call in this
                        // class that closes the activity.
                        public void onClick(DialogInterface dialog, int id) {
                            isNeedToShowExitDialog = true;
                            finish();
                        }
                    })
                    .setNegativeButton("No",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            isNeedToShowExitDialog=true;

                        }
                    }).show();


        }
    }


}
