/*
 * Shows the info page from fragment_info and makes the privacy link text respond to taps.
 */
package com.prinenia.lovecouplezipperlockscreen;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class InfoFragment extends Fragment {

    private TextView licensesTxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_info, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The link view is looked up through the activity, not this fragment's view, so it must
        // already be in the activity's hierarchy. LinkMovementMethod lets taps on links in its
        // text open them.
        TextView privacyLink =  (TextView)getActivity().findViewById(R.id.privacyLink);
        privacyLink.setClickable(true); // to make clickable
        privacyLink.setMovementMethod(LinkMovementMethod.getInstance());


    }

}
