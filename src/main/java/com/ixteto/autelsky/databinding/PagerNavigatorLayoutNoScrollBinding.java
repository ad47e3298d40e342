/*
 * Holds typed references to the no-scroll navigator's FrameLayout root and its indicator and title
 * containers. inflate builds the tree, attaches it only on request, and passes the root to bind.
 * bind looks up the two containers in order, throwing on the first absent one, and builds the
 * immutable holder. Unlike the scrolling variant, the root is not exposed as a separate field;
 * only getRoot returns it.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class PagerNavigatorLayoutNoScrollBinding implements ViewBinding {
    /**
     * Returned by getRoot. The FrameLayout type depends on the cast in bind.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout indicatorContainer;

    @NonNull
    public final LinearLayout titleContainer;

    private PagerNavigatorLayoutNoScrollBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout indicatorContainer, @NonNull LinearLayout titleContainer) {
        this.rootView = rootView;
        this.indicatorContainer = indicatorContainer;
        this.titleContainer = titleContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerNavigatorLayoutNoScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerNavigatorLayoutNoScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to resolve layout params here. attachToParent true with a null
        // parent fails at addView below.
        View root = inflater.inflate(R.layout.pager_navigator_layout_no_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerNavigatorLayoutNoScrollBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so after a break it still names the missing view.
        missingId:{
            id = R.id.indicator_container;
            LinearLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
            if(indicatorContainer == null) {
                break missingId;
            }

            id = R.id.title_container;
            LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if(titleContainer == null) {
                break missingId;
            }

            // The root is cast rather than looked up. A layout whose root is not a FrameLayout
            // throws ClassCastException here, after both containers were found.
            return new PagerNavigatorLayoutNoScrollBinding((FrameLayout) rootView, indicatorContainer,
                    titleContainer);
        }
        // Turns the missing numeric ID into its resource name, such as one ending in
        // id/indicator_container, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
