/*
 * Shows a one-button notice whose texts are set from string resources when the view is created,
 * and closes itself when the button is tapped.
 */
package com.ixteto.album.browse.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixteto.album.R;
import com.ixteto.album.databinding.DialogFailedBinding;

/**
 * "Download failed" notice of the media browser; its button closes it.
 */
public class FailedDialog extends DialogFragment {

    public static FailedDialog newInstance() {
        return new FailedDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        DialogFailedBinding binding = DialogFailedBinding.inflate(inflater, container, false);
        binding.tvDesc.setText(R.string.ATAlbumDownloadFailed);
        binding.tvConfirm.setText(R.string.ATFlyAlertOK);
        // Allowing state loss lets a tap that comes after the host saved its state close the
        // dialog without an IllegalStateException.
        binding.tvConfirm.setOnClickListener(v -> dismissAllowingStateLoss());
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Clears the window's default background so only the layout's own drawing shows. This
            // step is skipped when no dialog or window exists yet.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return binding.getRoot();
    }
}
