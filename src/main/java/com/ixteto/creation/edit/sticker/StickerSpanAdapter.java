/*
 * Draws each sticker held by `StickerManager` as one row on a timeline. Each row has a leading
 * padding view, left and right handles, a content block, and a trailing filler view. The row's in
 * point sets the left margin, and its in-to-out span sets the content width, both converted to
 * pixels by `CreationUtils`. Only the row at the manager's current index shows its handles and
 * border lines. Dragging a handle moves the current sticker's in or out point, in both the
 * `StickerInfo` and the `NvsTimelineAnimatedSticker`, and rebinds that row. Tapping a row's
 * content makes it current and rebinds every row.
 */
package com.ixteto.creation.edit.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.creation.R;
import com.ixteto.creation.edit.manager.StreamManager;
import com.ixteto.creation.utils.CreationUtils;
import com.ixteto.creation.utils.ScreenUtils;
import com.ixteto.log.IxtetoLog;
import com.bumptech.glide.Glide;
import com.meicam.sdk.NvsTimelineAnimatedSticker;

import java.util.ArrayList;

public class StickerSpanAdapter extends RecyclerView.Adapter<StickerSpanAdapter.ViewHolder> {
    private static final String TAG = "StickerSpanAdapter";
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public StickerSpanAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Width given to each row's padding view. Changing it does not rebind rows, so it takes effect
     * the next time a row is bound.
     */
    private int paddingVStart;

    public void setPaddingVStart(int paddingVStart) {
        this.paddingVStart = paddingVStart;
    }

    public int getPaddingVStart() {
        return paddingVStart;
    }

