/*
 * Shows a list of sticker spans inside a horizontal scroller and reports what the user does with
 * them. The inflated layout supplies a RecyclerView bound to a StickerSpanAdapter. A tap on an
 * item first moves StickerManager's current sticker to that index and then reaches the registered
 * ItemClickListener. Drag state is forwarded unchanged, and each touch-down on the view raises
 * onTouchDown before normal dispatch. Callers refresh the rows through updateUI or
 * setPaddingStart.
 */
package com.ixteto.creation.edit.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixteto.creation.R;
import com.ixteto.creation.databinding.ViewStickerSpanBinding;

public class StickerSpanView extends HorizontalScrollView {
    private final static String TAG = StickerSpanView.class.getSimpleName();
    private StickerSpanAdapter stickerSpanAdapter;
    private ViewStickerSpanBinding mBinding;
    private Context mContext;
    private ItemClickListener listener;

    public StickerSpanView(Context context) {
        this(context, null);
    }

    public StickerSpanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerSpanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initListener();
    }

    private void initView() {
        // Inflating with this as the parent attaches the layout directly to the scroll view, so
        // the returned root is this view and the binding finds its children from here.
        View root = View.inflate(mContext, R.layout.view_sticker_span, this);
        mBinding = ViewStickerSpanBinding.bind(root);
        stickerSpanAdapter = new StickerSpanAdapter(mContext);
        // A LinearLayoutManager built with only a context lays rows out vertically; sideways
        // movement comes from the enclosing HorizontalScrollView.
        mBinding.stickerSpanRv.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.stickerSpanRv.setAdapter(stickerSpanAdapter);
    }

    private void initListener() {
        stickerSpanAdapter.setItemClickListener(new StickerSpanAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The manager is updated before the outside listener runs, so a listener that
                // reads the current sticker already sees the tapped one.
                StickerManager.INSTANCE.updateCurStickerByIndex(position);
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }

            @Override
            public void onHandMove(boolean isDrag) {
                if (listener != null) {
                    listener.onHandMove(isDrag);
                }
            }
        });
    }

    public void updateUI() {
        if (stickerSpanAdapter != null) {
            stickerSpanAdapter.notifyDataSetChanged();
        }
    }

    public void setPaddingStart(int vStart) {
        if (stickerSpanAdapter != null) {
            // Rebinding every row is skipped when the offset is unchanged, so repeated calls with
            // the same value cost nothing.
            if (stickerSpanAdapter.getPaddingVStart() != vStart) {
                stickerSpanAdapter.setPaddingVStart(vStart);
                stickerSpanAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fires once per gesture, on the first finger down, before the children see the event. The
        // event is still passed to super, so scrolling and item taps keep working.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.onTouchDown();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);

        void onHandMove(boolean isDrag);

        void onTouchDown();
    }
}
