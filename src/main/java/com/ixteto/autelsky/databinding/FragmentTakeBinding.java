/*
 * Binds the fragment_take layout, whose root is a ScrollView, to twenty-six typed child views held
 * in public final fields. Twenty-two of them are CommonItemView; the rest are one CMTwoText, two
 * CMFormatText and one CMPickerView. Both inflate overloads delegate to bind. bind resolves every
 * child by ID in a fixed order and constructs the binding only if all are found; otherwise it
 * throws, naming the first missing ID. The object holds no other state and nothing is reassigned
 * after construction.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;
import com.ixteto.view.CommonItemView;
import com.ixteto.view.cm.CMFormatText;
import com.ixteto.view.cm.CMPickerView;
import com.ixteto.view.cm.CMTwoText;

public final class FragmentTakeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ScrollView, so a layout whose root is
   * some other type throws ClassCastException at that cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CommonItemView civAntiFlicker;

  @NonNull
  public final CommonItemView civAssist;

  @NonNull
  public final CommonItemView civAutoDownloadPhoto;

  @NonNull
  public final CommonItemView civAutoDownloadVideo;

  /**
   * Declared as CMTwoText despite sharing the civ prefix with the CommonItemView fields, so the
   * layout must use that class at civ_battery_sn.
   */
  @NonNull
  public final CMTwoText civBatterySn;

  @NonNull
  public final CommonItemView civCustomWatermarkName;

  @NonNull
  public final CommonItemView civDehaze;

  @NonNull
  public final CommonItemView civDelayFormat;

  @NonNull
  public final CommonItemView civHistogram;

  @NonNull
  public final CommonItemView civHorizontalScreenMode;

  @NonNull
  public final CommonItemView civImportVideoSize;

  @NonNull
  public final CommonItemView civLiveStreaming;

  /**
   * One of two CMFormatText fields, with civSdcard; code treating all civ fields as CommonItemView
   * will not compile against these.
   */
  @NonNull
  public final CMFormatText civMmc;

  @NonNull
  public final CommonItemView civOverexposureTips;

  @NonNull
  public final CommonItemView civPanoramicFormat;

  @NonNull
  public final CommonItemView civPhotoFormat;

  @NonNull
  public final CommonItemView civPicInPic;

  @NonNull
  public final CommonItemView civResetCamera;

  /**
   * The only CMPickerView in this binding.
   */
  @NonNull
  public final CMPickerView civScrollerPicker;

  @NonNull
  public final CMFormatText civSdcard;

  @NonNull
  public final CommonItemView civShowTimeWatermark;

  @NonNull
  public final CommonItemView civStorageLocation;

  @NonNull
  public final CommonItemView civVerticalScreenMode;

  @NonNull
  public final CommonItemView civVideoEncode;

  @NonNull
  public final CommonItemView civVideoFormat;

  @NonNull
  public final CommonItemView civVideoWithVoice;

  /**
   * Private, so bind is the only way in, and it supplies all twenty-six views only after each has
   * been found. Parameter order follows the alphabetical field order and must match the call in
   * bind.
   */
  private FragmentTakeBinding(@NonNull ScrollView rootView,
      @NonNull CommonItemView civAntiFlicker, @NonNull CommonItemView civAssist,
      @NonNull CommonItemView civAutoDownloadPhoto, @NonNull CommonItemView civAutoDownloadVideo,
      @NonNull CMTwoText civBatterySn, @NonNull CommonItemView civCustomWatermarkName,
      @NonNull CommonItemView civDehaze, @NonNull CommonItemView civDelayFormat,
      @NonNull CommonItemView civHistogram, @NonNull CommonItemView civHorizontalScreenMode,
      @NonNull CommonItemView civImportVideoSize, @NonNull CommonItemView civLiveStreaming,
      @NonNull CMFormatText civMmc, @NonNull CommonItemView civOverexposureTips,
      @NonNull CommonItemView civPanoramicFormat, @NonNull CommonItemView civPhotoFormat,
      @NonNull CommonItemView civPicInPic, @NonNull CommonItemView civResetCamera,
      @NonNull CMPickerView civScrollerPicker, @NonNull CMFormatText civSdcard,
      @NonNull CommonItemView civShowTimeWatermark, @NonNull CommonItemView civStorageLocation,
      @NonNull CommonItemView civVerticalScreenMode, @NonNull CommonItemView civVideoEncode,
      @NonNull CommonItemView civVideoFormat, @NonNull CommonItemView civVideoWithVoice) {
    // Plain field copies; the constructor adds no checks of its own.
    this.rootView = rootView;
    this.civAntiFlicker = civAntiFlicker;
    this.civAssist = civAssist;
    this.civAutoDownloadPhoto = civAutoDownloadPhoto;
    this.civAutoDownloadVideo = civAutoDownloadVideo;
    this.civBatterySn = civBatterySn;
    this.civCustomWatermarkName = civCustomWatermarkName;
    this.civDehaze = civDehaze;
    this.civDelayFormat = civDelayFormat;
    this.civHistogram = civHistogram;
    this.civHorizontalScreenMode = civHorizontalScreenMode;
    this.civImportVideoSize = civImportVideoSize;
    this.civLiveStreaming = civLiveStreaming;
    this.civMmc = civMmc;
    this.civOverexposureTips = civOverexposureTips;
    this.civPanoramicFormat = civPanoramicFormat;
    this.civPhotoFormat = civPhotoFormat;
    this.civPicInPic = civPicInPic;
    this.civResetCamera = civResetCamera;
    this.civScrollerPicker = civScrollerPicker;
    this.civSdcard = civSdcard;
    this.civShowTimeWatermark = civShowTimeWatermark;
    this.civStorageLocation = civStorageLocation;
    this.civVerticalScreenMode = civVerticalScreenMode;
    this.civVideoEncode = civVideoEncode;
    this.civVideoFormat = civVideoFormat;
    this.civVideoWithVoice = civVideoWithVoice;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Callers pass this root to the host, for example as the fragment's content view, rather than
    // any of the child fields.
    return rootView;
  }

  @NonNull
  public static FragmentTakeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attach, leaving the caller to place the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; when true, the view is added by addView
    // instead, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_take, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, and the lookups behave the same either way, since they search
    // below root rather than from the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTakeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported.
    int id;
    // Any null lookup breaks out of this block, so the constructor call at its end runs only if
    // every check passed.
    missingId: {
      id = R.id.civ_anti_flicker;
      // findChildViewById is generic, so if the layout puts a view of a different class at this
      // ID, the ClassCastException happens on this assignment rather than inside the library.
      CommonItemView civAntiFlicker = ViewBindings.findChildViewById(rootView, id);
      if (civAntiFlicker == null) {
        break missingId;
      }

      id = R.id.civ_assist;
      CommonItemView civAssist = ViewBindings.findChildViewById(rootView, id);
      if (civAssist == null) {
        break missingId;
      }

      id = R.id.civ_auto_download_photo;
      CommonItemView civAutoDownloadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (civAutoDownloadPhoto == null) {
        break missingId;
      }

      id = R.id.civ_auto_download_video;
      CommonItemView civAutoDownloadVideo = ViewBindings.findChildViewById(rootView, id);
      if (civAutoDownloadVideo == null) {
        break missingId;
      }

      id = R.id.civ_battery_sn;
      // If civ_battery_sn resolves to some view other than CMTwoText, this assignment throws
      // ClassCastException instead of breaking to the missing-ID message.
      CMTwoText civBatterySn = ViewBindings.findChildViewById(rootView, id);
      if (civBatterySn == null) {
        break missingId;
      }

      id = R.id.civ_custom_watermark_name;
      CommonItemView civCustomWatermarkName = ViewBindings.findChildViewById(rootView, id);
      if (civCustomWatermarkName == null) {
        break missingId;
      }

      id = R.id.civ_dehaze;
      CommonItemView civDehaze = ViewBindings.findChildViewById(rootView, id);
      if (civDehaze == null) {
        break missingId;
      }

      id = R.id.civ_delay_format;
      CommonItemView civDelayFormat = ViewBindings.findChildViewById(rootView, id);
      if (civDelayFormat == null) {
        break missingId;
      }

      id = R.id.civ_histogram;
      CommonItemView civHistogram = ViewBindings.findChildViewById(rootView, id);
      if (civHistogram == null) {
        break missingId;
      }

      id = R.id.civ_horizontal_screen_mode;
      CommonItemView civHorizontalScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (civHorizontalScreenMode == null) {
        break missingId;
      }

      id = R.id.civ_import_video_size;
      CommonItemView civImportVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (civImportVideoSize == null) {
        break missingId;
      }

      id = R.id.civ_live_streaming;
      CommonItemView civLiveStreaming = ViewBindings.findChildViewById(rootView, id);
      if (civLiveStreaming == null) {
        break missingId;
      }

      id = R.id.civ_mmc;
      // Both CMFormatText lookups, here and at civ_sdcard, depend on the layout declaring that
      // class at their IDs.
      CMFormatText civMmc = ViewBindings.findChildViewById(rootView, id);
      if (civMmc == null) {
        break missingId;
      }

      id = R.id.civ_overexposure_tips;
      CommonItemView civOverexposureTips = ViewBindings.findChildViewById(rootView, id);
      if (civOverexposureTips == null) {
        break missingId;
      }

      id = R.id.civ_panoramic_format;
      CommonItemView civPanoramicFormat = ViewBindings.findChildViewById(rootView, id);
      if (civPanoramicFormat == null) {
        break missingId;
      }

      id = R.id.civ_photo_format;
      CommonItemView civPhotoFormat = ViewBindings.findChildViewById(rootView, id);
      if (civPhotoFormat == null) {
        break missingId;
      }

      id = R.id.civ_pic_in_pic;
      CommonItemView civPicInPic = ViewBindings.findChildViewById(rootView, id);
      if (civPicInPic == null) {
        break missingId;
      }

      id = R.id.civ_reset_camera;
      CommonItemView civResetCamera = ViewBindings.findChildViewById(rootView, id);
      if (civResetCamera == null) {
        break missingId;
      }

      id = R.id.civ_scroller_picker;
      // Order matters only for reporting: lookups run in this sequence, so if both
      // civ_scroller_picker and civ_video_format are missing, the message names
      // civ_scroller_picker.
      CMPickerView civScrollerPicker = ViewBindings.findChildViewById(rootView, id);
      if (civScrollerPicker == null) {
        break missingId;
      }

      id = R.id.civ_sdcard;
      CMFormatText civSdcard = ViewBindings.findChildViewById(rootView, id);
      if (civSdcard == null) {
        break missingId;
      }

      id = R.id.civ_show_time_watermark;
      CommonItemView civShowTimeWatermark = ViewBindings.findChildViewById(rootView, id);
      if (civShowTimeWatermark == null) {
        break missingId;
      }

      id = R.id.civ_storage_location;
      CommonItemView civStorageLocation = ViewBindings.findChildViewById(rootView, id);
      if (civStorageLocation == null) {
        break missingId;
      }

      id = R.id.civ_vertical_screen_mode;
      CommonItemView civVerticalScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (civVerticalScreenMode == null) {
        break missingId;
      }

      id = R.id.civ_video_encode;
      CommonItemView civVideoEncode = ViewBindings.findChildViewById(rootView, id);
      if (civVideoEncode == null) {
        break missingId;
      }

      id = R.id.civ_video_format;
      CommonItemView civVideoFormat = ViewBindings.findChildViewById(rootView, id);
      if (civVideoFormat == null) {
        break missingId;
      }

      id = R.id.civ_video_with_voice;
      // Last lookup; once it succeeds, id is no longer read.
      CommonItemView civVideoWithVoice = ViewBindings.findChildViewById(rootView, id);
      if (civVideoWithVoice == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameters; with twenty-two same-typed
      // CommonItemView arguments, a swapped pair would compile and silently bind the wrong view to
      // a field.
      return new FragmentTakeBinding((ScrollView) rootView, civAntiFlicker, civAssist,
          civAutoDownloadPhoto, civAutoDownloadVideo, civBatterySn, civCustomWatermarkName,
          civDehaze, civDelayFormat, civHistogram, civHorizontalScreenMode, civImportVideoSize,
          civLiveStreaming, civMmc, civOverexposureTips, civPanoramicFormat, civPhotoFormat,
          civPicInPic, civResetCamera, civScrollerPicker, civSdcard, civShowTimeWatermark,
          civStorageLocation, civVerticalScreenMode, civVideoEncode, civVideoFormat,
          civVideoWithVoice);
    }
    // getResourceName turns the failing integer ID into its package:type/entry form, such as one
    // ending in id/civ_dehaze, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates to whoever called bind or inflate; no partial binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
