/*
 * Binds album items to pager pages, using each item's getType() as the view type. Type 1 gets a
 * picture holder and any other value a video holder. Pictures load through Glide, or into a GL
 * panorama view when the name starts with PANOR_GLOBAL. URLs with the custom scheme prefix get a
 * thumbnail media_type query parameter. Video holders pick a playback URL and set up
 * BrowseVideoPlayer with the shared callback, trying JZMediaExo first and falling back once to
 * JZMediaIjk on error. setData refills albumData in place and leaves change notification to the
 * caller.
 */
package com.ixteto.album.browse;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.album.R;
import com.ixteto.album.browse.interfaces.VideoPlayerCallBack;
import com.ixteto.album.browse.view.BrowseVideoPlayer;
import com.ixteto.album.databinding.ItemBrowseRvPictureBinding;
import com.ixteto.album.databinding.ItemBrowseRvVideoBinding;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.drone.sdk.expose.module.camera.data.MediaTypeEnum;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BrowseRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "BrowseRvAdapter";
    /**
     * Compared against MaterialBean.getType(), which getItemViewType returns unchanged.
     */
    private static int ITEM_TYPE_PICTURE = 1;

    private static int ITEM_TYPE_VIDEO = 2;

    /**
     * One list instance for the adapter's life; setData clears and refills it, so references from
     * getAlbumData stay attached.
     */
    private List<MaterialBean> albumData = new ArrayList<>();

    private Context mContext;

    private VideoPlayerCallBack videoPlayerCallBack;

    public BrowseRvAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder view;
        // Only type 1 takes the picture layout; every other type, including unexpected values,
        // becomes a video holder.
        if (viewType == ITEM_TYPE_PICTURE) {
            ItemBrowseRvPictureBinding binding = ItemBrowseRvPictureBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            view = new PicViewHolder(binding);
        } else {
            ItemBrowseRvVideoBinding binding = ItemBrowseRvVideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            view = new VideoViewHolder(binding);
        }
        return view;
    }

    /**
     * Null and URLs without the custom prefix come back unchanged. A prefixed URL with no '?' gets
     * '?media_type=' plus the PRE_THUMBNAIL value appended; one that already has '?' gets
     * '&media_type=' instead.
     */
    private String check(String url) {
        if (url == null) {
            return url;
        }
        boolean ixteto = url.startsWith("ixteto");
        if (!ixteto) {
            return url;
        }

        boolean hasArgument = url.contains("?");
        String appendStr = "&";
        if (!hasArgument) {
            appendStr = "?";
        }
        StringBuilder sb = new StringBuilder(url).append(appendStr).append("media_type=").append(MediaTypeEnum.PRE_THUMBNAIL.getValue());
        return sb.toString();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PicViewHolder) {
            PicViewHolder picViewHolder = (PicViewHolder) holder;
            MaterialBean materialBean = albumData.get(position);
            // Uppercasing makes the prefix match case-insensitive; getName must not return null.
            if (materialBean.getName().toUpperCase().startsWith("PANOR_GLOBAL")) {
                if (!TextUtils.isEmpty(materialBean.getPath())) {
                    picViewHolder.binding.mGlPanorama.setVisibility(View.VISIBLE);
                    picViewHolder.binding.pv.setVisibility(View.GONE);
                    // A panorama whose file is missing ends with both views hidden, since pv was
                    // already set GONE above.
                    File file = new File(materialBean.getPath());
                    if (file.exists()) {
                        picViewHolder.binding.mGlPanorama.setGLPanorama(materialBean.getPath());
                    } else {
                        picViewHolder.binding.mGlPanorama.setVisibility(View.GONE);
                    }
                } else {
                    picViewHolder.binding.mGlPanorama.setVisibility(View.GONE);
                    picViewHolder.binding.pv.setVisibility(View.GONE);
                }
            } else {
                picViewHolder.binding.mGlPanorama.setVisibility(View.GONE);
                picViewHolder.binding.pv.setVisibility(View.VISIBLE);
                String checkedPath = check(materialBean.getPath());
                // Glide shows place_holder while loading, on error, and as fallback when the
                // checked path is null; DiskCacheStrategy.ALL caches both the source and the
                // resized result.
                Glide.with(mContext)
                        .load(checkedPath)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.place_holder)
                        .placeholder(R.drawable.place_holder)
                        .fallback(R.drawable.place_holder)
                        .into(picViewHolder.binding.pv);
            }

        } else {
            ((VideoViewHolder) holder).onBind(position, albumData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Counts items in albumData, reporting 0 if it is ever null.
        return albumData == null ? 0 : albumData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return albumData.get(position).getType();
    }

    /**
     * The list must not be null. Its elements are copied into albumData, so later changes to the
     * caller's list do not reach the adapter.
     */
    public void setData(List<MaterialBean> list) {
        albumData.clear();
        albumData.addAll(list);
    }

    private class PicViewHolder extends RecyclerView.ViewHolder {

        private ItemBrowseRvPictureBinding binding;

        public PicViewHolder(ItemBrowseRvPictureBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private ItemBrowseRvVideoBinding binding;

        public static final String TAG = "VideoViewHolder";


        public VideoViewHolder(ItemBrowseRvVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private String checkUrl(MaterialBean materialBean) {
            String url;
            if (materialBean.isShowWrapBean() && materialBean.getRenderedMaterialBean() != null) {
                url = materialBean.getRenderedMaterialBean().getPath();
            } else if (TextUtils.isEmpty(materialBean.getPath()) || materialBean.getPath().startsWith("ixteto://")) {
                if (materialBean.getUrl() != null && (materialBean.getUrl().contains("127.0.0.1") || materialBean.getUrl().contains("192.168"))) {
                    url = materialBean.getUrl();
                } else {
                    url = materialBean.getPath();
                }

            } else {
                url = materialBean.getPath();
            }
            return url;
        }

        public void onBind(int position, MaterialBean bean) {
            if (bean != null) {
                binding.videoPlayer.posterImageView.setVisibility(View.GONE);
                String url = checkUrl(bean);
                binding.videoPlayer.setVideoPlayerCallBack(videoPlayerCallBack);
                // setUp comes before setMediaInterface, so JZMediaExo is the engine chosen for
                // this URL, with an empty title.
                binding.videoPlayer.setUp(url, "");
                binding.videoPlayer.setMediaInterface(JZMediaExo.class);
                // The fallback retries the URL captured at bind time and ignores the error codes
                // passed in.
                binding.videoPlayer.setOnVideoPlayerErrorListener((what, extra) -> {
                    //first play video fail by exoplayer. set ijkplayer to play again.
                    binding.videoPlayer.setUp(url, "");
                    binding.videoPlayer.setMediaInterface(JZMediaIjk.class);
                    //just config ijkplayer once.
                    binding.videoPlayer.setOnVideoPlayerErrorListener(null);
                    binding.videoPlayer.startVideo();
                });
            }
        }

        /**
         * The fragment reaches the player through this to start, resume, seek and save its
         * position.
         */
        public BrowseVideoPlayer getPlayer() {
            return binding.videoPlayer;
        }


    }

    /**
     * Read when each video holder binds, so it must be set before the pages it should reach are
     * bound.
     */
    public void setVideoPlayerCallBack(VideoPlayerCallBack videoPlayerCallBack) {
        this.videoPlayerCallBack = videoPlayerCallBack;
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<MaterialBean> getAlbumData() {
        return albumData;
    }
}
