/*
 * Shows online songs with a title, duration, size and a circular cover loaded from albumPath, and
 * marks each row with one of two icons depending on whether the song has a non-empty songPath.
 * Unlike the local adapter it owns its list: setNewData replaces the contents and redraws all
 * rows. getItem and getPosition let a caller map between row positions and songs. Taps on the row
 * icon are passed by position to an optional listener.
 */
package com.ixteto.creation.edit.music.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZUtils;

import com.ixteto.creation.R;
import com.ixteto.creation.edit.music.bean.MusicBean;
import com.ixteto.creation.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class OnLineMusicAdapter extends RecyclerView.Adapter<OnLineMusicAdapter.OnLineMusicViewHolder> {
    /**
     * Created empty and never reassigned, so getItemCount returns 0 until setNewData is called.
     */
    private ArrayList<MusicBean> musicBeans=new ArrayList<>();
    private Context mContext;
    private onImgDownClickListener listener;

    public OnLineMusicAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies the element references into the adapter's own list, so later changes to the argument
     * list do not reach the adapter. The list must not be null, because addAll would throw after
     * clear has already emptied the adapter.
     */
    public void setNewData(List<MusicBean> list){
        musicBeans.clear();
        musicBeans.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() minus one.
     */
    public MusicBean getItem(int position){
       return musicBeans.get(position);
    }

    /**
     * Matches with MusicBean.equals, which compares identity unless MusicBean overrides it, and
     * returns -1 when the song is not in the list.
     */
    public int getPosition(MusicBean musicBean){
        return musicBeans.indexOf(musicBean);
    }

    @NonNull
    @Override
    public OnLineMusicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.menu_music_title, viewGroup, false);
        return new OnLineMusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OnLineMusicViewHolder viewHolder, final int position) {

         MusicBean item = musicBeans.get(position);
        viewHolder.musicTitleTextView.setText(item.songName);
        viewHolder.onLineDuringTextView.setText(JZUtils.stringForTime(item.duration));
        viewHolder.onLineSizeTextView.setText(String.format("%.1fM", SizeUtils.getM(item.size)) );

        Glide.with(mContext)
                .load(item.albumPath)
                .error(R.drawable.place_holder)   //the image when loading fails
                .placeholder(R.drawable.place_holder)      //The placeholder before loading is complete
                .fallback(R.drawable.place_holder)    //If the image address is null, set the image
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(viewHolder.musicImageView);

        // TextUtils.isEmpty treats null and "" alike, so only a song with a non-empty songPath
        // gets the blue add icon and every other row gets ic_group. Both branches set an icon so
        // that a recycled row never keeps the icon from its last song.
        if(!TextUtils.isEmpty(item.songPath)){
            viewHolder.downOrPlayImageView.setImageResource(R.drawable.ic_menu_music_add_blue);
        }else{
            viewHolder.downOrPlayImageView.setImageResource(R.drawable.ic_group);
        }

        //click event
        viewHolder.downOrPlayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one given to this bind, and the listener is looked up on
                // each tap, so it can be set or replaced after the rows are bound.
                if (listener != null) {
                   listener.onClick(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return musicBeans.size();
    }

    public static class OnLineMusicViewHolder extends RecyclerView.ViewHolder {

        private TextView musicTitleTextView;
        private TextView onLineDuringTextView;
        private TextView onLineSizeTextView;
        private ImageView musicImageView;
        private ProgressBar progressBar;
        private ImageView downOrPlayImageView;

        public OnLineMusicViewHolder(@NonNull View itemView) {
            super(itemView);
            musicTitleTextView = itemView.findViewById(R.id.tv_music_title);
            onLineDuringTextView = itemView.findViewById(R.id.tv_online_during);
            onLineSizeTextView = itemView.findViewById(R.id.tv_online_size);
            musicImageView = itemView.findViewById(R.id.iv_picture);
            downOrPlayImageView = itemView.findViewById(R.id.iv_play);
            progressBar = itemView.findViewById(R.id.pb);
        }
    }

    public void setImgDownListener(onImgDownClickListener listener) {
        this.listener = listener;
    }

    public interface onImgDownClickListener {
        void onClick(int position);
    }
}
