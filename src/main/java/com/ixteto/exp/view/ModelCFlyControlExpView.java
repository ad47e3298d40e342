/*
 * A constraint-layout panel that inflates three ExpAdjustView controls for yaw (left-right),
 * thrust (up-down) and pitch-and-roll (front-back), plus a reset button. Each control's adjustment
 * value, and each reset click, is forwarded to one registered listener. Callers push values back
 * in through the set and show methods, which write into each control or its inner exp view. On
 * attach and on every configuration change, the panel switches between a horizontal landscape
 * arrangement and a vertical portrait one and resizes margins in dp.
 */
package com.ixteto.exp.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixteto.exp.R;
import com.ixteto.exp.databinding.FlycontrolExpModelcLayoutBinding;
import com.ixteto.utils.ViewUtil;

public class ModelCFlyControlExpView extends ConstraintLayout {
    /**
     * Each callback receives the float that the matching ExpAdjustView reports; resetParams fires
     * from the reset button.
     */
    public interface ModelCFlyControlExpViewListener {
        void onYAWChange(float ratio);
        void onTHRUSTChange(float ratio);
        void onPitchAndRollChange(float ratio);
        void resetParams();
    }

    /**
     * Aliases of the binding's three adjust views, assigned in initView, so the public update
     * methods rely on construction having completed.
     */
    ExpAdjustView leftRightView, topBottomView, frontBehindView;
    private ModelCFlyControlExpViewListener listener;
    private FlycontrolExpModelcLayoutBinding binding;

    public ModelCFlyControlExpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ModelCFlyControlExpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * This constructor inflates the layout the same way as the other constructors.
     */
    public ModelCFlyControlExpView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The lambdas read this field each time an event fires, so a listener set after construction,
     * or replaced later, still receives events; null silences all four callbacks.
     */
    public void setModelCFlyControlExpViewListener(ModelCFlyControlExpViewListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated children become children of this view; the binding
        // is kept because onConfigurationChanged edits its views.
        binding = FlycontrolExpModelcLayoutBinding.inflate(LayoutInflater.from(context), this, true);

        leftRightView = binding.idLeftRightView;
        topBottomView = binding.idTopBottomView;
        frontBehindView = binding.idFrontBehindView;
        binding.reset.setOnClickListener(v -> {
            if (ModelCFlyControlExpView.this.listener != null) {
                ModelCFlyControlExpView.this.listener.resetParams();
            }
        });

        //左-右
        leftRightView.setTip(getContext().getString(R.string.flight_remote_feeling_turn_right), getContext().getString(R.string.flight_remote_feeling_turn_left));
        // Starts the yaw display at zero until a caller pushes a number through showExpControlNum.
        leftRightView.getExpView().updateLeftRight(0);
        leftRightView.setOnExpAdjustViewListener(m -> {
            if (ModelCFlyControlExpView.this.listener != null) {
                ModelCFlyControlExpView.this.listener.onYAWChange(m);
            }
        });

        //上-下
        topBottomView.setTip(getContext().getString(R.string.exp_up), getContext().getString(R.string.exp_down));
        topBottomView.getExpView().updateUpDown(0);
        topBottomView.setOnExpAdjustViewListener(m -> {
            if (ModelCFlyControlExpView.this.listener != null) {
                ModelCFlyControlExpView.this.listener.onTHRUSTChange( m);
            }
        });

        //前-后
        frontBehindView.setTip(getContext().getString(R.string.exp_front), getContext().getString(R.string.exp_behind));
        // updateAround takes a pair of numbers, both zeroed here, matching the two arguments of
        // showPitchAndRollControlNum.
        frontBehindView.getExpView().updateAround(0, 0);
        frontBehindView.setOnExpAdjustViewListener(m -> {
            if (ModelCFlyControlExpView.this.listener != null) {
                ModelCFlyControlExpView.this.listener.onPitchAndRollChange(m);
            }
        });
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Only the yaw (left-right) control is updated here; thrust and pitch-and-roll have their own
     * setters below.
     */
    public void updateCurrentRatio(float ratio) {
        leftRightView.setExp(ratio);
    }

    public void showExpControlNum(int num){
        leftRightView.getExpView().updateLeftRight(num);
    }
    public void showGasControlNum(int num){
        topBottomView.getExpView().updateUpDown(num);
    }


    public void showPitchAndRollControlNum(int num1 ,int num2){
        frontBehindView.getExpView().updateAround(num1 ,num2);
    }
    public void updatePitchAndRoll(float speed) {
        frontBehindView.setExp(speed);
    }
    public void updateGas(Float speed){
        topBottomView.setExp(speed);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true whatever super returns, so this view consumes every touch that reaches it
        // and none pass to views behind the panel.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the current orientation on attach, because onConfigurationChanged only runs for
        // changes that happen after the view is shown.
        onConfigurationChanged(getResources().getConfiguration());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The casts require each child's layout params to be MarginLayoutParams; the objects are
        // changed in place and then set back below.
        ViewGroup.MarginLayoutParams leftTopLp = (ViewGroup.MarginLayoutParams) binding.leftTopLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams leftRightLp = (ViewGroup.MarginLayoutParams) binding.idLeftRightView.getLayoutParams();
        ViewGroup.MarginLayoutParams tipLp = (ViewGroup.MarginLayoutParams) binding.tipId.getLayoutParams();
        ViewGroup.MarginLayoutParams resetLp = (ViewGroup.MarginLayoutParams) binding.reset.getLayoutParams();
        // In landscape the adjust views sit side by side with a 46dp right gap and no bottom gap.
        // In portrait they stack, and the left-top layout gets a 50dp bottom gap instead of a
        // right gap.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.adjustLayout.setOrientation(LinearLayout.HORIZONTAL);
            leftTopLp.rightMargin = (int) ViewUtil.dpToPix(46, getContext());
            leftTopLp.bottomMargin = 0;

            leftRightLp.rightMargin = (int) ViewUtil.dpToPix(46, getContext());
            tipLp.topMargin = (int) ViewUtil.dpToPix(10, getContext());
            tipLp.setMarginStart((int) ViewUtil.dpToPix(50, getContext()));
            tipLp.setMarginEnd((int) ViewUtil.dpToPix(50, getContext()));

            resetLp.topMargin = (int) ViewUtil.dpToPix(9, getContext());
        } else {
            binding.adjustLayout.setOrientation(LinearLayout.VERTICAL);
            leftTopLp.rightMargin = 0;
            leftTopLp.bottomMargin = (int) ViewUtil.dpToPix(50, getContext());

            leftRightLp.rightMargin = (int) ViewUtil.dpToPix(65, getContext());
            tipLp.topMargin = (int) ViewUtil.dpToPix(50, getContext());
            tipLp.setMarginStart((int) ViewUtil.dpToPix(35, getContext()));
            tipLp.setMarginEnd((int) ViewUtil.dpToPix(35, getContext()));

            resetLp.topMargin = (int) ViewUtil.dpToPix(19, getContext());
        }
        // Setting the modified params back makes the views lay out again, so the margin edits take
        // effect.
        binding.leftTopLayout.setLayoutParams(leftTopLp);
        binding.idLeftRightView.setLayoutParams(leftRightLp);
        binding.tipId.setLayoutParams(tipLp);
        binding.reset.setLayoutParams(resetLp);
    }
}
