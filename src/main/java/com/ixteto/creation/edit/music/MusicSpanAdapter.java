/*
 * Builds one timeline row for each music clip in MusicManager's shared list. Each row's padding
 * view, left-handle margin, clip body and trailing filler are sized by converting the clip's in
 * and out points to pixels. Only the row at the current index shows its handles and border lines,
 * and tapping a body selects it through the listener and rebinds every row. Dragging a handle
 * turns each pixel step into a time step and moves the current clip's in or out point, while
 * lifting the finger reports the move and passes the clip to MusicManager.updateInOrOut.
 */
package com.ixteto.creation.edit.music;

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
import com.ixteto.creation.edit.music.bean.MusicInfo;
import com.ixteto.creation.utils.CreationUtils;
import com.ixteto.creation.utils.ScreenUtils;
import com.ixteto.log.IxtetoLog;

import java.util.ArrayList;

public class MusicSpanAdapter extends RecyclerView.Adapter<MusicSpanAdapter.ViewHolder> {
    private static final String TAG = "CaptionSpanAdapter";
    private LayoutInflater mLayoutInflater;
    private ItemClickListener itemClickListener;
    private Context mContext;
    /**
     * Last raw screen X seen during a handle drag; one field serves both handles of every row, so
     * it holds the anchor of whichever handle was touched most recently.
     */
    private float prevRawX = 0;
    /**
     * Width in pixels given to every row's leading padding view; it stays zero until
     * setPaddingVStart is called.
     */
    private int paddingVStart;


