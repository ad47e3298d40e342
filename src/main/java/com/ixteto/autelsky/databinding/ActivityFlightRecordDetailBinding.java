/*
 * Gives typed, final references to the views of the activity_flight_record_detail layout. Both
 * inflate overloads inflate that layout and hand its root to bind, and bind can also be called
 * directly on a hierarchy inflated elsewhere. bind looks up every required child by id in a fixed
 * order. It stops at the first one not found and throws a NullPointerException naming it;
 * otherwise it passes all views to the private constructor. The root must be a ConstraintLayout.
 * The binding only holds the views and sets no listeners or values on them.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.ui.view.BatteryAndEnduranceView;
import com.ixteto.ui.view.ScrollTextView;
import com.ixteto.ui.view.SignalView;
import com.ixteto.ui.view.SimpleJoystickView;
import com.ixteto.ui.widget.compass.StanceBallView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from bind, because the constructor is private.
 */
public final class ActivityFlightRecordDetailBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. For a binding made by inflate it is the freshly inflated layout
   * root, and it is what getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field from here on is final and assigned once by the constructor, using a view
   * that bind has already checked. So none of them is null on any binding bind returns.
   */
  @NonNull
  public final AppCompatImageView avoidance;

  @NonNull
  public final View barSplit;

  @NonNull
  public final BatteryAndEnduranceView battery;

  @NonNull
  public final ConstraintLayout batteryLayout;

  @NonNull
  public final AppCompatImageView before;

  @NonNull
  public final CheckBox cbMapType;

  @NonNull
  public final CheckBox cbRemote;

  @NonNull
  public final AppCompatImageView collect;

  @NonNull
  public final TextView distanceLabel;

  @NonNull
  public final TextView droneMode;

  @NonNull
  public final TextView flyDistance;

  @NonNull
  public final TextView flyHeight;

  @NonNull
  public final TextView flyHeightSpeed;

  @NonNull
  public final TextView flySpeed;

  /**
   * gps, mix and normal are bound as separate fields next to the RadioGroup rgChangeMapType, so
   * each button can be read or set directly.
   */
  @NonNull
  public final RadioButton gps;

  /**
   * The three guides and line are ConstraintLayout Guidelines, which draw nothing. bind still
   * requires them, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideCenter;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final TextView heightLabel;

  @NonNull
  public final ImageView home;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final TextView label;

  @NonNull
  public final FrameLayout layoutMap;

  @NonNull
  public final CardView layoutMapType;

  @NonNull
  public final ConstraintLayout layoutPlayControl;

  @NonNull
  public final ConstraintLayout layoutRemote;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final RelativeLayout layoutWarn;

  @NonNull
  public final SimpleJoystickView leftRemote;

  @NonNull
  public final Guideline line;

  @NonNull
  public final RadioButton mix;

  @NonNull
  public final AppCompatImageView next;

  @NonNull
  public final RadioButton normal;

  @NonNull
  public final AppCompatImageView play;

  @NonNull
  public final SeekBar playProgress;

  @NonNull
  public final ScrollTextView playSpeed;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final TextView remotePower;

  @NonNull
  public final AppCompatImageView remotePowerIcon;

  @NonNull
  public final View remotePowerView;

  @NonNull
  public final RadioGroup rgChangeMapType;

  @NonNull
  public final SimpleJoystickView rightRemote;

  @NonNull
  public final SignalView signal;

  @NonNull
  public final StanceBallView stanceBall;

  @NonNull
  public final ConstraintLayout stanceLayout;

  @NonNull
  public final TextView totalTime;

  /**
   * This ScrollTextView comes from com.ixteto.view, not the com.ixteto.ui.view class imported for
   * playSpeed. The full name keeps the two types apart, so keep it when editing imports.
   */
  @NonNull
  public final com.ixteto.view.ScrollTextView tvBarStatus;

  @NonNull
  public final TextView tvWarnNum;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null.
   * Arguments are positional and many share a type, such as the TextView parameters. Swapping two
   * of them would still compile but leave fields pointing at the wrong views, so keep bind's call
   * in exactly this order.
   */
  private ActivityFlightRecordDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avoidance, @NonNull View barSplit,
      @NonNull BatteryAndEnduranceView battery, @NonNull ConstraintLayout batteryLayout,
      @NonNull AppCompatImageView before, @NonNull CheckBox cbMapType, @NonNull CheckBox cbRemote,
      @NonNull AppCompatImageView collect, @NonNull TextView distanceLabel,
      @NonNull TextView droneMode, @NonNull TextView flyDistance, @NonNull TextView flyHeight,
      @NonNull TextView flyHeightSpeed, @NonNull TextView flySpeed, @NonNull RadioButton gps,
      @NonNull Guideline guideCenter, @NonNull Guideline guideLeft, @NonNull Guideline guideRight,
      @NonNull TextView heightLabel, @NonNull ImageView home, @NonNull AppCompatImageView iv,
      @NonNull ImageView ivLocation, @NonNull TextView label, @NonNull FrameLayout layoutMap,
      @NonNull CardView layoutMapType, @NonNull ConstraintLayout layoutPlayControl,
      @NonNull ConstraintLayout layoutRemote, @NonNull ConstraintLayout layoutTitle,
      @NonNull RelativeLayout layoutWarn, @NonNull SimpleJoystickView leftRemote,
      @NonNull Guideline line, @NonNull RadioButton mix, @NonNull AppCompatImageView next,
      @NonNull RadioButton normal, @NonNull AppCompatImageView play,
      @NonNull SeekBar playProgress, @NonNull ScrollTextView playSpeed, @NonNull TextView playTime,
      @NonNull TextView remotePower, @NonNull AppCompatImageView remotePowerIcon,
      @NonNull View remotePowerView, @NonNull RadioGroup rgChangeMapType,
      @NonNull SimpleJoystickView rightRemote, @NonNull SignalView signal,
      @NonNull StanceBallView stanceBall, @NonNull ConstraintLayout stanceLayout,
      @NonNull TextView totalTime, @NonNull com.ixteto.view.ScrollTextView tvBarStatus,
      @NonNull TextView tvWarnNum) {
    // Fields hold references to the live views, not copies, so any change made through a field
    // shows on the inflated hierarchy itself.
    this.rootView = rootView;
    this.avoidance = avoidance;
    this.barSplit = barSplit;
    this.battery = battery;
    this.batteryLayout = batteryLayout;
    this.before = before;
    this.cbMapType = cbMapType;
    this.cbRemote = cbRemote;
    this.collect = collect;
    this.distanceLabel = distanceLabel;
    this.droneMode = droneMode;
    this.flyDistance = flyDistance;
    this.flyHeight = flyHeight;
    this.flyHeightSpeed = flyHeightSpeed;
    this.flySpeed = flySpeed;
    this.gps = gps;
    this.guideCenter = guideCenter;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.heightLabel = heightLabel;
    this.home = home;
    this.iv = iv;
    this.ivLocation = ivLocation;
    this.label = label;
    this.layoutMap = layoutMap;
    this.layoutMapType = layoutMapType;
    this.layoutPlayControl = layoutPlayControl;
    this.layoutRemote = layoutRemote;
    this.layoutTitle = layoutTitle;
    this.layoutWarn = layoutWarn;
    this.leftRemote = leftRemote;
    this.line = line;
    this.mix = mix;
    this.next = next;
    this.normal = normal;
    this.play = play;
    this.playProgress = playProgress;
    this.playSpeed = playSpeed;
    this.playTime = playTime;
    this.remotePower = remotePower;
    this.remotePowerIcon = remotePowerIcon;
    this.remotePowerView = remotePowerView;
    this.rgChangeMapType = rgChangeMapType;
    this.rightRemote = rightRemote;
    this.signal = signal;
    this.stanceBall = stanceBall;
    this.stanceLayout = stanceLayout;
    this.totalTime = totalTime;
    this.tvBarStatus = tvBarStatus;
    this.tvWarnNum = tvWarnNum;
  }

  /**
   * Returns the exact view passed to bind. The covariant ConstraintLayout return type lets callers
   * use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false. The inflated root therefore gets no
   * LayoutParams from a parent and is left unattached for the caller to place.
   */
  @NonNull
  public static ActivityFlightRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls addView on it.
   */
  @NonNull
  public static ActivityFlightRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so LayoutInflater returns the inflated layout root rather than
    // parent. parent is still used to build the root's LayoutParams from the layout's attributes,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_flight_record_detail, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child, reusing the LayoutParams created during
      // inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so the first missing one is the one reported. For example, with
   * both cb_remote and play absent, the message names cb_remote. Each lookup searches the views
   * under rootView, and rootView itself is cast only after all of them succeed.
   */
  @NonNull
  public static ActivityFlightRecordDetailBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Every lookup either succeeds and continues or breaks out. The return at the end of the block
    // is the only normal exit, so code after the block runs only on failure.
    missingId: {
      id = R.id.avoidance;
      // findChildViewById is generic, so its result is cast to the local's type at this
      // assignment. A view with this id but of an unrelated class throws ClassCastException
      // instead of being reported as missing.
      AppCompatImageView avoidance = ViewBindings.findChildViewById(rootView, id);
      if (avoidance == null) {
        break missingId;
      }

      id = R.id.bar_split;
      // barSplit is typed as plain View, so any view class carrying this id is accepted; only its
      // absence fails.
      View barSplit = ViewBindings.findChildViewById(rootView, id);
      if (barSplit == null) {
        break missingId;
      }

      id = R.id.battery;
      // Custom views such as BatteryAndEnduranceView are found the same way. The layout must
      // declare that class or a subclass, or the cast at this assignment fails.
      BatteryAndEnduranceView battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.battery_layout;
      ConstraintLayout batteryLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryLayout == null) {
        break missingId;
      }

      id = R.id.before;
      AppCompatImageView before = ViewBindings.findChildViewById(rootView, id);
      if (before == null) {
        break missingId;
      }

      id = R.id.cb_map_type;
      CheckBox cbMapType = ViewBindings.findChildViewById(rootView, id);
      if (cbMapType == null) {
        break missingId;
      }

      id = R.id.cb_remote;
      CheckBox cbRemote = ViewBindings.findChildViewById(rootView, id);
      if (cbRemote == null) {
        break missingId;
      }

      id = R.id.collect;
      AppCompatImageView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.distance_label;
      TextView distanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabel == null) {
        break missingId;
      }

      id = R.id.drone_mode;
      TextView droneMode = ViewBindings.findChildViewById(rootView, id);
      if (droneMode == null) {
        break missingId;
      }

      id = R.id.flyDistance;
      TextView flyDistance = ViewBindings.findChildViewById(rootView, id);
      if (flyDistance == null) {
        break missingId;
      }

      id = R.id.flyHeight;
      TextView flyHeight = ViewBindings.findChildViewById(rootView, id);
      if (flyHeight == null) {
        break missingId;
      }

      id = R.id.flyHeightSpeed;
      TextView flyHeightSpeed = ViewBindings.findChildViewById(rootView, id);
      if (flyHeightSpeed == null) {
        break missingId;
      }

      id = R.id.flySpeed;
      TextView flySpeed = ViewBindings.findChildViewById(rootView, id);
      if (flySpeed == null) {
        break missingId;
      }

      id = R.id.gps;
      RadioButton gps = ViewBindings.findChildViewById(rootView, id);
      if (gps == null) {
        break missingId;
      }

      id = R.id.guide_center;
      Guideline guideCenter = ViewBindings.findChildViewById(rootView, id);
      if (guideCenter == null) {
        break missingId;
      }

      id = R.id.guide_left;
      Guideline guideLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guide_right;
      Guideline guideRight = ViewBindings.findChildViewById(rootView, id);
      if (guideRight == null) {
        break missingId;
      }

      id = R.id.height_label;
      TextView heightLabel = ViewBindings.findChildViewById(rootView, id);
      if (heightLabel == null) {
        break missingId;
      }

      id = R.id.home;
      ImageView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.layout_map;
      FrameLayout layoutMap = ViewBindings.findChildViewById(rootView, id);
      if (layoutMap == null) {
        break missingId;
      }

      id = R.id.layout_map_type;
      CardView layoutMapType = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapType == null) {
        break missingId;
      }

      id = R.id.layout_play_control;
      ConstraintLayout layoutPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayControl == null) {
        break missingId;
      }

      id = R.id.layout_remote;
      ConstraintLayout layoutRemote = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemote == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layoutWarn;
      RelativeLayout layoutWarn = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarn == null) {
        break missingId;
      }

      id = R.id.left_remote;
      SimpleJoystickView leftRemote = ViewBindings.findChildViewById(rootView, id);
      if (leftRemote == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mix;
      RadioButton mix = ViewBindings.findChildViewById(rootView, id);
      if (mix == null) {
        break missingId;
      }

      id = R.id.next;
      AppCompatImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.normal;
      RadioButton normal = ViewBindings.findChildViewById(rootView, id);
      if (normal == null) {
        break missingId;
      }

      id = R.id.play;
      AppCompatImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.play_progress;
      SeekBar playProgress = ViewBindings.findChildViewById(rootView, id);
      if (playProgress == null) {
        break missingId;
      }

      id = R.id.play_speed;
      ScrollTextView playSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playSpeed == null) {
        break missingId;
      }

      id = R.id.play_time;
      TextView playTime = ViewBindings.findChildViewById(rootView, id);
      if (playTime == null) {
        break missingId;
      }

      id = R.id.remotePower;
      TextView remotePower = ViewBindings.findChildViewById(rootView, id);
      if (remotePower == null) {
        break missingId;
      }

      id = R.id.remotePowerIcon;
      AppCompatImageView remotePowerIcon = ViewBindings.findChildViewById(rootView, id);
      if (remotePowerIcon == null) {
        break missingId;
      }

      id = R.id.remotePowerView;
      View remotePowerView = ViewBindings.findChildViewById(rootView, id);
      if (remotePowerView == null) {
        break missingId;
      }

      id = R.id.rg_change_map_type;
      RadioGroup rgChangeMapType = ViewBindings.findChildViewById(rootView, id);
      if (rgChangeMapType == null) {
        break missingId;
      }

      id = R.id.right_remote;
      SimpleJoystickView rightRemote = ViewBindings.findChildViewById(rootView, id);
      if (rightRemote == null) {
        break missingId;
      }

      id = R.id.signal;
      SignalView signal = ViewBindings.findChildViewById(rootView, id);
      if (signal == null) {
        break missingId;
      }

      id = R.id.stanceBall;
      StanceBallView stanceBall = ViewBindings.findChildViewById(rootView, id);
      if (stanceBall == null) {
        break missingId;
      }

      id = R.id.stance_layout;
      ConstraintLayout stanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (stanceLayout == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.tv_bar_status;
      // The local is typed as the com.ixteto.view class to match the field and constructor
      // parameter. Using the imported ScrollTextView here would not compile.
      com.ixteto.view.ScrollTextView tvBarStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBarStatus == null) {
        break missingId;
      }

      // This is the last lookup. Once it succeeds, every local above is non-null and the binding
      // can be built.
      id = R.id.tv_warn_num;
      TextView tvWarnNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnNum == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes every lookup above and fails only at this
      // cast, with ClassCastException.
      return new ActivityFlightRecordDetailBinding((ConstraintLayout) rootView, avoidance, barSplit,
          battery, batteryLayout, before, cbMapType, cbRemote, collect, distanceLabel, droneMode,
          flyDistance, flyHeight, flyHeightSpeed, flySpeed, gps, guideCenter, guideLeft,
          guideRight, heightLabel, home, iv, ivLocation, label, layoutMap, layoutMapType,
          layoutPlayControl, layoutRemote, layoutTitle, layoutWarn, leftRemote, line, mix, next,
          normal, play, playProgress, playSpeed, playTime, remotePower, remotePowerIcon,
          remotePowerView, rgChangeMapType, rightRemote, signal, stanceBall, stanceLayout,
          totalTime, tvBarStatus, tvWarnNum);
    }
    // getResourceName turns the numeric id into its package:type/entry name. A layout without
    // battery_layout, for example, yields a name ending in id/battery_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown instead of returning null, keeping the @NonNull return
    // contract. The views found before the break are dropped along with the block's locals.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