    @NonNull
    @Override
    public StickerSpanAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerSpanAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.view_sticker_span_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerSpanAdapter.ViewHolder holder, int position) {
        ArrayList<StickerInfo> datas = StickerManager.INSTANCE.getMStickerDataList();
        // Guards against the manager's list shrinking below this position. The holder is then left
        // showing whatever it last displayed.
        if (datas.size() <= position) {
            IxtetoLog.e(TAG, "");
            return;
        }
        StickerInfo stickerInfo = datas.get(position);
        Glide.with(mContext).load(stickerInfo.getCustomImagePath())
                .error(R.drawable.place_holder)
                .placeholder(R.drawable.place_holder)
                .fallback(R.drawable.place_holder)
                .into(holder.icon);
        int leftWidth = mContext.getResources().getDimensionPixelSize(R.dimen.sticker_span_item_left_width);
        int offsetWidth = mContext.getResources().getDimensionPixelSize(R.dimen.sticker_span_offset);

        // The handle's left margin is the in point converted to pixels. The content width is the
        // out point minus the in point, converted the same way. For example, in 1000 and out 4000
        // give a width of `getPixelByTime(3000)`.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.leftRL.getLayoutParams();
        layoutParams.leftMargin = CreationUtils.getPixelByTime(stickerInfo.getInPoint());
        holder.leftRL.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) holder.contentRl.getLayoutParams();
        contentParams.width = CreationUtils.getPixelByTime(stickerInfo.getOutPoint() - stickerInfo.getInPoint());
        int contentWidth = contentParams.width;
        holder.contentRl.setLayoutParams(contentParams);

        RelativeLayout.LayoutParams offsetParams = (RelativeLayout.LayoutParams) holder.offsetV.getLayoutParams();
        // Fills the remaining space. With screen 1080, sticker_span_offset 40, timeline 2000 px,
        // content 300, handle width 20 and in point at 100, the width is 1080-40+2000-300-40-100 = 2600.
        offsetParams.width = ScreenUtils.getScreenWidth(mContext) - offsetWidth +
                CreationUtils.getPixelByTime(StreamManager.INSTANCE.getTimeLineDuration())
                - contentWidth - leftWidth * 2 - layoutParams.leftMargin;
        holder.offsetV.setLayoutParams(offsetParams);

        RelativeLayout.LayoutParams paddingVParams = (RelativeLayout.LayoutParams) holder.paddingV.getLayoutParams();
        paddingVParams.width = this.paddingVStart;
        holder.paddingV.setLayoutParams(paddingVParams);

        // Handles and lines appear only on the row whose position equals the manager's current
        // sticker index.
        showHand(holder, position == StickerManager.INSTANCE.getCurStickerIndex());

        // When the current index is 0, binding the first row reports it to the listener, if
        // one is set.
        if (position == 0 && StickerManager.INSTANCE.getCurStickerIndex() == 0
                && itemClickListener != null) {
            // Because this runs on every bind of row 0, the listener can receive this call more
            // than once.
            itemClickListener.onItemClick(0);
        }
        // The manager's index is updated before the listener and the full rebind run. This order
        // makes the rebind move the handles to the tapped row.
        holder.contentRl.setOnClickListener(v -> {
            if (this.itemClickListener != null) {
                StickerManager.INSTANCE.updateCurStickerByIndex(position);
                itemClickListener.onItemClick(position);
                notifyDataSetChanged();
            }
        });
        initHandleListener(holder);
    }

    /**
     * Last raw X of the ongoing drag. One field is shared by both handle listeners of every row,
     * and deltas are measured against it.
     */
    private float prevRawX = 0;

    /**
     * Handles turn INVISIBLE and keep their layout space, while the border lines turn GONE and
     * take none.
     */
    private void showHand(ViewHolder holder, boolean visible) {
        holder.leftRL.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        holder.rightRL.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        holder.topLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        holder.bottomLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void initHandleListener(ViewHolder viewHolder) {
        viewHolder.leftRL.setOnTouchListener((view, motionEvent) -> {
            // Every event is consumed by returning true, so MOVE and UP keep arriving here. Asking
            // the parent not to intercept stops it from taking the drag over as a scroll.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    viewHolder.leftRL.getParent().requestDisallowInterceptTouchEvent(true);
                    prevRawX = (int) motionEvent.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    viewHolder.leftRL.getParent().requestDisallowInterceptTouchEvent(true);
                    float curRawX = motionEvent.getRawX();
                    // Rounds the pixel delta half up. A move of 2.6 gives `floor(3.1)` = 3, and a
                    // move of -2.6 gives `floor(-2.1)` = -3.
                    int deltaX = (int) Math.floor(curRawX - prevRawX + 0.5);
                    prevRawX = curRawX;
                    leftHandleMove(deltaX);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    viewHolder.leftRL.getParent().requestDisallowInterceptTouchEvent(false);
                    // Called once per release or cancel, not per move, so the listener can react
                    // when the drag ends.
                    if (itemClickListener != null) {
                        itemClickListener.onHandMove(true);
                    }
                    break;
            }
            return true;
        });


        viewHolder.rightRL.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    viewHolder.rightRL.getParent().requestDisallowInterceptTouchEvent(true);
                    prevRawX = (int) motionEvent.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    viewHolder.rightRL.getParent().requestDisallowInterceptTouchEvent(true);
                    // Unlike the left handle, the current raw X is also cut to an int here, so
                    // each delta comes from whole-pixel positions.
                    float curRawX = (int) motionEvent.getRawX();
                    int deltaX = (int) Math.floor(curRawX - prevRawX + 0.5);
                    prevRawX = curRawX;
                    rightHandleMove(deltaX);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    viewHolder.rightRL.getParent().requestDisallowInterceptTouchEvent(false);
                    if (itemClickListener != null) {
                        itemClickListener.onHandMove(true);
                    }
                    break;
            }
            return true;
        });
    }

    /**
     * The pixel delta is turned into a time offset and added to the current out point. The result
     * is capped at the timeline duration and applied only if it stays after the in point,
     * otherwise the move is ignored. `inPointNew` here holds the candidate out point. For example,
     * out 3000, duration 5000 and offset 2500 give 5500, capped to 5000, which is accepted if the
     * in point is below 5000.
     */
    private void rightHandleMove(int deltaX) {
        StickerInfo mCurStickerInfo = StickerManager.INSTANCE.getCurStickerInfo();
        NvsTimelineAnimatedSticker mCurAnimateSticker = StickerManager.INSTANCE.getMCurAnimateSticker();
        long duration = StreamManager.INSTANCE.getTimeLineDuration();
        if (mCurStickerInfo == null || mCurAnimateSticker == null) {
            IxtetoLog.e(TAG, "rightHandleMove got info null");
            return;
        }
        long stamp = CreationUtils.getTimeStampByPixel(deltaX);
        long outPoint = mCurStickerInfo.getOutPoint();

        long inPointNew = outPoint + stamp;
        if (inPointNew > duration) {
            inPointNew = duration;
        }
        if (inPointNew > mCurStickerInfo.getInPoint()) {
            mCurStickerInfo.setOutPoint(inPointNew);
            mCurAnimateSticker.changeOutPoint(inPointNew);
            // Rebinding the current row recomputes its content width and filler from the updated
            // info.
            notifyItemChanged(StickerManager.INSTANCE.getCurStickerIndex());
        }
    }

    /**
     * Same as the right handle but on the in point. The new value is floored at 0 and must stay
     * before the out point. For example, in point 400 and offset -600 give -200, which is raised
     * to 0.
     */
    private void leftHandleMove(int deltaX) {
        StickerInfo mCurStickerInfo = StickerManager.INSTANCE.getCurStickerInfo();
        NvsTimelineAnimatedSticker mCurAnimateSticker = StickerManager.INSTANCE.getMCurAnimateSticker();
        if (mCurStickerInfo == null || mCurAnimateSticker == null) {
            IxtetoLog.e(TAG, "leftHandleMove got info null");
            return;
        }
        long stamp = CreationUtils.getTimeStampByPixel(deltaX);
        long inPoint = mCurStickerInfo.getInPoint();
        long inPointNew = inPoint + stamp;
        if (inPointNew < 0) {
            inPointNew = 0;
        }
        if (inPointNew < mCurStickerInfo.getOutPoint()) {
            mCurStickerInfo.setInPoint(inPointNew);
            mCurAnimateSticker.changeInPoint(inPointNew);
            notifyItemChanged(StickerManager.INSTANCE.getCurStickerIndex());
        }
    }

    @Override
    public int getItemCount() {
        // The count is read live from the manager's list, so any change to that list must be
        // followed by a notify call on this adapter.
        return StickerManager.INSTANCE.getMStickerDataList().size();
    }

    /**
     * Holds the row's views. `leftRL` and `rightRL` are the drag handles, `contentRl` is the
     * tappable span, and `offsetV` is the trailing filler.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private View paddingV;
        private View offsetV;
        private RelativeLayout leftRL;
        private RelativeLayout rightRL;
        private RelativeLayout contentRl;
        private ImageView icon;
        private View topLine;
        private View bottomLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            paddingV = itemView.findViewById(R.id.padding_v);
            offsetV = itemView.findViewById(R.id.offset_v);
            leftRL = itemView.findViewById(R.id.left_handle_rl);
            rightRL = itemView.findViewById(R.id.right_handle_rl);
            contentRl = itemView.findViewById(R.id.caption_span_content_rl);
            icon = itemView.findViewById(R.id.caption_span_item_iv);
            topLine = itemView.findViewById(R.id.content_top_line);
            bottomLine = itemView.findViewById(R.id.content_bottom_line);
        }
    }

    /**
     * `onItemClick` receives the row position that became current. `onHandMove` is called with
     * true when a handle drag ends by release or cancel.
     */
    public interface ItemClickListener {
        void onItemClick(int position);

        void onHandMove(boolean isEnd);
    }
}
