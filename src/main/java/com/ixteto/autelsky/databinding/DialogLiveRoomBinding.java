/*
 * Gives typed, non-null access to seven child views of layout dialog_live_room under a FrameLayout
 * root: two AppCompatEditText fields, an AppCompatImageView, two TextViews and two plain Views.
 * Callers inflate through either overload or pass an existing root to bind. bind resolves every ID
 * before it constructs the binding, so a partly bound instance never exists. A missing view ends
 * the lookup with an exception naming its ID.
 */
package com.ixteto.autelsky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.autelsky.R;

public final class DialogLiveRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView login;

  @NonNull
  public final AppCompatImageView logo;

  /**
   * roomMark and roomName are editable text fields; the binding neither reads nor sets their text,
   * which is left to callers.
   */
  @NonNull
  public final AppCompatEditText roomMark;

  @NonNull
  public final AppCompatEditText roomName;

  /**
   * Private; bind is the only caller, after every lookup has succeeded.
   */
  private DialogLiveRoomBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
      @NonNull View line, @NonNull View line2, @NonNull TextView login,
      @NonNull AppCompatImageView logo, @NonNull AppCompatEditText roomMark,
      @NonNull AppCompatEditText roomName) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.line = line;
    this.line2 = line2;
    this.login = login;
    this.logo = logo;
    this.roomMark = roomMark;
    this.roomName = roomName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a null parent with attachToParent true fails at the addView call.
   */
  @NonNull
  public static DialogLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_live_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveRoomBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // The order is cancel, line, line2, login, logo, room_mark, room_name; the first null stops
    // the search, and later IDs are never checked.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.room_mark;
      AppCompatEditText roomMark = ViewBindings.findChildViewById(rootView, id);
      if (roomMark == null) {
        break missingId;
      }

      id = R.id.room_name;
      AppCompatEditText roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new DialogLiveRoomBinding((FrameLayout) rootView, cancel, line, line2, login, logo,
          roomMark, roomName);
    }
    // This is the resource name of the failed id, for example package:id/room_name when only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
