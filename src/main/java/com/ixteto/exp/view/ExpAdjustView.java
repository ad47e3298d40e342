package com.ixteto.exp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.ixteto.exp.databinding.ItemExpAdjustBinding;

import java.util.Locale;

/**
 * One axis of the flight-feel settings: its curve (ExpView) between the two direction tips and
 * the exponent as an editable number. A valid number typed in redraws the curve and goes to the
 * listener.
 */
public class ExpAdjustView extends FrameLayout {
    private final ItemExpAdjustBinding binding;
    private OnExpAdjustViewListener listener;
    private boolean showing;

    public interface OnExpAdjustViewListener {
        void onExpChange(float ratio);
    }

    public ExpAdjustView(Context context) {
        this(context, null);
    }

    public ExpAdjustView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = ItemExpAdjustBinding.inflate(LayoutInflater.from(context), this, true);
        binding.tvRatio.setIxtetoEditTextListener(value -> {
            binding.viewRatioPoint.setExp(value);
            if (listener != null && !showing) {
                listener.onExpChange(value);
            }
        });
    }

    /**
     * right is shown above the curve (its positive end), left below it.
     */
    public void setTip(String right, String left) {
        binding.tvTitle.setText(right);
        binding.tvBottom.setText(left);
    }

    public ExpView getExpView() {
        return binding.viewRatioPoint;
    }

    public void setOnExpAdjustViewListener(OnExpAdjustViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a value read from the drone; the listener is not called.
     */
    public void setExp(float exp) {
        binding.viewRatioPoint.setExp(exp);
        showing = true;
        binding.tvRatio.setText(String.format(Locale.US, "%.2f", exp));
        showing = false;
    }
}
