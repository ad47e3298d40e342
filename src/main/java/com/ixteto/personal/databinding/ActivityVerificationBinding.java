/*
 * Wraps an inflated activity_verification layout and holds typed references to its views, so
 * callers reach them without doing their own lookups. Callers get an instance from inflate, which
 * inflates the layout and passes the root to bind, or they call bind directly on a root they
 * already have. bind finds each required view under the root and wraps six of them in nested
 * TvVerificationBinding objects. It stops at the first view it cannot find, with a
 * NullPointerException that names it. Only verificationTipTv may be null. Every field is final and
 * set once in the private constructor, so a binding stays tied to one view tree.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class ActivityVerificationBinding implements ViewBinding {
  /**
   * Kept as a plain View rather than a layout subclass, because bind never casts the root; getRoot
   * hands it back unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView animIv;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final RelativeLayout closeRl;

  @NonNull
  public final EditText etVerification;

  @NonNull
  public final ImageView imgClose;

  /**
   * The six tv fields are nested bindings, not views: each was built from the view found under its
   * own ID, and its inner views are reached through it.
   */
  @NonNull
  public final TvVerificationBinding tvFive;

  @NonNull
  public final TvVerificationBinding tvFour;

  @NonNull
  public final TvVerificationBinding tvOne;

  @NonNull
  public final TextView tvPhoneNum;

  @NonNull
  public final TvVerificationBinding tvSix;

  @NonNull
  public final TvVerificationBinding tvThree;

  @NonNull
  public final TvVerificationBinding tvTwo;

  @NonNull
  public final FrameLayout verificationFl;

  /**
   * The only field that can be null: bind looks it up but never fails when it is absent, so check
   * it before use.
   */
  @Nullable
  public final TextView verificationTipTv;

  @NonNull
  public final RelativeLayout verificationTitleRl;

  /**
   * Private, so instances come only from bind, which has already checked every argument marked
   * NonNull.
   */
  private ActivityVerificationBinding(@NonNull View rootView, @NonNull ImageView animIv,
      @NonNull TextView btnNext, @NonNull RelativeLayout closeRl, @NonNull EditText etVerification,
      @NonNull ImageView imgClose, @NonNull TvVerificationBinding tvFive,
      @NonNull TvVerificationBinding tvFour, @NonNull TvVerificationBinding tvOne,
      @NonNull TextView tvPhoneNum, @NonNull TvVerificationBinding tvSix,
      @NonNull TvVerificationBinding tvThree, @NonNull TvVerificationBinding tvTwo,
      @NonNull FrameLayout verificationFl, @Nullable TextView verificationTipTv,
      @NonNull RelativeLayout verificationTitleRl) {
    this.rootView = rootView;
    this.animIv = animIv;
    this.btnNext = btnNext;
    this.closeRl = closeRl;
    this.etVerification = etVerification;
    this.imgClose = imgClose;
    this.tvFive = tvFive;
    this.tvFour = tvFour;
    this.tvOne = tvOne;
    this.tvPhoneNum = tvPhoneNum;
    this.tvSix = tvSix;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
    this.verificationFl = verificationFl;
    this.verificationTipTv = verificationTipTv;
    this.verificationTitleRl = verificationTitleRl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given parent but attachToRoot false, so parent only supplies layout parameters
   * and attaching is done below with addView. When attachToParent is true, parent must be
   * non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationBinding bind(@NonNull View rootView) {
    // id is assigned before each required lookup, so after a break it still holds the ID that came
    // back null, and the code after the block can name it.
    int id;
    // The labeled block gives every missing view one exit: any break jumps to the throw after the
    // block, and the return inside is reached only when all required views were found.
    missingId: {
      id = R.id.anim_iv;
      ImageView animIv = ViewBindings.findChildViewById(rootView, id);
      if (animIv == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.close_rl;
      RelativeLayout closeRl = ViewBindings.findChildViewById(rootView, id);
      if (closeRl == null) {
        break missingId;
      }

      id = R.id.et_verification;
      EditText etVerification = ViewBindings.findChildViewById(rootView, id);
      if (etVerification == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // Lookups run five, four, one, six, three, two rather than one to six. When several are
      // absent, the one reported is the earliest in this order: with tv_one and tv_five both
      // missing, tv_five is named.
      id = R.id.tv_five;
      View tvFive = ViewBindings.findChildViewById(rootView, id);
      if (tvFive == null) {
        break missingId;
      }
      // The found view becomes the root of a nested binding through TvVerificationBinding.bind.
      TvVerificationBinding binding_tvFive = TvVerificationBinding.bind(tvFive);

      id = R.id.tv_four;
      View tvFour = ViewBindings.findChildViewById(rootView, id);
      if (tvFour == null) {
        break missingId;
      }
      TvVerificationBinding binding_tvFour = TvVerificationBinding.bind(tvFour);

      id = R.id.tv_one;
      View tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }
      TvVerificationBinding binding_tvOne = TvVerificationBinding.bind(tvOne);

      id = R.id.tv_phone_num;
      TextView tvPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      id = R.id.tv_six;
      View tvSix = ViewBindings.findChildViewById(rootView, id);
      if (tvSix == null) {
        break missingId;
      }
      TvVerificationBinding binding_tvSix = TvVerificationBinding.bind(tvSix);

      id = R.id.tv_three;
      View tvThree = ViewBindings.findChildViewById(rootView, id);
      if (tvThree == null) {
        break missingId;
      }
      TvVerificationBinding binding_tvThree = TvVerificationBinding.bind(tvThree);

      id = R.id.tv_two;
      View tvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTwo == null) {
        break missingId;
      }
      TvVerificationBinding binding_tvTwo = TvVerificationBinding.bind(tvTwo);

      id = R.id.verification_fl;
      FrameLayout verificationFl = ViewBindings.findChildViewById(rootView, id);
      if (verificationFl == null) {
        break missingId;
      }

      // Looked up without assigning id and without a null check, so a missing tip view leaves the
      // field null instead of throwing.
      TextView verificationTipTv = ViewBindings.findChildViewById(rootView, R.id.verification_tip_tv);

      id = R.id.verification_title_rl;
      RelativeLayout verificationTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (verificationTitleRl == null) {
        break missingId;
      }

      return new ActivityVerificationBinding(rootView, animIv, btnNext, closeRl, etVerification,
          imgClose, binding_tvFive, binding_tvFour, binding_tvOne, tvPhoneNum, binding_tvSix,
          binding_tvThree, binding_tvTwo, verificationFl, verificationTipTv, verificationTitleRl);
    }
    // Example: if anim_iv is found but btn_next is not, id still holds R.id.btn_next,
    // getResourceName turns it into its full resource name, and the exception message ends with
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
