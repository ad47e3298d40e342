/*
 * Gives typed access to the seven children of the view_teaching_handle layout: six images and one
 * text view. Either inflate overload inflates the layout detached, optionally adds it to a parent,
 * and then hands the root to bind. bind checks the children in a fixed order and either returns a
 * binding whose fields are all non-null or throws naming the first absent ID.
 */
package com.ixteto.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.ui.R;

/**
 * This class holds a reference to the views in {@code view_teaching_handle.xml}.
 */

public final class ViewTeachingHandleBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView ivBase;

    public final ImageView ivBottom;

    public final ImageView ivJoystick;

    public final ImageView ivLeft;

    public final ImageView ivRight;

    public final ImageView ivTop;

    public final TextView tvTips;

    /**
     * Only bind calls this, after each child has been found, so every public field here is
     * non-null.
     */
    private ViewTeachingHandleBinding(ConstraintLayout rootView, ImageView ivBase,
            ImageView ivBottom, ImageView ivJoystick, ImageView ivLeft, ImageView ivRight,
            ImageView ivTop, TextView tvTips) {
        this.rootView = rootView;
        this.ivBase = ivBase;
        this.ivBottom = ivBottom;
        this.ivJoystick = ivJoystick;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.ivTop = ivTop;
        this.tvTips = tvTips;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewTeachingHandleBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root is left unattached and has no container to supply
        // its layout parameters.
        return inflate(inflater, null, false);
    }

    public static ViewTeachingHandleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_teaching_handle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewTeachingHandleBinding bind(View rootView) {
        // Looks up every required child; the first missing ID is reported in the exception.
        int id;
        // A break from this labeled block skips the return and lands on the throw below, with id
        // still holding the ID that failed. If iv_left and tv_tips were both absent, the message
        // would name iv_left because it is checked first.
        missingId: {
            id = R.id.iv_base;
            ImageView ivBase = ViewBindings.findChildViewById(rootView, id);
            if (ivBase == null) {
                break missingId;
            }

            id = R.id.iv_bottom;
            ImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivBottom == null) {
                break missingId;
            }

            id = R.id.iv_joystick;
            ImageView ivJoystick = ViewBindings.findChildViewById(rootView, id);
            if (ivJoystick == null) {
                break missingId;
            }

            id = R.id.iv_left;
            ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
                break missingId;
            }

            id = R.id.iv_right;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.iv_top;
            ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ConstraintLayout, even
            // when all children were found.
            return new ViewTeachingHandleBinding((ConstraintLayout) rootView, ivBase, ivBottom,
                    ivJoystick, ivLeft, ivRight, ivTop, tvTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
