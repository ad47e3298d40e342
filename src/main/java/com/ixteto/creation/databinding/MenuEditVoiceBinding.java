/*
 * Wraps the menu_edit_voice layout in a typed holder whose final fields give direct access to its
 * apply and close views, a SeekBar, a plain View and a use-to-all CheckBox. Both inflate overloads
 * build the view tree and pass its root to bind. bind resolves each child by id once and fails
 * fast if any child is absent, so a holder is only created with every field set. The root must be
 * a RelativeLayout and is held twice: as the private value returned by getRoot and as the public
 * menuEditVoiceRl.
 */
package com.ixteto.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.creation.R;

public final class MenuEditVoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View menuEditVoiceApply;

  @NonNull
  public final View menuEditVoiceClose;

  @NonNull
  public final RelativeLayout menuEditVoiceRl;

  @NonNull
  public final SeekBar menuEditVoiceSb;

  @NonNull
  public final View menuEditVoiceV;

  @NonNull
  public final CheckBox useToAllCb;

  private MenuEditVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull View menuEditVoiceApply, @NonNull View menuEditVoiceClose,
      @NonNull RelativeLayout menuEditVoiceRl, @NonNull SeekBar menuEditVoiceSb,
      @NonNull View menuEditVoiceV, @NonNull CheckBox useToAllCb) {
    this.rootView = rootView;
    this.menuEditVoiceApply = menuEditVoiceApply;
    this.menuEditVoiceClose = menuEditVoiceClose;
    this.menuEditVoiceRl = menuEditVoiceRl;
    this.menuEditVoiceSb = menuEditVoiceSb;
    this.menuEditVoiceV = menuEditVoiceV;
    this.useToAllCb = useToAllCb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuEditVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML have no container to be resolved
    // against, and the returned tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuEditVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached and then added by hand, while the parent still supplies
    // layout parameters for the root; attachToParent true with a null parent fails with
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.menu_edit_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuEditVoiceBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.menu_edit_voice_apply;
      View menuEditVoiceApply = ViewBindings.findChildViewById(rootView, id);
      if (menuEditVoiceApply == null) {
        break missingId;
      }

      id = R.id.menu_edit_voice_close;
      View menuEditVoiceClose = ViewBindings.findChildViewById(rootView, id);
      if (menuEditVoiceClose == null) {
        break missingId;
      }

      // The root is not looked up but cast directly, so a root of another type throws
      // ClassCastException here, before the SeekBar and later children are checked.
      RelativeLayout menuEditVoiceRl = (RelativeLayout) rootView;

      id = R.id.menu_edit_voice_sb;
      SeekBar menuEditVoiceSb = ViewBindings.findChildViewById(rootView, id);
      if (menuEditVoiceSb == null) {
        break missingId;
      }

      id = R.id.menu_edit_voice_v;
      View menuEditVoiceV = ViewBindings.findChildViewById(rootView, id);
      if (menuEditVoiceV == null) {
        break missingId;
      }

      id = R.id.use_to_all_cb;
      CheckBox useToAllCb = ViewBindings.findChildViewById(rootView, id);
      if (useToAllCb == null) {
        break missingId;
      }

      return new MenuEditVoiceBinding((RelativeLayout) rootView, menuEditVoiceApply,
          menuEditVoiceClose, menuEditVoiceRl, menuEditVoiceSb, menuEditVoiceV, useToAllCb);
    }
    // Reached only through a break. If the apply view is found but menu_edit_voice_close is not,
    // id still holds the close id, and the message ends with its full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
