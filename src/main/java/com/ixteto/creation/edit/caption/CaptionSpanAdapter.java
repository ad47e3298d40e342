/*
 * Draws one horizontal timeline row per caption in CaptionManager's shared list, placed and sized
 * by time-to-pixel conversions, and lets the user retime the current caption by dragging its left
 * or right handle. Binding and getItemCount both read that list and the current index from the
 * CaptionManager singleton. A tap on a span makes it current in the manager, informs the listener
 * and rebinds every row so the handles move to it. A handle drag converts pixel deltas to time,
 * clamps them, writes the new point to both the CaptionInfo and the timeline caption, then rebinds
 * the current row. The listener must be set before rows bind, as the first-item selection path
 * calls it directly.
 */
package com.ixteto.creation.edit.caption;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.creation.R;
import com.ixteto.creation.edit.manager.StreamManager;
import com.ixteto.creation.utils.CreationUtils;
import com.ixteto.creation.utils.ScreenUtils;
import com.ixteto.log.IxtetoLog;
import com.meicam.sdk.NvsTimelineCaption;

import java.util.ArrayList;

public class CaptionSpanAdapter extends RecyclerView.Adapter<CaptionSpanAdapter.ViewHolder> {
    private static final String TAG = "CaptionSpanAdapter";
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private ItemClickListener itemClickListener;
    /**
     * Width in pixels of the leading padding view, the same for every row.
     */
    private int paddingVStart;
    /**
     * Last raw X of the handle drag in progress; shared by both handles of every row and reset on
     * each ACTION_DOWN.
     */
    private float prevRawX = 0F;

    public CaptionSpanAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setPaddingVStart(int paddingVStart) {
        this.paddingVStart = paddingVStart;
    }

    public int getPaddingVStart() {
        return paddingVStart;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = mLayoutInflater.inflate(R.layout.view_caption_span_item, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        ArrayList<CaptionInfo> list = CaptionManager.INSTANCE.getMSubtitleDataList();
        // If the manager's list is shorter than the position, the row keeps whatever it showed
        // before.
        if (list.size() <= position) {
            IxtetoLog.e(TAG, "");
            return;
        }
        CaptionInfo captionInfo = list.get(position);
        holder.content.setText(captionInfo.getText());

        int spanLeftViewW = mContext.getResources().getDimensionPixelSize(R.dimen.sticker_span_item_left_width);
        int spanEndOffset = mContext.getResources().getDimensionPixelSize(R.dimen.sticker_span_offset);
        RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) holder.leftRL.getLayoutParams();
        // The span starts at the pixel matching the caption's in point, so it lines up with that
        // time on the timeline.
        leftLayoutParams.leftMargin = CreationUtils.getPixelByTime(captionInfo.getInPoint());
        holder.leftRL.setLayoutParams(leftLayoutParams);

        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) holder.contentRl.getLayoutParams();
        // Width is the duration in pixels: a caption from 2,000,000 to 5,000,000 gets the width of
        // 3,000,000 time units.
        contentLayoutParams.width = CreationUtils.getPixelByTime(captionInfo.getOutPoint() - captionInfo.getInPoint());
        int containerWidth = contentLayoutParams.width;

        holder.contentRl.setLayoutParams(contentLayoutParams);
        RelativeLayout.LayoutParams offsetLayoutParams = (RelativeLayout.LayoutParams) holder.offsetV.getLayoutParams();
        // Filler width is screen width minus end offset, plus timeline pixels, minus span width
        // and both handle widths and the in-point margin. This gives every row the same total
        // width whatever the span's position, so rows scroll together.
        offsetLayoutParams.width = ScreenUtils.getScreenWidth(mContext) - spanEndOffset + CreationUtils.getPixelByTime(StreamManager.INSTANCE.getTimeLineDuration()) - containerWidth - spanLeftViewW * 2 - leftLayoutParams.leftMargin;
        holder.offsetV.setLayoutParams(offsetLayoutParams);

        RelativeLayout.LayoutParams paddingLayoutParams = (RelativeLayout.LayoutParams) holder.paddingV.getLayoutParams();
        // Every row gets the same leading padding so all spans share one starting x.
        paddingLayoutParams.width = paddingVStart;
        holder.paddingV.setLayoutParams(paddingLayoutParams);

        // Handles and border lines appear only on the current caption; handles use INVISIBLE so
        // they keep their layout space, lines use GONE.
        showHand(holder, position == CaptionManager.INSTANCE.getCurCaptionIndex());

        // 默认选中第一个
        if (CaptionManager.INSTANCE.getCurCaptionIndex() == 0) {
            itemClickListener.onItemClick(0);
        }

