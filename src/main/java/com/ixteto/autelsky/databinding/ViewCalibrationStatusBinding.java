/*
 * Binds the calibration status layout's restart button, status image and status text, plus its
 * root, to typed fields. inflate builds the tree from the layout resource, attaches it only when
 * asked, and passes the root to bind. bind finds btn_restart, iv_status and tv_status in order,
 * and uses the root itself as clStatus. It throws, naming the first missing ID, or returns an
 * immutable holder.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class ViewCalibrationStatusBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnRestart;

    /**
     * Same object as the value getRoot returns. It is filled by casting the root, not by a lookup.
     */
    @NonNull
    public final ConstraintLayout clStatus;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final TextView tvStatus;

    private ViewCalibrationStatusBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnRestart, @NonNull ConstraintLayout clStatus,
            @NonNull ImageView ivStatus, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.btnRestart = btnRestart;
        this.clStatus = clStatus;
        this.ivStatus = ivStatus;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCalibrationStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCalibrationStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params. attachToParent true with a null parent fails at
        // addView below.
        View root = inflater.inflate(R.layout.view_calibration_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCalibrationStatusBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so a break leaves it naming the missing view. For
        // example, if btn_restart and iv_status are found but tv_status is not, id is
        // R.id.tv_status.
        missingId:{
            id = R.id.btn_restart;
            Button btnRestart = ViewBindings.findChildViewById(rootView, id);
            if(btnRestart == null) {
                break missingId;
            }

            // No search is needed because clStatus is the root. A root that is not a
            // ConstraintLayout throws ClassCastException at this point, after btn_restart was
            // found.
            ConstraintLayout clStatus = (ConstraintLayout) rootView;

            id = R.id.iv_status;
            ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if(ivStatus == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if(tvStatus == null) {
                break missingId;
            }

            // The root is passed twice: once as the binding's root, and once as clStatus.
            return new ViewCalibrationStatusBinding((ConstraintLayout) rootView, btnRestart, clStatus,
                    ivStatus, tvStatus);
        }
        // The missing view's resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
