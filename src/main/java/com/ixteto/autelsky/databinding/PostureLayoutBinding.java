/*
 * Binds the posture layout's attitude indicator, attitude view and drone image to typed fields on
 * a RelativeLayout root. inflate builds the tree from the layout resource, attaches it only when
 * asked, and hands the root to bind. bind also works on a tree inflated elsewhere. It searches for
 * the three required children in order and throws on the first missing one, naming its ID, or
 * returns an immutable holder.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.map.ixtetoMap.mapView.AttitudeIndicator;
import com.ixteto.autelsky.main.view.AttitudeView;

public final class PostureLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Its type comes from a separate map package. The lookup result is assigned to this type
     * without a check, so a different view class with this ID fails with ClassCastException.
     */
    @NonNull
    public final AttitudeIndicator aiView;

    @NonNull
    public final AttitudeView attitudeView;

    @NonNull
    public final ImageView imageDrone;

    private PostureLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull AttitudeIndicator aiView, @NonNull AttitudeView attitudeView,
            @NonNull ImageView imageDrone) {
        this.rootView = rootView;
        this.aiView = aiView;
        this.attitudeView = attitudeView;
        this.imageDrone = imageDrone;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostureLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. attachToParent true needs a non-null parent,
        // since addView is called on it.
        View root = inflater.inflate(R.layout.posture_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostureLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each id assignment precedes its lookup, so after a break id identifies the missing view.
        // If aiView and attitudeView are found but imageDrone is not, id is R.id.imageDrone.
        missingId:{
            id = R.id.aiView;
            AttitudeIndicator aiView = ViewBindings.findChildViewById(rootView, id);
            if(aiView == null) {
                break missingId;
            }

            id = R.id.attitudeView;
            AttitudeView attitudeView = ViewBindings.findChildViewById(rootView, id);
            if(attitudeView == null) {
                break missingId;
            }

            id = R.id.imageDrone;
            ImageView imageDrone = ViewBindings.findChildViewById(rootView, id);
            if(imageDrone == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout here. A layout with a different root type throws
            // ClassCastException.
            return new PostureLayoutBinding((RelativeLayout) rootView, aiView, attitudeView,
                    imageDrone);
        }
        // The resource name, ending in id/ plus the view's name, is appended to the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
