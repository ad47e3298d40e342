/*
 * Wraps the user-info layout: a TextView, three CommonItemView rows, a ShapeableImageView and a
 * CommonTitleView, all held as typed fields under a LinearLayoutCompat root. The inflate overloads
 * build the tree and pass it to bind. bind resolves the six ids in a fixed order and either
 * returns a fully populated instance or throws, naming the first id that failed.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonItemView;
import com.ixteto.view.CommonTitleView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final CommonItemView civArea;

  @NonNull
  public final CommonItemView civNickname;

  @NonNull
  public final CommonItemView civSex;

  @NonNull
  public final ShapeableImageView ivUser;

  @NonNull
  public final CommonTitleView title;

  private ActivityUserInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btnLogout, @NonNull CommonItemView civArea,
      @NonNull CommonItemView civNickname, @NonNull CommonItemView civSex,
      @NonNull ShapeableImageView ivUser, @NonNull CommonTitleView title) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.civArea = civArea;
    this.civNickname = civNickname;
    this.civSex = civSex;
    this.ivUser = ivUser;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which leaves placing the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in the order btn_logout, civ_area, civ_nickname, civ_sex, iv_user, title. If
    // civ_area and title are both absent, the block exits at civ_area, so the exception names only
    // that id and title is never looked up.
    missingId: {
      id = R.id.btn_logout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.civ_area;
      CommonItemView civArea = ViewBindings.findChildViewById(rootView, id);
      if (civArea == null) {
        break missingId;
      }

      id = R.id.civ_nickname;
      CommonItemView civNickname = ViewBindings.findChildViewById(rootView, id);
      if (civNickname == null) {
        break missingId;
      }

      id = R.id.civ_sex;
      CommonItemView civSex = ViewBindings.findChildViewById(rootView, id);
      if (civSex == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ShapeableImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.title;
      CommonTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast requires the inflated root to be a LinearLayoutCompat; any other root type
      // throws ClassCastException here, after all six lookups have succeeded.
      return new ActivityUserInfoBinding((LinearLayoutCompat) rootView, btnLogout, civArea,
          civNickname, civSex, ivUser, title);
    }
    // id still holds the value set just before the failing lookup, which is why each step assigns
    // id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
