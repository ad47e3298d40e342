/*
 * Shows media items in a grid, each cell with a type icon, duration label, optional download badge
 * and a multi-select checkbox. materialBeans feeds the cells, while materialBeanList is the full
 * album used for viewer positions and select-all or select-none. Selected beans go into downList,
 * and the callback receives that list after each change. Outside multi-select a tap caches the
 * full list and opens a viewer route for result; inside it the tap toggles the checkbox, whose
 * listener keeps the bean flag and downList in step. Mode switches and download updates use string
 * payloads.
 */
package com.ixteto.album.gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.album.R;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.gallery.callback.PhotoClickCallBack;
import com.ixteto.album.utils.AlbumUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class GridPhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
    private static final String TAG = "GridPhotoAdapter";
    private final Context mContext;
    /**
     * Full list: the viewer gets a bean's index here, not the adapter position, and setAllChecked
     * and setAllUnChecked walk this list.
     */
    ArrayList<MaterialBean> materialBeanList;

    private List<MaterialBean> materialBeans;
    /**
     * Supplied by the caller and changed in place; the contains checks keep each bean in it at
     * most once.
     */
    private final List<MaterialBean> downList;
    /**
     * The tap listener reads this field when tapped, not at bind time, so a setClick call changes
     * the behavior of cells already bound.
     */
    private boolean click;//记录是否处于多选状态
    private final PhotoClickCallBack clickCallBack;
    private final boolean isFromIxteto;
    private final boolean remote;
    private  boolean isRefresh=false;
    private boolean videoGray =false;

    /**
     * @param remote 是否展示远程数据，为true时展示下载图标
     */
    public GridPhotoAdapter(boolean remote,boolean isFromIxteto,PhotoClickCallBack cb,
                            ArrayList<MaterialBean> materialBeanList, List<MaterialBean> materialBeans,Context context, List<MaterialBean> downpath, boolean click) {
        this.materialBeans = materialBeans;
        mContext = context;
        downList = downpath;
        this.materialBeanList =materialBeanList;
        this.click = click;
        clickCallBack= cb;
        this.isFromIxteto = isFromIxteto;
        this.remote = remote;
    }


    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_album_img, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        MaterialBean mb = materialBeans.get(position);
        // For remote items the media type picks the icon, with 0, 4 and 11 sharing the play icon
        // and unknown values hiding it; local items always get the play icon. Whether the icon
        // shows is decided further down.
        if (remote) {
            switch (mb.getMediaType()) {
                case 0:
                case 4:
                case 11:
                    holder.video.setImageResource(R.drawable.icon_play_album);
                    break;
                case 1:
                    holder.video.setImageResource(R.drawable.alubm_moshi_icon_ziyouyanshibeifen_2);
                    break;
                case 2:
                    holder.video.setImageResource(R.drawable.alubm_moshi_icon_huanraoyanshibeifen_2);
                    break;
                case 3:
                    holder.video.setImageResource(R.drawable.alubm_moshi_icon_dingxiangyanshibeifen_2);
                    break;
                case 5:
                    holder.video.setImageResource(R.drawable.alubm_moshi_icon_xuanzhuanyanshibeifen_2);
                    break;
                case 6:
                    holder.video.setImageResource(R.drawable.alubm_moshi_icon_jianyuanbeifen_2);
                    break;
                case 7:
                    holder.video.setImageResource(R.drawable.alubm_moshi_icon_chongtianbeifen);
                    break;
                case 8:
                    holder.video.setImageResource(R.drawable.alubm_moshi_icon_huanraobeifen);
                    break;
                case 9:
                    holder.video.setImageResource(R.drawable.alubm_moshi_icon_xuanzhuanbeifen);
                    break;
                case 10:
                    holder.video.setImageResource(R.drawable.alubm_moshi_icon_shuaiweibeifen);
                    break;
                default:
                    holder.video.setVisibility(View.INVISIBLE);
                    break;
            }
        }else {
            holder.video.setImageResource(R.drawable.icon_play_album);
        }

        if (remote && materialBeans.get(position).isDownload()) {
            holder.download.setVisibility(View.VISIBLE);
        } else {
            holder.download.setVisibility(View.INVISIBLE);
        }
        if (click) {
            holder.cbPhoto.setVisibility(View.VISIBLE);
        } else {
            holder.cbPhoto.setVisibility(View.GONE);
        }
        //设置默认为不显示 时间控件
        holder.tvTime.setVisibility(View.GONE);
        if (mb != null) {
            // Type 2 beans get a video frame taken at 1 * 1000 = 1000 microseconds, one
            // millisecond in, plus a visible duration and icon; others load as images with the
            // icon hidden.
            if (mb.getType() == 2) {
                loadVideoScreenshot(mContext, mb.getPath(), holder.img, 1 * 1000);
                holder.tvTime.setText(mb.getFormatDuration());
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.video.setVisibility(View.VISIBLE);
            } else {
                Glide.with(mContext)
                        .load(mb.getPath())
                        .dontAnimate()
                        .error(R.drawable.place_holder)
                        .placeholder(R.drawable.place_holder)
                        .fallback(R.drawable.place_holder)
                        .into(holder.img);
                holder.tvTime.setText("");
                holder.video.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener(v -> {
                if (!click) {//未进入多选模式
                    // indexOf returns -1 when the bean is not in the full list, and that value is
                    // what the viewer then receives.
                    int i = materialBeanList.indexOf(mb);
                    AlbumUtils.saveAlbums(materialBeanList);//缓存当前所有数据
                    // Names starting with PANOR_GLOBAL open the OpenGL route with the file path;
                    // the rest open the browse route with the remote flag. Both use request code
                    // 1.
                    if (mb.getName().startsWith("PANOR_GLOBAL")){
                        ARouter.getInstance().build("/app/OpenGLESActivity")
                                .withInt("bundle_key_position_in_album", i)
                                .withBoolean("bundle_key_from_ixteto", isFromIxteto)
                                .withString("path", mb.getPath())
                                .navigation((Activity) mContext, 1);
                    }else {
                        ARouter.getInstance().build("/album/browseActivity")
                                .withInt("bundle_key_position_in_album", i)
                                .withBoolean("bundle_key_from_ixteto", isFromIxteto)
                                .withBoolean("bundle_key_from_remote",remote)
                                .navigation((Activity) mContext, 1);
                    }
                } else {//多选模式

                    // setChecked below fires the checkbox listener, which updates mb and downList
                    // and calls photoClick first; the contains checks here then find nothing to
                    // do, so each tap gives one callback.
                    if (holder.cbPhoto.isChecked()) {
                        mb.setCheck(false);//更新该mb
                        holder.cbPhoto.setChecked(false);
                        if (downList.contains(mb)) {
                            downList.remove(mb);
                            clickCallBack.photoClick(downList);
                        }
                    } else {
                        mb.setCheck(true);
                        holder.cbPhoto.setChecked(true);
                        if (!downList.contains(mb)) {
                            downList.add(mb);
                            clickCallBack.photoClick(downList);
                        }
                    }
                }
            });
            // Registered on every bind, replacing the listener for the bean this recycled cell
            // showed before. It also runs for programmatic setChecked calls from taps, payloads
            // and the bind step below.
            holder.cbPhoto.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if(isChecked) {
                    mb.setCheck(true);
                    if (!downList.contains(mb)) {
                        downList.add(mb);
                        clickCallBack.photoClick(downList);
                    }
                }else{
                    mb.setCheck(false);
                    if (downList.contains(mb)) {
                        downList.remove(mb);
                        clickCallBack.photoClick(downList);
                    }
                }
            });

            // A bean whose name yields a panorama icon shows that icon, overriding the type icon
            // and visibility chosen above.
            if (mb.getPanoramaIcon(mb.getName())!=-1){
                holder.video.setVisibility(View.VISIBLE);
                holder.video.setImageResource(mb.getPanoramaIcon(mb.getName()));
            }
            // Runs after the new listener is in place, so if the recycled checkbox held the other
            // state, the listener fires for this bean and brings downList in line with its flag.
            holder.cbPhoto.setChecked(mb.isCheck());
        }
    }

    /**
     * 使用Glide获取视频指定帧数的缩略图
     *
     * @param frameTimeMicros 获取帧数的时间点
     */
    public  void loadVideoScreenshot(final Context mContext, String path, ImageView imageView, long frameTimeMicros) {

        // 请求视频的一帧
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        // OPTION_CLOSEST asks for the frame nearest the time, which need not be a sync frame, so
        // the thumbnail matches the requested time more closely.
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);

        Glide.with(mContext).load(path).error(R.drawable.place_holder).placeholder(R.drawable.place_holder).fallback(R.drawable.place_holder).apply(requestOptions).into(imageView);

    }


    /**
     * An empty payload list goes to the default handling, which calls the two-argument method for
     * a full bind; otherwise only the first payload is read, as a String.
     */
    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            //没有局部刷新的参数，就刷新全部内容
           super.onBindViewHolder(holder, position, payloads);
        } else {
            String flag = (String) payloads.get(0);
            if (flag.equals("select_click")) {
                holder.cbPhoto.setVisibility(View.VISIBLE);
            }
            // Checking or unchecking the box fires its listener, so select all and cancel update
            // flags and downList for every bound cell, not just the boxes.
            if (flag.equals("select_all_click")) {
                holder.cbPhoto.setChecked(true);
                holder.cbPhoto.setVisibility(View.VISIBLE);
            }
            if (flag.equals("cancel_select_all_click")) {
                holder.cbPhoto.setChecked(false);
                holder.cbPhoto.setVisibility(View.VISIBLE);
            }
            // Leaving multi-select hides and unchecks the box, which through the listener removes
            // the bean from downList.
            if (flag.equals("cancel_select_click")) {
                holder.cbPhoto.setChecked(false);
                holder.cbPhoto.setVisibility(View.GONE);
            }
            if (flag.equals("update_after_download")){
                if (materialBeans.get(position).isDownload()){
                    holder.download.setVisibility(View.VISIBLE);
                }else {
                    holder.download.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        int count;
        if (materialBeans != null) {
            count = materialBeans.size();
        } else {
            count = 0;
        }
        return count;
    }


    /**
     * Walks the full list, not only the cells. photoClick fires once per newly added bean, so
     * selecting 10 unselected beans sends 10 callbacks, the last with all of them. No cell is
     * refreshed here.
     */
    public void setAllChecked() {
        for (int i = 0; i < materialBeanList.size(); i++) {
            materialBeanList.get(i).setCheck(true);
            if (!downList.contains(materialBeanList.get(i))) {
                downList.add(materialBeanList.get(i));
                clickCallBack.photoClick(downList);
            }
        }
    }

    /**
     * Mirror of setAllChecked: one callback per removed bean, and no cell is refreshed.
     */
    public void setAllUnChecked() {
        for (int i = 0; i < materialBeanList.size(); i++) {
            materialBeanList.get(i).setCheck(false);
            if (downList.contains(materialBeanList.get(i))) {
                downList.remove(materialBeanList.get(i));
                clickCallBack.photoClick(downList);
            }
        }
    }

    /**
     * Each of these four setters stores the mode, then sends its payload to every cell from 0 to
     * materialBeans.size(); this one shows the checkboxes without changing any check.
     */
    public void setClick(boolean click) {
        this.click = click;
        notifyItemRangeChanged(0, materialBeans.size(), "select_click");
    }

    public void setClickAll(boolean click) {
        this.click = click;
        notifyItemRangeChanged(0, materialBeans.size(), "select_all_click");
    }

    public void setCancelClickAll(boolean click) {
        this.click = click;
        notifyItemRangeChanged(0, materialBeans.size(), "cancel_select_all_click");
    }

    public void setCancelClick(boolean click) {
        this.click = click;
        notifyItemRangeChanged(0, materialBeans.size(), "cancel_select_click");
    }

    /**
     * Order matters: setAllUnChecked runs after the swap, so it clears flags on the new full list
     * and drops those beans from downList before multi-select ends and every cell rebinds.
     */
    public void updateData(ArrayList<MaterialBean> materialBeanList, List<MaterialBean> materialBeans) {
        this.materialBeanList = materialBeanList;
        this.materialBeans = materialBeans;
        setAllUnChecked();
        this.click = false;
        notifyDataSetChanged();
    }

    /**
     * Replaces the cell list but not the full list, then refreshes only the download badges.
     */
    public void updateRemoteAfterDownload(List<MaterialBean> materialBeans) {
        this.materialBeans = materialBeans;
        notifyItemRangeChanged(0,materialBeans.size(),"update_after_download");

    }
}
