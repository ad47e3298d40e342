/*
 * Gives typed access to the five children of the view_teaching_tips layout: two circles, two lines
 * and a text view. The circle and line children are held as plain View, so they expose only View
 * methods. inflate creates the layout detached, optionally adds it to the given parent, and passes
 * it to bind, which throws on the first absent ID.
 */
package com.ixteto.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.ui.R;

/**
 * This class holds a reference to the views in {@code view_teaching_tips.xml}.
 */

public final class ViewTeachingTipsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed as View rather than a subclass, so any kind of view carrying this ID is accepted and
     * no narrower cast can fail.
     */
    public final View leftCircle;

    public final View leftLine;

    public final View rightCircle;

    public final View rightLine;

    public final TextView tvTips;

    private ViewTeachingTipsBinding(ConstraintLayout rootView, View leftCircle, View leftLine,
            View rightCircle, View rightLine, TextView tvTips) {
        this.rootView = rootView;
        this.leftCircle = leftCircle;
        this.leftLine = leftLine;
        this.rightCircle = rightCircle;
        this.rightLine = rightLine;
        this.tvTips = tvTips;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewTeachingTipsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewTeachingTipsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_teaching_tips, parent, false);
        // addView runs before bind, so if bind throws, the parent still holds the added root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewTeachingTipsBinding bind(View rootView) {
        // Looks up every required child; the first missing ID is reported in the exception.
        int id;
        missingId: {
            id = R.id.left_circle;
            View leftCircle = ViewBindings.findChildViewById(rootView, id);
            if (leftCircle == null) {
                break missingId;
            }

            id = R.id.left_line;
            View leftLine = ViewBindings.findChildViewById(rootView, id);
            if (leftLine == null) {
                break missingId;
            }

            id = R.id.right_circle;
            View rightCircle = ViewBindings.findChildViewById(rootView, id);
            if (rightCircle == null) {
                break missingId;
            }

            id = R.id.right_line;
            View rightLine = ViewBindings.findChildViewById(rootView, id);
            if (rightLine == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            return new ViewTeachingTipsBinding((ConstraintLayout) rootView, leftCircle, leftLine,
                    rightCircle, rightLine, tvTips);
        }
        // Converts the failed numeric ID into its package:type/entry resource name, so the message
        // names the layout child rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