        // The manager's current index is set before the listener hears about it; the full rebind
        // then moves the handles to this row.
        holder.contentRl.setOnClickListener(v -> {
            if (itemClickListener != null) {
                CaptionManager.INSTANCE.updateCurCaptionByIndex(position);
                itemClickListener.onItemClick(position);
                notifyDataSetChanged();
            }
        });
        // Touch handlers act on the manager's current caption, not on this row's position; only
        // the current row shows its handles.
        initHandleListener(holder);
    }

    private void showHand(ViewHolder holder, boolean visible) {
        holder.leftRL.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        holder.rightRL.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        holder.topLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        holder.bottomLine.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    private void initHandleListener(ViewHolder holder) {
        // Returning true for every event keeps the whole gesture on the handle, so the span's
        // click handler does not receive it.
        holder.leftRL.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops the parent from intercepting, so the drag moves the handle instead of
                    // scrolling. It is released on ACTION_UP or ACTION_CANCEL.
                    holder.leftRL.getParent().requestDisallowInterceptTouchEvent(true);
                    prevRawX = (int) event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    holder.leftRL.getParent().requestDisallowInterceptTouchEvent(true);
                    float ptRawX = event.getRawX();
                    // Rounds the delta to the nearest pixel: 3.6 becomes 4, −3.4 becomes −3, −3.6
                    // becomes −4; the fraction is dropped each move, not carried.
                    int deltaRawX = (int) Math.floor(ptRawX - prevRawX + 0.5);
                    prevRawX = ptRawX;
                    leftHandleMove(deltaRawX);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    holder.leftRL.getParent().requestDisallowInterceptTouchEvent(false);
                    if (itemClickListener != null) {
                        // Reports the end of the drag with true, on release or cancel alike.
                        itemClickListener.onHandMove(true);
                    }
                    break;
                default:
                    break;
            }
            return true;
        });

        // Same gesture handling as the left handle, except the move position is also truncated to
        // a whole pixel before the delta.
        holder.rightRL.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    holder.rightRL.getParent().requestDisallowInterceptTouchEvent(true);
                    prevRawX = (int) event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    holder.rightRL.getParent().requestDisallowInterceptTouchEvent(true);
                    float ptRawX = (int) event.getRawX();
                    int deltaRawX = (int) Math.floor(ptRawX - prevRawX + 0.5);
                    prevRawX = ptRawX;
                    rightHandleMove(deltaRawX);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    holder.rightRL.getParent().requestDisallowInterceptTouchEvent(false);
                    if (itemClickListener != null) {
                        itemClickListener.onHandMove(true);
                    }
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    /**
     * Moves the out point by the dragged time, caps it at the timeline duration and accepts it
     * only if it stays after the in point. With in 1000, out 4000, duration 5000: a +2000 drag
     * gives 6000, capped to 5000 and accepted; a −3500 drag gives 500, which is rejected and
     * leaves the caption unchanged.
     */
    private void rightHandleMove(int deltaRawX) {
        CaptionInfo captionInfo = CaptionManager.INSTANCE.getCurCaptionInfo();
        NvsTimelineCaption caption = CaptionManager.INSTANCE.getMCurSubtitleObj();
        long totalDuration = StreamManager.INSTANCE.getTimeLineDuration();
        if (captionInfo == null || caption == null) {
            IxtetoLog.e(TAG, "rightHandleMove got info null");
            return;
        }
        long deltaTimeStamp = CreationUtils.getTimeStampByPixel(deltaRawX);
        long newOutPoint = captionInfo.getOutPoint() + deltaTimeStamp;
        if (newOutPoint > totalDuration) {
            newOutPoint = totalDuration;
        }
        if (newOutPoint > captionInfo.getInPoint()) {
            captionInfo.setOutPoint(newOutPoint);
            // The model and the timeline caption are updated together; rebinding only the current
            // row redraws its width and filler.
            caption.changeOutPoint(newOutPoint);
            notifyItemChanged(CaptionManager.INSTANCE.getCurCaptionIndex());
        }
    }

    /**
     * Moves the in point by the dragged time, floors it at 0 and accepts it only if it stays
     * before the out point. With in 1000, out 4000: a −1500 drag gives −500, raised to 0 and
     * accepted; a +3500 drag gives 4500, which is rejected.
     */
    private void leftHandleMove(int deltaRawX) {
        CaptionInfo captionInfo = CaptionManager.INSTANCE.getCurCaptionInfo();
        NvsTimelineCaption caption = CaptionManager.INSTANCE.getMCurSubtitleObj();
        if (captionInfo == null || caption == null) {
            IxtetoLog.e(TAG, "leftHandleMove got info null");
            return;
        }
        long deltaTimeStamp = CreationUtils.getTimeStampByPixel(deltaRawX);
        long newInPoint = captionInfo.getInPoint() + deltaTimeStamp;
        if (newInPoint < 0) {
            newInPoint = 0;
        }
        if (newInPoint < captionInfo.getOutPoint()) {
            captionInfo.setInPoint(newInPoint);
            caption.changeInPoint(newInPoint);
            notifyItemChanged(CaptionManager.INSTANCE.getCurCaptionIndex());
        }
    }

    @Override
    public int getItemCount() {
        // Read live on every call, so it always matches the list that binding reads.
        return CaptionManager.INSTANCE.getMSubtitleDataList().size();
    }

    /**
     * onItemClick gets the tapped or default row index; onHandMove is called when a handle is
     * released.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
        void onHandMove(boolean isMoving);
    }

    /**
     * paddingV is the leading padding, offsetV the trailing filler, leftRL and rightRL the drag
     * handles, contentRl the span body.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private View paddingV;
        private View offsetV;
        private RelativeLayout leftRL;
        private RelativeLayout rightRL;
        private RelativeLayout contentRl;
        private TextView content;
        private View topLine;
        private View bottomLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            paddingV = itemView.findViewById(R.id.padding_v);
            offsetV = itemView.findViewById(R.id.offset_v);
            leftRL = itemView.findViewById(R.id.left_handle_rl);
            rightRL = itemView.findViewById(R.id.right_handle_rl);
            contentRl = itemView.findViewById(R.id.caption_span_content_rl);
            content = itemView.findViewById(R.id.caption_span_item_tv);
            topLine = itemView.findViewById(R.id.content_top_line);
            bottomLine = itemView.findViewById(R.id.content_bottom_line);
        }
    }
}
