/*
 * Fills OnTopService.mOverlay from Media and the stored settings, then hands its cover and zipper
 * to lockerLayer. Resume and Pause start and stop a one-second Timer that calls Refresh. close
 * also drops the text views, so Resume does nothing until StartGame runs again. All state is
 * static, so only one lock screen is set up at a time.
 */
package GameAdapters;

import Config.Config;

import Data.UserDataAdapter;

import Layers.lockerLayer;

import Media.Media;

import Tools.UBattery;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinenia.lovecouplezipperlockscreen.Constants;
import com.prinenia.lovecouplezipperlockscreen.R;
import com.prinolix.OnTopService;

import java.util.Date;

/**
 * Fills the lock screen (OnTopService.mOverlay) with the chosen pictures and texts, and keeps its
 * time, date and battery texts current while the screen is on.
 */
public class GameAdapter {

	private static Context context;
	/**
	 * Null before StartGame and after close; Resume checks time to tell whether a lock screen is
	 * set up.
	 */
	private static TextView time, date, battery;
	private static Timer clock;

	public static void StartGame(Context ctx) {
		context = ctx;
		View overlay = OnTopService.mOverlay;
		((ImageView) overlay.findViewById(R.id.background)).setImageBitmap(Media.Background);
		((ImageView) overlay.findViewById(R.id.foreground)).setImageBitmap(Media.Foreground);
		((ImageView) overlay.findViewById(R.id.chain)).setImageBitmap(Media.Chain);
		((ImageView) overlay.findViewById(R.id.zipper)).setImageBitmap(Media.Zipper);

		TextView title = Text(R.id.title, true, "TitleFont", Constants.TITLE_FONT_DEFVAL, "TitleColor");
		title.setText(context.getSharedPreferences(Config.DataFileName, Context.MODE_PRIVATE)
				.getString("TitleText", Constants.TITLE_TEXT_DEFVAL));
		time = Text(R.id.time, UserDataAdapter.LoadPrefBool("ShowTime", Constants.SHOW_TIME_DEFVAL, context),
				"TimeFont", Constants.TIME_FONT_DEFVAL, "TimeColor");
		date = Text(R.id.date, UserDataAdapter.LoadPrefBool("ShowDate", Constants.SHOW_DATE_DEFVAL, context),
				"DateFont", Constants.DATE_FONT_DEFVAL, "DateColor");
		battery = Text(R.id.battery, UserDataAdapter.LoadPrefBool("ShowBattery", Constants.SHOW_BATTERY_DEFVAL, context),
				"BatteryFont", Constants.BATTERY_FONT_DEFVAL, "BatteryColor");
		Refresh();

		lockerLayer.Attach(overlay.findViewById(R.id.cover), overlay.findViewById(R.id.zipper));
	}

	private static TextView Text(int id, boolean show, String fontKey, int fontDefault, String colorKey) {
		TextView text = (TextView) OnTopService.mOverlay.findViewById(id);
		text.setVisibility(show ? View.VISIBLE : View.GONE);
		Typeface[] fonts = {Media.font1, Media.font2, Media.font3};
		// The stored font is an index into these three, so it must be 0, 1 or 2. Every text falls
		// back to TITLE_COLOR_DEFVAL when its colour key is unset.
		text.setTypeface(fonts[UserDataAdapter.LoadPrefInt(fontKey, fontDefault, context)]);
		text.setTextColor(UserDataAdapter.LoadPrefInt(colorKey, Constants.TITLE_COLOR_DEFVAL, context));
		text.setShadowLayer(4, 2, 2, Constants.SHADOW_COLOR_DEFVAL);
		return text;
	}

	private static void Refresh() {
		Date now = new Date();
		boolean hours12 = UserDataAdapter.LoadPrefBool("12hrs", Constants.TIME_FORMAT_DEFVAL, context);
		// With "12hrs" on, a quarter past three in the afternoon shows as 3:15 PM; otherwise it
		// shows as 15:15.
		time.setText(DateFormat.format(hours12 ? "h:mm a" : "HH:mm", now));
		date.setText(DateFormat.format("EEEE, d MMMM", now));
		// Shows whatever UBattery.Level holds at this moment, so 42 becomes "42%".
		battery.setText(UBattery.Level + "%");
	}

	/**
	 * Screen on: refreshes the texts now and every second; does nothing while no lock screen shows.
	 */
	public static void Resume() {
		// Stopping any running clock first keeps a repeated Resume from leaving two timers
		// refreshing.
		Pause();
		if (time == null) {
			return;
		}
		Refresh();
		// The first tick comes after 1000 ms, hence the Refresh just before. With
		// Integer.MAX_VALUE repeats, the clock keeps running until Pause stops it. The listener is
		// set after start, which works because the tick runs later on the main looper.
		clock = new Timer(1000, Integer.MAX_VALUE);
		clock.start();
		clock.OnTimerFinishCounting(new Timer.TimerFinishListner() {
			@Override
			public void DoWork(Timer sender) {
				Refresh();
			}
		});
	}

	public static void Pause() {
		if (clock != null) {
			clock.stop();
		}
	}

	public static void close() {
		Pause();
		time = date = battery = null;
	}
}
