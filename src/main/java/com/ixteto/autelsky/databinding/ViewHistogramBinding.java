/*
 * Binds the histogram layout's cancel container and chart view to typed fields on a RelativeLayout
 * root. inflate builds the tree from the layout resource, attaches it only when requested, and
 * hands the root to bind. bind looks up layout_histogram_cancel and then view_chart. It throws,
 * naming the first absent ID, or builds an immutable holder.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.autelsky.main.view.widget.histogram.HistogramChartView;

public final class ViewHistogramBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A nested RelativeLayout found by its ID, separate from the root, which has the same type.
     */
    @NonNull
    public final RelativeLayout layoutHistogramCancel;

    @NonNull
    public final HistogramChartView viewChart;

    private ViewHistogramBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout layoutHistogramCancel, @NonNull HistogramChartView viewChart) {
        this.rootView = rootView;
        this.layoutHistogramCancel = layoutHistogramCancel;
        this.viewChart = viewChart;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHistogramBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHistogramBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so layout params can be resolved. attachToParent true requires a
        // non-null parent, because addView is called on it.
        View root = inflater.inflate(R.layout.view_histogram, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHistogramBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so a break leaves the missing view's ID in it. If only the
        // cancel container was found, id is R.id.view_chart.
        missingId:{
            id = R.id.layout_histogram_cancel;
            RelativeLayout layoutHistogramCancel = ViewBindings.findChildViewById(rootView, id);
            if(layoutHistogramCancel == null) {
                break missingId;
            }

            id = R.id.view_chart;
            HistogramChartView viewChart = ViewBindings.findChildViewById(rootView, id);
            if(viewChart == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout after both children are found. A different root
            // type throws ClassCastException.
            return new ViewHistogramBinding((RelativeLayout) rootView, layoutHistogramCancel, viewChart);
        }
        // Maps the numeric ID to a resource name ending in id/ and the view's name, for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
