/*
 * Wraps the fragment_amap layout, whose root is a ConstraintLayout. No views are bound by ID, so
 * the binding only exposes the root through getRoot. inflate inflates the layout and passes the
 * root to bind, which checks it for null and casts it.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixteto.autelsky.R;

/**
 * A view binding class for the layout fragment_amap.xml.
 */
public final class FragmentAmapBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private FragmentAmapBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAmapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAmapBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_amap, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAmapBinding bind(@NonNull View rootView) {
        // Needed because casting null succeeds, which would otherwise yield a binding whose
        // getRoot returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new FragmentAmapBinding((ConstraintLayout) rootView);
    }
}
