/*
 * Binds the two children of the view_sort layout, an image and a text view, to typed fields so
 * callers avoid repeated lookups. Both inflate overloads end in bind, which resolves each child by
 * ID and then either builds the binding or throws.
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
 * This class holds a reference to the views in {@code view_sort.xml}.
 */

public final class ViewSortBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView ivSort;

    public final TextView tvName;

    /**
     * Private, so every instance comes from bind, which has already checked that no argument is
     * null.
     */
    private ViewSortBinding(ConstraintLayout rootView, ImageView ivSort, TextView tvName) {
        this.rootView = rootView;
        this.ivSort = ivSort;
        this.tvName = tvName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewSortBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewSortBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater use parent for layout
        // parameters while attaching stays under this method's control. Parent must be non-null
        // whenever attachToParent is true, or addView fails.
        View root = inflater.inflate(R.layout.view_sort, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewSortBinding bind(View rootView) {
        // Looks up every required child; the first missing ID is reported in the exception.
        int id;
        missingId: {
            id = R.id.iv_sort;
            ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
            if (ivSort == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new ViewSortBinding((ConstraintLayout) rootView, ivSort, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
