/*
 * Shows a grid of chain styles and stores the one the user picks. The grid uses
 * AdapterGridSelectFrame over Frame_id and flies in on open. A tap saves the position under
 * "chain", refreshes Media's images if Media is already initialised, then swaps this page for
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

import com.google.android.gms.ads.AdView;
import com.prinolix.OnTopService;

public class SelectChainFragment extends Fragment {

    private GridView grid;
    private AdapterGridSelectFrame adapter;
    private AdView banner;

    /**
     * Grid order defines the stored value: position 0 is chain_color_1 and position 17 is
     * chain_color_18. Reordering or inserting entries changes which image an already saved index
     * refers to.
     */
    Integer[] Frame_id =
            {
                    R.drawable.chain_color_1,
                    R.drawable.chain_color_2,
                    R.drawable.chain_color_3,
                    R.drawable.chain_color_4,
                    R.drawable.chain_color_5,
                    R.drawable.chain_color_6,
                    R.drawable.chain_color_7,
                    R.drawable.chain_color_8,
                    R.drawable.chain_color_9,
                    R.drawable.chain_color_10,
                    R.drawable.chain_color_11,
                    R.drawable.chain_color_12,
                    R.drawable.chain_color_13,
                    R.drawable.chain_color_14,
                    R.drawable.chain_color_15,
                    R.drawable.chain_color_16,
                    R.drawable.chain_color_17,
                    R.drawable.chain_color_18,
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

        // setAnimation attaches the fly-in animation to the grid and start() begins it, so the
        // grid animates in when the page opens.
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fly_in_from_center);
        grid.setAnimation(myFadeInAnimation);
        myFadeInAnimation.start();

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The int saved is the tapped position, 0 to 17. It is saved through the static
                // OnTopService.ctx rather than this fragment's activity.
                UserDataAdapter.SavePrefInt("chain", position, OnTopService.ctx);
                // When Media is already initialised, the images are refreshed at once so the new
                // chain shows without reinitialising.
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
