/*
 * Binds the battery info layout, whose root is a ScrollView, to six typed child fields. inflate
 * inflates R.layout.fragment_battery_info and forwards the root to bind. bind looks up each child
 * ID in a fixed order and builds the binding only if all six are present; otherwise it throws,
 * naming the first absent ID. Instances hold only these final references, and getRoot returns the
 * ScrollView.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.ui.widget.DoubleThumbBar;
import com.ixteto.view.CommonItemView;

public final class FragmentBatteryInfoBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout barLayout;

    @NonNull
    public final DoubleThumbBar batterySeekBar;

    @NonNull
    public final CommonItemView civBatteryHealth;

    @NonNull
    public final CommonItemView civBatteryProtection;

    @NonNull
    public final CommonItemView civBatteryTemp;

    @NonNull
    public final CommonItemView civNumberOfDischarges;

    /**
     * Private, so only bind calls it, and only after confirming every child exists.
     */
    private FragmentBatteryInfoBinding(@NonNull ScrollView rootView, @NonNull LinearLayout barLayout,
            @NonNull DoubleThumbBar batterySeekBar, @NonNull CommonItemView civBatteryHealth,
            @NonNull CommonItemView civBatteryProtection,
            @NonNull CommonItemView civBatteryTemp,
            @NonNull CommonItemView civNumberOfDischarges) {
        this.rootView = rootView;
        this.barLayout = barLayout;
        this.batterySeekBar = batterySeekBar;
        this.civBatteryHealth = civBatteryHealth;
        this.civBatteryProtection = civBatteryProtection;
        this.civBatteryTemp = civBatteryTemp;
        this.civNumberOfDischarges = civNumberOfDischarges;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBatteryInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root stays detached and gets no LayoutParams from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBatteryInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the ScrollView as the returned view while a non-null parent still
        // supplies LayoutParams. Attaching afterwards requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_battery_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBatteryInfoBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing aborts with its ID.
        int id;
        // For example, if civ_battery_temp is absent, the first four lookups succeed, id is left
        // at R.id.civ_battery_temp, and the break skips the last lookup and the return.
        missingId: {
            id = R.id.bar_layout;
            LinearLayout barLayout = ViewBindings.findChildViewById(rootView, id);
            if (barLayout == null) {
                break missingId;
            }

            id = R.id.batterySeekBar;
            DoubleThumbBar batterySeekBar = ViewBindings.findChildViewById(rootView, id);
            if (batterySeekBar == null) {
                break missingId;
            }

            id = R.id.civ_battery_health;
            CommonItemView civBatteryHealth = ViewBindings.findChildViewById(rootView, id);
            if (civBatteryHealth == null) {
                break missingId;
            }

            id = R.id.civ_battery_protection;
            CommonItemView civBatteryProtection = ViewBindings.findChildViewById(rootView, id);
            if (civBatteryProtection == null) {
                break missingId;
            }

            id = R.id.civ_battery_temp;
            CommonItemView civBatteryTemp = ViewBindings.findChildViewById(rootView, id);
            if (civBatteryTemp == null) {
                break missingId;
            }

            id = R.id.civ_number_of_discharges;
            CommonItemView civNumberOfDischarges = ViewBindings.findChildViewById(rootView, id);
            if (civNumberOfDischarges == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a ScrollView; any other type throws
            // ClassCastException instead of the missing-view error.
            return new FragmentBatteryInfoBinding((ScrollView) rootView, barLayout, batterySeekBar,
                    civBatteryHealth, civBatteryProtection, civBatteryTemp,
                    civNumberOfDischarges);
        }
        // Reached only through a break. The resource name makes the message readable instead of a
        // raw integer ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
