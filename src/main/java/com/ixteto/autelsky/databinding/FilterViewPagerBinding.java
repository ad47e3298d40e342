/*
 * Binds the filter_view_pager layout to typed fields: a ConstraintLayout root holding a TextView
 * description and a ViewPager. Both inflate overloads inflate that layout and delegate to bind.
 * bind looks up style_description and then viewPager, and passes them with the cast root to the
 * constructor. If either view is absent, bind throws a NullPointerException carrying the resource
 * name of the first one missing.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixteto.autelsky.R;

/**
 * A view binding class for the layout filter_view_pager.xml.
 */
public final class FilterViewPagerBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView styleDescription;

    @NonNull
    public final ViewPager viewPager;

    private FilterViewPagerBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull TextView styleDescription, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.styleDescription = styleDescription;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterViewPagerBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps inflate returning the layout root. A given parent still shapes its
        // layout params, and it is attached only below.
        View root = inflater.inflate(R.layout.filter_view_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilterViewPagerBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so a break leaves it on the missing view. If
        // style_description is absent, viewPager is never looked up.
        missingId: {
            id = R.id.style_description;
            TextView styleDescription = ViewBindings.findChildViewById(rootView, id);
            if (styleDescription == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root passed to bind is not a
            // ConstraintLayout.
            return new FilterViewPagerBinding((ConstraintLayout) rootView, styleDescription,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
