/*
 * Binds the fly-data settings popup layout's divider and its delete and sync text views to typed
 * fields. inflate builds the tree from the layout resource, attaches it only on request, and
 * passes the root to bind. bind finds line, tv_delete_data and tv_sync_data in that order. It
 * throws on the first absent view, naming its ID, and otherwise returns a holder whose fields
 * never change.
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

import com.ixteto.autelsky.R;

public final class PopFlyDataSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so any view class carrying this ID satisfies the lookup.
     */
    @NonNull
    public final View line;

    @NonNull
    public final TextView tvDeleteData;

    @NonNull
    public final TextView tvSyncData;

    private PopFlyDataSettingBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
            @NonNull TextView tvDeleteData, @NonNull TextView tvSyncData) {
        this.rootView = rootView;
        this.line = line;
        this.tvDeleteData = tvDeleteData;
        this.tvSyncData = tvSyncData;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopFlyDataSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopFlyDataSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params from it without attaching. When
        // attachToParent is true, parent must not be null, because addView runs on it.
        View root = inflater.inflate(R.layout.pop_fly_data_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopFlyDataSettingBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup so that a break leaves it holding the missing view's ID.
        // For example, if tv_sync_data is absent, id equals R.id.tv_sync_data here.
        missingId:{
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if(line == null) {
                break missingId;
            }

            id = R.id.tv_delete_data;
            TextView tvDeleteData = ViewBindings.findChildViewById(rootView, id);
            if(tvDeleteData == null) {
                break missingId;
            }

            id = R.id.tv_sync_data;
            TextView tvSyncData = ViewBindings.findChildViewById(rootView, id);
            if(tvSyncData == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all three children are found.
            // Another root type throws ClassCastException.
            return new PopFlyDataSettingBinding((ConstraintLayout) rootView, line, tvDeleteData,
                    tvSyncData);
        }
        // getResourceName maps the numeric ID to a readable name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
