/*
 * Binds the WiFi list dialog layout to typed fields: a CardView root holding one RecyclerView.
 * inflate inflates dialog_wifi_list and calls bind. bind finds rv_wifi by ID and builds the
 * binding, or throws a NullPointerException naming that ID if the view is absent.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

/**
 * A view binding class for the layout dialog_wifi_list.xml.
 */
public final class DialogWifiListBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final RecyclerView rvWifi;

    private DialogWifiListBinding(@NonNull CardView rootView, @NonNull RecyclerView rvWifi) {
        this.rootView = rootView;
        this.rvWifi = rvWifi;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWifiListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWifiListBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the layout root rather than parent. Attaching
        // happens in the next step, and only when requested, which then requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_wifi_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWifiListBinding bind(@NonNull View rootView) {
        int id;
        // If rv_wifi is missing, the block is left with id still set to it, and the exception
        // below names that ID. Only after a successful lookup is the root cast to CardView.
        missingId: {
            id = R.id.rv_wifi;
            RecyclerView rvWifi = ViewBindings.findChildViewById(rootView, id);
            if (rvWifi == null) {
                break missingId;
            }

            return new DialogWifiListBinding((CardView) rootView, rvWifi);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
