package GameAdapters;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the listener's DoWork on the main thread once the time is up, then again every period for
 * `repeat` more times. The listener is attached after start(), before the time is up.
 */
public class Timer {

	public interface TimerFinishListner {
		void DoWork(Timer sender);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final int milliseconds;
	private int repeat;
	private TimerFinishListner listener;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// The listener must be set before the first tick or this throws.
			listener.DoWork(Timer.this);
			// Post-decrement: repeat n gives n + 1 calls in all. For example, repeat 2 gives 3.
			if (repeat-- > 0) {
				handler.postDelayed(this, milliseconds);
			}
		}
	};

	public Timer(int milliseconds, int repeat) {
		this.milliseconds = milliseconds;
		this.repeat = repeat;
	}

	public void start() {
		handler.postDelayed(tick, milliseconds);
	}

	public void stop() {
		// Drops any pending tick, so no further DoWork runs.
		handler.removeCallbacks(tick);
	}

	public void OnTimerFinishCounting(TimerFinishListner listener) {
		this.listener = listener;
	}
}
