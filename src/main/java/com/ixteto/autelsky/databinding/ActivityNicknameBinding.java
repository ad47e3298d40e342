/*
 * Binds the nickname screen: an EditText for the name, an ImageView next to it and a commit
 * Button, all under a ConstraintLayout root. Callers get an instance only through inflate or bind,
 * and bind either returns with all three fields set or throws.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

/**
 * Holds the views of R.layout.activity_nickname. Every field is non-null once bind returns.
 */
public final class ActivityNicknameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final Button btnCommit;

  private ActivityNicknameBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etNickname, @NonNull ImageView ivDelete, @NonNull Button btnCommit) {
    this.rootView = rootView;
    this.etNickname = etNickname;
    this.ivDelete = ivDelete;
    this.btnCommit = btnCommit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that bind receives this layout's root, then adds it to parent
    // only on request; parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNicknameBinding bind(@NonNull View rootView) {
    int id;
    // et_nickname, iv_delete and btn_commit are looked up in that order; if, say, iv_delete is
    // absent, id already holds R.id.iv_delete when the block is left, so the error names it.
    missingId: {
      id = R.id.et_nickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.btn_commit;
      Button btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; a layout with another root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityNicknameBinding((ConstraintLayout) rootView, etNickname, ivDelete, btnCommit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
