/*
 * Binds the shoot-focus views to typed fields, but without a root view of its own. inflate places
 * the layout's content straight into the caller's parent and then binds against that parent, so
 * getRoot returns the caller's container. bind looks up five required children in a fixed order.
 * It fails on the first one that is absent, with an exception naming its ID. Because the lookups
 * search under parent, the parent must already hold these views whenever bind is called directly.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.autelsky.costomview.QuickFocusView;
import com.ixteto.ui.view.ArcFocusView;
import com.ixteto.ui.view.CalibrationView;

public final class LayoutShootFocusBinding implements ViewBinding {
    /**
     * Typed as a plain View because it is whichever container was passed to inflate or bind, not a
     * view declared by this layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ArcFocusView arcFocus;

    @NonNull
    public final CalibrationView focusCalibration;

    @NonNull
    public final LinearLayout focusMode;

    @NonNull
    public final ImageView iconDistance;

    @NonNull
    public final QuickFocusView llFocus;

    private LayoutShootFocusBinding(@NonNull View rootView, @NonNull ArcFocusView arcFocus,
            @NonNull CalibrationView focusCalibration, @NonNull LinearLayout focusMode,
            @NonNull ImageView iconDistance, @NonNull QuickFocusView llFocus) {
        this.rootView = rootView;
        this.arcFocus = arcFocus;
        this.focusCalibration = focusCalibration;
        this.focusMode = focusMode;
        this.iconDistance = iconDistance;
        this.llFocus = llFocus;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShootFocusBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked up front because this layout is never inflated on its own: its views must go
        // into parent, and parent then becomes the binding's root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, the two-argument inflate attaches the inflated content to parent.
        // Its return value is ignored because binding proceeds from parent.
        inflater.inflate(R.layout.layout_shoot_focus, parent);
        // Binding against parent makes getRoot return the caller's container, not a freshly
        // inflated view.
        return bind(parent);
    }

    @NonNull
    public static LayoutShootFocusBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so the failing ID survives the break. For example, if
        // arc_focus and focus_calibration are found but focus_mode is not, id holds
        // R.id.focus_mode when control leaves the block.
        missingId:{
            id = R.id.arc_focus;
            ArcFocusView arcFocus = ViewBindings.findChildViewById(rootView, id);
            if(arcFocus == null) {
                break missingId;
            }

            id = R.id.focus_calibration;
            CalibrationView focusCalibration = ViewBindings.findChildViewById(rootView, id);
            if(focusCalibration == null) {
                break missingId;
            }

            id = R.id.focus_mode;
            LinearLayout focusMode = ViewBindings.findChildViewById(rootView, id);
            if(focusMode == null) {
                break missingId;
            }

            id = R.id.icon_distance;
            ImageView iconDistance = ViewBindings.findChildViewById(rootView, id);
            if(iconDistance == null) {
                break missingId;
            }

            id = R.id.ll_focus;
            QuickFocusView llFocus = ViewBindings.findChildViewById(rootView, id);
            if(llFocus == null) {
                break missingId;
            }

            return new LayoutShootFocusBinding(rootView, arcFocus, focusCalibration, focusMode,
                    iconDistance, llFocus);
        }
        // getResourceName turns the numeric ID into a readable name ending in id/ and the view's
        // entry name, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
