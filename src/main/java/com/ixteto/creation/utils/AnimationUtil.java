/*
 * Builds Android view animations: a slide that moves a view down by its own height, and scale-in
 * effects that grow a layout from its bottom-left corner. The scale-in methods chain their stages
 * through end listeners. Each stage builds and starts the next AnimatorSet, so one call runs up to
 * three stages one after another. Most of them post their work to the view's queue so the view's
 * height is read after layout. The class keeps no fields beyond constants, but the ViewGroup
 * variant records on the view's tag that its first call has already posted.
 */
package com.ixteto.creation.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * tips:动画以及它对应的常量
 */
public class AnimationUtil {

    private static final String TAG = "AnimationUtil";

    // 1.0f.
    private static final float FLOAT_NUM_ONE = 1.0f;
    // 0.98f.
    private static final float FLOAT_NUM_NINE_EIGHT = 0.98f;
    // 1.05f.
    private static final float FLOAT_NUM_ONE_FIVE = 1.05f;
    // 0
    private static final float FLOAT_NUM_ZERO = 0f;

    /**
     * Used as pivot X, so the scale origin sits on the view's left edge.
     */
    private static final int INTEGER_NUM_ZERO = 0;
    // 200.
    private static final int INTEGER_NUM_TWO_HUNDRED = 200;
    // 150.
    private static final int INTEGER_NUM_ONE_HUNDRED_FIFTY = 150;
    // 300.
    private static final int INTEGER_NUM_Three_HUNDRED = 300;

