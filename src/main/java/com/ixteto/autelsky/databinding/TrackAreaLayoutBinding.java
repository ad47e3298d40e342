/*
 * Binds the track-area layout's follow button and tracking rectangle view to typed fields on a
 * ConstraintLayout root. inflate builds the tree, attaches it only on request, and passes the root
 * to bind. bind looks up follow_btn and then track_rect. It throws, naming the first absent ID, or
 * returns an immutable holder.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.autelsky.main.view.IntelligentRect;

public final class TrackAreaLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton followBtn;

    /**
     * Lookup assigns this custom type without a check, so a different view class with the
     * track_rect ID fails with ClassCastException.
     */
    @NonNull
    public final IntelligentRect trackRect;

    private TrackAreaLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton followBtn, @NonNull IntelligentRect trackRect) {
        this.rootView = rootView;
        this.followBtn = followBtn;
        this.trackRect = trackRect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrackAreaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrackAreaLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given so layout params can be resolved, with attachment left to the step
        // below. That step needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.track_area_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrackAreaLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that, once control breaks out, it names the missing
        // view. For example, it is R.id.track_rect if only the button was found.
        missingId:{
            id = R.id.follow_btn;
            AppCompatButton followBtn = ViewBindings.findChildViewById(rootView, id);
            if(followBtn == null) {
                break missingId;
            }

            id = R.id.track_rect;
            IntelligentRect trackRect = ViewBindings.findChildViewById(rootView, id);
            if(trackRect == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after both children are found.
            return new TrackAreaLayoutBinding((ConstraintLayout) rootView, followBtn, trackRect);
        }
        // Converts the numeric ID to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
