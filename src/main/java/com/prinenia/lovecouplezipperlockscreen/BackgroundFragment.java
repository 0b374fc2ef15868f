/*
 * Shows a grid of background choices and stores the pick under prefKey. A built-in entry saves its
 * index. Entry 0 opens the system image picker, and the returned file path is saved under prefKey
 * + "Gallery" with index 0. Both paths refresh Media's selection when Media is initialised, then
 * replace this fragment with SettingsFragment in fragment_container. Frame_id is rebuilt from
 * Frames() each time the view is created.
 */
package com.prinenia.lovecouplezipperlockscreen;

import Data.UserDataAdapter;

import Media.Media;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class BackgroundFragment extends Fragment {

    private GridView grid;
    private AdapterGridSelectFrame adapter;
    private String selectedImagePath;

    /**
     * Request code sent with the picker intent. onActivityResult acts only when this code comes
     * back.
     */
    private static final int SELECT_PICTURE = 1;

    Integer[] Frame_id;
    // The preference that the grid sets; ForegroundFragment sets "Foreground".
    String prefKey = "Background";

    /**
     * Order matters: the saved value is the index here, so 0 means a gallery image and inserting
     * entries shifts the existing choices.
     */
    Integer[] Frames() {
        return new Integer[]{
                R.drawable.image_choose,
                R.drawable.image_transparent,
                R.drawable.bg_1,
                R.drawable.bg_2,
                R.drawable.bg_3,
                R.drawable.bg_4,
                R.drawable.bg_5,
                R.drawable.bg_6,
                R.drawable.bg_7,
                R.drawable.bg_8,
                R.drawable.bg_9,
                R.drawable.bg_10,
                R.drawable.bg_11,
                R.drawable.bg_12,
                R.drawable.bg_13,
                R.drawable.bg_14,
                R.drawable.bg_15,
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Frame_id = Frames();

        grid = (GridView) getView().findViewById(R.id.select_frame_gridview);

        adapter = new AdapterGridSelectFrame(getActivity(), Frame_id);
        grid.setAdapter(adapter);

        Animation animGridUp = AnimationUtils.loadAnimation(getActivity(),
                R.anim.fly_in_from_center);
        //set animation to grid
        grid.setAnimation(animGridUp);
        //start animation
        animGridUp.start();

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Position 0 is the "choose" cell. Because the fragment's own
                // startActivityForResult is used, the picked image comes back to this fragment's
                // onActivityResult rather than the activity's.
                if(position==0){
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, SELECT_PICTURE);
                }else {

                    // The grid position is saved directly. For example, tapping the fourth cell
                    // (position 3, bg_2) saves 3 under prefKey.
                    UserDataAdapter.SavePrefInt(prefKey, position, getActivity().getApplicationContext());
                    // Media.ImagesSelection runs only when Media is initialised, so an
                    // uninitialised Media is left untouched.
                    if (Media.Initialed) Media.ImagesSelection(getContext());

                    // replace swaps this fragment for a new SettingsFragment. commit schedules the
                    // change rather than running it immediately.
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, new SettingsFragment());
                    transaction.commit();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns a result other than RESULT_OK, so nothing is saved and this
        // fragment stays shown.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                Uri selectedImageUri = data.getData();
                // Resolves the content URI to a file path through the DATA column. With no cursor,
                // no row or no path the earlier background stays, as for a cancelled pick.
                String[] projection = { MediaStore.Images.Media.DATA };
                Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, projection, null, null,	null);
                if (cursor == null) return;
                int columnIndex = cursor.getColumnIndex(projection[0]);
                // moveToFirst is false on an empty cursor, and getColumnIndex gives -1 for a
                // missing column. Either case yields null here.
                selectedImagePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                cursor.close();
                if (selectedImagePath == null) return;

                // Index 0 marks the choice as the gallery image, and the path goes to a separate
                // key. With prefKey "Foreground", the path is stored as "ForegroundGallery".
                UserDataAdapter.SavePrefInt(prefKey,0,getActivity());
                UserDataAdapter.SavePref(prefKey + "Gallery",selectedImagePath,getActivity());
                if(Media.Initialed)Media.ImagesSelection(getContext());

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, new SettingsFragment());
                transaction.commit();
            }
        }
    }
}
