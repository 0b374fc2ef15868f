/*
 * Gates entry to the app behind a chain of permission steps, then shows a timed splash that leads
 * to Home after an interstitial ad. onCreate calls checkPermission for storage and phone-state
 * access. Once both are granted, requestPermissionWriteSettings and then
 * requestPermissionForDrawingOverOtherApp run, and each hands off to the next when its access is
 * already held. Both settings screens come back through onActivityResult under one request code,
 * which re-checks write access before overlay access, so the chain resumes where it stopped.
 * splashActivityPermissionGranted starts ads, schedules a notification and runs a timer thread
 * that reveals the start button.
 */
package com.prinenia.lovecouplezipperlockscreen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aldupport.notification.AlarmReceiver;
import com.aldupport.permission.MultiPermissionListener;
import com.aldupport.permission.Permisso;
import com.aldupport.permission.PermissoToken;
import com.prinenia.ads.InitialisationAdsListener;
import com.prinenia.ads.InterstitialAdsListener;
import com.prinenia.ads.manager.AdsManager;
import com.ironsource.mediationsdk.IronSource;

public class SplashActivity extends Activity {
	private ImageView animImg;

	/**
	 * Used for the write-settings screen, the overlay screen and the runtime WRITE_SETTINGS
	 * request alike, so onActivityResult cannot tell them apart and re-reads both grants instead.
	 */
	private static final int PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS = 10;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Write access is checked first. While it is still missing, the rationale dialog comes
		// back, so the user loops until granting or cancelling, and cancelling finishes the
		// activity. Overlay access is only looked at once write access is held.
		if (requestCode == PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS) {
			if (Settings.System.canWrite(this)) {
				if (!Settings.canDrawOverlays(this)) {
					requestPermissionForDrawingOverOtherApp();
				} else {
					splashActivityPermissionGranted();
				}
			} else {
				requestPermissionWriteSettings();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to run before setContentView; the framework throws if content was
		// already set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


		setContentView(R.layout.splash);

		// The timer, the ads and the start-button handler are set up only once this chain reaches
		// splashActivityPermissionGranted.
		checkPermission();
	}

	/**
	 * A denial that is not permanent shows an explain dialog whose continue action calls this
	 * method again, restarting the whole request. A permanent denial, or cancelling that dialog,
	 * sends the user to the app settings screen without moving the chain forward.
	 */
	public void checkPermission() {
		Permisso.with(this).forPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE
		).onListener(new MultiPermissionListener() {
			@Override
			public void onAllGranted(String[] permissions) {
				requestPermissionWriteSettings();
			}

			@Override
			public void onOneDenied(String permission, boolean permanentlyDenied) {
				if (!permanentlyDenied) {
					Permisso.showPermissionExplainDialog("Grant permission so that application can run normally.", new PermissoToken() {
						@Override
						public void continueRequestPermission() {
							checkPermission();
						}

						@Override
						public void cancelRequestPermission() {
							Permisso.sendUserToSettings();
						}
					});
				} else {
					Permisso.sendUserToSettings();
				}
			}

			@Override
			public void onNeedToExplain(String permission, PermissoToken token) {
				// Turns the permission name into readable words, for example
				// android.permission.READ_PHONE_STATE loses its prefix and its underscores and
				// reads READ PHONE STATE.
				Permisso.showPermissionExplainDialog(
						"Grant permission: " + permission.replace("android.permission.", "").replaceAll("_", " ") + " so that application can run normally",
						token
				);
			}
		}).check();
	}

