/*
 * Shows a grid of zipper styles and stores the one the user picks. The grid uses
 * AdapterGridSelectFrame over Frame_id and flies in on open. A tap saves the position under
 * "zipper", reloads Media's images if Media is already initialised, then swaps this page for
 * SettingsFragment.
 */
package com.prinenia.lovecouplezipperlockscreen;

import Data.UserDataAdapter;

import Media.Media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prinolix.OnTopService;

public class SelectZipperFragment extends Fragment {

    private GridView grid;
    private AdapterGridSelectFrame adapter;

    /**
     * Grid order defines the stored value: position 0 is choose_zipper_1 and position 14 is
     * choose_zipper_15. Reordering or inserting entries changes which image an already saved index
     * refers to.
     */
    Integer[] Frame_id =
            {
                    R.drawable.choose_zipper_1,
                    R.drawable.choose_zipper_2,
                    R.drawable.choose_zipper_3,
                    R.drawable.choose_zipper_4,
                    R.drawable.choose_zipper_5,
                    R.drawable.choose_zipper_6,
                    R.drawable.choose_zipper_7,
                    R.drawable.choose_zipper_8,
                    R.drawable.choose_zipper_9,
                    R.drawable.choose_zipper_10,
                    R.drawable.choose_zipper_11,
                    R.drawable.choose_zipper_12,
                    R.drawable.choose_zipper_13,
                    R.drawable.choose_zipper_14,
                    R.drawable.choose_zipper_15,
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_grid, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        grid = (GridView) getView().findViewById(R.id.select_frame_gridview);
        adapter = new AdapterGridSelectFrame(getActivity(), Frame_id);
        grid.setAdapter(adapter);

        // setAnimation attaches the fly-in animation to the grid and start() begins it when the
        // page opens.
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fly_in_from_center);
        grid.setAnimation(myFadeInAnimation);
        myFadeInAnimation.start();

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The int saved is the tapped position, 0 to 14. It is saved through the static
                // OnTopService.ctx rather than this fragment's activity.
                UserDataAdapter.SavePrefInt("zipper", position, OnTopService.ctx);
                // When Media is already initialised, the selection is reloaded now so the lock
                // screen picks up the new zipper.
                if (Media.Initialed) {
                    Media.ImagesSelection(getActivity().getApplicationContext());
                }


                // After a pick, the page is replaced with SettingsFragment, the same page that
                // Home's back handling returns to from here.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, new SettingsFragment());
                fragmentTransaction.commit();
            }
        });


    }

}
