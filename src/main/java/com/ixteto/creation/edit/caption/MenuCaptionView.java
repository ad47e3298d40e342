/*
 * Shows the top-level caption menu. Add, replace and edit send the operation codes 1, 2 and 3 to
 * the listener, and add first clears CaptionManager's current caption. Copy and delete act on
 * CaptionManager directly, redraw the timeline spans, and work even with no listener set.
 * updateStatus enables replace, edit, copy and delete only while at least one caption exists, and
 * re-greys them after a delete.
 */
package com.ixteto.creation.edit.caption;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixteto.creation.R;
import com.ixteto.creation.databinding.MenuSubtitleBinding;
import com.ixteto.creation.edit.view.NvsTimelineEditor;
import com.meicam.sdk.NvsTimelineCaption;

public class MenuCaptionView extends RelativeLayout {
    private static final String TAG = "MenuStickerView";
    private MenuSubtitleBinding mBinding;
    private OnEventListener mListener;
    private NvsTimelineEditor timelineEditor;
    /**
     * Kept so that switchMenuEnable can look up colour resources.
     */
    private Context mContext;

    public MenuCaptionView(Context context) {
        this(context, null);
    }

    public MenuCaptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
        initListener();
    }

    protected void initView(Context context) {
        mBinding = MenuSubtitleBinding.bind(View.inflate(context, R.layout.menu_subtitle, this));
    }

    protected void initListener() {
        // 返回按钮
        mBinding.menuSubtitleBackRl.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onBack();
            }
        });

        // 添加字幕
        mBinding.menuSubtitleAddLl.setOnClickListener(v -> {
            if (null != mListener) {
                // The current caption is cleared before the event, so code that reads
                // getMCurSubtitleObj afterwards treats the operation as a new caption rather than
                // an edit of the last one selected.
                CaptionManager.INSTANCE.setMCurSubtitleObj(null);
                mListener.onEvent(1);
            }
        });

        // 替换字幕
        mBinding.menuSubtitleReplaceLl.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onEvent(2);
            }
        });

        // 编辑字幕
        mBinding.menuSubtitleEditLl.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onEvent(3);
            }
        });

        //复制字幕
        mBinding.menuSubtitleCopyLl.setOnClickListener(v -> {
            // The span redraw runs inside the copy callback; cloneData is then called here,
            // outside that callback, and does not wait for it.
            CaptionManager.INSTANCE.copyCurCaption(new CaptionManager.EventListener() {
                @Override
                public void updateTimeSpan() {
                    super.updateTimeSpan();
                    if (timelineEditor != null) {
                        timelineEditor.showCaptionSpan();
                    }
                }
            });
            // No updateStatus here: a copy only adds captions, so the buttons cannot need
            // disabling.
            CaptionManager.INSTANCE.cloneData();
        });

        //删除字幕
        mBinding.menuSubtitleDeleteLl.setOnClickListener(v -> {
            CaptionManager.INSTANCE.deleteCurCaption(new CaptionManager.EventListener() {
                @Override
                public void deleteTimeSpan(NvsTimelineCaption captionWrapper) {
                    super.deleteTimeSpan(captionWrapper);
                    if (timelineEditor != null) {
                        timelineEditor.showCaptionSpan();
                    }
                }
            });
            CaptionManager.INSTANCE.cloneData();
            // Re-checks the caption count so that deleting the last caption greys out the four
            // buttons at once.
            updateStatus();
        });
    }

    /**
     * 默认菜单使能更新
     */
    public void updateStatus() {
        // With zero captions the four buttons are disabled; with one or more they are enabled.
        switchMenuEnable(CaptionManager.INSTANCE.getMSubtitleDataList().size() > 0);
    }

    /**
     * The add button is never touched here, so adding stays possible when the list is empty.
     */
    public void switchMenuEnable(boolean isEnable) {
        // Both clickable and enabled are set: clickable blocks taps, while enabled lets the view
        // show its disabled state.
        mBinding.menuSubtitleReplaceLl.setClickable(isEnable);
        mBinding.menuSubtitleReplaceLl.setEnabled(isEnable);
        mBinding.menuSubtitleEditLl.setClickable(isEnable);
        mBinding.menuSubtitleEditLl.setEnabled(isEnable);
        mBinding.menuSubtitleCopyLl.setClickable(isEnable);
        mBinding.menuSubtitleCopyLl.setEnabled(isEnable);
        mBinding.menuSubtitleDeleteLl.setClickable(isEnable);
        mBinding.menuSubtitleDeleteLl.setEnabled(isEnable);
        // The icons and label colours swap as a set, black for enabled and grey for disabled, so
        // the look always matches the enabled flag set above.
        if (isEnable) {
            mBinding.menuSubtitleReplaceIv.setImageResource(R.drawable.ic_second_menu_replace_black);
            mBinding.menuSubtitleReplaceTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            mBinding.menuSubtitleEditIv.setImageResource(R.drawable.ic_second_menu_edit_black);
            mBinding.menuSubtitleEditTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            mBinding.menuSubtitleCopyIv.setImageResource(R.drawable.ic_second_menu_copy_black);
            mBinding.menuSubtitleCopyTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            mBinding.menuSubtitleDeleteIv.setImageResource(R.drawable.ic_second_menu_delete_black);
            mBinding.menuSubtitleDeleteTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        } else {
            mBinding.menuSubtitleReplaceIv.setImageResource(R.drawable.ic_second_menu_replace_grey);
            mBinding.menuSubtitleReplaceTv.setTextColor(mContext.getResources().getColor(R.color.color_B2));
            mBinding.menuSubtitleEditIv.setImageResource(R.drawable.ic_second_menu_edit_grey);
            mBinding.menuSubtitleEditTv.setTextColor(mContext.getResources().getColor(R.color.color_B2));
            mBinding.menuSubtitleCopyIv.setImageResource(R.drawable.ic_second_menu_copy_grey);
            mBinding.menuSubtitleCopyTv.setTextColor(mContext.getResources().getColor(R.color.color_B2));
            mBinding.menuSubtitleDeleteIv.setImageResource(R.drawable.ic_second_menu_delete_grey);
            mBinding.menuSubtitleDeleteTv.setTextColor(mContext.getResources().getColor(R.color.color_B2));
        }
    }

    public void setTimelineEditor(NvsTimelineEditor timelineEditor) {
        this.timelineEditor = timelineEditor;
    }

    public void setListener(OnEventListener listener) {
        this.mListener = listener;
    }

    public interface OnEventListener {
        void onBack();

        //几种不同的操作
        void onEvent(int operation);
    }
}
