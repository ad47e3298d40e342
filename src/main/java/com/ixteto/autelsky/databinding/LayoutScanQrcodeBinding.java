/*
 * Binds the scan layout's views to typed fields so callers can reach them without their own
 * lookups. Both inflate overloads build the view tree from the layout resource and pass its root
 * to bind. bind can also be called on a tree that was inflated elsewhere. It finds each required
 * child, builds the immutable holder, and stops with an exception naming the first ID it could not
 * find.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class LayoutScanQrcodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final ConstraintLayout layoutScan;

    @NonNull
    public final SurfaceView surfaceView;

    /**
     * The constructor is private, so instances come only from bind, after every required view has
     * been found.
     */
    private LayoutScanQrcodeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
            @NonNull ConstraintLayout layoutScan, @NonNull SurfaceView surfaceView) {
        this.rootView = rootView;
        this.label = label;
        this.layoutScan = layoutScan;
        this.surfaceView = surfaceView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutScanQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent without attaching. Attaching happens below only on request, so attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_scan_qrcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutScanQrcodeBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup. When a lookup fails and control breaks out of the
        // block, id still holds the missing view's ID for the message below.
        missingId:{
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if(label == null) {
                break missingId;
            }

            // layoutScan is the root view itself, so it is cast rather than searched for. A root
            // of any other type throws ClassCastException here.
            ConstraintLayout layoutScan = (ConstraintLayout) rootView;

            id = R.id.surfaceView;
            SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
            if(surfaceView == null) {
                break missingId;
            }

            return new LayoutScanQrcodeBinding((ConstraintLayout) rootView, label, layoutScan,
                    surfaceView);
        }
        // For example, if surfaceView is absent, the resource name ends in id/surfaceView and is
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
