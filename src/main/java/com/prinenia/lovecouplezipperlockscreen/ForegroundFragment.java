package com.prinenia.lovecouplezipperlockscreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Foreground picker: the background grid without the transparent choice, saved under
 * "Foreground". Cell 0 opens the gallery; 1 is bg_1, the default.
 */
public class ForegroundFragment extends BackgroundFragment {

    public ForegroundFragment() {
        // Set here so the inherited grid saves under "Foreground" instead.
        prefKey = "Foreground";
    }

    @Override
    Integer[] Frames() {
        List<Integer> frames = new ArrayList<>(Arrays.asList(super.Frames()));
        // Removes by value: Integer.valueOf makes remove(Object) apply rather than remove(int),
        // which would remove by position.
        frames.remove(Integer.valueOf(R.drawable.image_transparent));
        return frames.toArray(new Integer[0]);
    }
}
