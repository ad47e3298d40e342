/*
 * Binds the views of R.layout.activity_choose_register_way to fields through the same
 * inflate-then-bind path: inflate builds the view tree and bind resolves each child by id. Five
 * views are required, and bind throws with the resource name of the first one absent. Four others
 * (title, tvBack, tvChooseLoginTitle, tvIdTitle) are looked up without a check and stored as null
 * when the inflated layout lacks them, so callers must null-check those four.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class ActivityChooseRegisterWayBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView imgBack;

    /**
     * bind stores null here when the inflated layout has no title id; the same holds for the other
     * three fields marked Nullable.
     */
    @Nullable
    public final LinearLayout title;

    @NonNull
    public final TextView tvAskLoginWay;

    @Nullable
    public final TextView tvBack;

    @Nullable
    public final TextView tvChooseLoginTitle;

    @Nullable
    public final TextView tvIdTitle;

    @NonNull
    public final TextView tvNeedPhone;

    @NonNull
    public final TextView tvUseEmail;

    @NonNull
    public final TextView tvUsePhone;

    private ActivityChooseRegisterWayBinding(@NonNull View rootView, @NonNull ImageView imgBack,
            @Nullable LinearLayout title, @NonNull TextView tvAskLoginWay, @Nullable TextView tvBack,
            @Nullable TextView tvChooseLoginTitle, @Nullable TextView tvIdTitle,
            @NonNull TextView tvNeedPhone, @NonNull TextView tvUseEmail,
            @NonNull TextView tvUsePhone) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.title = title;
        this.tvAskLoginWay = tvAskLoginWay;
        this.tvBack = tvBack;
        this.tvChooseLoginTitle = tvChooseLoginTitle;
        this.tvIdTitle = tvIdTitle;
        this.tvNeedPhone = tvNeedPhone;
        this.tvUseEmail = tvUseEmail;
        this.tvUsePhone = tvUsePhone;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChooseRegisterWayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChooseRegisterWayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters; attaching happens through addView, and only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_choose_register_way, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChooseRegisterWayBinding bind(@NonNull View rootView) {
        // Assigned only before required lookups, so after a break it names the required view that
        // was missing, never an optional one.
        int id;
        missingId: {
            id = R.id.img_back;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            // Optional in some layout variants
            LinearLayout title = ViewBindings.findChildViewById(rootView, R.id.title);

            // Required lookups interleave with optional ones. Order matters only for the message:
            // the first missing required view in this sequence is the one reported.
            id = R.id.tv_ask_login_way;
            TextView tvAskLoginWay = ViewBindings.findChildViewById(rootView, id);
            if (tvAskLoginWay == null) {
                break missingId;
            }

            // Optional lookups pass the id directly and neither touch id nor break, so a null
            // result is kept and the binding is still built.
            TextView tvBack = ViewBindings.findChildViewById(rootView, R.id.tv_back);

            TextView tvChooseLoginTitle = ViewBindings.findChildViewById(rootView, R.id.tv_choose_login_title);

            TextView tvIdTitle = ViewBindings.findChildViewById(rootView, R.id.tv_id_title);

            id = R.id.tv_need_phone;
            TextView tvNeedPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvNeedPhone == null) {
                break missingId;
            }

            id = R.id.tv_use_email;
            TextView tvUseEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvUseEmail == null) {
                break missingId;
            }

            id = R.id.tv_use_phone;
            TextView tvUsePhone = ViewBindings.findChildViewById(rootView, id);
            if (tvUsePhone == null) {
                break missingId;
            }

            // Reached only when all five required views were found; the four optional arguments
            // may each be null.
            return new ActivityChooseRegisterWayBinding(rootView, imgBack, title, tvAskLoginWay,
                    tvBack, tvChooseLoginTitle, tvIdTitle, tvNeedPhone, tvUseEmail, tvUsePhone);
        }
        // Names the view whose lookup failed. For example, if tv_use_email is absent, id still
        // holds R.id.tv_use_email from the step before the break, so the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
