/*
 * Wraps the personal-center layout so callers get typed, non-null references to its thirteen named
 * child views plus the root. Every instance comes from bind. The inflate overloads create the view
 * tree and hand it to bind, which looks up each child by id and either throws or passes all of
 * them to the private constructor. After that the instance only holds the references; it keeps no
 * other state and does no further lookups.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonIconItemView;
import com.ixteto.view.CommonTitleView;

public final class ActivityPersonalCenterBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, typed as ConstraintLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonIconItemView ccivClearCache;

  @NonNull
  public final CommonIconItemView ccivDeviceManager;

  @NonNull
  public final CommonIconItemView ccivLanguage;

  @NonNull
  public final CommonIconItemView ccivNoviceGuide;

  @NonNull
  public final CommonIconItemView ccivPrivacy;

  @NonNull
  public final CommonIconItemView ccivQuickConnect;

  @NonNull
  public final CommonIconItemView ccivShop;

  @NonNull
  public final CommonIconItemView ccivUserAgreement;

  @NonNull
  public final CommonIconItemView civConnectNewDrone;

  @NonNull
  public final FragmentContainerView fragmentContent;

  /**
   * Layout guide inside the ConstraintLayout; it draws nothing and only serves as an anchor for
   * other views' constraints.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final CommonTitleView title;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument
   * against null.
   */
  private ActivityPersonalCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonIconItemView ccivClearCache, @NonNull CommonIconItemView ccivDeviceManager,
      @NonNull CommonIconItemView ccivLanguage, @NonNull CommonIconItemView ccivNoviceGuide,
      @NonNull CommonIconItemView ccivPrivacy, @NonNull CommonIconItemView ccivQuickConnect,
      @NonNull CommonIconItemView ccivShop, @NonNull CommonIconItemView ccivUserAgreement,
      @NonNull CommonIconItemView civConnectNewDrone,
      @NonNull FragmentContainerView fragmentContent, @NonNull Guideline guideline,
      @NonNull ScrollView scrollview, @NonNull CommonTitleView title) {
    this.rootView = rootView;
    this.ccivClearCache = ccivClearCache;
    this.ccivDeviceManager = ccivDeviceManager;
    this.ccivLanguage = ccivLanguage;
    this.ccivNoviceGuide = ccivNoviceGuide;
    this.ccivPrivacy = ccivPrivacy;
    this.ccivQuickConnect = ccivQuickConnect;
    this.ccivShop = ccivShop;
    this.ccivUserAgreement = ccivUserAgreement;
    this.civConnectNewDrone = civConnectNewDrone;
    this.fragmentContent = fragmentContent;
    this.guideline = guideline;
    this.scrollview = scrollview;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root rather than
    // parent; parent is still passed so the root's layout params are built for that parent's type.
    View root = inflater.inflate(R.layout.activity_personal_center, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes its id into id before searching, so a break carries that id out of the
    // block and no later lookups run. Example: if cciv_clear_cache is found but
    // cciv_device_manager is not, the block exits with id equal to R.id.cciv_device_manager, and
    // the eleven views after it are never searched.
    missingId: {
      id = R.id.cciv_clear_cache;
      CommonIconItemView ccivClearCache = ViewBindings.findChildViewById(rootView, id);
      if (ccivClearCache == null) {
        break missingId;
      }

      id = R.id.cciv_device_manager;
      CommonIconItemView ccivDeviceManager = ViewBindings.findChildViewById(rootView, id);
      if (ccivDeviceManager == null) {
        break missingId;
      }

      id = R.id.cciv_language;
      CommonIconItemView ccivLanguage = ViewBindings.findChildViewById(rootView, id);
      if (ccivLanguage == null) {
        break missingId;
      }

      id = R.id.cciv_novice_guide;
      CommonIconItemView ccivNoviceGuide = ViewBindings.findChildViewById(rootView, id);
      if (ccivNoviceGuide == null) {
        break missingId;
      }

      id = R.id.cciv_privacy;
      CommonIconItemView ccivPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ccivPrivacy == null) {
        break missingId;
      }

      id = R.id.cciv_quick_connect;
      CommonIconItemView ccivQuickConnect = ViewBindings.findChildViewById(rootView, id);
      if (ccivQuickConnect == null) {
        break missingId;
      }

      id = R.id.cciv_shop;
      CommonIconItemView ccivShop = ViewBindings.findChildViewById(rootView, id);
      if (ccivShop == null) {
        break missingId;
      }

      id = R.id.cciv_user_agreement;
      CommonIconItemView ccivUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (ccivUserAgreement == null) {
        break missingId;
      }

      id = R.id.civ_connect_new_drone;
      CommonIconItemView civConnectNewDrone = ViewBindings.findChildViewById(rootView, id);
      if (civConnectNewDrone == null) {
        break missingId;
      }

      id = R.id.fragment_content;
      FragmentContainerView fragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContent == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.title;
      CommonTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the given root is not a ConstraintLayout.
      return new ActivityPersonalCenterBinding((ConstraintLayout) rootView, ccivClearCache,
          ccivDeviceManager, ccivLanguage, ccivNoviceGuide, ccivPrivacy, ccivQuickConnect, ccivShop,
          ccivUserAgreement, civConnectNewDrone, fragmentContent, guideline, scrollview, title);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // names the layout id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, in line with the non-null contract of
    // the fields; nothing is returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
