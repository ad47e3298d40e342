/*
 * Supplies the pages of the preview ViewPager2 from a private copy of a MaterialBean list. Each
 * bean's getType chooses a picture holder or a video holder. Pictures are loaded into an image
 * view with Glide. Videos get a Glide poster plus a player set up with a URL picked by checkUrl
 * and played through JZMediaExo. A missing or failed image shows the place_holder drawable in both
 * cases.
 */
package com.ixteto.creation.editPreview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.album.browse.JZMediaExo;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.creation.R;
import com.ixteto.creation.databinding.ItemPreviewPictureBinding;
import com.ixteto.creation.databinding.ItemPreviewVideoBinding;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<MaterialBean> albumData = new ArrayList<>();
    /**
     * getItemViewType returns the bean's type unchanged, so every value other than 1 creates a
     * video holder.
     */
    private static int ITEM_TYPE_PICTURE = 1;
    private static int ITEM_TYPE_VIDEO = 2;

    public PreviewAdapter(Context context){
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_PICTURE){
            ItemPreviewPictureBinding binding = ItemPreviewPictureBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new PicViewHolder(binding);
        }else {
            ItemPreviewVideoBinding binding = ItemPreviewVideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new VideoViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PicViewHolder){
            PicViewHolder picViewHolder = (PicViewHolder) holder;
            Glide.with(mContext)
                    .load(albumData.get(position).getPath())
                    .error(R.drawable.place_holder)
                    .placeholder(R.drawable.place_holder)
                    .fallback(R.drawable.place_holder)
                    .into(picViewHolder.binding.pv);
        }else {
            VideoViewHolder  videoViewHolder = (VideoViewHolder) holder;
            MaterialBean bean = albumData.get(position);
            // A bean flagged with a wrap bean plays the wrapped bean instead of itself.
            if (bean.isShowWrapBean()) {
                videoViewHolder.onBind(position, bean.getWrapBean());
            } else {
                videoViewHolder.onBind(position, bean);
            }
        }
    }

    @Override
    public int getItemCount() {
        return albumData == null ? 0 : albumData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return albumData.get(position).getType();
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not affect it.
     * It does not notify; the activity calls notifyDataSetChanged right after.
     */
    public void setData(List<MaterialBean> list){
        albumData.clear();
        albumData.addAll(list);
    }

    private class PicViewHolder extends RecyclerView.ViewHolder {
        private ItemPreviewPictureBinding binding;

        public PicViewHolder(ItemPreviewPictureBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public static final String TAG = "VideoViewHolder";
        private ItemPreviewVideoBinding binding;

        public VideoViewHolder(ItemPreviewVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * A null bean leaves the holder showing whatever it was last bound to.
         */
        public void onBind(int position, MaterialBean video) {
            if (video != null) {
                String thumbPath = video.getPath();
                Glide.with(mContext)
                        .load(thumbPath)
                        .error(R.drawable.place_holder)
                        .placeholder(R.drawable.place_holder)
                        .fallback(R.drawable.place_holder)
                        .into(binding.videoPlayer.posterImageView);
                // The player gets an empty title.
                binding.videoPlayer.setUp(checkUrl(video), "");
                binding.videoPlayer.setMediaInterface(JZMediaExo.class);
            }
        }

        private String checkUrl(MaterialBean video) {
            if (!TextUtils.isEmpty(video.getPath()) && !video.getPath().startsWith("ixteto://")) {
                return video.getPath();
            } else if ((video.getUrl() != null && video.getUrl().contains("127.0.0.1"))) {
                return video.getUrl();
            } else {
                return video.getPath();
            }
        }

        /**
         * Exposes the player so that callers can control playback of this page.
         */
        public PreviewVideoView getPlayer() {
            return binding.videoPlayer;
        }
    }
}
