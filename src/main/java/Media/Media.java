package Media;

import Config.Config;

import Data.UserDataAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import com.prinenia.lovecouplezipperlockscreen.Constants;

/**
 * The lock screen's fonts and pictures. The pictures follow the saved grid positions, in the
 * grids' order: Background 0 a gallery photo, 1 transparent, 2 on bg_1 on; Foreground 0 a gallery
 * photo, 1 on bg_1 on; chain and zipper 0 on chain_color_1 and choose_zipper_1 on.
 */
public class Media {

	/**
	 * Set only after the fonts and pictures are loaded.
	 */
	public static boolean Initialed = false;
	public static Typeface font1, font2, font3;
	public static Bitmap Background, Foreground, Chain, Zipper;

	public static void inicial(Context context) {
		font1 = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
		font2 = Typeface.create(Typeface.SERIF, Typeface.ITALIC);
		font3 = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
		ImagesSelection(context);
		Initialed = true;
	}

	public static void ImagesSelection(Context context) {
		SharedPreferences data = context.getSharedPreferences(Config.DataFileName, Context.MODE_PRIVATE);
		int background = UserDataAdapter.LoadPrefInt("Background", Constants.BACKGROUND_DEFVAL, context);
		if (background == 0) {
			// The photo is read from the path saved under "BackgroundGallery".
			Background = BitmapFactory.decodeFile(data.getString("BackgroundGallery", null));
		} else if (background == 1) {
			// transparent: the lock screen shows what lies under it
			Background = null;
		} else {
			// Position 1 is transparent, so grid position 2 maps to bg_1, 3 to bg_2, and so on.
			Background = Picture(context, "bg_", background - 1);
		}

		int foreground = UserDataAdapter.LoadPrefInt("Foreground", Constants.FOREGROUND_DEFVAL, context);
		if (foreground == 0) {
			Foreground = BitmapFactory.decodeFile(data.getString("ForegroundGallery", null));
		} else {
			// This grid has no transparent cell, so position 1 maps to bg_1.
			Foreground = Picture(context, "bg_", foreground);
		}

		// Positions start at 0 and pictures at 1: chain 0 loads chain_color_1, zipper 2 loads
		// choose_zipper_3.
		Chain = Picture(context, "chain_color_", UserDataAdapter.LoadPrefInt("chain", Constants.CHAIN_DEFVAL, context) + 1);
		Zipper = Picture(context, "choose_zipper_", UserDataAdapter.LoadPrefInt("zipper", Constants.ZIPPER_DEFVAL, context) + 1);
	}

	private static Bitmap Picture(Context context, String name, int number) {
		Resources res = context.getResources();
		// The drawable is looked up by name at run time, for example "bg_" and 3 give bg_3.
		return BitmapFactory.decodeResource(res, res.getIdentifier(name + number, "drawable", context.getPackageName()));
	}
}
