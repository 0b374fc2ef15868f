package Layers;

import Data.UserDataAdapter;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.prinenia.lovecouplezipperlockscreen.Constants;
import com.prinolix.OnTopService;

/**
 * The zipper: dragging it pulls the cover down with the finger. Released past half the screen's
 * height the lock screen opens; released above, the cover slides back up.
 */
public class lockerLayer {

	// The cover of the lock screen showing now; null when none shows.
	private static View cover;

	public static void Attach(final View lockCover, View zipper) {
		// Kept static so SllideDown can also be called from outside the touch handler.
		cover = lockCover;
		zipper.setOnTouchListener(new View.OnTouchListener() {
			float startY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Subtracting the current offset keeps the cover under the finger when a
						// drag starts on a cover that is already moved.
						startY = event.getRawY() - lockCover.getTranslationY();
						break;
					case MotionEvent.ACTION_MOVE:
						// Clamped at 0 so the cover never rises above its resting place.
						lockCover.setTranslationY(Math.max(0, event.getRawY() - startY));
						break;
					case MotionEvent.ACTION_UP:
						// For example, on a 1920 px screen a release past 960 px opens the lock
						// screen.
						if (lockCover.getTranslationY() > ScreenHeight(lockCover) / 2) {
							SllideDown();
						} else {
							lockCover.animate().translationY(0).setDuration(200);
						}
						break;
				}
				return true;
			}
		});
	}

	private static int ScreenHeight(View view) {
		return view.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Slides the cover away, vibrates when "Vibration" is on, and closes the lock screen.
	 */
	public static void SllideDown() {
		if (cover == null) {
			return;
		}
		// cover is cleared before the 300 ms slide, so a second call during it returns early and
		// Close runs once.
		View sliding = cover;
		cover = null;
		Context context = sliding.getContext();
		if (UserDataAdapter.LoadPrefBool("Vibration", Constants.VIBRATION_DEFVAL, context)) {
			((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
		}
		// Closes only after the cover has fully left the screen.
		sliding.animate().translationY(ScreenHeight(sliding)).setDuration(300).withEndAction(new Runnable() {
			@Override
			public void run() {
				OnTopService.Close();
			}
		});
	}
}
