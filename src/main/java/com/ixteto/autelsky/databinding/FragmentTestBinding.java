/*
 * Binds the fragment_test layout, with a ScrollView root, to one CheckBox and twelve TextViews
 * exposed as public final fields. The inflate overloads inflate the layout and hand the root to
 * bind. bind finds each child by ID in a fixed order, throwing on the first one that is missing,
 * and otherwise passes all thirteen views to the private constructor. getRoot returns the root for
 * the host to display.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class FragmentTestBinding implements ViewBinding {
  /**
   * bind casts its argument to ScrollView, so passing a root of another type fails with
   * ClassCastException before any field is set.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The only non-TextView child, and the first ID bind checks.
   */
  @NonNull
  public final CheckBox cbTeaching;

  @NonNull
  public final TextView tvAdd1;

  @NonNull
  public final TextView tvAddAll;

  @NonNull
  public final TextView tvAddRelease;

  @NonNull
  public final TextView tvCommon1;

  @NonNull
  public final TextView tvCommon2;

  @NonNull
  public final TextView tvCommon3;

  @NonNull
  public final TextView tvInit;

  @NonNull
  public final TextView tvLoadPic;

  @NonNull
  public final TextView tvPhotoSetting;

  @NonNull
  public final TextView tvShow1;

  @NonNull
  public final TextView tvShow2;

  @NonNull
  public final TextView tvVideoSetting;

  /**
   * Private; bind alone constructs instances, and only after all thirteen lookups returned
   * non-null views.
   */
  private FragmentTestBinding(@NonNull ScrollView rootView, @NonNull CheckBox cbTeaching,
      @NonNull TextView tvAdd1, @NonNull TextView tvAddAll, @NonNull TextView tvAddRelease,
      @NonNull TextView tvCommon1, @NonNull TextView tvCommon2, @NonNull TextView tvCommon3,
      @NonNull TextView tvInit, @NonNull TextView tvLoadPic, @NonNull TextView tvPhotoSetting,
      @NonNull TextView tvShow1, @NonNull TextView tvShow2, @NonNull TextView tvVideoSetting) {
    this.rootView = rootView;
    this.cbTeaching = cbTeaching;
    this.tvAdd1 = tvAdd1;
    this.tvAddAll = tvAddAll;
    this.tvAddRelease = tvAddRelease;
    this.tvCommon1 = tvCommon1;
    this.tvCommon2 = tvCommon2;
    this.tvCommon3 = tvCommon3;
    this.tvInit = tvInit;
    this.tvLoadPic = tvLoadPic;
    this.tvPhotoSetting = tvPhotoSetting;
    this.tvShow1 = tvShow1;
    this.tvShow2 = tvShow2;
    this.tvVideoSetting = tvVideoSetting;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout_ attributes are not applied until a
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done by addView below only when requested, so a
    // non-null parent is needed in that case.
    View root = inflater.inflate(R.layout.fragment_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported.
    int id;
    // Breaking out of this labeled block skips the constructor and leaves id holding the ID of the
    // view that was not found.
    missingId: {
      id = R.id.cb_teaching;
      // Lookups search the views under rootView; a null result means no descendant has that ID.
      CheckBox cbTeaching = ViewBindings.findChildViewById(rootView, id);
      if (cbTeaching == null) {
        break missingId;
      }

      id = R.id.tv_add_1;
      TextView tvAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd1 == null) {
        break missingId;
      }

      id = R.id.tv_add_all;
      TextView tvAddAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAll == null) {
        break missingId;
      }

      id = R.id.tv_add_release;
      TextView tvAddRelease = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRelease == null) {
        break missingId;
      }

      id = R.id.tv_common_1;
      TextView tvCommon1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCommon1 == null) {
        break missingId;
      }

      id = R.id.tv_common_2;
      TextView tvCommon2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCommon2 == null) {
        break missingId;
      }

      id = R.id.tv_common_3;
      TextView tvCommon3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCommon3 == null) {
        break missingId;
      }

      id = R.id.tv_init;
      TextView tvInit = ViewBindings.findChildViewById(rootView, id);
      if (tvInit == null) {
        break missingId;
      }

      id = R.id.tv_load_pic;
      TextView tvLoadPic = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadPic == null) {
        break missingId;
      }

      id = R.id.tv_photo_setting;
      TextView tvPhotoSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoSetting == null) {
        break missingId;
      }

      // Example of order: if both tv_show1 and tv_video_setting are missing, the block breaks here
      // first, and the message names tv_show1.
      id = R.id.tv_show1;
      TextView tvShow1 = ViewBindings.findChildViewById(rootView, id);
      if (tvShow1 == null) {
        break missingId;
      }

      id = R.id.tv_show2;
      TextView tvShow2 = ViewBindings.findChildViewById(rootView, id);
      if (tvShow2 == null) {
        break missingId;
      }

      id = R.id.tv_video_setting;
      TextView tvVideoSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSetting == null) {
        break missingId;
      }

      // Twelve TextView arguments share one type, so their order must match the constructor's
      // parameters exactly, or fields would silently point at the wrong views.
      return new FragmentTestBinding((ScrollView) rootView, cbTeaching, tvAdd1, tvAddAll,
          tvAddRelease, tvCommon1, tvCommon2, tvCommon3, tvInit, tvLoadPic, tvPhotoSetting,
          tvShow1, tvShow2, tvVideoSetting);
    }
    // getResourceName converts the stored integer ID into a readable package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reaches the caller of bind or inflate; no binding object is created
    // on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