    /**
     * Returns a new animation on each call. Both X values are 0 and Y goes from 0 to 1.0, all
     * relative to the view itself, so a view 120 px tall moves from its place down to 120 px
     * lower. fillAfter is not set here, so by default the view draws back at its place when the
     * animation ends.
     */
    public static TranslateAnimation moveToViewLocation() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        // 20 * 10 gives 200 ms, the same length as INTEGER_NUM_TWO_HUNDRED.
        mHiddenAction.setDuration(20 * 10);
        return mHiddenAction;
    }

    /**
     * Pops the layout in with a rebound. It scales from 0 to 1.05 in 200 ms, back down to 0.98 in
     * 150 ms, then settles at 1 in 300 ms, 650 ms in all. Both axes move together in each stage,
     * and a stage starts only when the one before it ends.
     */
    public static void showGenderSelectorAnimation(final LinearLayout linearLayout) {
        if (null == linearLayout) return;
        // Posting runs the work later on the view's thread, after the layout pass, so the height
        // read below reflects the laid-out view rather than 0.
        linearLayout.post(new Runnable() {
            @Override
            public void run() {
                linearLayout.setPivotX(0);
                // With the pivot at the bottom-left corner the view grows up and to the right. If
                // the height were still 0, the pivot would fall on the top-left corner instead.
                linearLayout.setPivotY(linearLayout.getHeight());
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(linearLayout, "scaleX", FLOAT_NUM_ZERO, FLOAT_NUM_ONE_FIVE);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(linearLayout, "scaleY", FLOAT_NUM_ZERO, FLOAT_NUM_ONE_FIVE);
                AnimatorSet set = new AnimatorSet();
                set.play(animator1).with(animator2);
                set.setDuration(INTEGER_NUM_TWO_HUNDRED);
                set.start();
                // The listener is added after start(). The end callback still arrives, because it
                // fires later on the main thread when the 200 ms stage finishes.
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (null == linearLayout) {
                            return;
                        }
                        // Second stage: it shrinks from the 1.05 overshoot to just below full
                        // size, 0.98, giving the bounce.
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(linearLayout, "scaleX", FLOAT_NUM_ONE_FIVE, FLOAT_NUM_NINE_EIGHT);
                        ObjectAnimator animator2 = ObjectAnimator.ofFloat(linearLayout, "scaleY", FLOAT_NUM_ONE_FIVE, FLOAT_NUM_NINE_EIGHT);
                        AnimatorSet set = new AnimatorSet();
                        set.play(animator1).with(animator2);
                        set.setDuration(INTEGER_NUM_ONE_HUNDRED_FIFTY);
                        set.start();
                        set.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (null == linearLayout) {
                                    return;
                                }
                                // Final stage: it lands on exactly 1, so the view ends at its
                                // natural size.
                                ObjectAnimator animator1 = ObjectAnimator.ofFloat(linearLayout, "scaleX", FLOAT_NUM_NINE_EIGHT, FLOAT_NUM_ONE);
                                ObjectAnimator animator2 = ObjectAnimator.ofFloat(linearLayout, "scaleY", FLOAT_NUM_NINE_EIGHT, FLOAT_NUM_ONE);
                                AnimatorSet set = new AnimatorSet();
                                set.play(animator1).with(animator2);
                                set.setDuration(INTEGER_NUM_Three_HUNDRED);
                                set.start();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Same three-stage rebound as the LinearLayout overload, except the last stage lasts 200 ms
     * instead of 300, so the whole chain takes 550 ms.
     */
    public static void showGenderSelectorAnimation(final RelativeLayout relativeLayout) {
        if (null == relativeLayout) return;
        relativeLayout.post(new Runnable() {
            @Override
            public void run() {
                relativeLayout.setPivotX(INTEGER_NUM_ZERO);
                relativeLayout.setPivotY(relativeLayout.getHeight());
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(relativeLayout, "scaleX", FLOAT_NUM_ZERO, FLOAT_NUM_ONE_FIVE);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(relativeLayout, "scaleY", FLOAT_NUM_ZERO, FLOAT_NUM_ONE_FIVE);
                AnimatorSet set = new AnimatorSet();
                set.play(animator1).with(animator2);
                set.setDuration(INTEGER_NUM_TWO_HUNDRED);
                set.start();
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (null == relativeLayout) {
                            return;
                        }
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(relativeLayout, "scaleX", FLOAT_NUM_ONE_FIVE, FLOAT_NUM_NINE_EIGHT);
                        ObjectAnimator animator2 = ObjectAnimator.ofFloat(relativeLayout, "scaleY", FLOAT_NUM_ONE_FIVE, FLOAT_NUM_NINE_EIGHT);
                        AnimatorSet set = new AnimatorSet();
                        set.play(animator1).with(animator2);
                        set.setDuration(INTEGER_NUM_ONE_HUNDRED_FIFTY);
                        set.start();
                        set.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (null == relativeLayout) {
                                    return;
                                }
                                ObjectAnimator animator1 = ObjectAnimator.ofFloat(relativeLayout, "scaleX", FLOAT_NUM_NINE_EIGHT, FLOAT_NUM_ONE);
                                ObjectAnimator animator2 = ObjectAnimator.ofFloat(relativeLayout, "scaleY", FLOAT_NUM_NINE_EIGHT, FLOAT_NUM_ONE);
                                AnimatorSet set = new AnimatorSet();
                                set.play(animator1).with(animator2);
                                set.setDuration(INTEGER_NUM_TWO_HUNDRED);
                                set.start();
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Grows any ViewGroup from scale 0 to 1 with no overshoot. The view's tag serves as a flag.
     * With no tag, the call posts so the height is read after layout, and then sets a tag. A later
     * call, or a view that already carries any non-null tag, starts the animation at once without
     * posting.
     */
    public static void showGenderSelectorAnimationRelativeLayoutNoRebound(final ViewGroup relativeLayout) {
        if (null == relativeLayout) return;
        if (null == relativeLayout.getTag()) {
            relativeLayout.post(() -> {
                // Marks the view so later calls skip the post and start immediately.
                relativeLayout.setTag(new Object());
                startAnimation(relativeLayout);
            });
        } else {
            startAnimation(relativeLayout);
        }
    }

    /**
     * Expects the view to already have layout params, since the width is written without a check.
     * Stage one scales both axes from 0 to 1 in 200 ms. The next two stages animate from 1 to 1
     * for 150 ms and then 200 ms, so the view holds full size and the chain ends after 550 ms.
     */
    private static void startAnimation(final ViewGroup relativeLayout) {
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the view is set to take its parent's full
        // width before it is scaled.
        layoutParams.width = -1;
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setPivotX(INTEGER_NUM_ZERO);
        // The new params only take effect on a later layout pass, so this height is the one from
        // the last layout, not one for the new width.
        relativeLayout.setPivotY(relativeLayout.getHeight());
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(relativeLayout, "scaleX", FLOAT_NUM_ZERO, FLOAT_NUM_ONE);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(relativeLayout, "scaleY", FLOAT_NUM_ZERO, FLOAT_NUM_ONE);
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2);
        set.setDuration(INTEGER_NUM_TWO_HUNDRED);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (null == relativeLayout) {
                    return;
                }
                // Holding stage: it animates from 1 to 1 for 150 ms, so the size stays fixed while
                // the chain continues.
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(relativeLayout, "scaleX", FLOAT_NUM_ONE, FLOAT_NUM_ONE);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(relativeLayout, "scaleY", FLOAT_NUM_ONE, FLOAT_NUM_ONE);
                AnimatorSet set = new AnimatorSet();
                set.play(animator1).with(animator2);
                set.setDuration(INTEGER_NUM_ONE_HUNDRED_FIFTY);
                set.start();
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (null == relativeLayout) {
                            return;
                        }
                        // Last holding stage, 200 ms at scale 1. Its end is the end of the whole
                        // chain.
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(relativeLayout, "scaleX", FLOAT_NUM_ONE, FLOAT_NUM_ONE);
                        ObjectAnimator animator2 = ObjectAnimator.ofFloat(relativeLayout, "scaleY", FLOAT_NUM_ONE, FLOAT_NUM_ONE);
                        AnimatorSet set = new AnimatorSet();
                        set.play(animator1).with(animator2);
                        set.setDuration(INTEGER_NUM_TWO_HUNDRED);
                        set.start();
                    }
                });
            }
        });
    }

    /**
     * LinearLayout counterpart of the no-rebound ViewGroup path. It always posts, never reads or
     * sets the tag, and leaves the width unchanged. It runs the same 0-to-1 growth followed by two
     * holding stages.
     */
    public static void showGenderSelectorAnimationLinearLayoutNoRebound(final LinearLayout linearLayout) {
        if (null == linearLayout) return;
        linearLayout.post(new Runnable() {
            @Override
            public void run() {
                linearLayout.setPivotX(INTEGER_NUM_ZERO);
                linearLayout.setPivotY(linearLayout.getHeight());
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(linearLayout, "scaleX", FLOAT_NUM_ZERO, FLOAT_NUM_ONE);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(linearLayout, "scaleY", FLOAT_NUM_ZERO, FLOAT_NUM_ONE);
                AnimatorSet set = new AnimatorSet();
                set.play(animator1).with(animator2);
                set.setDuration(INTEGER_NUM_TWO_HUNDRED);
                set.start();
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (null == linearLayout) {
                            return;
                        }
                        // Holding stage: it animates from 1 to 1 for 150 ms, so the view keeps
                        // full size while the chain continues.
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(linearLayout, "scaleX", FLOAT_NUM_ONE, FLOAT_NUM_ONE);
                        ObjectAnimator animator2 = ObjectAnimator.ofFloat(linearLayout, "scaleY", FLOAT_NUM_ONE, FLOAT_NUM_ONE);
                        AnimatorSet set = new AnimatorSet();
                        set.play(animator1).with(animator2);
                        set.setDuration(INTEGER_NUM_ONE_HUNDRED_FIFTY);
                        set.start();
                        set.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (null == linearLayout) {
                                    return;
                                }
                                ObjectAnimator animator1 = ObjectAnimator.ofFloat(linearLayout, "scaleX", FLOAT_NUM_ONE, FLOAT_NUM_ONE);
                                ObjectAnimator animator2 = ObjectAnimator.ofFloat(linearLayout, "scaleY", FLOAT_NUM_ONE, FLOAT_NUM_ONE);
                                AnimatorSet set = new AnimatorSet();
                                set.play(animator1).with(animator2);
                                set.setDuration(INTEGER_NUM_TWO_HUNDRED);
                                set.start();
                            }
                        });
                    }
                });
            }
        });
    }

}