    public MusicSpanAdapter(Context context){
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Does not rebind rows by itself; MusicSpanView.setPaddingStart follows it with
     * notifyDataSetChanged.
     */
    public void setPaddingVStart(int start){
        paddingVStart = start;
    }

    public int getPaddingVStart(){
        return paddingVStart;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.view_music_span_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows read the list held by MusicManager directly, the same list getItemCount sizes from;
        // a position past its end is logged and the holder keeps whatever it showed before.
        ArrayList<MusicInfo> musicInfos = MusicManager.INSTANCE.getMMusicInfoList();
        if(musicInfos.size() <= position){
            IxtetoLog.e(TAG, "");
            return;
        }
        MusicInfo musicInfo = musicInfos.get(position);
        holder.content.setText(musicInfo.getTitle());
        holder.waveformView.setAudioFilePath(musicInfo.getFilePath());
        holder.waveformView.setTrimIn(musicInfo.getTrimIn());
        holder.waveformView.setTrimOut(musicInfo.getTrimOut());
        holder.waveformView.setNeedBeat(musicInfo.isNeedBeat());
        int leftWidth = mContext.getResources().getDimensionPixelSize(R.dimen.sticker_span_item_left_width);
        int offsetWidth = mContext.getResources().getDimensionPixelSize(R.dimen.sticker_span_offset);

        RelativeLayout.LayoutParams leftRLParams = (RelativeLayout.LayoutParams) holder.leftRL.getLayoutParams();
        // The left margin puts the left handle at the clip's in point on the timeline, using the
        // time-to-pixel conversion in CreationUtils.
        leftRLParams.leftMargin = CreationUtils.getPixelByTime(musicInfo.getInPoint());
        holder.leftRL.setLayoutParams(leftRLParams);

        RelativeLayout.LayoutParams contentRLParams = (RelativeLayout.LayoutParams) holder.contentRl.getLayoutParams();
        // The body spans out minus in, so an in point of 2000 and an out point of 5000 give the
        // pixel width of 3000 time units.
        contentRLParams.width = CreationUtils.getPixelByTime(musicInfo.getOutPoint() - musicInfo.getInPoint());
        int contentWidth = contentRLParams.width;
        holder.contentRl.setLayoutParams(contentRLParams);

        RelativeLayout.LayoutParams offsetVParams = (RelativeLayout.LayoutParams) holder.offsetV.getLayoutParams();
        // This fills the rest of the row so every row is as wide as the screen plus the whole
        // timeline. Example: screen 1080, offset 40, timeline 3000, content 600, left handle 30,
        // in point at 200 gives 1080 - 40 + 3000 - 600 - 60 - 200 = 3180.
        offsetVParams.width = ScreenUtils.getScreenWidth(mContext) - offsetWidth
                + CreationUtils.getPixelByTime(StreamManager.INSTANCE.getTimeLineDuration())
                - contentWidth - 2 * leftWidth - leftRLParams.leftMargin;
        holder.offsetV.setLayoutParams(offsetVParams);

        RelativeLayout.LayoutParams paddingVParams = (RelativeLayout.LayoutParams) holder.paddingV.getLayoutParams();
        // Every row gets the same leading padding, taken from the value set from outside.
        paddingVParams.width = paddingVStart;
        holder.paddingV.setLayoutParams(paddingVParams);

        // A negative current index means no clip is selected, so binding any row asks the listener
        // to select row 0; in MusicSpanView that makes index 0 current in MusicManager.
        if(MusicManager.INSTANCE.getCurIndex() < 0){
            itemClickListener.onItemClick(0);
        }
        // Only the row whose position matches MusicManager's current index is drawn as selected.
        showHand(holder, position == MusicManager.INSTANCE.getCurIndex());

        // The lambda keeps the position from this bind; a click rebinds every row, so each row's
        // captured position is replaced with a fresh one.
        holder.contentRl.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
                notifyDataSetChanged();
            }
        });

        // Handle listeners are reattached on every bind and act on MusicManager's current clip,
        // not on this holder's position.
        initHandleListener(holder);
    }

    /**
     * Handles become INVISIBLE, so they keep their layout space, while the border lines become
     * GONE.
     */
    private void showHand(MusicSpanAdapter.ViewHolder holder, boolean isChecked){
        holder.leftRL.setVisibility(isChecked ?  View.VISIBLE : View.INVISIBLE);
        holder.rightRL.setVisibility(isChecked ?  View.VISIBLE : View.INVISIBLE);
        holder.topLine.setVisibility(isChecked ?  View.VISIBLE : View.GONE);
        holder.bottomLine.setVisibility(isChecked ?  View.VISIBLE : View.GONE);

    }

    /**
     * Both handles follow the same steps. On down, the parent is stopped from intercepting and the
     * raw X is recorded. Each move sends the pixel step since the previous event and advances the
     * anchor. Up or cancel lets the parent intercept again, reports onHandMove(true) and commits
     * the clip.
     */
    private void initHandleListener(ViewHolder holder) {
        holder.leftRL.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    prevRawX = (int) event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    float startX = event.getRawX();

                    // Adding 0.5 before flooring rounds to the nearest pixel: going from 100.0 to
                    // 103.6 gives floor(4.1) = 4.
                    int xToMove = (int) Math.floor(startX - prevRawX + 0.5);
                    prevRawX = startX;
                    leftHandleMove(xToMove);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    if (itemClickListener != null) {
                        itemClickListener.onHandMove(true);
                    }
                    doTouchUp();
                    break;
                default:
                    break;
            }
            // Returning true for every action, down included, keeps the rest of the gesture coming
            // to this handle.
            return true;
        });
        holder.rightRL.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    prevRawX = (int) event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Here the raw X is cut to a whole pixel, as on down, so the step is already
                    // whole and the rounding leaves it unchanged.
                    float startX = (int) event.getRawX();

                    int xToMove = (int) Math.floor(startX - prevRawX + 0.5);
                    prevRawX = startX;
                    rightHandleMove(xToMove);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    if (itemClickListener != null) {
                        itemClickListener.onHandMove(true);
                    }
                    doTouchUp();
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    /**
     * During a drag, moves change only the MusicInfo object and its row; this hands the edited
     * clip to MusicManager once the gesture ends.
     */
    private void doTouchUp(){
        MusicInfo musicInfo = MusicManager.INSTANCE.getCurrentMusicInfo();
        if(musicInfo != null)
            MusicManager.INSTANCE.updateInOrOut(musicInfo);
    }

    /**
     * The out point is clamped to the timeline duration, and a step that would put it at or before
     * the in point is dropped rather than clamped: in 1000, out 1500 and a step of -600 give 900,
     * so nothing changes.
     */
    private void rightHandleMove(int xToMove){
        MusicInfo musicInfo = MusicManager.INSTANCE.getCurrentMusicInfo();
        long duration = StreamManager.INSTANCE.getTimeLineDuration();
        if(musicInfo == null){
            IxtetoLog.e(TAG, "rightHandleMove got info null");
            return;
        }
        long timeToMove = CreationUtils.getTimeStampByPixel(xToMove);
        long curOutPoint = musicInfo.getOutPoint() + timeToMove;
        curOutPoint = curOutPoint > duration ? duration : curOutPoint;
        if(curOutPoint > musicInfo.getInPoint()){
            musicInfo.setOutPoint(curOutPoint);
            // Only the current row is rebound, so its margin, body width and filler follow the new
            // point.
            notifyItemChanged(MusicManager.INSTANCE.getCurIndex());
        }

    }

    /**
     * The in point is clamped at 0 and must stay below the out point: in 200 with a step of -500
     * gives -300, which becomes 0.
     */
    private void leftHandleMove(int xToMove){
        MusicInfo musicInfo = MusicManager.INSTANCE.getCurrentMusicInfo();
        if(musicInfo == null){
            IxtetoLog.e(TAG, "leftHandleMove got info null");
            return;
        }
        long timeToMove = CreationUtils.getTimeStampByPixel(xToMove);
        long curInPoint = musicInfo.getInPoint() + timeToMove;
        curInPoint = curInPoint < 0 ? 0: curInPoint;
        if(curInPoint < musicInfo.getOutPoint()){
            musicInfo.setInPoint(curInPoint);
            notifyItemChanged(MusicManager.INSTANCE.getCurIndex());
        }
    }

    @Override
    public int getItemCount() {
        return MusicManager.INSTANCE.getMMusicInfoList().size();
    }

    /**
     * Looks up the row's child views once per inflated row so binding can reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        private View paddingV;
        private View offsetV;
        private RelativeLayout leftRL;
        private RelativeLayout contentRl;
        private RelativeLayout rightRL;
        private TextView content;
        private View topLine;
        private View bottomLine;
        private WaveformSpanView waveformView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.paddingV = itemView.findViewById(R.id.padding_v);
            this.offsetV = itemView.findViewById(R.id.offset_v);
            this.leftRL = itemView.findViewById(R.id.left_handle_rl);
            this.rightRL = itemView.findViewById(R.id.right_handle_rl);
            this.contentRl = itemView.findViewById(R.id.caption_span_content_rl);
            this.content = itemView.findViewById(R.id.caption_span_item_tv);
            this.topLine = itemView.findViewById(R.id.content_top_line);
            this.bottomLine = itemView.findViewById(R.id.content_bottom_line);
            this.waveformView = itemView.findViewById(R.id.wave_span_nwv);
        }
    }

    /**
     * onItemClick receives an adapter position; this adapter only ever calls onHandMove with true,
     * at the end of a handle drag.
     */
    public interface ItemClickListener{
        void onItemClick(int index);
        void onHandMove(boolean done);
    }
}
