package com.ixteto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixteto.common.R;

/**
 * Typed handles to the cm_format_text layout, a merge layout whose views join the parent
 * (CMFormatText): the title, the message and the format button.
 */
public final class CmFormatTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView format;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private CmFormatTextBinding(@NonNull View rootView, @NonNull TextView format,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.format = format;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A merge layout needs its parent, so the views are always added to it; the flag is kept for
   * the usual call form.
   */
  @NonNull
  public static CmFormatTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    inflater.inflate(R.layout.cm_format_text, parent);
    return bind(parent);
  }

  @NonNull
  public static CmFormatTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.format;
      TextView format = ViewBindings.findChildViewById(rootView, id);
      if (format == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CmFormatTextBinding(rootView, format, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
