/*
 * Binds the activity_remote_id layout to a typed holder that exposes the commit button, the two
 * AppCompatEditText fields and the title view. inflate() creates the tree and can attach it to a
 * parent, then calls bind(). bind() resolves each child in turn and builds the holder only when
 * all four are found. The lookups run in field order, so the first missing view decides which ID
 * the thrown error names.
 */
package com.ixteto.remoteid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.remoteid.R;
import com.ixteto.view.CommonTitleView;

public final class ActivityRemoteIdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button commit;

    @NonNull
    public final AppCompatEditText droneId;

    @NonNull
    public final AppCompatEditText flyId;

    @NonNull
    public final CommonTitleView title;

    private ActivityRemoteIdBinding(@NonNull ConstraintLayout rootView, @NonNull Button commit,
            @NonNull AppCompatEditText droneId, @NonNull AppCompatEditText flyId,
            @NonNull CommonTitleView title) {
        this.rootView = rootView;
        this.commit = commit;
        this.droneId = droneId;
        this.flyId = flyId;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRemoteIdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRemoteIdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the explicit addView so the root joins the parent only once;
        // passing attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_remote_id, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRemoteIdBinding bind(@NonNull View rootView) {

        // Before each lookup, id is set to that view's ID, so if the block is left early it names
        // the view that failed.
        int id;
        missingId:
        {
            id = R.id.commit;
            Button commit = ViewBindings.findChildViewById(rootView, id);
            if (commit == null) {
                break missingId;
            }

            id = R.id.drone_id;
            AppCompatEditText droneId = ViewBindings.findChildViewById(rootView, id);
            if (droneId == null) {
                break missingId;
            }

            id = R.id.fly_id;
            AppCompatEditText flyId = ViewBindings.findChildViewById(rootView, id);
            if (flyId == null) {
                break missingId;
            }

            id = R.id.title;
            CommonTitleView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast expects the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new ActivityRemoteIdBinding((ConstraintLayout) rootView, commit, droneId, flyId,
                    title);
        }
        // getResourceName turns the numeric ID into its package:type/name form for a readable
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
