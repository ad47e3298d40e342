/*
 * Binds the agreement screen layout to typed fields: its agree and disagree texts, close icon,
 * privacyAgreements and userAgreements texts, title bar and two WebViews. The root is kept as a
 * plain View. bind resolves eight required children in a fixed order and throws a
 * NullPointerException naming the first one missing. bottom_layout, title_layout and tv_back are
 * looked up without a check and may be null. Those three fields are therefore the only ones
 * callers must test before use.
 */
package com.ixteto.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.personal.R;

public final class ActivityAgreementBinding implements ViewBinding {
  /**
   * Typed as View and never cast, so bind accepts a root of any view class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView agreeTv;

  /**
   * Null when the inflated layout has no bottom_layout child. bind does not fail in that case, so
   * check this field before use.
   */
  @Nullable
  public final FrameLayout bottomLayout;

  @NonNull
  public final TextView disagreeTv;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView privacyAgreements;

  @NonNull
  public final RelativeLayout resetTitleRl;

  /**
   * Null when title_layout is absent; like bottomLayout, it never makes bind throw.
   */
  @Nullable
  public final LinearLayout titleLayout;

  /**
   * Null when tv_back is absent from the inflated layout.
   */
  @Nullable
  public final TextView tvBack;

  @NonNull
  public final TextView userAgreements;

  @NonNull
  public final WebView webview;

  @NonNull
  public final WebView webview2;

  private ActivityAgreementBinding(@NonNull View rootView, @NonNull TextView agreeTv,
      @Nullable FrameLayout bottomLayout, @NonNull TextView disagreeTv, @NonNull ImageView imgClose,
      @NonNull TextView privacyAgreements, @NonNull RelativeLayout resetTitleRl,
      @Nullable LinearLayout titleLayout, @Nullable TextView tvBack, @NonNull TextView userAgreements,
      @NonNull WebView webview, @NonNull WebView webview2) {
    this.rootView = rootView;
    this.agreeTv = agreeTv;
    this.bottomLayout = bottomLayout;
    this.disagreeTv = disagreeTv;
    this.imgClose = imgClose;
    this.privacyAgreements = privacyAgreements;
    this.resetTitleRl = resetTitleRl;
    this.titleLayout = titleLayout;
    this.tvBack = tvBack;
    this.userAgreements = userAgreements;
    this.webview = webview;
    this.webview2 = webview2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root that bind expects. The explicit addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Required lookups run agree_tv, disagree_tv, img_close, privacy_agreements, reset_title_rl,
    // user_agreements, webview, webview2. The optional lookups in between do not update id, so a
    // missing webview2 is still reported as webview2.
    missingId: {
      id = R.id.agree_tv;
      TextView agreeTv = ViewBindings.findChildViewById(rootView, id);
      if (agreeTv == null) {
        break missingId;
      }

      // Optional: not present in every layout variant
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottom_layout);

      id = R.id.disagree_tv;
      TextView disagreeTv = ViewBindings.findChildViewById(rootView, id);
      if (disagreeTv == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.privacy_agreements;
      TextView privacyAgreements = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreements == null) {
        break missingId;
      }

      id = R.id.reset_title_rl;
      RelativeLayout resetTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (resetTitleRl == null) {
        break missingId;
      }

      // Optional: not present in every layout variant
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, R.id.title_layout);

      // Optional: not present in every layout variant
      TextView tvBack = ViewBindings.findChildViewById(rootView, R.id.tv_back);

      id = R.id.user_agreements;
      TextView userAgreements = ViewBindings.findChildViewById(rootView, id);
      if (userAgreements == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview2;
      WebView webview2 = ViewBindings.findChildViewById(rootView, id);
      if (webview2 == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order. Swapping the
      // two WebViews would still compile, yet each field would point at the other view.
      return new ActivityAgreementBinding(rootView, agreeTv, bottomLayout, disagreeTv, imgClose,
          privacyAgreements, resetTitleRl, titleLayout, tvBack, userAgreements, webview, webview2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
