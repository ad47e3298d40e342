/*
 * Binds the views of R.layout.activity_ixteto_login, including the id and password inputs and the
 * login button, to fields. Both inflate methods inflate the layout and hand its root to bind. bind
 * walks twenty ids in a fixed order: thirteen are required and make it throw with the first
 * missing view's resource name. Seven, namely the input and title layouts, the view in layout_2
 * and four guidelines, are stored as null when absent. Callers use the resulting instance as a
 * read-only set of references to the same views in the tree.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

/**
 * Holds the views of R.layout.activity_ixteto_login. Non-null fields are required in every variant
 * of the layout. Nullable fields are absent from some variants, so callers must null-check them
 * before use.
 */
public final class ActivityIxtetoLoginBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * The field name starts with a capital letter, following its id; it is still an instance
     * field, not a type.
     */
    @NonNull
    public final LinearLayout LinearPasswdInput;

    @NonNull
    public final AppCompatEditText etIdInput;

    @NonNull
    public final AppCompatEditText etPasswordInput;

    @NonNull
    public final TextView forgetPsw;

    @NonNull
    public final ImageView imgBack;

    @Nullable
    public final LinearLayout inputLayout;

    @NonNull
    public final TextView jump;

    /**
     * The field name differs from its id: bind fills it from R.id.layout, so changing that view's
     * id in the layout must keep R.id.layout or update the lookup.
     */
    @Nullable
    public final ConstraintLayout layout_2;

    /**
     * All four Guideline fields are nullable and resolved independently, so any one may be null
     * while the others are set.
     */
    @Nullable
    public final Guideline line1;

    @Nullable
    public final Guideline line2;

    @Nullable
    public final Guideline line3;

    @Nullable
    public final Guideline line4;

    /**
     * Typed as plain View, so callers get no widget-specific methods without a cast.
     */
    @NonNull
    public final View middleView;

    @NonNull
    public final TextView register;

    @Nullable
    public final LinearLayout titleLayout;

    @NonNull
    public final TextView tvForgetPwdOrNoId;

    @NonNull
    public final TextView tvIdHint;

    /**
     * A Button despite the tv prefix; bind assigns the view with id tv_login to this type.
     */
    @NonNull
    public final Button tvLogin;

    @NonNull
    public final TextView tvLoginTitle;

    @NonNull
    public final TextView tvPasswordInputHint;

    /**
     * Arguments follow field order; the seven nullable slots take whatever the unchecked lookups
     * returned.
     */
    private ActivityIxtetoLoginBinding(@NonNull View rootView, @NonNull LinearLayout LinearPasswdInput,
            @NonNull AppCompatEditText etIdInput, @NonNull AppCompatEditText etPasswordInput,
            @NonNull TextView forgetPsw, @NonNull ImageView imgBack, @Nullable LinearLayout inputLayout,
            @NonNull TextView jump, @Nullable ConstraintLayout layout_2, @Nullable Guideline line1,
            @Nullable Guideline line2, @Nullable Guideline line3, @Nullable Guideline line4,
            @NonNull View middleView, @NonNull TextView register, @Nullable LinearLayout titleLayout,
            @NonNull TextView tvForgetPwdOrNoId, @NonNull TextView tvIdHint, @NonNull Button tvLogin,
            @NonNull TextView tvLoginTitle, @NonNull TextView tvPasswordInputHint) {
        this.rootView = rootView;
        this.LinearPasswdInput = LinearPasswdInput;
        this.etIdInput = etIdInput;
        this.etPasswordInput = etPasswordInput;
        this.forgetPsw = forgetPsw;
        this.imgBack = imgBack;
        this.inputLayout = inputLayout;
        this.jump = jump;
        this.layout_2 = layout_2;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.middleView = middleView;
        this.register = register;
        this.titleLayout = titleLayout;
        this.tvForgetPwdOrNoId = tvForgetPwdOrNoId;
        this.tvIdHint = tvIdHint;
        this.tvLogin = tvLogin;
        this.tvLoginTitle = tvLoginTitle;
        this.tvPasswordInputHint = tvPasswordInputHint;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIxtetoLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIxtetoLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only shapes layout parameters; the addView below
        // attaches, and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_ixteto_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIxtetoLoginBinding bind(@NonNull View rootView) {
        // Updated only before required lookups, so after a break it identifies the missing
        // required view.
        int id;
        // A break from any null check lands after this block on the error path; the return inside
        // is reached only when every required view was found.
        missingId: {
            // The first lookup; if it fails, the message names Linear_passwd_input and none of the
            // later ids are checked.
            id = R.id.Linear_passwd_input;
            LinearLayout LinearPasswdInput = ViewBindings.findChildViewById(rootView, id);
            if (LinearPasswdInput == null) {
                break missingId;
            }

            id = R.id.et_id_input;
            AppCompatEditText etIdInput = ViewBindings.findChildViewById(rootView, id);
            if (etIdInput == null) {
                break missingId;
            }

            id = R.id.et_password_Input;
            AppCompatEditText etPasswordInput = ViewBindings.findChildViewById(rootView, id);
            if (etPasswordInput == null) {
                break missingId;
            }

            id = R.id.forget_psw;
            TextView forgetPsw = ViewBindings.findChildViewById(rootView, id);
            if (forgetPsw == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            // Optional in some layout variants
            LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, R.id.input_layout);

            id = R.id.jump;
            TextView jump = ViewBindings.findChildViewById(rootView, id);
            if (jump == null) {
                break missingId;
            }

            // Looks up R.id.layout into layout_2; like the other unchecked lookups it neither sets
            // id nor breaks.
            ConstraintLayout layout_2 = ViewBindings.findChildViewById(rootView, R.id.layout);

            // Four unchecked Guideline lookups; a layout with only some guidelines still binds,
            // with null for the rest.
            Guideline line1 = ViewBindings.findChildViewById(rootView, R.id.line1);

            Guideline line2 = ViewBindings.findChildViewById(rootView, R.id.line2);

            Guideline line3 = ViewBindings.findChildViewById(rootView, R.id.line3);

            Guideline line4 = ViewBindings.findChildViewById(rootView, R.id.line4);

            id = R.id.middle_view;
            // Assigned to a plain View, so any widget type with this id passes the lookup.
            View middleView = ViewBindings.findChildViewById(rootView, id);
            if (middleView == null) {
                break missingId;
            }

            id = R.id.register;
            TextView register = ViewBindings.findChildViewById(rootView, id);
            if (register == null) {
                break missingId;
            }

            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, R.id.title_layout);

            id = R.id.tv_forget_pwd_or_no_Id;
            TextView tvForgetPwdOrNoId = ViewBindings.findChildViewById(rootView, id);
            if (tvForgetPwdOrNoId == null) {
                break missingId;
            }

            id = R.id.tv_id_hint;
            TextView tvIdHint = ViewBindings.findChildViewById(rootView, id);
            if (tvIdHint == null) {
                break missingId;
            }

            id = R.id.tv_login;
            // Assigned to Button: a view of another type with this id would throw
            // ClassCastException here rather than the missing-view error.
            Button tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tv_login_title;
            TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginTitle == null) {
                break missingId;
            }

            id = R.id.tv_password_input_hint;
            TextView tvPasswordInputHint = ViewBindings.findChildViewById(rootView, id);
            if (tvPasswordInputHint == null) {
                break missingId;
            }

            // Thirteen required views and seven possibly null ones go in, in field order.
            return new ActivityIxtetoLoginBinding(rootView, LinearPasswdInput, etIdInput,
                    etPasswordInput, forgetPsw, imgBack, inputLayout, jump, layout_2, line1, line2,
                    line3, line4, middleView, register, titleLayout, tvForgetPwdOrNoId, tvIdHint,
                    tvLogin, tvLoginTitle, tvPasswordInputHint);
        }
        // Converts the id left by the failed lookup into its resource name. For example, a missing
        // tv_login stops bind at the login lookup and the message names tv_login.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
