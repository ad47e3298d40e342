/*
 * Shows album items as horizontal pages in a ViewPager2 backed by BrowseRvAdapter, and keeps
 * currentPos as the index that every getter and playback call reads. Selecting a page releases all
 * Jzvd players, then on a posted step updates currentPos, notifies the scroll listener and starts
 * that page's player if it holds a video. Pause, resume and view destruction go through Jzvd's
 * static controls, and saved state carries the playback position, which is sought 200 ms after
 * restore. The adapter is created in onCreateView, so setAlbumData, the update methods and
 * setVideoPlayerCallBack must only be called after it.
 */
package com.ixteto.album.browse;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.Jzvd;

import com.ixteto.album.browse.interfaces.VideoPlayerCallBack;
import com.ixteto.album.browse.interfaces.ViewPagerScrollListener;
import com.ixteto.album.browse.view.BrowseVideoPlayer;
import com.ixteto.album.databinding.FragmentBrowseBinding;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.gallery.bean.VideoInfo;
import com.ixteto.album.utils.AlbumUtils;
import com.ixteto.component.base.BaseFragment;
import com.ixteto.log.IxtetoLog;

import java.util.List;

public class BrowseFragment extends BaseFragment {
    private static final String TAG = "BrowseFragment";
    private Context mContext;
    private FragmentBrowseBinding binding;
    private BrowseRvAdapter browseRvAdapter;
    private VideoPlayerCallBack videoPlayerCallBack;
    private ViewPagerScrollListener viewPagerScrollListener;
    /**
     * Last player looked up from a bound video page; getCurrentPlayer, playPosition and
     * continnuePlay overwrite it.
     */
    private BrowseVideoPlayer player;
    /**
     * Index of the page treated as current. It is set by page selection (after a post), by
     * setAlbumData, both updateAlbumData overloads and forcedRefresh, and clamped when the list
     * shrinks.
     */
    private int currentPos = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for onCreateView, which builds the adapter with it and runs after onAttach.
        mContext = context;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        BrowseVideoPlayer currentPlayer = getCurrentPlayer();
        if (currentPlayer != null) {
            // Only a bound video page has a player, so a picture page saves nothing and restore
            // falls back to 0.
            outState.putLong("progress", currentPlayer.getCurrentPositionWhenPlaying());
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            long progress = savedInstanceState.getLong("progress", 0);
            if (getView() != null) {
                // The seek runs 200 ms later, after the pager has had a turn to bind the page. It
                // is skipped if the fragment is no longer resumed or the player or its media
                // interface is still null.
                getView().postDelayed(() -> {
                    if (isResumed()) {
                        BrowseVideoPlayer currentPlayer = getCurrentPlayer();
                        if (currentPlayer != null && currentPlayer.mediaInterface != null) {
                            currentPlayer.mediaInterface.seekTo(progress);
                        }
                    }
                }, 200L);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentBrowseBinding.inflate(getLayoutInflater(), container, false);
        // Creates browseRvAdapter, which every public setter and getter below dereferences.
        initViewPager2();
        return binding.getRoot();
    }

    private void initViewPager2() {
        browseRvAdapter = new BrowseRvAdapter(mContext);
        binding.viewpager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        binding.viewpager2.setAdapter(browseRvAdapter);
        binding.viewpager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Releasing every player first stops the previous page's video before anything new
                // starts.
                Jzvd.releaseAllVideos();
                // Posted rather than run inline, so currentPos, the listener call and the holder
                // lookup happen after this selection pass.
                binding.viewpager2.post(() -> {
                    currentPos = position;
                    if (viewPagerScrollListener != null) {
                        viewPagerScrollListener.onPageSelected(position);
                    }
                    if (isCurrentItemVideoType()) {
                        playPosition(position);
                    }
                });
            }
        });
    }

    /**
     * Restarts the current page as if it were reselected: the same release-then-post steps as
     * onPageSelected, but currentPos stays unchanged.
     */
    private void replay() {
        Jzvd.releaseAllVideos();
        binding.viewpager2.post(() -> {
            if (viewPagerScrollListener != null) {
                viewPagerScrollListener.onPageSelected(currentPos);
            }
            if (isCurrentItemVideoType()) {
                playPosition(currentPos);
            }
        });
    }

    public void refreshWhenDownload() {
        if (browseRvAdapter.getAlbumData() == null || browseRvAdapter.getAlbumData().size() == 0) {
            return;
        }

        // Rebinding a video page runs VideoViewHolder.onBind again, which sets up the player with
        // a freshly chosen URL. The type check below compares against 2, the value the adapter's
        // video view type comes from.
        browseRvAdapter.notifyItemChanged(currentPos);
        // a downloaded video item is played again
        if (browseRvAdapter.getAlbumData().get(currentPos).getType() == 2) {
            replay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Jzvd pauses the active player here, and onResume's goOnPlayOnResume continues it.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        continnuePlay();
    }

    private void continnuePlay() {
        // The pager's first child is cast to the RecyclerView it pages with, so holders can be
        // found by adapter position. An unbound or picture page yields no video holder and nothing
        // resumes.
        RecyclerView recyclerView = (RecyclerView) binding.viewpager2.getChildAt(0);
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(currentPos);
        if (viewHolder instanceof BrowseRvAdapter.VideoViewHolder) {
            player = ((BrowseRvAdapter.VideoViewHolder) viewHolder).getPlayer();
            Jzvd.goOnPlayOnResume();
        }
    }


    @Override
    public void onDestroyView() {
        // Players are released before super tears the view down, so none keeps playing without a
        // screen.
        Jzvd.releaseAllVideos();
        super.onDestroyView();
    }

    /**
     * Starts only a bound video page; a picture page or a position whose holder is not yet laid
     * out is skipped silently.
     */
    private void playPosition(int position) {
        RecyclerView recyclerView = (RecyclerView) binding.viewpager2.getChildAt(0);
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);

        if (viewHolder instanceof BrowseRvAdapter.VideoViewHolder) {
            player = ((BrowseRvAdapter.VideoViewHolder) viewHolder).getPlayer();
            player.startVideo();
        }
    }

    /**
     * Starts no player itself. A jump to a page other than the pager's current one fires
     * onPageSelected, which posts the same index into currentPos and plays a video page.
     */
    public void setAlbumData(List<MaterialBean> albumData, int itemSelectPosition) {
        currentPos = itemSelectPosition;
        browseRvAdapter.setData(albumData);
        browseRvAdapter.notifyDataSetChanged();
        binding.viewpager2.setCurrentItem(itemSelectPosition, false);
    }

    public void updateAlbumData(List<MaterialBean> albumData) {
        IxtetoLog.i("cpg", "deleteMedia -> getActivity()=" + getActivity());
        if (getActivity() != null) {
            // Run on the UI thread, so callers off the main thread can use it; nothing changes
            // while the fragment is detached.
            getActivity().runOnUiThread(() -> {
                browseRvAdapter.setData(albumData);
                // A removed last page leaves the pager on the new last one at its next layout; the
                // position follows now, so reads made before that layout stay inside the list.
                currentPos = Math.min(currentPos, albumData.size() - 1);
                browseRvAdapter.notifyDataSetChanged();
            });
        }

    }

    /**
     * Rebinds the current page, releases all players and, 200 ms later, starts the current page
     * again if it is a video, so the lookup sees the rebound holder.
     */
    public void update() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                browseRvAdapter.notifyItemChanged(currentPos);
                Jzvd.releaseAllVideos();
                binding.viewpager2.postDelayed(() -> {
                    if (isCurrentItemVideoType()) {
                        playPosition(currentPos);
                    }
                }, 200L);
            });
        }
    }

    /**
     * Same steps as setAlbumData, except currentPos is assigned after the jump instead of before.
     */
    public void updateAlbumData(List<MaterialBean> albumData, int itemSelectPosition) {
        browseRvAdapter.setData(albumData);
        browseRvAdapter.notifyDataSetChanged();
        binding.viewpager2.setCurrentItem(itemSelectPosition, false);
        currentPos = itemSelectPosition;
    }

    /**
     * Identical sequence to updateAlbumData(albumData, itemSelectPosition).
     */
    public void forcedRefresh(List<MaterialBean> albumData, int itemSelectPosition) {
        browseRvAdapter.setData(albumData);
        browseRvAdapter.notifyDataSetChanged();
        binding.viewpager2.setCurrentItem(itemSelectPosition, false);
        currentPos = itemSelectPosition;
    }

    /**
     * The adapter hands this callback to each video player as it binds, so holders bound earlier
     * keep their old callback until they are rebound.
     */
    public void setVideoPlayerCallBack(VideoPlayerCallBack videoPlayerCallBack) {
        this.videoPlayerCallBack = videoPlayerCallBack;
        browseRvAdapter.setVideoPlayerCallBack(videoPlayerCallBack);
    }

    public void setViewPagerScrollListener(ViewPagerScrollListener viewPagerScrollListener) {
        this.viewPagerScrollListener = viewPagerScrollListener;
    }


    /**
     * False for an empty list or a currentPos past the end; for example, with three items and
     * currentPos 3 it returns false.
     */
    public boolean isCurrentItemVideoType() {
        List<MaterialBean> albumData = null;
        if (!isListEmpty(browseRvAdapter.getAlbumData())) {
            albumData = browseRvAdapter.getAlbumData();
        }

        if (albumData != null && albumData.size() > currentPos) {
            return albumData.get(currentPos).isVideoType();
        }

        return false;
    }

    /**
     * currentPos must be a valid index here. Sources are tried in order: type 1 gives 0; a local
     * path not using the custom scheme is probed through AlbumUtils and used if non-zero; then the
     * wrap bean, then the media info, then the bean's own duration.
     */
    public long getDuration() {
        if (!isListEmpty(browseRvAdapter.getAlbumData())) {
            MaterialBean materialBean = browseRvAdapter.getAlbumData().get(currentPos);

            if (materialBean.getType() == 1) return 0;

            if (!TextUtils.isEmpty(materialBean.getPath()) && !materialBean.getPath().startsWith("ixteto://")) {
                VideoInfo videoInfo = AlbumUtils.getVideoInfo(materialBean.getPath());
                if (videoInfo != null && videoInfo.getDuration() != 0) {
                    return videoInfo.getDuration();
                }
            }

            if (materialBean.isShowWrapBean()) {
                return materialBean.getWrapBean().getDuration();
            }

            if(materialBean.getMediaInfo() != null) {
                return materialBean.getMediaInfo().getDuration();
            }
            return materialBean.getDuration();
        }
        return 0;
    }

    /**
     * Overwrites the cached player field on each call, so after it returns the field matches the
     * current page or is null.
     */
    public BrowseVideoPlayer getCurrentPlayer() {
        // The player is looked up on every call from the page at currentPos. A picture page or
        // a page not yet bound gives null.
        {
            RecyclerView recyclerView = (RecyclerView) binding.viewpager2.getChildAt(0);
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(currentPos);
            if (viewHolder instanceof BrowseRvAdapter.VideoViewHolder) {
                player = ((BrowseRvAdapter.VideoViewHolder) viewHolder).getPlayer();
            } else {
                player = null;
            }
        }

        return player;
    }

    /**
     * Requires currentPos to be a valid index when the list is not empty; an empty or null list
     * gives null.
     */
    public MaterialBean getCurrentMaterial() {
        if (!isListEmpty(browseRvAdapter.getAlbumData())) {
            return browseRvAdapter.getAlbumData().get(currentPos);
        }

        return null;
    }


    public int getCurrentPosition() {
        return currentPos;
    }

    /**
     * Treats null the same as a list with no elements.
     */
    private <T> boolean isListEmpty(List<T> list) {
        return !(list != null && list.size() > 0);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it skip adapter
     * notification.
     */
    public List<MaterialBean> getAlbumData() {
        return browseRvAdapter.getAlbumData();
    }
}
