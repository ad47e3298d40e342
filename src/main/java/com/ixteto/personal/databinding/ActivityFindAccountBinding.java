/*
 * Binds six child views of R.layout.activity_find_account to final fields. Either inflate method
 * inflates the layout and passes its root to bind. bind checks the six ids in a fixed order and
 * throws at the first one missing, so a returned binding always has every field set. No view here
 * is optional.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class ActivityFindAccountBinding implements ViewBinding {
    /**
     * Plain View root; bind neither casts nor checks its type.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final RelativeLayout closeRl;

    @NonNull
    public final TextView completeTv;

    @NonNull
    public final TextView findTipTv;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final TextView msgTv;

    @NonNull
    public final RelativeLayout resetTitleRl;

    private ActivityFindAccountBinding(@NonNull View rootView, @NonNull RelativeLayout closeRl,
            @NonNull TextView completeTv, @NonNull TextView findTipTv, @NonNull ImageView imgClose,
            @NonNull TextView msgTv, @NonNull RelativeLayout resetTitleRl) {
        this.rootView = rootView;
        this.closeRl = closeRl;
        this.completeTv = completeTv;
        this.findTipTv = findTipTv;
        this.imgClose = imgClose;
        this.msgTv = msgTv;
        this.resetTitleRl = resetTitleRl;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFindAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFindAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so parent serves only for layout parameters; the addView
        // below attaches when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.activity_find_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFindAccountBinding bind(@NonNull View rootView) {
        int id;
        // If close_rl and complete_tv resolve but find_tip_tv does not, the break leaves id at
        // R.id.find_tip_tv and the remaining three lookups never run.
        missingId: {
            id = R.id.close_rl;
            RelativeLayout closeRl = ViewBindings.findChildViewById(rootView, id);
            if (closeRl == null) {
                break missingId;
            }

            id = R.id.complete_tv;
            TextView completeTv = ViewBindings.findChildViewById(rootView, id);
            if (completeTv == null) {
                break missingId;
            }

            id = R.id.find_tip_tv;
            TextView findTipTv = ViewBindings.findChildViewById(rootView, id);
            if (findTipTv == null) {
                break missingId;
            }

            id = R.id.img_close;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.msg_tv;
            TextView msgTv = ViewBindings.findChildViewById(rootView, id);
            if (msgTv == null) {
                break missingId;
            }

            id = R.id.reset_title_rl;
            RelativeLayout resetTitleRl = ViewBindings.findChildViewById(rootView, id);
            if (resetTitleRl == null) {
                break missingId;
            }

            // Reached only after all six lookups returned non-null views.
            return new ActivityFindAccountBinding(rootView, closeRl, completeTv, findTipTv,
                    imgClose, msgTv, resetTitleRl);
        }
        // Turns the id of the failed lookup into its resource name, so the exception message
        // identifies the layout entry that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
