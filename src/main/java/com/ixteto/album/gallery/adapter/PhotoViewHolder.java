/*
 * Binds one media tile of an album grid: a badge chosen from the item's media type, a downloaded
 * marker, a selection checkbox, a duration label for videos and a Glide thumbnail. Taps go to
 * OnItemSelectListener. Outside selection mode a tap reports the item with its index in the
 * AlbumAdapter's list; inside it, a tap toggles the item's check state.
 */
package com.ixteto.album.gallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.album.R;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.drone.sdk.store.IxtetoStorageUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;

public class PhotoViewHolder extends RecyclerView.ViewHolder {

    public ImageView img;
    public ConstraintLayout card;
    public TextView tvTime;
    public CheckBox cbPhoto;
    public ImageView video;
    public ImageView download;
    /**
     * Set at the start of each bind and read later in the same bind by loadImage.
     */
    private boolean isScrolling = false;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        img = (ImageView) itemView.findViewById(R.id.iv_photo);
        card = (ConstraintLayout) itemView.findViewById(R.id.rl_photo);
        tvTime = itemView.findViewById(R.id.tv_time);
        cbPhoto = itemView.findViewById(R.id.cb_photo);
        video = (ImageView) itemView.findViewById(R.id.video);
        download = (ImageView) itemView.findViewById(R.id.iv_download);

    }

    public void bind(MaterialBean materialBean, boolean showDownloadInfo, boolean remote, boolean click, boolean isScrolling, OnItemSelectListener listener) {
        this.isScrolling = isScrolling;
        // Codes 0, 4 and 11 share the play icon, and codes 1 to 10 other than 4 each get their own
        // drawable; any other code hides the badge. The video and panorama checks further down can
        // still change the badge.
        switch (materialBean.getMediaType()) {
            case 0:
            case 4:
            case 11:
                video.setImageResource(R.drawable.icon_play_album);
                break;
            case 1:
                video.setImageResource(R.drawable.alubm_moshi_icon_ziyouyanshibeifen_2);
                break;
            case 2:
                video.setImageResource(R.drawable.alubm_moshi_icon_huanraoyanshibeifen_2);
                break;
            case 3:
                video.setImageResource(R.drawable.alubm_moshi_icon_dingxiangyanshibeifen_2);
                break;
            case 5:
                video.setImageResource(R.drawable.alubm_moshi_icon_xuanzhuanyanshibeifen_2);
                break;
            case 6:
                video.setImageResource(R.drawable.alubm_moshi_icon_jianyuanbeifen_2);
                break;
            case 7:
                video.setImageResource(R.drawable.alubm_moshi_icon_chongtianbeifen);
                break;
            case 8:
                video.setImageResource(R.drawable.alubm_moshi_icon_huanraobeifen);
                break;
            case 9:
                video.setImageResource(R.drawable.alubm_moshi_icon_xuanzhuanbeifen);
                break;
            case 10:
                video.setImageResource(R.drawable.alubm_moshi_icon_shuaiweibeifen);
                break;
            default:
                video.setVisibility(View.INVISIBLE);
                break;
        }
        //已下载标记
        if (showDownloadInfo && IxtetoStorageUtil.getInstance().getBooleanValue(materialBean.getName(), false)) {
            download.setVisibility(View.VISIBLE);
        } else {
            download.setVisibility(View.INVISIBLE);
        }
        if (click) {
            cbPhoto.setVisibility(View.VISIBLE);
        }else {
            cbPhoto.setVisibility(View.GONE);
        }
        // Hidden first and shown again only for video items, so a recycled holder never keeps an
        // earlier item's label.
        tvTime.setVisibility(View.GONE);
        if (materialBean != null) {
            //视频需要显示时间
            if (materialBean.getType() == 2) {
                loadImage(materialBean, true);
                tvTime.setText(materialBean.getFormatDuration());
                tvTime.setVisibility(View.VISIBLE);
                video.setVisibility(View.VISIBLE);
            } else {
                loadImage(materialBean, false);
                tvTime.setText("");
                video.setVisibility(View.INVISIBLE);
            }
            // The tap only acts when the holder is bound by an AlbumAdapter. indexOf gives -1 if
            // the item is no longer in that adapter's list.
            itemView.setOnClickListener(v -> {
                RecyclerView.Adapter adapter = getBindingAdapter();
                if (adapter instanceof AlbumAdapter) {
                    if ((!click)) {
                        int position = ((AlbumAdapter) adapter).getMaterials().indexOf(materialBean);
                        listener.onItemClick(materialBean, position);
                    } else {
                        // The bean and the checkbox are changed here and onItemSelect is called
                        // directly. This setChecked comes from code, so the checkbox listener
                        // below ignores it and the change is reported once.
                        if (cbPhoto.isChecked()) {
                            materialBean.setCheck(false);
                            cbPhoto.setChecked(false);
                            listener.onItemSelect(materialBean, false);
                        } else {
                            materialBean.setCheck(true);
                            cbPhoto.setChecked(true);
                            listener.onItemSelect(materialBean, true);
                        }
                    }
                }
            });

            cbPhoto.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                // Only a press on the checkbox itself is reported. Changes made from code, such as
                // the tap handler above or the restore at the end of bind, stop here.
                if (!compoundButton.isPressed()) {
                    return;
                }

                listener.onItemSelect(materialBean, isChecked);
            });

            // Any panorama icon other than -1 replaces the media-type badge and makes it visible.
            if (materialBean.getPanoramaIcon(materialBean.getName()) != -1) {
                video.setVisibility(View.VISIBLE);
                video.setImageResource(materialBean.getPanoramaIcon(materialBean.getName()));
            }
            // Restores this item's check state, so a recycled holder doesn't show the previous
            // item's.
            cbPhoto.setChecked(materialBean.isCheck());
        }
    }

    /**
     * Decodes the frame closest to frameTimeMicros, which is given in microseconds, not the
     * nearest key frame.
     */
    private void loadVideoScreenshot(Context context, String uri, ImageView imageView,
                                     long frameTimeMicros) {
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        Glide.with(context)
                .load(uri)
                .error(R.drawable.place_holder)
                .placeholder(R.drawable.place_holder)
                .fallback(R.drawable.place_holder)
                .apply(requestOptions)
                .into(imageView);
    }

    private void loadImage(MaterialBean materialBean, boolean isVideo) {
        RequestBuilder<Drawable> requestBuilding = Glide.with(img)
                .load(materialBean.getPath())
                .error(R.drawable.place_holder)
                .placeholder(R.drawable.place_holder)
                .fallback(R.drawable.place_holder)
                .dontAnimate();
        // Items not yet downloaded load from their path. While scrolling they may come only from
        // Glide's caches, so a cache miss fails and shows place_holder until a later bind made
        // without scrolling.
        if (!materialBean.isDownload()) {
            if (isScrolling) {
                //滚动过程中只加载缓存
                requestBuilding = requestBuilding.onlyRetrieveFromCache(true);
            }
        } else {
            // Downloaded videos show their first frame, decoded at time 0 with the closest-frame
            // option.
            if (isVideo) {
                requestBuilding = requestBuilding.apply(
                        RequestOptions.frameOf(0)
                                .set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST));
            }
        }
        requestBuilding.into(img);
    }

    /**
     * onItemClick reports a tap outside selection mode together with the item's index;
     * onItemSelect reports each check or uncheck.
     */
    interface OnItemSelectListener {
        void onItemClick(MaterialBean materialBean, int position);
        void onItemSelect(MaterialBean materialBean, boolean isChecked);
    }
}
