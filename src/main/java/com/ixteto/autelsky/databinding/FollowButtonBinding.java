/*
 * Binds the follow_button layout, whose root is itself the only bound view, a TextView. inflate
 * inflates the layout and passes the root to bind, which needs no ID lookup.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixteto.autelsky.R;

/**
 * A view binding class for the layout follow_button.xml.
 */
public final class FollowButtonBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView followBtn;

    private FollowButtonBinding(@NonNull TextView rootView, @NonNull TextView followBtn) {
        this.rootView = rootView;
        this.followBtn = followBtn;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static FollowButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FollowButtonBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.follow_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FollowButtonBinding bind(@NonNull View rootView) {
        // Rejects a null root up front. Casting null succeeds in Java, so without this check the
        // binding would hold null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // followBtn and rootView are the same object cast twice, so getRoot and followBtn return
        // one TextView.
        TextView followBtn = (TextView) rootView;
        return new FollowButtonBinding((TextView) rootView, followBtn);
    }
}
