/*
 * Binds the views of R.layout.activity_forget_account, including three text inputs, to fields. The
 * inflate methods build the view tree and hand its root to bind, which resolves twelve required
 * views in a fixed order and throws at the first one absent. Two RelativeLayouts, resetTitleRl and
 * rl, are optional and stored as null when the layout lacks them. Every other field of a returned
 * binding is non-null.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class ActivityForgetAccountBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView btnNext;

    @NonNull
    public final RelativeLayout closeRl;

    /**
     * emailEt, lastnameEt and nameEt are all AppCompatEditText, so bind assigns whatever view
     * carries these ids to that type.
     */
    @NonNull
    public final AppCompatEditText emailEt;

    @NonNull
    public final TextView emailTv;

    @NonNull
    public final LinearLayout forgetAccountPassLl;

    @NonNull
    public final TextView forgetAccountTipTv;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final AppCompatEditText lastnameEt;

    @NonNull
    public final TextView lastnameTv;

    @NonNull
    public final AppCompatEditText nameEt;

    @NonNull
    public final TextView nameTv;

    /**
     * Nullable here, while the find-account binding requires a view with the same reset_title_rl
     * id, so code shared between the two screens cannot assume it is present.
     */
    @Nullable
    public final RelativeLayout resetTitleRl;

    @Nullable
    public final RelativeLayout rl;

    @NonNull
    public final TextView tip;

    /**
     * Arguments follow field order; only the resetTitleRl and rl slots accept null.
     */
    private ActivityForgetAccountBinding(@NonNull View rootView, @NonNull TextView btnNext,
            @NonNull RelativeLayout closeRl, @NonNull AppCompatEditText emailEt,
            @NonNull TextView emailTv, @NonNull LinearLayout forgetAccountPassLl,
            @NonNull TextView forgetAccountTipTv, @NonNull ImageView imgClose,
            @NonNull AppCompatEditText lastnameEt, @NonNull TextView lastnameTv,
            @NonNull AppCompatEditText nameEt, @NonNull TextView nameTv,
            @Nullable RelativeLayout resetTitleRl, @Nullable RelativeLayout rl, @NonNull TextView tip) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.closeRl = closeRl;
        this.emailEt = emailEt;
        this.emailTv = emailTv;
        this.forgetAccountPassLl = forgetAccountPassLl;
        this.forgetAccountTipTv = forgetAccountTipTv;
        this.imgClose = imgClose;
        this.lastnameEt = lastnameEt;
        this.lastnameTv = lastnameTv;
        this.nameEt = nameEt;
        this.nameTv = nameTv;
        this.resetTitleRl = resetTitleRl;
        this.rl = rl;
        this.tip = tip;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForgetAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForgetAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters because attachToRoot is false; attaching, when
        // requested, is done by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_forget_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForgetAccountBinding bind(@NonNull View rootView) {
        // Set before each required lookup so the error path after the block can name the view that
        // was absent.
        int id;
        // Any break jumps past the constructor to the error path; falling through to the return
        // means every required view was found.
        missingId: {
            id = R.id.btn_next;
            TextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            // close_rl and img_close are required here as well as in the find-account binding; a
            // layout edit that drops either id breaks bind on both screens.
            id = R.id.close_rl;
            RelativeLayout closeRl = ViewBindings.findChildViewById(rootView, id);
            if (closeRl == null) {
                break missingId;
            }

            id = R.id.email_et;
            AppCompatEditText emailEt = ViewBindings.findChildViewById(rootView, id);
            if (emailEt == null) {
                break missingId;
            }

            id = R.id.email_tv;
            TextView emailTv = ViewBindings.findChildViewById(rootView, id);
            if (emailTv == null) {
                break missingId;
            }

            id = R.id.forget_account_pass_ll;
            LinearLayout forgetAccountPassLl = ViewBindings.findChildViewById(rootView, id);
            if (forgetAccountPassLl == null) {
                break missingId;
            }

            id = R.id.forget_account_tip_tv;
            TextView forgetAccountTipTv = ViewBindings.findChildViewById(rootView, id);
            if (forgetAccountTipTv == null) {
                break missingId;
            }

            id = R.id.img_close;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.lastname_et;
            AppCompatEditText lastnameEt = ViewBindings.findChildViewById(rootView, id);
            if (lastnameEt == null) {
                break missingId;
            }

            id = R.id.lastname_tv;
            TextView lastnameTv = ViewBindings.findChildViewById(rootView, id);
            if (lastnameTv == null) {
                break missingId;
            }

            id = R.id.name_et;
            AppCompatEditText nameEt = ViewBindings.findChildViewById(rootView, id);
            if (nameEt == null) {
                break missingId;
            }

            id = R.id.name_tv;
            TextView nameTv = ViewBindings.findChildViewById(rootView, id);
            if (nameTv == null) {
                break missingId;
            }

            // Optional in some layout variants
            RelativeLayout resetTitleRl = ViewBindings.findChildViewById(rootView, R.id.reset_title_rl);

            // Like reset_title_rl above, looked up without assigning id or breaking, so null is
            // stored when the layout lacks it.
            RelativeLayout rl = ViewBindings.findChildViewById(rootView, R.id.rl);

            // id is reassigned after the two optional lookups, so a missing tip is reported as
            // tip, not as rl or reset_title_rl.
            id = R.id.tip;
            TextView tip = ViewBindings.findChildViewById(rootView, id);
            if (tip == null) {
                break missingId;
            }

            // Built only once all twelve required lookups succeed; the two optional views may be
            // null.
            return new ActivityForgetAccountBinding(rootView, btnNext, closeRl, emailEt, emailTv,
                    forgetAccountPassLl, forgetAccountTipTv, imgClose, lastnameEt, lastnameTv,
                    nameEt, nameTv, resetTitleRl, rl, tip);
        }
        // Converts the id of the failed lookup into its resource name. For example, a missing
        // name_tv stops bind after ten required lookups and the message names name_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
