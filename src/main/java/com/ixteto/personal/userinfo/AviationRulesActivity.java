/*
 * Gates aircraft activation behind ticking the flight rules, which are loaded from a Chinese or
 * English asset page by app language. Each tap on the tick area flips state and, with it, the
 * button's clickability, tick icon and background. When ticked, pressing activate rechecks the
 * network. Offline opens ActivateFailedActivity. Online asks AviationRulesPresenter to activate
 * while a spinning icon and waiting text replace the rules. The presenter answers through
 * activateSuccess or activateFailed, each run on the UI thread. Success navigates to the insurance
 * route three seconds later.
 */
package com.ixteto.personal.userinfo;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.component.LanguageUtils;
import com.ixteto.component.base.BaseActivity;
import com.ixteto.personal.R;
import com.ixteto.personal.databinding.ActivityAviationRulesBinding;
import com.ixteto.personal.mvp.aviation_rules.AviationRulesPresenter;
import com.ixteto.personal.mvp.aviation_rules.AviationRulesView;
import com.ixteto.utils.DisplayUtil;
import com.ixteto.utils.NetWorkUtil;

public class AviationRulesActivity extends BaseActivity implements AviationRulesView {

    private ActivityAviationRulesBinding binding;

    /**
     * Tick state of the rules box. It is false until the first tap and is flipped on every tap
     * after that.
     */
    private boolean state = false;

    /**
     * Static, so one Handler is shared by every instance of this screen. onDestroy clears all its
     * pending callbacks, including any posted by another instance.
     */
    private static Handler handler = new Handler();

    private AviationRulesPresenter mAviationRulesPresenter;