	/**
	 * On API 23 and up, write access is a special grant read through Settings.System.canWrite and
	 * given on the system screen opened for this package. Below that it is checked as an ordinary
	 * manifest permission. Cancelling any of its dialogs finishes the activity.
	 */
	private void requestPermissionWriteSettings() {
		boolean granted = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			granted = Settings.System.canWrite(this);
		} else {
			granted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
		}
		if (!granted) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Permisso.showPermissionExplainDialog("It is necessary to grant access to settings in order to lock your screen.", new PermissoToken() {
					@Override
					public void continueRequestPermission() {
						Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
						intent.setData(Uri.parse("package:" + getPackageName()));
						startActivityForResult(intent, PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS);
					}

					@Override
					public void cancelRequestPermission() {
						finish();
					}
				});
			} else {
				// Below API 23 the rationale dialog appears only when the system reports the
				// permission was denied before; otherwise the request goes out straight away.
				if (ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.WRITE_SETTINGS)) {
					Permisso.showPermissionExplainDialog("It is necessary to grant access to settings in order to lock your screen.", new PermissoToken() {
						@Override
						public void continueRequestPermission() {
							ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.WRITE_SETTINGS}, PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS);
						}

						@Override
						public void cancelRequestPermission() {
							finish();
						}
					});
				} else {
					ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.WRITE_SETTINGS}, PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS);
				}
			}
		} else {
			requestPermissionForDrawingOverOtherApp();
		}
	}

	private void requestPermissionForDrawingOverOtherApp() {
		// Overlay access is a separate grant only from API 23, so older versions go straight to
		// the splash set-up.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!Settings.canDrawOverlays(this)) {
				Permisso.showPermissionExplainDialog("It is necessary to grant access to this app to draw over other apps.", new PermissoToken() {
					@Override
					public void continueRequestPermission() {
						Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
								Uri.parse("package:" + getPackageName()));
						// Reuses the write-settings request code, so the return path re-checks
						// both grants in order.
						startActivityForResult(intent, PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS);
					}

					@Override
					public void cancelRequestPermission() {
						finish();
					}
				});
			} else {
				splashActivityPermissionGranted();
			}
		} else {
			splashActivityPermissionGranted();
		}
	}

	private void splashActivityPermissionGranted() {
		// The initialisation callbacks are empty, so the splash does not wait for ads to finish
		// initialising before the timer starts.
		AdsManager.InitialisationAds(this, getResources().getString(R.string.cross_promotion_ads_links_dropbox), new InitialisationAdsListener() {
			@Override
			public void onInitalisationFinish() {

			}

			@Override
			public void onInitialisationError(String error, String message) {

			}
		});

		// Loading starts here, so the interstitial has at least the six seconds before the start
		// button appears to get ready.
		IronSource.loadInterstitial();

		AlarmReceiver.setNotificationAfterThreeDays(this,
				getResources().getString(R.string.app_name),
				getResources().getString(R.string.notification_text_content),
				true);
		final LinearLayout ll_wrapper = (LinearLayout) findViewById(R.id.relativePercent);
		animImg = (ImageView) findViewById(R.id.animImg);
		// INVISIBLE keeps the image's layout space, so nothing shifts when the timer later makes
		// it visible.
		animImg.setVisibility(View.INVISIBLE);// Initially invisible
		final ImageView startBtn = (ImageView) findViewById(R.id.startBtn);
		startBtn.setVisibility(View.INVISIBLE);
		startBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Home opens only from onAdsEnd. The start and error callbacks do nothing, so
				// leaving the splash depends on AdsManager calling onAdsEnd.
				AdsManager.showAdsEntrance(new InterstitialAdsListener() {
					@Override
					public void onAdsStart() {

					}

					@Override
					public void onAdsError(String message, String description) {

					}

					@Override
					public void onAdsEnd() {

						startActivity(new Intent(SplashActivity.this, Home.class));

						// Finishing drops the splash from the back stack, so pressing back in Home
						// does not come back here.
						SplashActivity.this.finish();

					}
				}, SplashActivity.this);
			}
		});

		// Create a new thread for splash-screen !!

		Thread logoTimer = new Thread() {
			// Timing: the wrapper and spinner appear at 3 s, the spinner stops and the start
			// button appears at 6 s. View changes are posted to the UI thread because this one may
			// not touch views; View.post also takes them once the splash is gone (turned or
			// finished), and they never run.
			public void run() {
				try {

					// An interruption is swallowed, so it only shortens the wait; the posts below
					// still run.
					sleep(3000);
				} catch (Exception e) {

				}

				// Show the wrapper and the loading image after 3 sec.
				ll_wrapper.post(new Runnable() {
					public void run() {
						ll_wrapper.setVisibility(android.view.View.VISIBLE);
					}
				});
				animImg.post(new Runnable() {
					public void run() {
						animImg.setVisibility(android.view.View.VISIBLE);
						StartLoadAnim();
					}
				});
				// First perform Startup-Animation and stop after 3 sec.
				try {
					sleep(3000);
				} catch (Exception e) {
				}
				// Stop Anim.
				animImg.post(new Runnable() {
					public void run() {
						// Detaching the animation stops the endless rotation, and GONE also frees
						// the spinner's space for the start button.
						animImg.setAnimation(null);
						animImg.setVisibility(android.view.View.GONE);
					}
				});
				startBtn.post(new Runnable() {
					@Override
					public void run() {
						startBtn.setVisibility(View.VISIBLE);
					}
				});
			}
		};
		// Start Thread now
		logoTimer.start();

	}

	// Loading Animation Statup
	private void StartLoadAnim() {
		// Rotating Animation
		RotateAnimation anim = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
		// Pivots at half the image's own width and height make it spin about its centre. INFINITE
		// with a 1000 ms duration gives one full turn per second until the animation is detached
		// at the six-second mark.
		anim.setRepeatCount(RotateAnimation.INFINITE);
		anim.setDuration(1000);

		// Start Animation
		animImg.startAnimation(anim);

	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();


	}

	/**
	 * The empty body swallows the back key, so the splash cannot be left with back while
	 * permissions or the timer are pending.
	 */
	@Override
	public void onBackPressed()
	{
	}

}
