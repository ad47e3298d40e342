/*
 * Binds the item_draft layout, a LinearLayout root with two nested LinearLayouts, two ImageViews
 * and three TextViews. inflate builds the tree, and bind finds the seven children by id in
 * sequence. It gives up on the first child that is absent and throws a NullPointerException that
 * names it. A returned binding therefore has every field set, and the fields never change
 * afterwards.
 */
package com.ixteto.creation.databinding;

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

import com.ixteto.creation.R;

public final class ItemDraftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout draftItemDeleteLl;

  @NonNull
  public final LinearLayout draftItemLl;

  @NonNull
  public final ImageView ivMedia;

  @NonNull
  public final ImageView ivRename;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, after it has confirmed that no argument is null.
   */
  private ItemDraftBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout draftItemDeleteLl, @NonNull LinearLayout draftItemLl,
      @NonNull ImageView ivMedia, @NonNull ImageView ivRename, @NonNull TextView tvDate,
      @NonNull TextView tvDelete, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.draftItemDeleteLl = draftItemDeleteLl;
    this.draftItemLl = draftItemLl;
    this.ivMedia = ivMedia;
    this.ivRename = ivRename;
    this.tvDate = tvDate;
    this.tvDelete = tvDelete;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout parameters, but attaching is left to the next lines; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDraftBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; the last tried id names it in the exception.
    int id;
    missingId: {
      // Checks run in the order written, so if both draft_item_delete_ll and tv_name are missing,
      // only draft_item_delete_ll is reported.
      id = R.id.draft_item_delete_ll;
      LinearLayout draftItemDeleteLl = ViewBindings.findChildViewById(rootView, id);
      if (draftItemDeleteLl == null) {
        break missingId;
      }

      id = R.id.draft_item_ll;
      LinearLayout draftItemLl = ViewBindings.findChildViewById(rootView, id);
      if (draftItemLl == null) {
        break missingId;
      }

      id = R.id.iv_media;
      ImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      id = R.id.iv_rename;
      ImageView ivRename = ViewBindings.findChildViewById(rootView, id);
      if (ivRename == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_name;
      // Last required child; once it is found, every lookup has succeeded and the binding can be
      // built.
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast, not looked up, and throws ClassCastException if the inflated root is not
      // a LinearLayout.
      return new ItemDraftBinding((LinearLayout) rootView, draftItemDeleteLl, draftItemLl, ivMedia,
          ivRename, tvDate, tvDelete, tvName);
    }
    // Reached only through a break, when id holds the first missing view; getResourceName turns
    // that integer into its readable package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