    /**
     * Spins the activate icon and is built in initView. It is paused, restarted and cancelled by
     * the lifecycle methods and by activateSuccess.
     */
    private ObjectAnimator activateAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCheckOrientation(true);
        binding = ActivityAviationRulesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The presenter receives this activity as its AviationRulesView, which is how it reaches
        // activateSuccess and activateFailed.
        mAviationRulesPresenter = new AviationRulesPresenter(this);
        // initView builds activateAnimation, which the activate button's listener starts later.
        initView();
        initListener();
    }

    private void initView() {
        binding.tvConfirmMessage.setText(getString(R.string.ATActivationTip));
        binding.tvActivate.setText(getString(R.string.ATActivation));
        if (LanguageUtils.INSTANCE.isAppSetChina()) {
            binding.webview.loadUrl("file:///android_asset/active_zh.html");
        } else {
            binding.webview.loadUrl("file:///android_asset/active_en.html");
        }
        // Rotates ivActivate from 0 to 360 degrees. With a linear interpolator and infinite
        // repeats, it turns at a steady one turn per 1000 ms until cancelled.
        activateAnimation = ObjectAnimator.ofFloat(binding.ivActivate, "rotation", 0f, 360f);
        activateAnimation.setDuration(1000);
        activateAnimation.setRepeatCount(ValueAnimator.INFINITE);
        activateAnimation.setInterpolator(new LinearInterpolator());
    }

    private void initListener() {
        // Clicks already arrive on the UI thread, so runOnUiThread runs the body immediately.
        binding.flRulesSelectLayout.setOnClickListener(v -> runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first tap (state false) enables and highlights the button and attaches its
                // click listener. The next tap makes it unclickable and faded again. The listener
                // stays attached while unticked and is replaced on each re-tick.
                if (!state) {
                    state = true;
                    CanClick();
                    Selected();
                    BackHasfocus();
                    binding.tvActivate.setOnClickListener(v -> {
                        // Connectivity is rechecked on every press. When offline, this screen is
                        // replaced by ActivateFailedActivity.
                        if (!NetWorkUtil.isNetworkConnected(getBaseContext())) {
                            startActivity(new Intent(AviationRulesActivity.this, ActivateFailedActivity.class));
                            finish();
                        } else {
                            //飞机激活 接口
                            mAviationRulesPresenter.activate();
                            // This waiting text doubles as a flag: onResume restarts the spinner
                            // only while this exact text is shown.
                            binding.tvActivateState.setText(R.string.ATLoginToastAwaking);
                            activateAnimation.start();
                            // Swaps the rules view for the progress view.
                            binding.aviateStateView.setVisibility(View.VISIBLE);
                            binding.aviationRulesView.setVisibility(View.GONE);
                        }
                    });
                } else if (state) {
                    state = false;
                    NotCanClick();
                    UnSelect();
                    BackDefocus();
                }

            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only a paused spinner, and only while the waiting text is showing. After
        // success the text has changed and the animation was cancelled, so the spinner stays
        // stopped.
        if (activateAnimation != null && activateAnimation.isPaused() && binding.tvActivateState.getText().toString().equals(getString(R.string.ATLoginToastAwaking))) {
            activateAnimation.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (activateAnimation != null && activateAnimation.isRunning()) {
            // Pauses the spinner while the screen is not in the foreground.
            activateAnimation.pause();
        }
    }

    @Override
    public void CanClick() {
        binding.tvActivate.setClickable(true);
    }

    @Override
    public void NotCanClick() {
        binding.tvActivate.setClickable(false);
    }

    @Override
    public void BackHasfocus() {
        // The full-colour background marks the button active, and BackDefocus swaps in the faded
        // variant.
        binding.tvActivate.setBackground(getResources().getDrawable(R.drawable.bg_007aff_r2_5));
    }

    @Override
    public void BackDefocus() {
        binding.tvActivate.setBackground(getResources().getDrawable(R.drawable.bg_007aff_50_r2_5));
    }

    @Override
    public void Selected() {
        binding.ivRulesUnSelect.setImageResource(R.mipmap.icon_select_selected);
    }

    @Override
    public void UnSelect() {
        binding.ivRulesUnSelect.setImageResource(R.mipmap.icon_select_unselect);
    }

    @Override
    public void activateSuccess() {
        // Wrapped in runOnUiThread so the view changes happen on the UI thread whichever thread
        // calls this.
        runOnUiThread(() -> {
            if (activateAnimation != null && activateAnimation.isRunning()) {
                // Cancelling ends the infinite loop. The changed text below also keeps onResume
                // from restarting it.
                activateAnimation.cancel();
            }
            binding.ivActivate.setVisibility(View.GONE);
            //飞机激活完成
            binding.tvActivateState.setText(getString(R.string.ATLoginToastAwakeSuccess));
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ARouter.getInstance().build("/app/InsuranceActivity").navigation();
                    finish();
                }
            };
            // The success text stays for 3000 ms before the runnable opens the insurance route and
            // finishes this screen. Because onDestroy clears the handler, leaving the screen
            // before then cancels the navigation.
            handler.postDelayed(runnable, 3000);
        });
    }

    @Override
    public void activateFailed() {
        runOnUiThread(() -> {
            // Replaces this screen with the failure screen, which offers a retry or the network
            // settings.
            startActivity(new Intent(this, ActivateFailedActivity.class));
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending callback on the shared handler, so the delayed insurance
        // navigation cannot fire after the screen is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (activateAnimation != null && activateAnimation.isRunning()) {
            activateAnimation.cancel();
        }
        binding = null;
    }

    @Override
    public void onOrientationChanged(boolean isHOrientation) {
        // Landscape widens the margins: 106 dp on each side of the scroll view, 106 dp before the
        // tick icon and 136 dp before the message, which is 30 dp past the icon. Portrait uses 15,
        // 15 and 40 dp, a 25 dp offset. dp2px converts each value to pixels for this display.
        if (isHOrientation) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.sv.getLayoutParams();
            layoutParams.setMarginStart(DisplayUtil.dp2px(this, 106));
            layoutParams.setMarginEnd(DisplayUtil.dp2px(this, 106));
            binding.sv.setLayoutParams(layoutParams);
            // The tick icon sits in a FrameLayout, hence the different LayoutParams type. A cast
            // to the wrong type would throw ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.ivRulesUnSelect.getLayoutParams();
            params.setMarginStart(DisplayUtil.dp2px(this, 106));
            binding.ivRulesUnSelect.setLayoutParams(params);
            ConstraintLayout.LayoutParams tvParams = (ConstraintLayout.LayoutParams) binding.tvConfirmMessage.getLayoutParams();
            tvParams.setMarginStart(DisplayUtil.dp2px(this, 136));
            binding.tvConfirmMessage.setLayoutParams(tvParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.sv.getLayoutParams();
            layoutParams.setMarginStart(DisplayUtil.dp2px(this, 15));
            layoutParams.setMarginEnd(DisplayUtil.dp2px(this, 15));
            binding.sv.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.ivRulesUnSelect.getLayoutParams();
            params.setMarginStart(DisplayUtil.dp2px(this, 15));
            binding.ivRulesUnSelect.setLayoutParams(params);
            ConstraintLayout.LayoutParams tvParams = (ConstraintLayout.LayoutParams) binding.tvConfirmMessage.getLayoutParams();
            tvParams.setMarginStart(DisplayUtil.dp2px(this, 40));
            binding.tvConfirmMessage.setLayoutParams(tvParams);
        }
    }
}
