/*
 * Binds the views of R.layout.activity_aviation_rules to typed final fields, so callers reach each
 * view without repeated lookups. A caller either uses one of the two inflate methods, which both
 * end in bind, or hands an already inflated root straight to bind. bind resolves eleven child
 * views by id in a fixed order and stops at the first one absent, throwing with that view's
 * resource name. Otherwise it builds one instance holding every view. Every field is non-null, so
 * a returned binding needs no null checks.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class ActivityAviationRulesBinding implements ViewBinding {
    /**
     * Kept as ConstraintLayout rather than View so getRoot can return the narrower type; bind
     * supplies it through a cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout aviateStateView;

    @NonNull
    public final ConstraintLayout aviationRulesView;

    @NonNull
    public final FrameLayout flRulesSelectLayout;

    @NonNull
    public final ImageView ivActivate;

    @NonNull
    public final ImageView ivRulesUnSelect;

    @NonNull
    public final ScrollView sv;

    @NonNull
    public final TextView tvActivate;

    @NonNull
    public final TextView tvActivateState;

    @NonNull
    public final TextView tvConfirmMessage;

    @NonNull
    public final TextView tvRulesTitle;

    @NonNull
    public final WebView webview;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityAviationRulesBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout aviateStateView, @NonNull ConstraintLayout aviationRulesView,
            @NonNull FrameLayout flRulesSelectLayout, @NonNull ImageView ivActivate,
            @NonNull ImageView ivRulesUnSelect, @NonNull ScrollView sv, @NonNull TextView tvActivate,
            @NonNull TextView tvActivateState, @NonNull TextView tvConfirmMessage,
            @NonNull TextView tvRulesTitle, @NonNull WebView webview) {
        this.rootView = rootView;
        this.aviateStateView = aviateStateView;
        this.aviationRulesView = aviationRulesView;
        this.flRulesSelectLayout = flRulesSelectLayout;
        this.ivActivate = ivActivate;
        this.ivRulesUnSelect = ivRulesUnSelect;
        this.sv = sv;
        this.tvActivate = tvActivate;
        this.tvActivateState = tvActivateState;
        this.tvConfirmMessage = tvConfirmMessage;
        this.tvRulesTitle = tvRulesTitle;
        this.webview = webview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAviationRulesBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attaching, so the inflater has no container to build layout
        // parameters for the root from, and the root is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAviationRulesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies layout parameters, and the
        // explicit addView below does the attaching. When attachToParent is true, parent must be
        // non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_aviation_rules, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end in bind, so a layout that lacks a required id fails at inflation
        // time rather than later, when a field is used.
        return bind(root);
    }

    @NonNull
    public static ActivityAviationRulesBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a failed lookup breaks out, the error
        // path knows which view was absent.
        int id;
        // The labeled block works as a forward jump. Any break skips the constructor and lands on
        // the error path, and reaching the return means all lookups succeeded.
        missingId: {
            id = R.id.aviate_state_view;
            // findChildViewById searches the views under rootView for this id and returns null
            // when none matches. The null check turns that into a break.
            RelativeLayout aviateStateView = ViewBindings.findChildViewById(rootView, id);
            if (aviateStateView == null) {
                break missingId;
            }

            id = R.id.aviation_rules_View;
            ConstraintLayout aviationRulesView = ViewBindings.findChildViewById(rootView, id);
            if (aviationRulesView == null) {
                break missingId;
            }

            id = R.id.fl_rules_select_layout;
            FrameLayout flRulesSelectLayout = ViewBindings.findChildViewById(rootView, id);
            if (flRulesSelectLayout == null) {
                break missingId;
            }

            id = R.id.iv_activate;
            ImageView ivActivate = ViewBindings.findChildViewById(rootView, id);
            if (ivActivate == null) {
                break missingId;
            }

            id = R.id.iv_rules_unSelect;
            ImageView ivRulesUnSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivRulesUnSelect == null) {
                break missingId;
            }

            id = R.id.sv;
            ScrollView sv = ViewBindings.findChildViewById(rootView, id);
            if (sv == null) {
                break missingId;
            }

            id = R.id.tv_activate;
            TextView tvActivate = ViewBindings.findChildViewById(rootView, id);
            if (tvActivate == null) {
                break missingId;
            }

            id = R.id.tv_activate_state;
            TextView tvActivateState = ViewBindings.findChildViewById(rootView, id);
            if (tvActivateState == null) {
                break missingId;
            }

            id = R.id.tv_confirm_message;
            TextView tvConfirmMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmMessage == null) {
                break missingId;
            }

            id = R.id.tv_rules_title;
            TextView tvRulesTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRulesTitle == null) {
                break missingId;
            }

            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // The cast runs only after all eleven lookups pass. A root that is not a
            // ConstraintLayout would throw ClassCastException here rather than the missing-view
            // error.
            return new ActivityAviationRulesBinding((ConstraintLayout) rootView, aviateStateView,
                    aviationRulesView, flRulesSelectLayout, ivActivate, ivRulesUnSelect, sv,
                    tvActivate, tvActivateState, tvConfirmMessage, tvRulesTitle, webview);
        }
        // Converts the id left by the failed lookup into its resource name. For example, a break
        // after the webview lookup leaves id equal to R.id.webview, so the message names webview
        // instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned: either every view is found or this unchecked
        // exception propagates to the caller of bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
