/*
 * Binds the activity_japan_web layout to a typed holder. inflate() builds the view tree and can
 * attach it to a parent, then hands the root to bind(). bind() looks up the required web view
 * child by ID and wraps the root together with that child. If the child is missing, bind() throws
 * instead of returning a holder with a null field.
 */
package com.ixteto.remoteid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.remoteid.R;
import com.ixteto.view.webview.MyWebView;

public final class ActivityJapanWebBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MyWebView webView;

    private ActivityJapanWebBinding(@NonNull FrameLayout rootView,
            @NonNull MyWebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityJapanWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityJapanWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attaching is asked for, so the view is added
        // only once, by the addView below. A null parent with attachToParent true throws
        // NullPointerException there.
        View root = inflater.inflate(R.layout.activity_japan_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityJapanWebBinding bind(@NonNull View rootView) {

        int id;
        // The labelled block lets a failed lookup jump to the error path while id still holds the
        // ID that was not found.
        missingId:
        {
            id = R.id.webView;
            MyWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The cast expects the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException.
            return new ActivityJapanWebBinding((FrameLayout) rootView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
