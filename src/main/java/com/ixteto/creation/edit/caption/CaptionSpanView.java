/*
 * Horizontally scrolling container holding a vertical list of caption span rows from
 * CaptionSpanAdapter; it inflates its layout into itself in the constructor and wires the adapter
 * to an outer listener. Row selections update CaptionManager's current caption before the outer
 * listener hears of them, and handle releases pass straight through. Every touch down is reported
 * through onTouchDown before normal dispatch. updateUI and setPaddingStart redraw all rows after
 * the manager's data or the leading padding changes.
 */
package com.ixteto.creation.edit.caption;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixteto.creation.R;
import com.ixteto.creation.databinding.ViewStickerSpanBinding;

public class CaptionSpanView extends HorizontalScrollView {
    private static final String TAG = "StickerSpanView";
    private Context mContext;
    private ViewStickerSpanBinding mBinding;
    private CaptionSpanAdapter captionSpanAdapter;
    private ItemClickListener listener;

    public CaptionSpanView(@NonNull Context context) {
        this(context, null);
    }

    public CaptionSpanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptionSpanView(@NonNull Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // initView must run first, since initListener uses the adapter it creates.
        initView();
        initListener();
    }

    private void initView() {
        // Inflating with this as root adds the layout as a child of the scroll view; binding uses
        // the returned view.
        View view = View.inflate(mContext, R.layout.view_sticker_span, this);
        mBinding = ViewStickerSpanBinding.bind(view);
        captionSpanAdapter = new CaptionSpanAdapter(mContext);
        // Rows stack vertically, one per caption, while this view scrolls them together
        // horizontally.
        mBinding.stickerSpanRv.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.stickerSpanRv.setAdapter(captionSpanAdapter);
    }

    private void initListener() {
        captionSpanAdapter.setItemClickListener(new CaptionSpanAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Also reached from the adapter's default-selection calls during binding, so the
                // manager's index is set on that path too.
                CaptionManager.INSTANCE.updateCurCaptionByIndex(position);
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }

            @Override
            public void onHandMove(boolean isMoving) {
                if (listener != null) {
                    listener.onHandMove(isMoving);
                }
            }
        });
    }

    public void updateUI() {
        if (captionSpanAdapter != null) {
            captionSpanAdapter.notifyDataSetChanged();
        }
    }

    public void setPaddingStart(int start) {
        // Skips the full rebind when the padding is unchanged, so repeated calls with the same
        // value cost nothing.
        if (captionSpanAdapter != null && captionSpanAdapter.getPaddingVStart() != start) {
            captionSpanAdapter.setPaddingVStart(start);
            captionSpanAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only reports the touch; the event is still dispatched normally and its result comes from
        // super.
        if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onTouchDown();
        }
        return super.dispatchTouchEvent(event);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onTouchDown fires on every touch down inside this view, before children handle it.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
        void onHandMove(boolean isMoving);
        void onTouchDown();
    }
}
