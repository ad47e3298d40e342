/*
 * Holds typed references to the views of the short video setting dialog layout, whose root is a
 * CardView. Both inflate overloads inflate the dialog_short_video_setting layout and hand its root
 * to bind. bind looks up eight child views by ID and passes them, with the cast root, to the
 * private constructor. Callers read the public final fields once a factory returns. The fields are
 * set once and never reassigned, so a binding stays tied to the one view tree it was built from.
 * If an ID is missing, binding stops with a NullPointerException instead of returning a partly
 * filled binding.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.ui.view.SettingItemView;
import com.ixteto.view.ScrollerPickerHorView;

/**
 * A view binding class for the layout dialog_short_video_setting.xml.
 */
public final class DialogShortVideoSettingBinding implements ViewBinding {

    /**
     * Top view of the inflated layout, returned by getRoot. bind casts the root it is given to
     * CardView, so a root of any other type fails there with ClassCastException, after all lookups
     * have succeeded.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final SettingItemView civVideoAction;

    @NonNull
    public final SettingItemView civVideoFrame;

    @NonNull
    public final SettingItemView civVideoResolution;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final ScrollerPickerHorView spvDistance;

    @NonNull
    public final TextView tvTitle;

    /**
     * Bound to the view with ID vDistance, the only ID here not written in snake case. Renaming it
     * in the layout changes the R.id name that bind uses.
     */
    @NonNull
    public final TextView vDistance;

    private DialogShortVideoSettingBinding(@NonNull CardView rootView,
                                           @NonNull SettingItemView civVideoAction, @NonNull SettingItemView civVideoFrame,
                                           @NonNull SettingItemView civVideoResolution, @NonNull ImageView ivDelete,
                                           @NonNull RelativeLayout rlTitle, @NonNull ScrollerPickerHorView spvDistance,
                                           @NonNull TextView tvTitle, @NonNull TextView vDistance) {
        this.rootView = rootView;
        this.civVideoAction = civVideoAction;
        this.civVideoFrame = civVideoFrame;
        this.civVideoResolution = civVideoResolution;
        this.ivDelete = ivDelete;
        this.rlTitle = rlTitle;
        this.spvDistance = spvDistance;
        this.tvTitle = tvTitle;
        this.vDistance = vDistance;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShortVideoSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShortVideoSettingBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Passing true would make inflate return the parent
        // instead of the layout root that bind needs. A non-null parent still supplies layout
        // params, and attaching is done below by addView.
        View root = inflater.inflate(R.layout.dialog_short_video_setting, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShortVideoSettingBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a failed lookup breaks out while id still holds the ID that was not
        // found, so the code after the block can name it. The first missing view in this order is
        // the one reported. For example, if both civ_video_frame and tv_title are absent, the
        // message names civ_video_frame and tv_title is never searched.
        missingId: {
            id = R.id.civ_video_action;
            SettingItemView civVideoAction = ViewBindings.findChildViewById(rootView, id);
            if (civVideoAction == null) {
                break missingId;
            }

            id = R.id.civ_video_frame;
            SettingItemView civVideoFrame = ViewBindings.findChildViewById(rootView, id);
            if (civVideoFrame == null) {
                break missingId;
            }

            id = R.id.civ_video_resolution;
            SettingItemView civVideoResolution = ViewBindings.findChildViewById(rootView, id);
            if (civVideoResolution == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.rl_title;
            RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.spv_distance;
            ScrollerPickerHorView spvDistance = ViewBindings.findChildViewById(rootView, id);
            if (spvDistance == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vDistance;
            TextView vDistance = ViewBindings.findChildViewById(rootView, id);
            if (vDistance == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded.
            return new DialogShortVideoSettingBinding((CardView) rootView, civVideoAction,
                    civVideoFrame, civVideoResolution, ivDelete, rlTitle, spvDistance, tvTitle,
                    vDistance);
        }
        // getResourceName turns the int ID into its full resource name, in the form
        // package:type/entry, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
