/*
 * A horizontally scrolling container that inflates a span layout holding a RecyclerView backed by
 * MusicSpanAdapter and passes the adapter's events outward. A row click first makes that index
 * current in MusicManager and then reaches the outer listener, while handle moves are forwarded as
 * they are. Every touch down on the view is reported before normal dispatch. updateUI and
 * setPaddingStart rebind all rows, the latter only when the padding value changes.
 */
package com.ixteto.creation.edit.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixteto.creation.R;
import com.ixteto.creation.databinding.ViewStickerSpanBinding;

public class MusicSpanView extends HorizontalScrollView {
    private static final String TAG = "StickerSpanView";
    private ViewStickerSpanBinding mBinding;
    private Context mContext;
    private MusicSpanAdapter musicSpanAdapter;
    private ItemClickListener listener;


    public MusicSpanView(Context context) {
        this(context, null);
    }

    public MusicSpanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicSpanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initListener();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.view_sticker_span, this);
        mBinding = ViewStickerSpanBinding.bind(view);
        musicSpanAdapter = new MusicSpanAdapter(mContext);
        // LinearLayoutManager defaults to vertical, so clips stack as rows, and horizontal
        // movement comes from this HorizontalScrollView.
        mBinding.stickerSpanRv.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.stickerSpanRv.setAdapter(musicSpanAdapter);
    }

    /**
     * The adapter listener is registered once during construction; the outer listener may be set
     * later or never, so each forward checks it for null.
     */
    private void initListener() {
        musicSpanAdapter.setItemClickListener(new MusicSpanAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // The selection is stored first, so when the outer listener runs, MusicManager
                // already reports this index as current.
                MusicManager.INSTANCE.updateCurrentMusicByIndex(index);
                if(listener != null)
                    listener.onItemClick(index);
            }

            @Override
            public void onHandMove(boolean done) {
                if(listener != null)
                    listener.onHandMove(done);
            }
        });
    }


    public void updateUI(){
        if(musicSpanAdapter != null){
            musicSpanAdapter.notifyDataSetChanged();
        }
    }

    public void scrollToCur(){
        mBinding.stickerSpanRv.scrollToPosition(MusicManager.INSTANCE.getCurIndex());
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onTouchDown comes from dispatchTouchEvent here; the other two are relayed from the adapter.
     */
    public interface ItemClickListener{
        void onItemClick(int index);
        void onHandMove(boolean done);
        void onTouchDown();
    }

    /**
     * An unchanged value skips the full rebind.
     */
    public void setPaddingStart(int paddingStart){
        if((musicSpanAdapter != null) && (musicSpanAdapter.getPaddingVStart() != paddingStart)){
            musicSpanAdapter.setPaddingVStart(paddingStart);
            musicSpanAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is reported, and before super dispatches, so the listener hears of the
        // touch even when a child consumes it; every event is still dispatched normally.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onTouchDown();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
