/*
 * Binds the page item layout's single rounded image view to a typed field on a ConstraintLayout
 * root. inflate builds the tree, attaches it only on request, and passes the root to bind. bind
 * throws if view_pager_img is absent, and otherwise returns an immutable holder.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.autelsky.main.view.RoundedImageView;

public final class ViewPageItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the only child the binding exposes. Lookup assigns it without a type check, so
     * another view class with this ID throws ClassCastException.
     */
    @NonNull
    public final RoundedImageView viewPagerImg;

    private ViewPageItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundedImageView viewPagerImg) {
        this.rootView = rootView;
        this.viewPagerImg = viewPagerImg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params without attaching. When attachToParent is true, parent
        // must be non-null for addView.
        View root = inflater.inflate(R.layout.view_page_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPageItemBinding bind(@NonNull View rootView) {
        int id;
        // Only one lookup, so on a break id can only be R.id.view_pager_img.
        missingId:{
            id = R.id.view_pager_img;
            RoundedImageView viewPagerImg = ViewBindings.findChildViewById(rootView, id);
            if(viewPagerImg == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here. A root of another type throws
            // ClassCastException.
            return new ViewPageItemBinding((ConstraintLayout) rootView, viewPagerImg);
        }
        // The resource name of the missing ID is appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
