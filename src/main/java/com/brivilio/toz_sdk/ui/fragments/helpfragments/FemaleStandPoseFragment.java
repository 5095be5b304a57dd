/*
 * Shows a static page by inflating the fragment_female_stand_pose layout without attaching it to
 * the container; the fragment keeps no state and has no other behaviour.
 */
package com.brivilio.toz_sdk.ui.fragments.helpfragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivilio.toz_sdk.R;

public class FemaleStandPoseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_female_stand_pose, container, false);
    }
}
