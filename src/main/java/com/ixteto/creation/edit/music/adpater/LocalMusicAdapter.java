/*
 * Shows local songs as rows with a title, formatted duration, size and a circular album picture,
 * and reports taps on the play icon to an optional listener. The adapter keeps the very list
 * object passed to the constructor, so a caller who changes it must call one of RecyclerView's
 * notify methods before the rows change. Each row is inflated once in onCreateViewHolder, its
 * views are found once in the holder, and onBindViewHolder fills them for whatever position is
 * being shown.
 */
package com.ixteto.creation.edit.music.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZUtils;

import com.ixteto.creation.R;
import com.ixteto.creation.edit.music.bean.MusicBean;
import com.ixteto.creation.edit.music.util.LocalMusicUtils;
import com.ixteto.creation.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class LocalMusicAdapter extends RecyclerView.Adapter<LocalMusicAdapter.LocalMusicViewHolder> {

    /**
     * The caller's list, not a copy; getItemCount reads its size on every call.
     */
    private List<MusicBean> songs;
    private Context mContext;
    private onAddClickListener listener ;

    public LocalMusicAdapter(Context context, List<MusicBean> songs) {
        this.mContext = context;
        this.songs = songs;
    }

    @NonNull
    @Override
    public LocalMusicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.menu_local_music, viewGroup, false);
        return new LocalMusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LocalMusicViewHolder holder, int position) {
        MusicBean item=songs.get(position);
        holder.musicTitleTextView.setText(item.songName);
        holder.duringTextView.setText(JZUtils.stringForTime(item.duration));
        // Formatting uses the default locale, so the decimal separator follows device settings;
        // for example, 3.46 returned by getM is shown as "3.5M".
        holder.sizeTextView.setText(String.format("%.1fM", SizeUtils.getM(item.size)) );

        // The same place_holder image is shown while loading, when the load fails and when
        // getAlbumArt gives null, and CircleCrop trims every result to a circle.
        Glide.with(mContext)
                .load(LocalMusicUtils.getAlbumArt(mContext,songs.get(position).albumId))
                .error(R.drawable.place_holder)
                .placeholder(R.drawable.place_holder)
                .fallback(R.drawable.place_holder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.pictureImageView);
        // The lambda keeps the position given to this bind, and the listener field is read only
        // when a tap happens, so a listener set after binding still gets taps.
        holder.play.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class LocalMusicViewHolder extends RecyclerView.ViewHolder {

        ImageView pictureImageView;
        TextView musicTitleTextView;
        TextView duringTextView;
        TextView sizeTextView;
        ImageView play;

        public LocalMusicViewHolder(@NonNull View itemView) {
            super(itemView);
            pictureImageView = itemView.findViewById(R.id.iv_local_picture);
            musicTitleTextView = itemView.findViewById(R.id.tv_music_local_title);
            duringTextView = itemView.findViewById(R.id.tv_local_during);
            sizeTextView = itemView.findViewById(R.id.tv_local_size);
            play = itemView.findViewById(R.id.iv_local_play);

        }
    }

    /**
     * Passing null stops tap reporting, because the click handler checks for null.
     */
    public void setAddClickListener(onAddClickListener listener) {
        this.listener = listener;
    }

    public interface onAddClickListener {
        void onClick(int position);
    }
}
