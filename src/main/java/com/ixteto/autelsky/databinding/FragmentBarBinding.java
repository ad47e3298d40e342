/*
 * Binds the bar layout's view tree to typed fields, so callers reach each child view without
 * repeated lookups. A caller gets an instance from inflate, which inflates R.layout.fragment_bar
 * and passes the root to bind, or calls bind directly on a root that is already inflated. bind
 * resolves all twenty-two child IDs and hands them, with the root, to the private constructor,
 * which only stores them. The object holds no other state, and getRoot returns the LinearLayout
 * root.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.ui.view.BatteryAndEnduranceView;
import com.ixteto.ui.view.SignalView;
import com.ixteto.ui.widget.FlashingImageView;
import com.ixteto.view.ScrollTextView;

/**
 * Every field is final and set once in the constructor, so a binding always reflects the tree it
 * was built from. A new view tree needs a new binding.
 */
public final class FragmentBarBinding implements ViewBinding {
    /**
     * Private, and exposed only through getRoot, which returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View barSplit;

    @NonNull
    public final TextView droneMode;

    @NonNull
    public final TextView droneModeEx;

    @NonNull
    public final Placeholder holder;

    @NonNull
    public final ImageButton home;

    @NonNull
    public final ImageButton icBtnAvoidance;

    @NonNull
    public final ImageView icBtnAvoidanceEx;

    @NonNull
    public final BatteryAndEnduranceView icBtnBattery;

    @NonNull
    public final ImageButton icBtnSetting;

    @NonNull
    public final ImageButton icBtnSettingEx;

    @NonNull
    public final FlashingImageView ivNoSd;

    @NonNull
    public final FlashingImageView ivNoSd2;

    @NonNull
    public final FrameLayout landNoSd;

    @NonNull
    public final LinearLayout layoutBar;

    @NonNull
    public final LinearLayout layoutBarExtend;

    @NonNull
    public final TextView remotePower;

    @NonNull
    public final AppCompatImageView remotePowerIcon;

    @NonNull
    public final ConstraintLayout remotePowerLayout;

    @NonNull
    public final View remotePowerView;

    @NonNull
    public final SignalView signal;

    @NonNull
    public final ScrollTextView tvBarStatus;

    @NonNull
    public final TextView tvWarnNum;

    /**
     * Private so instances come only through bind, which has already checked that every argument
     * was found and is non-null.
     */
    private FragmentBarBinding(@NonNull LinearLayout rootView, @NonNull View barSplit,
            @NonNull TextView droneMode, @NonNull TextView droneModeEx,
            @NonNull Placeholder holder, @NonNull ImageButton home,
            @NonNull ImageButton icBtnAvoidance, @NonNull ImageView icBtnAvoidanceEx,
            @NonNull BatteryAndEnduranceView icBtnBattery, @NonNull ImageButton icBtnSetting,
            @NonNull ImageButton icBtnSettingEx, @NonNull FlashingImageView ivNoSd,
            @NonNull FlashingImageView ivNoSd2, @NonNull FrameLayout landNoSd,
            @NonNull LinearLayout layoutBar, @NonNull LinearLayout layoutBarExtend,
            @NonNull TextView remotePower, @NonNull AppCompatImageView remotePowerIcon,
            @NonNull ConstraintLayout remotePowerLayout, @NonNull View remotePowerView,
            @NonNull SignalView signal, @NonNull ScrollTextView tvBarStatus,
            @NonNull TextView tvWarnNum) {
        this.rootView = rootView;
        this.barSplit = barSplit;
        this.droneMode = droneMode;
        this.droneModeEx = droneModeEx;
        this.holder = holder;
        this.home = home;
        this.icBtnAvoidance = icBtnAvoidance;
        this.icBtnAvoidanceEx = icBtnAvoidanceEx;
        this.icBtnBattery = icBtnBattery;
        this.icBtnSetting = icBtnSetting;
        this.icBtnSettingEx = icBtnSettingEx;
        this.ivNoSd = ivNoSd;
        this.ivNoSd2 = ivNoSd2;
        this.landNoSd = landNoSd;
        this.layoutBar = layoutBar;
        this.layoutBarExtend = layoutBarExtend;
        this.remotePower = remotePower;
        this.remotePowerIcon = remotePowerIcon;
        this.remotePowerLayout = remotePowerLayout;
        this.remotePowerView = remotePowerView;
        this.signal = signal;
        this.tvBarStatus = tvBarStatus;
        this.tvWarnNum = tvWarnNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root is left detached and has no container to build its
     * LayoutParams from.
     */
    @NonNull
    public static FragmentBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always false here, so the inflater returns the layout's own root rather
        // than the parent. A non-null parent still supplies LayoutParams. Attaching, when
        // requested, is done separately below.
        View root = inflater.inflate(R.layout.fragment_bar, parent, false);
        // If attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the layout root whether or not it was just added to the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentBarBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing aborts with its ID.
        int id;
        // A missing view breaks out of this labeled block past the return and falls through to the
        // throw, with id still holding the ID that failed. For example, if drone_mode is absent,
        // bar_split succeeds, id becomes R.id.drone_mode, the break fires, and the remaining
        // twenty lookups never run.
        missingId: {
            id = R.id.bar_split;
            // findChildViewById searches the views below rootView. It returns null both when the
            // ID is absent and when rootView is not a ViewGroup and has no children to search.
            View barSplit = ViewBindings.findChildViewById(rootView, id);
            if (barSplit == null) {
                break missingId;
            }

            id = R.id.drone_mode;
            TextView droneMode = ViewBindings.findChildViewById(rootView, id);
            if (droneMode == null) {
                break missingId;
            }

            id = R.id.drone_mode_ex;
            TextView droneModeEx = ViewBindings.findChildViewById(rootView, id);
            if (droneModeEx == null) {
                break missingId;
            }

            id = R.id.holder;
            Placeholder holder = ViewBindings.findChildViewById(rootView, id);
            if (holder == null) {
                break missingId;
            }

            id = R.id.home;
            ImageButton home = ViewBindings.findChildViewById(rootView, id);
            if (home == null) {
                break missingId;
            }

            id = R.id.ic_btn_avoidance;
            ImageButton icBtnAvoidance = ViewBindings.findChildViewById(rootView, id);
            if (icBtnAvoidance == null) {
                break missingId;
            }

            id = R.id.ic_btn_avoidance_ex;
            ImageView icBtnAvoidanceEx = ViewBindings.findChildViewById(rootView, id);
            if (icBtnAvoidanceEx == null) {
                break missingId;
            }

            id = R.id.ic_btn_battery;
            // The typed assignment relies on the layout using this view class for the ID. A
            // different class fails here with a ClassCastException, not with the missing-view
            // error.
            BatteryAndEnduranceView icBtnBattery = ViewBindings.findChildViewById(rootView, id);
            if (icBtnBattery == null) {
                break missingId;
            }

            id = R.id.ic_btn_setting;
            ImageButton icBtnSetting = ViewBindings.findChildViewById(rootView, id);
            if (icBtnSetting == null) {
                break missingId;
            }

            id = R.id.ic_btn_setting_ex;
            ImageButton icBtnSettingEx = ViewBindings.findChildViewById(rootView, id);
            if (icBtnSettingEx == null) {
                break missingId;
            }

            id = R.id.iv_no_sd;
            FlashingImageView ivNoSd = ViewBindings.findChildViewById(rootView, id);
            if (ivNoSd == null) {
                break missingId;
            }

            id = R.id.iv_no_sd2;
            FlashingImageView ivNoSd2 = ViewBindings.findChildViewById(rootView, id);
            if (ivNoSd2 == null) {
                break missingId;
            }

            id = R.id.land_no_sd;
            FrameLayout landNoSd = ViewBindings.findChildViewById(rootView, id);
            if (landNoSd == null) {
                break missingId;
            }

            id = R.id.layout_bar;
            LinearLayout layoutBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutBar == null) {
                break missingId;
            }

            id = R.id.layout_bar_extend;
            LinearLayout layoutBarExtend = ViewBindings.findChildViewById(rootView, id);
            if (layoutBarExtend == null) {
                break missingId;
            }

            // These four IDs are camel case, unlike the rest, so they must match the layout
            // exactly as written.
            id = R.id.remotePower;
            TextView remotePower = ViewBindings.findChildViewById(rootView, id);
            if (remotePower == null) {
                break missingId;
            }

            id = R.id.remotePowerIcon;
            AppCompatImageView remotePowerIcon = ViewBindings.findChildViewById(rootView, id);
            if (remotePowerIcon == null) {
                break missingId;
            }

            id = R.id.remotePowerLayout;
            ConstraintLayout remotePowerLayout = ViewBindings.findChildViewById(rootView, id);
            if (remotePowerLayout == null) {
                break missingId;
            }

            id = R.id.remotePowerView;
            View remotePowerView = ViewBindings.findChildViewById(rootView, id);
            if (remotePowerView == null) {
                break missingId;
            }

            id = R.id.signal;
            SignalView signal = ViewBindings.findChildViewById(rootView, id);
            if (signal == null) {
                break missingId;
            }

            id = R.id.tv_bar_status;
            ScrollTextView tvBarStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvBarStatus == null) {
                break missingId;
            }

            id = R.id.tv_warn_num;
            TextView tvWarnNum = ViewBindings.findChildViewById(rootView, id);
            if (tvWarnNum == null) {
                break missingId;
            }

            // Reached only when all twenty-two lookups succeed. The cast requires the layout's top
            // element to be a LinearLayout; any other type throws ClassCastException.
            return new FragmentBarBinding((LinearLayout) rootView, barSplit, droneMode,
                    droneModeEx, holder, home, icBtnAvoidance, icBtnAvoidanceEx, icBtnBattery,
                    icBtnSetting, icBtnSettingEx, ivNoSd, ivNoSd2, landNoSd, layoutBar,
                    layoutBarExtend, remotePower, remotePowerIcon, remotePowerLayout,
                    remotePowerView, signal, tvBarStatus, tvWarnNum);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its
        // package:type/entry name, so the message points at a layout element rather than a bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view fails at bind time, before any caller can use a field that would
        // otherwise be null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
