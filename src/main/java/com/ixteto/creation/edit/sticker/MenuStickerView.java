/*
 * Provides the top-level sticker menu. Back leaves sticker mode. Add and replace send codes 1 and
 * 2 through onEvent, matching the type values MenuStickerSelectView acts on. Copy and delete work
 * directly on StickerManager's current sticker and then call cloneData, so the change becomes the
 * new backup. updateStatus greys out replace, copy and delete when the sticker list is empty.
 */
package com.ixteto.creation.edit.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ixteto.creation.R;
import com.ixteto.creation.databinding.MenuStickerBinding;
import com.ixteto.creation.edit.view.NvsTimelineEditor;
import com.meicam.sdk.NvsTimelineAnimatedSticker;

public class MenuStickerView extends RelativeLayout {
    private static final String TAG = "MenuStickerView";
    private MenuStickerBinding mBinding;
    private OnEventListener mListener;
    private NvsTimelineEditor timelineEditor;
    /**
     * Kept for loading colours in switchMenuEnable.
     */
    private Context mContext;

    public MenuStickerView(Context context) {
        this(context, null);
    }

    public MenuStickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
        initListener();
    }

    protected void initView(Context context) {
        mBinding = MenuStickerBinding.bind(View.inflate(context, R.layout.menu_sticker, this));
    }

    protected void initListener() {
        // Sticker mode is exited even when no listener is set.
        mBinding.menuStickerBackRl.setOnClickListener(v -> {
            StickerManager.INSTANCE.exitStickerMode();
            if (mListener != null) {
                mListener.onBack();
            }
        });

        // Add sends 1 and replace sends 2; both do nothing without a listener.
        mBinding.menuStickerAddLl.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onEvent(1);
            }
        });

        mBinding.menuStickerReplaceLl.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onEvent(2);
            }
        });

        // The copy callback redraws spans only when an editor has been set. cloneData after the
        // copy makes the duplicate part of the backup state.
        mBinding.menuStickerCopyLl.setOnClickListener(v -> {
            StickerManager.INSTANCE.copyCurSticker(new StickerManager.EventListener() {
                @Override
                public void addTimeSpan(boolean isAdd, String uuid) {
                    super.addTimeSpan(isAdd, uuid);
                    if (timelineEditor != null) {
                        timelineEditor.showStickerSpan();
                    }
                }
            });
            StickerManager.INSTANCE.cloneData();
        });

        // Span redraw is guarded the same way as in copy. After the delete request, the backup is
        // refreshed and the sticker count is checked again, so removing the last sticker disables
        // the menu items.
        mBinding.menuStickerDeleteLl.setOnClickListener(v -> {
            StickerManager.INSTANCE.deleteCurCustomAnimatorSticker(new StickerManager.EventListener() {
                @Override
                public void deleteTimeSpan(NvsTimelineAnimatedSticker animatedSticker) {
                    super.deleteTimeSpan(animatedSticker);
                    if (timelineEditor != null) {
                        timelineEditor.showStickerSpan();
                    }
                }
            });
            StickerManager.INSTANCE.cloneData();
            updateStatus();
        });
    }

    /**
     * An empty sticker list (size 0) disables the menu items, and one or more stickers enables
     * them.
     */
    public void updateStatus() {
        boolean isEnable = StickerManager.INSTANCE.getMStickerDataList().size() > 0;
        switchMenuEnable(isEnable);
    }

    /**
     * Sets both clickable and enabled on replace, copy and delete, then swaps their icons and text
     * colour between black and grey. The add item is never changed, so it stays available.
     */
    public void switchMenuEnable(boolean isEnable) {
        mBinding.menuStickerReplaceLl.setClickable(isEnable);
        mBinding.menuStickerReplaceLl.setEnabled(isEnable);
        mBinding.menuStickerCopyLl.setClickable(isEnable);
        mBinding.menuStickerCopyLl.setEnabled(isEnable);
        mBinding.menuStickerDeleteLl.setClickable(isEnable);
        mBinding.menuStickerDeleteLl.setEnabled(isEnable);

        if (isEnable) {
            mBinding.menuStickerReplaceIv.setImageResource(R.drawable.ic_second_menu_replace_black);
            mBinding.menuStickerReplaceTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            mBinding.menuStickerCopyIv.setImageResource(R.drawable.ic_second_menu_copy_black);
            mBinding.menuStickerCopyTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            mBinding.menuStickerDeleteIv.setImageResource(R.drawable.ic_second_menu_delete_black);
            mBinding.menuStickerDeleteTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        } else {
            mBinding.menuStickerReplaceIv.setImageResource(R.drawable.ic_second_menu_replace_grey);
            mBinding.menuStickerReplaceTv.setTextColor(mContext.getResources().getColor(R.color.color_B2));
            mBinding.menuStickerCopyIv.setImageResource(R.drawable.ic_second_menu_copy_grey);
            mBinding.menuStickerCopyTv.setTextColor(mContext.getResources().getColor(R.color.color_B2));
            mBinding.menuStickerDeleteIv.setImageResource(R.drawable.ic_second_menu_delete_grey);
            mBinding.menuStickerDeleteTv.setTextColor(mContext.getResources().getColor(R.color.color_B2));
        }
    }

    public void setTimelineEditor(NvsTimelineEditor timelineEditor) {
        this.timelineEditor = timelineEditor;
    }

    public void setListener(OnEventListener listener) {
        this.mListener = listener;
    }


    /**
     * Host callbacks: onBack after leaving sticker mode, and onEvent with 1 for add or 2 for
     * replace.
     */
    public interface OnEventListener {
        void onBack();

        void onEvent(int type);
    }

}
