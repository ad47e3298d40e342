/*
 * Shows the fragment_creation_theme layout and holds no state or logic of its own; getInstance
 * returns a new instance on each call.
 */
package com.ixteto.creation.clips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixteto.component.base.BaseFragment;
import com.ixteto.creation.R;

public class CreationClipsFragment extends BaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_creation_theme, container, false);
    }

    public static CreationClipsFragment getInstance() {
        return new CreationClipsFragment();
    }
}
