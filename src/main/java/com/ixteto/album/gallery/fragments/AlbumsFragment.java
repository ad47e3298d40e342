/*
 * Shows a media album in a fragment with three tabs. Positions 0 and 1 page through media listed
 * by DroneProxy.loadMedia, and position 2 browses local folders read by AlbumUtils. Every load
 * runs on a worker thread or in a loader callback and posts a Message to the main-looper handler.
 * That message carries the value of the id counter at request time, and the handler drops any
 * result whose id no longer matches, so each tab tap, refresh or folder click invalidates older
 * loads. The handler stores materialBeans and builds the TimeAlbumAdapter, which later selection,
 * delete and download-sync calls reuse together with the shared downloadList. Layout differs by
 * orientation, and setOrientation reapplies it after a configuration change.
 */
package com.ixteto.album.gallery.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.album.R;
import com.ixteto.album.databinding.FragmentAlbumsBinding;
import com.ixteto.album.gallery.activities.AlbumsActivity;
import com.ixteto.album.gallery.adapter.AutoGridLayoutManager;
import com.ixteto.album.gallery.adapter.ImageFolderAdapter;
import com.ixteto.album.gallery.adapter.RecyclerItemDecoration;
import com.ixteto.album.gallery.adapter.RecyclerViewNoBugLinearLayoutManager;
import com.ixteto.album.gallery.adapter.TimeAlbumAdapter;
import com.ixteto.album.gallery.bean.AlbumData;
import com.ixteto.album.gallery.bean.ImageFolder;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.gallery.callback.CheckBoxClickCallback;
import com.ixteto.album.gallery.callback.ErrorCallback;
import com.ixteto.album.gallery.callback.FolderClickCallback;
import com.ixteto.album.gallery.callback.PhotoClickCallBack;
import com.ixteto.album.utils.AlbumUtils;
import com.ixteto.autelsky.proxy.DroneProxy;
import com.ixteto.component.base.BaseFragment;
import com.ixteto.log.IxtetoLog;
import com.ixteto.utils.DisplayUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the photo, folder and error callback for its own adapters. The private getters further
 * down hand out this instance from inside the anonymous handler, where a bare this would mean the
 * Handler.
 */
public class AlbumsFragment extends BaseFragment implements PhotoClickCallBack, FolderClickCallback, ErrorCallback {

    public static final String TAG = "AlbumsFragment";
    /**
     * The same list instance is passed to every TimeAlbumAdapter built in handler case 2 and is
     * returned by getDownloadList. delete, updateRemoteAfterDownload and updateRemoteAfterDelete
     * read it to learn which items were chosen. Because it is final, only its contents are
     * cleared; the reference never changes.
     */
    private final List<MaterialBean> downloadList = new ArrayList<>();
    /**
     * Set only by initTab to 0, 1 or 2 from the drone connection and storage checks. The value 2
     * means only the local tab is visible, and several layout methods then hide the side tab row
     * and show the top tab strip instead.
     */
    private int tabType = 0;
    /**
     * Captured once in onCreateView and handed to every AlbumUtils instance, including those built
     * on worker threads and in loader callbacks.
     */
    private ContentResolver resolver;

    /**
     * Reassigned by the worker threads in getFolderData and getLocalData and by delete.
     * getDataByFolders formats with whichever instance was assigned last, so it needs one of those
     * to have run first.
     */
    private AlbumUtils albumUtils;
    /**
     * Holds the items currently listed. It stays null until the first handler case 2 result, and
     * after that handler cases 2 and 3 replace it. delete, updateRemoteAfterDelete and the
     * load-more request mutate it or size from it.
     */
    private ArrayList<MaterialBean> materialBeans;
    /**
     * The full folder list from the last case 1 message. Index 0 feeds the fixed cover tile, and
     * the rest feed the folder grid, which is why folderClick adds 1 to the grid index.
     */
    private List<ImageFolder> folderList;
    private FragmentAlbumsBinding fragmentAlbumsBinding;
    private TimeAlbumAdapter adapter;
    private AutoGridLayoutManager gridLayoutManager;
    private RecyclerView.ItemDecoration itemDecoration;
    private CheckBoxClickCallback checkBoxClickCallback;

    /**
     * The last scrollY reported by the scroll view. onUnselectState and setOrientation use it to
     * pick the landscape title row without waiting for the next scroll event.
     */
    private int scrollYDistance = 0;
    /**
     * True while multi-select is active. onSelectBtnClick sets it, and cancel, delete and
     * updateRemoteAfterDelete clear it. The landscape scroll listeners leave the title rows alone
     * while it is true.
     */
    private boolean selectState = false;
    /**
     * Starts at -1 so that the first onPosSelected(0) or onPosSelected(1) passes its "not already
     * selected" check and loads. After that it is only ever 0, 1 or 2.
     */
    private int currentClickPos = -1;
    /**
     * On the local tab, true means a single folder's media is listed and the arrow is drawn down,
     * and false means the folder grid is shown. dealLocalData flips it on each repeat tap, and the
     * refresh listener reads it to decide what to reload.
     */
    private boolean isArrowUp = false;
    /**
     * An index into the full folderList, counting the cover folder at 0. getLocalData clamps it
     * when the folder count shrinks, and folderClick sets it to the grid index plus 1.
     */
    private int lastSelectedFolderPos = 0;
    /**
     * The generation counter. Each request copies it into its message, and the handler applies a
     * result only when the copy still equals this field, so bumping it discards every load that is
     * still in flight.
     */
    private int id = 0;
    /**
     * Blocks a second page request while one is pending. The handler's case 3 and the empty-page
     * and failure paths of updateRemoteData clear it.
     */
    private boolean isLoadMore = false;

    /**
     * Returns null until the first case 2 result has built an adapter.
     */
    public TimeAlbumAdapter getAdapter() {
        return adapter;
    }

    public List<MaterialBean> getDownloadList() {
        return downloadList;
    }

    /**
     * Read from the fragment arguments. When true, initViewsByTabTypes opens the local tab
     * whatever tabType initTab chose.
     */
    private boolean showIxteto = false;


    /**
     * Builds the layout, starts the first load through initViewsByTypes, then applies
     * orientation-specific sizes, title rows and scroll listeners. The first load is asynchronous,
     * so its result always arrives after this method has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentAlbumsBinding = FragmentAlbumsBinding.inflate(getLayoutInflater());
        // When the fragment is detached, it returns the inflated root with no listeners, adapters
        // or loads set up.
        if (getActivity() == null || getContext() == null) {
            return fragmentAlbumsBinding.getRoot();
        }

        resolver = getActivity().getContentResolver();

        // Turns off the pull gesture. The spinner is still shown through setRefreshing in
        // changePage and updateRemoteAfterDelete, and the loaders and the handler hide it.
        fragmentAlbumsBinding.refreshLayout.setEnabled(false);
        fragmentAlbumsBinding.portraitSecondFixed.portraitIvBack.setVisibility(View.INVISIBLE);

        // In portrait the spinner travels from 0 to 20dp; in landscape it travels from 45 to 65dp.
        // setOrientation repeats the same offsets after a rotation.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            fragmentAlbumsBinding.refreshLayout.setProgressViewOffset(false, 0, DisplayUtil.dip2px(getContext(), 20));
        } else {
            fragmentAlbumsBinding.refreshLayout.setProgressViewOffset(false, DisplayUtil.dip2px(getContext(), 45), DisplayUtil.dip2px(getContext(), 65));
        }

        // Both orientation branches mutate this one params object and set it back on the create
        // button.
        RelativeLayout.LayoutParams createParams = (RelativeLayout.LayoutParams) fragmentAlbumsBinding.tvCreate.getLayoutParams();

        Bundle bundle = getArguments();
        if (bundle != null) {
            showIxteto = bundle.getBoolean("bundle_key_show_ixteto", false);
        }

        // Must run before the orientation block, because initTab inside it sets tabType, which the
        // title-row choices below read.
        initViewsByTypes(showIxteto);

        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (tabType == 2) {
                fragmentAlbumsBinding.portraitSecondFixed.portraitSecondTitle.setVisibility(View.GONE);
                fragmentAlbumsBinding.firstFixed.tvTitle.setVisibility(View.GONE);
                fragmentAlbumsBinding.firstFixed.landSecondTitle.setVisibility(View.VISIBLE);
            } else {
                fragmentAlbumsBinding.portraitSecondFixed.portraitSecondTitle.setVisibility(View.VISIBLE);
                fragmentAlbumsBinding.firstFixed.landSecondTitle.setVisibility(View.GONE);
                fragmentAlbumsBinding.firstFixed.tvTitle.setVisibility(View.VISIBLE);
            }

            // Sizes the cover tile as a square filling a third of the width after 20dp of spacing.
            // For example, a 1080px window at density 3 gives (1080 - 60) / 3 = 340px, truncated
            // by integer division.
            int width = (DisplayUtil.getWindowsWidth(getActivity()) - DisplayUtil.dip2px(getContext(), 20)) / 3;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragmentAlbumsBinding.fixedIxtetoAlbum.ivIxteto.getLayoutParams();
            params.width = width;
            params.height = width;
            fragmentAlbumsBinding.fixedIxtetoAlbum.ivIxteto.setLayoutParams(params);

            // set create button location
            createParams.bottomMargin = DisplayUtil.dip2px(getContext(), 24);
            createParams.rightMargin = DisplayUtil.dip2px(getContext(), 15);
            fragmentAlbumsBinding.tvCreate.setLayoutParams(createParams);

            // portrait hide landscape's control layout
            fragmentAlbumsBinding.landSecondFixed.secondTitle.setVisibility(View.GONE);

            // The portrait listener only records the scroll position and checks for load-more,
            // because portrait keeps a single tab row.
            fragmentAlbumsBinding.scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                scrollYDistance = scrollY;
                initScrollListener(v, scrollY);
            });
        } else {
            // In landscape the cover takes a fifth of the width after 30dp. For example, a 2400px
            // window at density 3 gives (2400 - 90) / 5 = 462px.
            int width = (DisplayUtil.getWindowsWidth(getActivity()) - DisplayUtil.dip2px(getContext(), 30)) / 5;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragmentAlbumsBinding.fixedIxtetoAlbum.ivIxteto.getLayoutParams();
            params.width = width;
            params.height = width;
            fragmentAlbumsBinding.fixedIxtetoAlbum.ivIxteto.setLayoutParams(params);

            // set create button location
            createParams.bottomMargin = DisplayUtil.dip2px(getContext(), 25);
            createParams.rightMargin = DisplayUtil.dip2px(getContext(), 60);
            fragmentAlbumsBinding.tvCreate.setLayoutParams(createParams);

            // landscape hide portrait's control layout
            fragmentAlbumsBinding.portraitSecondFixed.portraitSecondTitle.setVisibility(View.GONE);

            if (tabType != 2) {
                fragmentAlbumsBinding.landSecondFixed.secondTitle.setVisibility(View.VISIBLE);

                // When more than one tab exists, this listener also swaps the title rows. Past
                // 45dp of scroll, the side tab row is hidden and the top bar shows its tab strip
                // in place of the title.
                fragmentAlbumsBinding.scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    scrollYDistance = scrollY;
                    initScrollListener(v, scrollY);

                    if (!selectState) {
                        // The threshold is 45dp, for example 135px at density 3. Because the
                        // comparison is strict, scrolling to exactly 45dp still counts as not
                        // scrolled.
                        if (scrollY > DisplayUtil.dip2px(getContext(), 45)) {
                            fragmentAlbumsBinding.landSecondFixed.secondTitle.setVisibility(View.INVISIBLE);

                            fragmentAlbumsBinding.firstFixed.landSecondTitle.setVisibility(View.VISIBLE);
                            fragmentAlbumsBinding.firstFixed.tvTitle.setVisibility(View.GONE);
                        } else {
                            fragmentAlbumsBinding.landSecondFixed.secondTitle.setVisibility(View.VISIBLE);

                            fragmentAlbumsBinding.firstFixed.landSecondTitle.setVisibility(View.GONE);
                            fragmentAlbumsBinding.firstFixed.tvTitle.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                // With only the local tab there is no side row. The top bar shows the tab strip
                // permanently, and no listener is set in this branch.
                fragmentAlbumsBinding.landSecondFixed.secondTitle.setVisibility(View.GONE);

                fragmentAlbumsBinding.firstFixed.tvTitle.setVisibility(View.GONE);
                fragmentAlbumsBinding.firstFixed.landSecondTitle.setVisibility(View.VISIBLE);
            }
        }

        return fragmentAlbumsBinding.getRoot();
    }

    /**
     * Loads the next drone page when the scroll view hits its exact bottom, where scrollY equals
     * the content height minus the viewport height. For example, with 3000px of content and an
     * 1800px view, it fires only at scrollY 1200. The id bump discards any older case 2 or 3
     * result, and isLoadMore stops repeat requests until this one settles.
     */
    private void initScrollListener(View v, int scrollY) {
        if (currentClickPos == 0 || currentClickPos == 1) {
            if (scrollY == fragmentAlbumsBinding.scrollView.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && !isLoadMore) {
                isLoadMore = true;
                showToast(getString(R.string.ATAlbumSwipeUpLoad));
                id++;
                updateRemoteData(currentClickPos, id);
            }
        }
    }

    /**
     * The order matters. initTab sets tabType and tab visibility, initContent prepares both
     * recycler views, and only then does the tab selection start the first load.
     */
    private void initViewsByTypes(boolean showIxtetoAlbum) {
        initTab();
        initContent();
        initViewsByTabTypes(tabType, showIxtetoAlbum);
    }

    /**
     * Registers all click listeners, then selects the starting tab. Because initTab only assigns
     * 0, 1 or 2, one of the cases below always runs.
     */
    private void initViewsByTabTypes(int tabType, boolean showIxtetoAlbum) {
        initListener();
        if (showIxtetoAlbum) {
            onPosSelected(2);
        } else {
            switch (tabType) {
                case 0:
                case 1:
                    onPosSelected(tabType);
                    break;
                case 2:
                    onPosSelected(2);
                    break;
            }
        }
    }

    /**
     * Behaves like the overload above with the flag false: it selects the tab matching tabType.
     */
    private void initViewsByTabTypes(int tabType) {
        initListener();
        switch (tabType) {
            case 0:
            case 1:
                onPosSelected(tabType);
                break;
            case 2:
                onPosSelected(2);
                break;
        }
    }

    /**
     * Sets up the media list, the Glide pause and resume on scroll, the refresh listener, and the
     * folder grid with its column count.
     */
    private void initContent() {
        if (getActivity() == null || getContext() == null) {
            return;
        }

        // Because the field is cleared first, each call builds a new decoration for the current
        // span count rather than reusing an old one.
        itemDecoration = null;
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        fragmentAlbumsBinding.rvAlbums.setLayoutManager(layoutManager);
        fragmentAlbumsBinding.rvAlbums.setHasFixedSize(true);
        // Keeps up to 1000 off-screen item views attached before they are recycled, so returning
        // to earlier rows does not rebind them.
        fragmentAlbumsBinding.rvAlbums.setItemViewCacheSize(1000);

        fragmentAlbumsBinding.rvAlbums.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Scroll events that arrive while the fragment is not resumed leave Glide's
                // request state unchanged.
                if (!isResumed()) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { //滚动停止时
                    if (getActivity() != null) {
                        Glide.with(getActivity()).resumeRequests();
                    }
                } else { //滚动的时候
                    if (getActivity() != null) {
                        Glide.with(getActivity()).pauseRequests();
                    }
                }
            }
        });

        fragmentAlbumsBinding.refreshLayout.setColorSchemeResources(R.color.color_007AFF); // 下拉刷新控件颜色
        // Runs only when the pull gesture fires. It bumps id and then, for drone tabs, resets the
        // folder position and reloads the first page. On the local tab it reloads the folder grid
        // or the open folder, depending on isArrowUp.
        fragmentAlbumsBinding.refreshLayout.setOnRefreshListener(() -> {
            id++;
            if (currentClickPos != 2) {
                lastSelectedFolderPos = 0;
                getRemoteData(currentClickPos, id);
            } else {
                if (!isArrowUp) {
                    getFolderData();
                } else {
                    getLocalData(lastSelectedFolderPos, id);
                }
            }
        });

        // The folder grid uses 5 columns in landscape and 3 in portrait. Its own scrolling is
        // turned off, so the outer scroll view moves it together with the cover tile.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            gridLayoutManager = new AutoGridLayoutManager(getContext(), 5);
            gridLayoutManager.setScrollEnabled(false);
            fragmentAlbumsBinding.rvFolders.setLayoutManager(gridLayoutManager);

            if (itemDecoration != null) {
                fragmentAlbumsBinding.rvFolders.removeItemDecoration(itemDecoration);
            } else {
                itemDecoration = new RecyclerItemDecoration(5, DisplayUtil.dip2px(getContext(), 5), true);
            }
        } else {
            gridLayoutManager = new AutoGridLayoutManager(getContext(), 3);
            gridLayoutManager.setScrollEnabled(false);
            fragmentAlbumsBinding.rvFolders.setLayoutManager(gridLayoutManager);

            if (itemDecoration != null) {
                fragmentAlbumsBinding.rvFolders.removeItemDecoration(itemDecoration);
            } else {
                itemDecoration = new RecyclerItemDecoration(3, DisplayUtil.dip2px(getContext(), 5), true);
            }
        }

        // Exactly one decoration is attached here, after the branch above has chosen its span
        // count.
        fragmentAlbumsBinding.rvFolders.addItemDecoration(itemDecoration);
    }

    /**
     * Copies id on the calling thread so the folder list is tagged with the generation current at
     * request time, not at completion time. The folder list is wrapped as the single element of an
     * outer list, and handler case 1 unwraps it with get(0).
     */
    private void getFolderData() {
        final int requestId = id;
        new Thread() {
            @Override
            public void run() {
                albumUtils = new AlbumUtils(getContext(), resolver);
                ArrayList<ImageFolder> imageFolderList = albumUtils.getImageFolderList();
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putInt("id", requestId);
                ArrayList list = new ArrayList<>();
                list.add(imageFolderList);
                bundle.putParcelableArrayList("imageFolder", list);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * Reads every folder on a worker thread and picks one by position, an index into the full
     * folder list. With one folder it always takes index 0. When position equals the folder count,
     * it takes the last folder; for example, 4 folders and position 4 give index 3, and
     * lastSelectedFolderPos becomes 3. The id argument, not the field, tags the result.
     */
    private void getLocalData(int position, int id) {
        new Thread() {
            @Override
            public void run() {
                albumUtils = new AlbumUtils(getContext(), resolver);
                ArrayList<ImageFolder> imageFolderList = albumUtils.getImageFolderList();
                ImageFolder folder = null;
                if (imageFolderList.size() > 0) {
                    if (imageFolderList.size() == 1) {
                        folder = imageFolderList.get(0);
                        lastSelectedFolderPos = 0;
                        if (getActivity() != null) {
                            // In the single-folder case the name is posted here and then again
                            // just below, where the special folder name is swapped for a localized
                            // string.
                            getActivity().runOnUiThread(() -> refreshTabName(imageFolderList.get(0).getName()));
                        }
                    } else {
                        if (position == imageFolderList.size()) {
                            folder = imageFolderList.get(position - 1);
                            lastSelectedFolderPos = position - 1;
                        } else {
                            folder = imageFolderList.get(position);
                        }
                    }
                }

                if (getActivity() != null && !imageFolderList.isEmpty()) {
                    getActivity().runOnUiThread(() -> {
                        // The tab label follows lastSelectedFolderPos. The folder whose name
                        // equals this literal is labeled with the localized string resource
                        // instead of its raw name.
                        refreshTabName(imageFolderList.get(lastSelectedFolderPos).getName().equals("IxtetoSky") ? getString(R.string.ixteto_sky) : imageFolderList.get(lastSelectedFolderPos).getName());
                    });

                    if (folder != null) {
                        // Still on the worker thread. getDataByFolders only formats and queues a
                        // case 2 message, and the adapter is built later on the main thread.
                        getDataByFolders(folder.getMaterialBeans(), folder.getFromIxteto(), id);
                    }
                }
            }
        }.start();
    }

    /**
     * Requests the next drone page and turns each entry into a MaterialBean. Each entry is looked
     * up locally by file name to mark it downloaded, and the result is queued as a case 3 message
     * with the whole accumulated list.
     */
    private void updateRemoteData(int type, int id) {
        IxtetoLog.i(TAG, "load more album , type : " + type + " id : " + id + "  page : " + materialBeans.size());

        // The page window starts at the current item count and spans 30 more. For example, with 60
        // items listed it asks for 60 to 90.
        DroneProxy.get().loadMedia((code, data) -> {
            IxtetoLog.i(TAG, "load more album , code : " + code + "  size : " + (data == null ? 0 : data.size()));

            // Code 0 means success. Any other code shows the failure toast, stops the spinner and
            // reopens load-more.
            if (code == 0) {
                // An empty or null page means nothing is left. The user sees a toast, and
                // isLoadMore is cleared so a later scroll can try again.
                if (data == null || data.isEmpty()) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (fragmentAlbumsBinding.refreshLayout.isRefreshing()) {
                                fragmentAlbumsBinding.refreshLayout.setRefreshing(false);
                            }
                            showToast(getString(R.string.ATAlbumNoMoreMedia));
                            isLoadMore = false;
                        });
                    }
                } else {
                    ArrayList<MaterialBean> moreRemoteList = new ArrayList<>();

                    AlbumUtils materialUtils = new AlbumUtils(getContext(), resolver);
                    for (int i = 0; i < data.size(); i++) {
                        MaterialBean bean = new MaterialBean();
                        bean.setName(data.get(i).getFileNameString()); // filename
                        String date = AlbumUtils.formatRemoteTime(getContext(), data.get(i).getFileTimeString());
                        bean.setFormatDate(date); // create time
                        // A local file with the same name marks the item as downloaded, and both
                        // url and path then point at the local copy. Otherwise the item keeps the
                        // remote play URL and media path.
                        MaterialBean materialBean = materialUtils.getMaterialBeanByFileName(bean.getName());

                        if (materialBean != null) { // isDownload
                            bean.setDownload(true);
                            bean.setPath(materialBean.getPath());
                            bean.setUrl(materialBean.getPath());
                        } else {
                            bean.setDownload(false);
                            bean.setUrl(data.get(i).getVideoPlayUrl());
                            bean.setPath(data.get(i).getMediaPath());
                        }

                        // A remote type of -1 maps to type 1 and every other value maps to 2. The
                        // raw value is kept in mediaType.
                        bean.setType(data.get(i).getType() == -1 ? 1 : 2);
                        bean.setMediaType(data.get(i).getType());
                        bean.setFileSize(data.get(i).getFileSize());
                        bean.setMediaInfo(data.get(i));
                        // Tags each item with the tab position it came from, 0 or 1.
                        bean.setFrom(type);

                        moreRemoteList.add(bean);
                    }

                    Message message = new Message();
                    message.what = 3;
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);

                    ArrayList min = new ArrayList<>();
                    // The new page is appended to a copy of the shared list, and the whole accumulated list
                    // is sent. Handler case 3 therefore replaces the adapter contents with every
                    // item loaded so far, not just the new page.
                    ArrayList<MaterialBean> accumulated = new ArrayList<>(materialBeans);
                    accumulated.addAll(moreRemoteList);
                    // The AlbumData list and the beans list must come from the same accumulated
                    // list, because the adapter receives them as a pair.
                    ArrayList<AlbumData> albumData = materialUtils.getFormatData(accumulated);
                    min.add(albumData);
                    min.add(accumulated);

                    bundle.putParcelableArrayList("materialBeans", min);
                    bundle.putInt("id", id);

                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            } else {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (fragmentAlbumsBinding.refreshLayout.isRefreshing()) {
                            fragmentAlbumsBinding.refreshLayout.setRefreshing(false);
                        }
                        showToast(getString(R.string.load_failure));
                        isLoadMore = false;
                    });
                }
            }
        }, type, materialBeans.size(), materialBeans.size() + 30);
    }

    /**
     * Empties the current adapter and switches to list mode before fetching, so the old tab's
     * items are not shown while the new page loads.
     */
    private void getRemoteData(int from, int id) {
        if (adapter != null) {
            adapter.clearData();
        }

        showData();

        remoteData(from, id);
    }

    /**
     * Fetches the first 30 drone items, from 0 to 30, and queues them as case 2, which rebuilds
     * the adapter. A successful callback with null data yields an empty list, which the handler
     * shows as the error page.
     */
    private void remoteData(int type, int id) {
        IxtetoLog.i(TAG, "get drone album  type : " + type + "  id : " + id);
        DroneProxy.get().loadMedia((code, data) -> {
            IxtetoLog.i(TAG, "get remote albums  code ：" + code + "  data : " + (data == null ? 0 : data.size()));
            if (code == 0) {
                ArrayList<MaterialBean> remoteList = new ArrayList<>();
                AlbumUtils materialUtils = new AlbumUtils(getContext(), resolver);
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        MaterialBean bean = new MaterialBean();
                        String date = AlbumUtils.formatRemoteTime(getContext(), data.get(i).getFileTimeString());
                        bean.setFormatDate(date); // create time
                        bean.setName(data.get(i).getFileNameString()); // file name
                        MaterialBean materialBean = materialUtils.getMaterialBeanByFileName(bean.getName());
                        if (materialBean != null) { // isDownload
                            bean.setDownload(true);
                            bean.setPath(materialBean.getPath());
                            bean.setUrl(materialBean.getPath());
                            // Only this first-page path copies the duration from the local copy.
                            // The load-more path does not.
                            bean.setDuration(materialBean.getDuration());
                        } else {
                            bean.setDownload(false);
                            bean.setUrl(data.get(i).getVideoPlayUrl());
                            bean.setPath(data.get(i).getMediaPath());
                        }
                        bean.setFileSize(data.get(i).getFileSize());
                        bean.setType(data.get(i).getType() == -1 ? 1 : 2);
                        bean.setMediaType(data.get(i).getType());
                        bean.setMediaInfo(data.get(i));
                        bean.setFrom(type);
                        remoteList.add(bean);
                    }
                }

                Message message = new Message();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                ArrayList min = new ArrayList<>();
                ArrayList<AlbumData> albumData = materialUtils.getFormatData(remoteList);
                min.add(albumData);
                min.add(remoteList);
                bundle.putParcelableArrayList("materialBeans", min);
                // Drone lists always send this origin flag as false. Local folders send their own
                // value through getDataByFolders.
                bundle.putBoolean("isFromIxteto", false);
                message.setData(bundle);

                handler.sendMessage(message);
            } else {
                // On failure the toast appears only when the spinner was showing, for example
                // after changePage or updateRemoteAfterDelete.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (fragmentAlbumsBinding.refreshLayout.isRefreshing()) {
                            fragmentAlbumsBinding.refreshLayout.setRefreshing(false);
                            showToast(getString(R.string.load_failure));
                        }
                    });
                }
            }
        }, type, 0, 30);
    }

    /**
     * Switches to list mode. The select button stays hidden until handler case 2 shows it again
     * for a non-empty result.
     */
    private void showData() {
        fragmentAlbumsBinding.firstFixed.rlSelect.setVisibility(View.INVISIBLE);
        fragmentAlbumsBinding.rvAlbums.setVisibility(View.VISIBLE);
        fragmentAlbumsBinding.rvFolders.setVisibility(View.GONE);
        fragmentAlbumsBinding.fixedIxtetoAlbum.container.setVisibility(View.GONE);
    }

    /**
     * Formats the list with the albumUtils field and queues it as case 2, tagged with the given
     * id. It may run on a worker thread, because it only builds and sends a message.
     */
    private void getDataByFolders(ArrayList<MaterialBean> list, boolean isFromIxteto, int id) {
        Message message = new Message();
        message.what = 2;
        Bundle bundle = new Bundle();
        ArrayList min = new ArrayList<>();
        ArrayList<AlbumData> albumData = albumUtils.getFormatData(list);
        min.add(albumData);
        min.add(list);
        bundle.putParcelableArrayList("materialBeans", min);
        bundle.putBoolean("isFromIxteto", isFromIxteto);
        bundle.putInt("id", id);
        message.setData(bundle);

        handler.sendMessage(message);
    }

    /**
     * Wires the cover tile, the create button, all three copies of the tab buttons, back, select
     * and cancel. It runs once, from initViewsByTabTypes.
     */
    private void initListener() { // 公共
        fragmentAlbumsBinding.fixedIxtetoAlbum.ivIxteto.setOnClickListener(v -> {
            fragmentAlbumsBinding.landSecondFixed.ivArrow.setImageResource(R.drawable.icon_arrow_down_album);
            fragmentAlbumsBinding.portraitSecondFixed.portraitIvArrow.setImageResource(R.drawable.icon_arrow_down_album);
            fragmentAlbumsBinding.firstFixed.landIvArrow.setImageResource(R.drawable.icon_arrow_down_album);

            // Tapping the cover opens folder index 0 of the full list, labels the tab with the
            // localized name, and bumps id so earlier loads are dropped.
            refreshTabName(getString(R.string.ixteto_sky));

            isArrowUp = true;
            lastSelectedFolderPos = 0;
            id++;
            getLocalData(0, id);

            fragmentAlbumsBinding.rvFolders.setVisibility(View.GONE);
            fragmentAlbumsBinding.fixedIxtetoAlbum.container.setVisibility(View.GONE);
        });


        fragmentAlbumsBinding.tvCreate.setOnClickListener(v -> {
            // Opens the route through ARouter with request code 1, so any result is delivered to
            // the host activity.
            ARouter.getInstance().build("/creation/creationMainActivity").navigation(getActivity(), 1);
        });

        // The landscape side row, the portrait row and the top-bar row each have their own three
        // buttons, and all of them go through onPosSelected.
        fragmentAlbumsBinding.landSecondFixed.albums1.setOnClickListener(v -> onPosSelected(0));
        fragmentAlbumsBinding.landSecondFixed.albums2.setOnClickListener(v -> onPosSelected(1));
        fragmentAlbumsBinding.landSecondFixed.albums3.setOnClickListener(v -> onPosSelected(2));

        fragmentAlbumsBinding.portraitSecondFixed.portraitAlbums1.setOnClickListener(v -> onPosSelected(0));
        fragmentAlbumsBinding.portraitSecondFixed.portraitAlbums2.setOnClickListener(v -> onPosSelected(1));
        fragmentAlbumsBinding.portraitSecondFixed.portraitAlbums3.setOnClickListener(v -> onPosSelected(2));

        fragmentAlbumsBinding.firstFixed.landAlbums1.setOnClickListener(v -> onPosSelected(0));
        fragmentAlbumsBinding.firstFixed.landAlbums2.setOnClickListener(v -> onPosSelected(1));
        fragmentAlbumsBinding.firstFixed.landAlbums3.setOnClickListener(v -> onPosSelected(2));

        fragmentAlbumsBinding.firstFixed.rlBack.setOnClickListener((v) -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });

        fragmentAlbumsBinding.firstFixed.rlSelect.setOnClickListener(v -> {
            onSelectBtnClick();
        });

        fragmentAlbumsBinding.firstFixed.rlCancel.setOnClickListener(v -> {
            onCancelBtnClick();
        });
    }

    /**
     * Clears the error page and then routes by tab. Drone tabs show the spinner, reset the folder
     * position and fetch the first page; any other position toggles the local view.
     */
    private void changePage(int position, int id) {
        hideErrorPage();
        switch (position) {
            case 0:
            case 1:
                fragmentAlbumsBinding.refreshLayout.setRefreshing(true);
                lastSelectedFolderPos = 0;
                getRemoteData(position, id);
                break;
            default:
                dealLocalData(id);
                break;
        }
    }

    /**
     * A repeat tap on the local tab toggles between the folder grid and the media of the last
     * selected folder, updating the arrow icon in all three tab rows.
     */
    private void dealLocalData(int id) {
        if (!isArrowUp) {
            fragmentAlbumsBinding.landSecondFixed.ivArrow.setImageResource(R.drawable.icon_arrow_down_album);
            fragmentAlbumsBinding.portraitSecondFixed.portraitIvArrow.setImageResource(R.drawable.icon_arrow_down_album);
            fragmentAlbumsBinding.firstFixed.landIvArrow.setImageResource(R.drawable.icon_arrow_down_album);

            isArrowUp = true;
            getLocalData(lastSelectedFolderPos, id);
        } else {
            fragmentAlbumsBinding.landSecondFixed.ivArrow.setImageResource(R.drawable.icon_arrow_up_album);
            fragmentAlbumsBinding.portraitSecondFixed.portraitIvArrow.setImageResource(R.drawable.icon_arrow_up_album);
            fragmentAlbumsBinding.firstFixed.landIvArrow.setImageResource(R.drawable.icon_arrow_up_album);
            // The select button is hidden while the folder grid is shown. Handler case 2 or
            // folderClick shows it again.
            fragmentAlbumsBinding.firstFixed.rlSelect.setVisibility(View.INVISIBLE);

            isArrowUp = false;
            getFolderData();
        }
    }

    /**
     * The host activity is kept as the checkbox callback only if it implements
     * CheckBoxClickCallback. Otherwise photoClick updates the count but forwards nothing.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CheckBoxClickCallback) {
            checkBoxClickCallback = (CheckBoxClickCallback) activity;
        }
    }

    /**
     * The adapter calls this with the currently checked items. The title shows their count through
     * the format string, and the list is forwarded with true. Calls made outside selection mode or
     * with null are ignored.
     */
    @Override
    public void photoClick(List<MaterialBean> list) { // selectState true的时候
        if (selectState) {
            if (list != null) {
                String totalCount = String.format(getString(R.string.ATAlbumSelectCount), list.size());
                fragmentAlbumsBinding.firstFixed.tvTitle.setText(totalCount);

                if (checkBoxClickCallback != null) {
                    checkBoxClickCallback.check(list, true);
                }
            }
        }
    }

    /**
     * The grid index counts from folderList[1], so adding 1 maps it back to the full list. For
     * example, tapping the third tile, index 2, opens folderList[3]. The id bump drops any pending
     * loads before the folder's media is queued as case 2.
     */
    @Override
    public void folderClick(ImageFolder folder, int index) {
        id++;
        fragmentAlbumsBinding.landSecondFixed.ivArrow.setImageResource(R.drawable.icon_arrow_down_album);
        fragmentAlbumsBinding.portraitSecondFixed.portraitIvArrow.setImageResource(R.drawable.icon_arrow_down_album);
        fragmentAlbumsBinding.firstFixed.landIvArrow.setImageResource(R.drawable.icon_arrow_down_album);
        fragmentAlbumsBinding.firstFixed.rlSelect.setVisibility(View.VISIBLE);
        refreshTabName(folder.getName());

        isArrowUp = true;

        lastSelectedFolderPos = index + 1;
        getDataByFolders(folderList.get(lastSelectedFolderPos).getMaterialBeans(), folder.getFromIxteto(), id);
    }

    /**
     * On the local tab, removes the selected items from the list, or, when everything shown was
     * selected, returns to a refreshed folder grid. On every tab it then hides the host's bottom
     * bar and leaves selection mode.
     */
    public void delete() {
        albumUtils = new AlbumUtils(getContext(), resolver);

        if (currentClickPos == 2) {
            if (adapter != null) {
                // The sizes are compared, not the contents. For example, 12 items shown with 12
                // selected takes this branch, while 12 shown with 5 selected removes those 5
                // below.
                if (materialBeans.size() == downloadList.size()) { // delete all local images
                    refreshTabName(getString(R.string.ixteto_sky));
                    fragmentAlbumsBinding.landSecondFixed.ivArrow.setImageResource(R.drawable.icon_arrow_up_album);
                    fragmentAlbumsBinding.portraitSecondFixed.portraitIvArrow.setImageResource(R.drawable.icon_arrow_up_album);
                    fragmentAlbumsBinding.firstFixed.landIvArrow.setImageResource(R.drawable.icon_arrow_up_album);

                    adapter.clearDownLoadList();

                    isArrowUp = false;
                    lastSelectedFolderPos = 0;
                    getFolderData(); // refresh folder data

                } else {
                    // removeAll matches items by MaterialBean equality, and the adapter then gets
                    // data regrouped from the remaining list.
                    materialBeans.removeAll(downloadList);
                    adapter.delete(albumUtils.getFormatData(materialBeans), materialBeans);
                }
            }
        }

        if (getActivity() != null) {
            if (getActivity() instanceof AlbumsActivity) {
                ((AlbumsActivity) getActivity()).hideBottomView();
            }
        }

        selectState = false;
        onUnselectState();
    }

    /**
     * The adapter reports load errors and successes through these two methods, which show or hide
     * the error page.
     */
    @Override
    public void onError() {
        showErrorPage();
    }

    @Override
    public void onSuccess() {
        hideErrorPage();
    }

    /**
     * These three getters exist so that code inside the anonymous Handler can pass this fragment,
     * where a bare this would be the Handler.
     */
    private PhotoClickCallBack getCallBack() {
        return this;
    }

    private ErrorCallback getErrorCallback() {
        return this;
    }

    private FolderClickCallback getFolderClickCallback() {
        return this;
    }

    /**
     * The error page replaces all content: the list, the folder grid, the cover tile and the
     * select button are all hidden.
     */
    private void showErrorPage() {
        fragmentAlbumsBinding.firstFixed.rlSelect.setVisibility(View.INVISIBLE);
        fragmentAlbumsBinding.rvAlbums.setVisibility(View.GONE);
        fragmentAlbumsBinding.rvFolders.setVisibility(View.GONE);
        fragmentAlbumsBinding.fixedIxtetoAlbum.container.setVisibility(View.GONE);
        fragmentAlbumsBinding.errorLayout.error.setVisibility(View.VISIBLE);
    }

    private void hideErrorPage() {
        fragmentAlbumsBinding.errorLayout.error.setVisibility(View.GONE);
    }

    /**
     * Applies an external change. With a non-empty list, a folder change reloads folder 0 and
     * anything else updates the adapter in place. With an empty list, the local tab reloads the
     * folder grid and the drone tabs clear and show the error page.
     */
    public void update(ArrayList<MaterialBean> list, List<AlbumData> title, boolean isFolders) {
        if (list != null && list.size() != 0) {
            if (adapter != null) {
                if (isFolders) {
                    lastSelectedFolderPos = 0;
                    // Uses the current id without bumping it, so loads already in flight with that
                    // id still apply.
                    getLocalData(0, id);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.update(list, title);
                }
            }
        } else {
            if (currentClickPos == 2) {
                getFolderData();
            } else {
                adapter.clearData();
                showErrorPage();
            }
        }
    }

    /**
     * Reapplies the layout for the current configuration through onConfigurationChanged, so it
     * takes effect after the same 200ms delay.
     */
    public void update() {
        if (getActivity() == null) {
            return;
        }
        onConfigurationChanged(getActivity().getResources().getConfiguration());
    }

    /**
     * Copies the download flag from each item in downloadList onto its equal item in
     * materialBeans, using contains and indexOf and therefore MaterialBean equality, then regroups
     * the list into the adapter.
     */
    public void updateRemoteAfterDownload() {
        AlbumUtils materialUtils = new AlbumUtils(getContext(), resolver);
        for (int i = 0; i < downloadList.size(); i++) {
            if (materialBeans.contains(downloadList.get(i))) {
                materialBeans.get(materialBeans.indexOf(downloadList.get(i))).setDownload(downloadList.get(i).isDownload());
            }
        }

        if (adapter != null) {
            adapter.updateRemoteAfterDownload(materialUtils.getFormatData(materialBeans), materialBeans);
        }
    }

    /**
     * When isDelete is true, the first drone page is reloaded. Otherwise the items flagged as
     * deleted are removed locally, and the page is reloaded only when fewer than 15 remain. For
     * example, removing 20 of 30 leaves 10, which triggers the reload, while removing 5 leaves 25,
     * which regroups in place. Both paths end selection mode when an activity is attached.
     */
    public void updateRemoteAfterDelete(boolean isDelete) {
        AlbumUtils materialUtils = new AlbumUtils(getContext(), resolver);
        List<MaterialBean> originalBeans = new ArrayList<>();
        if (!isDelete) {
            if (materialBeans != null) {
                for (int j = 0; j < downloadList.size(); j++) {
                    if (materialBeans.contains(downloadList.get(j))) {
                        if (downloadList.get(j).isDelete()) {
                            originalBeans.add(downloadList.get(j));
                        }
                    }
                }
                materialBeans.removeAll(originalBeans);

                if (materialBeans.size() < 15) { // 少于15张时，需要去加载一次刷新
                    fragmentAlbumsBinding.refreshLayout.setRefreshing(true);
                    // downloadList is emptied before the reload, so the new adapter built by case
                    // 2 starts with no selection.
                    downloadList.clear();
                    id++;
                    remoteData(currentClickPos, id);
                } else {
                    if (adapter != null) {
                        if (getActivity() != null) {
                            if (getActivity() instanceof AlbumsActivity) {
                                // The adapter update is posted to the UI thread and runs only when
                                // an adapter exists and the host is an AlbumsActivity.
                                getActivity().runOnUiThread(() -> adapter.updateRemoteAfterDelete(materialUtils.getFormatData(materialBeans), materialBeans));
                            }
                        }
                    }
                }
            }
        } else {
            fragmentAlbumsBinding.refreshLayout.setRefreshing(true);
            downloadList.clear();
            id++;
            remoteData(currentClickPos, id);
        }

        AlbumsActivity albumsActivity = (AlbumsActivity) getActivity();
        if (albumsActivity != null) {
            albumsActivity.hideBottomView();
            selectState = false;
            onUnselectState();
        }
    }

    public List<MaterialBean> getCurrentList() {
        return materialBeans;
    }

    public int getCurrentClickPos() {
        return currentClickPos;
    }

    /**
     * Resolves tabType from the connection. SD card present gives 0. No SD card but eMMC gives 1.
     * No storage or no connection gives 2. Tab 3, the local tab, is always shown, and tabs 1 and 2
     * appear only for the storages that are present.
     */
    private void initTab() {
        if (DroneProxy.get().isConnect()) {
            if (DroneProxy.get().hasSdcard()) {
                fragmentAlbumsBinding.landSecondFixed.albums1.setVisibility(View.VISIBLE);
                fragmentAlbumsBinding.portraitSecondFixed.portraitAlbums1.setVisibility(View.VISIBLE);
                fragmentAlbumsBinding.firstFixed.landAlbums1.setVisibility(View.VISIBLE);
                tabType = 0;
            } else {
                fragmentAlbumsBinding.landSecondFixed.albums1.setVisibility(View.GONE);
                fragmentAlbumsBinding.portraitSecondFixed.portraitAlbums1.setVisibility(View.GONE);
                fragmentAlbumsBinding.firstFixed.landAlbums1.setVisibility(View.GONE);
                if (DroneProxy.get().hasEmmc()) {
                    tabType = 1;
                } else {
                    tabType = 2;
                }
            }

            isArrowUp = false;

            if (DroneProxy.get().hasEmmc()) {
                fragmentAlbumsBinding.landSecondFixed.albums2.setVisibility(View.VISIBLE);
                fragmentAlbumsBinding.portraitSecondFixed.portraitAlbums2.setVisibility(View.VISIBLE);
                fragmentAlbumsBinding.firstFixed.landAlbums2.setVisibility(View.VISIBLE);
            } else {
                fragmentAlbumsBinding.landSecondFixed.albums2.setVisibility(View.GONE);
                fragmentAlbumsBinding.portraitSecondFixed.portraitAlbums2.setVisibility(View.GONE);
                fragmentAlbumsBinding.firstFixed.landAlbums2.setVisibility(View.GONE);
            }

        } else {
            fragmentAlbumsBinding.landSecondFixed.albums1.setVisibility(View.GONE);
            fragmentAlbumsBinding.portraitSecondFixed.portraitAlbums1.setVisibility(View.GONE);
            fragmentAlbumsBinding.firstFixed.landAlbums1.setVisibility(View.GONE);

            fragmentAlbumsBinding.landSecondFixed.albums2.setVisibility(View.GONE);
            fragmentAlbumsBinding.portraitSecondFixed.portraitAlbums2.setVisibility(View.GONE);
            fragmentAlbumsBinding.firstFixed.landAlbums2.setVisibility(View.GONE);

            tabType = 2;
            isArrowUp = false;
        }

        fragmentAlbumsBinding.landSecondFixed.albums3.setVisibility(View.VISIBLE);
        fragmentAlbumsBinding.portraitSecondFixed.portraitAlbums3.setVisibility(View.VISIBLE);
        fragmentAlbumsBinding.firstFixed.landAlbums3.setVisibility(View.VISIBLE);
    }

    /**
     * The third tab's label is set in all three tab rows so they stay in sync whichever row is
     * visible.
     */
    private void refreshTabName(String tabName) {
        fragmentAlbumsBinding.landSecondFixed.tvContent3.setText(tabName);
        fragmentAlbumsBinding.portraitSecondFixed.portraitTvContent3.setText(tabName);
        fragmentAlbumsBinding.firstFixed.landTvContent3.setText(tabName);
    }

    /**
     * Leaves selection mode, hides the host's bottom bar and unchecks every item in the adapter.
     */
    private void onCancelBtnClick() {
        if (getActivity() != null) {
            if (getActivity() instanceof AlbumsActivity) {
                ((AlbumsActivity) getActivity()).hideBottomView();
            }
        }

        selectState = false;
        onUnselectState();

        if (adapter != null) {
            adapter.setAllUnChecked();
            adapter.setCancelClick(false);
        }
    }

    /**
     * Restores the normal header: the Select label, the back button visible and cancel hidden. The
     * title rows are chosen by orientation and tabType; in landscape with several tabs, a stored
     * scroll of 45dp or more shows the top strip.
     */
    private void onUnselectState() {
        if (getActivity() == null || getContext() == null) {
            return;
        }

        fragmentAlbumsBinding.firstFixed.tvSelect.setText(getString(R.string.ATAlbumSelect));
        fragmentAlbumsBinding.firstFixed.rlBack.setVisibility(View.VISIBLE);
        fragmentAlbumsBinding.firstFixed.rlCancel.setVisibility(View.GONE);

        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (tabType == 2) {
                fragmentAlbumsBinding.portraitSecondFixed.portraitSecondTitle.setVisibility(View.GONE);

                fragmentAlbumsBinding.firstFixed.landSecondTitle.setVisibility(View.VISIBLE);
                fragmentAlbumsBinding.firstFixed.tvTitle.setVisibility(View.GONE);
            } else {
                fragmentAlbumsBinding.portraitSecondFixed.portraitSecondTitle.setVisibility(View.VISIBLE);

                fragmentAlbumsBinding.firstFixed.landSecondTitle.setVisibility(View.GONE);
                fragmentAlbumsBinding.firstFixed.tvTitle.setVisibility(View.VISIBLE);
            }
        } else {
            if (tabType != 2) {
                fragmentAlbumsBinding.landSecondFixed.secondTitle.setVisibility(View.VISIBLE);

                if (scrollYDistance >= DisplayUtil.dip2px(getContext(), 45)) {
                    fragmentAlbumsBinding.firstFixed.landSecondTitle.setVisibility(View.VISIBLE);
                    fragmentAlbumsBinding.firstFixed.tvTitle.setVisibility(View.GONE);
                } else {
                    fragmentAlbumsBinding.firstFixed.landSecondTitle.setVisibility(View.GONE);
                    fragmentAlbumsBinding.firstFixed.tvTitle.setVisibility(View.VISIBLE);
                }
            } else {
                fragmentAlbumsBinding.landSecondFixed.secondTitle.setVisibility(View.GONE);

                fragmentAlbumsBinding.firstFixed.landSecondTitle.setVisibility(View.VISIBLE);
                fragmentAlbumsBinding.firstFixed.tvTitle.setVisibility(View.GONE);
            }
        }

        fragmentAlbumsBinding.firstFixed.tvTitle.setText(getString(R.string.ATHomeAlbum));
    }

    /**
     * The label of the select button is a three-state cycle compared as localized text. Select
     * enters selection mode and turns into Select All. Select All checks every item and turns into
     * Deselect All. Any other label unchecks every item and turns back into Select All.
     */
    private void onSelectBtnClick() {
        selectState = true;
        if (fragmentAlbumsBinding.firstFixed.tvSelect.getText().toString().equals(getString(R.string.ATAlbumSelect))) {
            if (getActivity() != null) {
                if (getActivity() instanceof AlbumsActivity) {
                    ((AlbumsActivity) getActivity()).showBottomView();
                }
            }

            onSelectState();

            if (adapter != null) {
                adapter.setClick(true);
            }
        } else if (fragmentAlbumsBinding.firstFixed.tvSelect.getText().toString().equals(getString(R.string.ATAlbumSelectAll))) {
            if (adapter != null) {
                adapter.setClickAll(true);
                adapter.setAllChecked();
                fragmentAlbumsBinding.firstFixed.tvSelect.setText(getString(R.string.ATAlbumDeselectAll));
            }
        } else {
            if (adapter != null) {
                adapter.setCancelClickAll(true);
                adapter.setAllUnChecked();
                fragmentAlbumsBinding.firstFixed.tvSelect.setText(getString(R.string.ATAlbumSelectAll));
            }
        }
    }

    /**
     * Shows the cancel button and a title counting 0 selected, and hides whichever tab row the
     * current orientation uses.
     */
    private void onSelectState() {
        fragmentAlbumsBinding.firstFixed.tvSelect.setText(getString(R.string.ATAlbumSelectAll));
        fragmentAlbumsBinding.firstFixed.rlBack.setVisibility(View.GONE);
        fragmentAlbumsBinding.firstFixed.rlCancel.setVisibility(View.VISIBLE);
        fragmentAlbumsBinding.firstFixed.landSecondTitle.setVisibility(View.GONE);
        fragmentAlbumsBinding.firstFixed.tvTitle.setVisibility(View.VISIBLE);
        fragmentAlbumsBinding.firstFixed.tvTitle.setText(String.format(getString(R.string.ATAlbumSelectCount), 0));

        if (getActivity() == null) {
            return;
        }

        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            fragmentAlbumsBinding.portraitSecondFixed.portraitSecondTitle.setVisibility(View.GONE);
        } else {
            fragmentAlbumsBinding.landSecondFixed.secondTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the chosen tab in all three rows and loads its content. Drone tabs reload only
     * when they are not already current; the local tab toggles or opens a folder.
     */
    private void onPosSelected(int position) {
        if (getContext() == null || getActivity() == null) {
            return;
        }

        // This is bumped before the switch whenever the tap starts a load, which invalidates
        // results still in flight. A repeat tap on the current drone tab keeps its pending result.
        if (position == 2 || position != currentClickPos) {
            id++;
        }

        switch (position) {
            case 0:
                if (currentClickPos != 0) {
                    fragmentAlbumsBinding.landSecondFixed.tvContent1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
                    fragmentAlbumsBinding.landSecondFixed.indicator1.setVisibility(View.VISIBLE);
                    fragmentAlbumsBinding.landSecondFixed.tvContent2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentAlbumsBinding.landSecondFixed.indicator2.setVisibility(View.INVISIBLE);
                    fragmentAlbumsBinding.landSecondFixed.tvContent3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentAlbumsBinding.landSecondFixed.indicator3.setVisibility(View.INVISIBLE);

                    fragmentAlbumsBinding.portraitSecondFixed.portraitTvContent1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
                    fragmentAlbumsBinding.portraitSecondFixed.portraitIndicator1.setVisibility(View.VISIBLE);
                    fragmentAlbumsBinding.portraitSecondFixed.portraitTvContent2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentAlbumsBinding.portraitSecondFixed.portraitIndicator2.setVisibility(View.INVISIBLE);
                    fragmentAlbumsBinding.portraitSecondFixed.portraitTvContent3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentAlbumsBinding.portraitSecondFixed.portraitIndicator3.setVisibility(View.INVISIBLE);

                    fragmentAlbumsBinding.firstFixed.landTvContent1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
                    fragmentAlbumsBinding.firstFixed.landIndicator1.setVisibility(View.VISIBLE);
                    fragmentAlbumsBinding.firstFixed.landTvContent2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentAlbumsBinding.firstFixed.landIndicator2.setVisibility(View.INVISIBLE);
                    fragmentAlbumsBinding.firstFixed.landTvContent3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentAlbumsBinding.firstFixed.landIndicator3.setVisibility(View.INVISIBLE);

                    fragmentAlbumsBinding.landSecondFixed.ivArrow.setImageResource(R.drawable.icon_arrow_up_album);
                    fragmentAlbumsBinding.portraitSecondFixed.portraitIvArrow.setImageResource(R.drawable.icon_arrow_up_album);
                    fragmentAlbumsBinding.firstFixed.landIvArrow.setImageResource(R.drawable.icon_arrow_up_album);

                    refreshTabName(getString(R.string.ixteto_sky));

                    // currentClickPos is assigned right after changePage. The result still arrives
                    // later through the main-looper handler, so it sees the new value when
                    // deciding the adapter mode.
                    changePage(position, id);
                    currentClickPos = 0;
                    isArrowUp = false;
                }
                break;
            case 1:
                if (currentClickPos != 1) {
                    fragmentAlbumsBinding.landSecondFixed.tvContent2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
                    fragmentAlbumsBinding.landSecondFixed.indicator2.setVisibility(View.VISIBLE);
                    fragmentAlbumsBinding.landSecondFixed.tvContent1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentAlbumsBinding.landSecondFixed.indicator1.setVisibility(View.INVISIBLE);
                    fragmentAlbumsBinding.landSecondFixed.tvContent3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentAlbumsBinding.landSecondFixed.indicator3.setVisibility(View.INVISIBLE);

                    fragmentAlbumsBinding.portraitSecondFixed.portraitTvContent2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
                    fragmentAlbumsBinding.portraitSecondFixed.portraitIndicator2.setVisibility(View.VISIBLE);
                    fragmentAlbumsBinding.portraitSecondFixed.portraitTvContent1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentAlbumsBinding.portraitSecondFixed.portraitIndicator1.setVisibility(View.INVISIBLE);
                    fragmentAlbumsBinding.portraitSecondFixed.portraitTvContent3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentAlbumsBinding.portraitSecondFixed.portraitIndicator3.setVisibility(View.INVISIBLE);

                    fragmentAlbumsBinding.firstFixed.landTvContent2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
                    fragmentAlbumsBinding.firstFixed.landIndicator2.setVisibility(View.VISIBLE);
                    fragmentAlbumsBinding.firstFixed.landTvContent1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentAlbumsBinding.firstFixed.landIndicator1.setVisibility(View.INVISIBLE);
                    fragmentAlbumsBinding.firstFixed.landTvContent3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentAlbumsBinding.firstFixed.landIndicator3.setVisibility(View.INVISIBLE);

                    fragmentAlbumsBinding.landSecondFixed.ivArrow.setImageResource(R.drawable.icon_arrow_up_album);
                    fragmentAlbumsBinding.portraitSecondFixed.portraitIvArrow.setImageResource(R.drawable.icon_arrow_up_album);
                    fragmentAlbumsBinding.firstFixed.landIvArrow.setImageResource(R.drawable.icon_arrow_up_album);

                    refreshTabName(getString(R.string.ixteto_sky));
                    changePage(position, id);
                    currentClickPos = 1;
                    isArrowUp = false;
                }
                break;
            case 2:
                // With only the local tab visible there is nothing to highlight against, so the
                // colors are left as they are.
                if (tabType != 2) {
                    fragmentAlbumsBinding.landSecondFixed.tvContent3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
                    fragmentAlbumsBinding.landSecondFixed.indicator3.setVisibility(View.VISIBLE);
                    fragmentAlbumsBinding.landSecondFixed.tvContent2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentAlbumsBinding.landSecondFixed.indicator2.setVisibility(View.INVISIBLE);
                    fragmentAlbumsBinding.landSecondFixed.tvContent1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentAlbumsBinding.landSecondFixed.indicator1.setVisibility(View.INVISIBLE);

                    fragmentAlbumsBinding.portraitSecondFixed.portraitTvContent3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
                    fragmentAlbumsBinding.portraitSecondFixed.portraitIndicator3.setVisibility(View.VISIBLE);
                    fragmentAlbumsBinding.portraitSecondFixed.portraitTvContent2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentAlbumsBinding.portraitSecondFixed.portraitIndicator2.setVisibility(View.INVISIBLE);
                    fragmentAlbumsBinding.portraitSecondFixed.portraitTvContent1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentAlbumsBinding.portraitSecondFixed.portraitIndicator1.setVisibility(View.INVISIBLE);

                    fragmentAlbumsBinding.firstFixed.landTvContent3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
                    fragmentAlbumsBinding.firstFixed.landIndicator3.setVisibility(View.VISIBLE);
                    fragmentAlbumsBinding.firstFixed.landTvContent2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentAlbumsBinding.firstFixed.landIndicator2.setVisibility(View.INVISIBLE);
                    fragmentAlbumsBinding.firstFixed.landTvContent1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentAlbumsBinding.firstFixed.landIndicator1.setVisibility(View.INVISIBLE);
                }

                // Re-selecting the local tab toggles through dealLocalData. Arriving from another
                // tab opens the last selected folder's media directly, with the arrow drawn down.
                if (currentClickPos == 2) {
                    changePage(position, id);
                } else {
                    fragmentAlbumsBinding.landSecondFixed.ivArrow.setImageResource(R.drawable.icon_arrow_down_album);
                    fragmentAlbumsBinding.portraitSecondFixed.portraitIvArrow.setImageResource(R.drawable.icon_arrow_down_album);
                    fragmentAlbumsBinding.firstFixed.landIvArrow.setImageResource(R.drawable.icon_arrow_down_album);
                    isArrowUp = true;

                    getLocalData(lastSelectedFolderPos, id);
                }

                currentClickPos = 2;

                break;
        }
    }

    /**
     * Delays the relayout by 200ms through a Handler on the calling thread's looper, and any
     * exception from setOrientation is printed rather than thrown.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        new Handler().postDelayed(() -> {
            try {
                setOrientation(newConfig.orientation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 200);
    }

    /**
     * Repeats the orientation-dependent layout of onCreateView and initContent: spinner offsets,
     * create button margins, grid columns, the cover tile size and the title rows, plus the scroll
     * listener. Selection mode is taken into account here, and the adapter is told the new
     * orientation.
     */
    public void setOrientation(int orientation) {
        if (getContext() == null || getActivity() == null) {
            return;
        }

        RelativeLayout.LayoutParams createParams = (RelativeLayout.LayoutParams) fragmentAlbumsBinding.tvCreate.getLayoutParams();

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fragmentAlbumsBinding.refreshLayout.setProgressViewOffset(false, DisplayUtil.dip2px(getContext(), 45), DisplayUtil.dip2px(getContext(), 65));

            // 创建按钮位置改变
            createParams.bottomMargin = DisplayUtil.dip2px(getContext(), 25);
            createParams.rightMargin = DisplayUtil.dip2px(getContext(), 60);
            fragmentAlbumsBinding.tvCreate.setLayoutParams(createParams);

            gridLayoutManager = new AutoGridLayoutManager(getContext(), 5);
            gridLayoutManager.setScrollEnabled(false);
            fragmentAlbumsBinding.rvFolders.setLayoutManager(gridLayoutManager);
            // The existing decoration is removed before the add below, so it is never applied
            // twice. A new instance is built with the current span count.
            if (itemDecoration != null) {
                fragmentAlbumsBinding.rvFolders.removeItemDecoration(itemDecoration);
            }
            itemDecoration = new RecyclerItemDecoration(5, DisplayUtil.dip2px(getContext(), 5), true);
        } else {
            fragmentAlbumsBinding.refreshLayout.setProgressViewOffset(false, 0, DisplayUtil.dip2px(getContext(), 20));

            createParams.bottomMargin = DisplayUtil.dip2px(getContext(), 24);
            createParams.rightMargin = DisplayUtil.dip2px(getContext(), 15);
            fragmentAlbumsBinding.tvCreate.setLayoutParams(createParams);

            gridLayoutManager = new AutoGridLayoutManager(getContext(), 3);
            gridLayoutManager.setScrollEnabled(false);
            fragmentAlbumsBinding.rvFolders.setLayoutManager(gridLayoutManager);
            if (itemDecoration != null) {
                fragmentAlbumsBinding.rvFolders.removeItemDecoration(itemDecoration);
            }
            itemDecoration = new RecyclerItemDecoration(3, DisplayUtil.dip2px(getContext(), 5), true);
        }
        fragmentAlbumsBinding.rvFolders.addItemDecoration(itemDecoration);

        // The portrait branch always hides the landscape side row, then picks the top strip or the
        // portrait tab row from selectState and tabType.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int width = (DisplayUtil.getWindowsWidth(getActivity()) - DisplayUtil.dip2px(getContext(), 20)) / 3;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragmentAlbumsBinding.fixedIxtetoAlbum.ivIxteto.getLayoutParams();
            params.width = width;
            params.height = width;
            fragmentAlbumsBinding.fixedIxtetoAlbum.ivIxteto.setLayoutParams(params);

            fragmentAlbumsBinding.firstFixed.landSecondTitle.setVisibility(View.GONE); // 横屏三选项隐藏
            fragmentAlbumsBinding.firstFixed.tvTitle.setVisibility(View.VISIBLE);
            fragmentAlbumsBinding.landSecondFixed.secondTitle.setVisibility(View.GONE);

            if (selectState) {
                fragmentAlbumsBinding.portraitSecondFixed.portraitSecondTitle.setVisibility(View.GONE);
            } else {
                if (tabType != 2) {
                    fragmentAlbumsBinding.portraitSecondFixed.portraitSecondTitle.setVisibility(View.VISIBLE);

                    fragmentAlbumsBinding.firstFixed.landSecondTitle.setVisibility(View.GONE);
                    fragmentAlbumsBinding.firstFixed.tvTitle.setVisibility(View.VISIBLE);
                } else {
                    fragmentAlbumsBinding.portraitSecondFixed.portraitSecondTitle.setVisibility(View.GONE);

                    fragmentAlbumsBinding.firstFixed.landSecondTitle.setVisibility(View.VISIBLE);
                    fragmentAlbumsBinding.firstFixed.tvTitle.setVisibility(View.GONE);
                }
            }

            fragmentAlbumsBinding.scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                scrollYDistance = scrollY;
                initScrollListener(v, scrollY);
            });

        } else {
            int width = (DisplayUtil.getWindowsWidth(getActivity()) - DisplayUtil.dip2px(getContext(), 30)) / 5;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragmentAlbumsBinding.fixedIxtetoAlbum.ivIxteto.getLayoutParams();
            params.width = width;
            params.height = width;

            // The top bar changes only when the view is already scrolled 45dp or more. Below that,
            // the rows are left as they were.
            if (scrollYDistance >= DisplayUtil.dip2px(getContext(), 45)) {
                if (!selectState) {
                    fragmentAlbumsBinding.firstFixed.tvTitle.setVisibility(View.GONE);
                    fragmentAlbumsBinding.firstFixed.landSecondTitle.setVisibility(View.VISIBLE);
                } else {
                    fragmentAlbumsBinding.firstFixed.tvTitle.setVisibility(View.VISIBLE);
                    fragmentAlbumsBinding.firstFixed.landSecondTitle.setVisibility(View.GONE);
                }
            }

            fragmentAlbumsBinding.portraitSecondFixed.portraitSecondTitle.setVisibility(View.GONE);
            // The side tab row reappears only outside selection mode and only when more than one
            // tab exists.
            if (!selectState && tabType != 2) {
                fragmentAlbumsBinding.landSecondFixed.secondTitle.setVisibility(View.VISIBLE);
            }

            if (tabType != 2) {
                fragmentAlbumsBinding.scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    scrollYDistance = scrollY;
                    initScrollListener(v, scrollY);

                    if (!selectState) { // 仅在非选中时展示侧边栏
                        if (scrollY > DisplayUtil.dip2px(getContext(), 45)) {
                            fragmentAlbumsBinding.landSecondFixed.secondTitle.setVisibility(View.INVISIBLE);

                            fragmentAlbumsBinding.firstFixed.landSecondTitle.setVisibility(View.VISIBLE);
                            fragmentAlbumsBinding.firstFixed.tvTitle.setVisibility(View.GONE);
                        } else {
                            fragmentAlbumsBinding.landSecondFixed.secondTitle.setVisibility(View.VISIBLE);

                            fragmentAlbumsBinding.firstFixed.landSecondTitle.setVisibility(View.GONE);
                            fragmentAlbumsBinding.firstFixed.tvTitle.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }

        if (adapter != null) {
            adapter.setOrientation(orientation);
        }
    }

    /**
     * Runs on the main looper, so every case may touch views. It returns early when the fragment
     * is detached, and each case applies its payload only when the message's id equals the current
     * field. Exceptions are caught and printed, so a bad payload leaves the screen unchanged.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (getContext() == null) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            try {
                switch (msg.what) {
                    case 1: { // 获取本地文件夹
                        Bundle bundle = msg.getData();
                        if (bundle.getInt("id") == id) {
                            if (fragmentAlbumsBinding.refreshLayout.isRefreshing()) {
                                fragmentAlbumsBinding.refreshLayout.setRefreshing(false);
                            }
                            // Unwraps the single element put in by getFolderData. An empty folder
                            // list shows the error page.
                            folderList = (ArrayList) bundle.getParcelableArrayList("imageFolder").get(0);

                            if (folderList == null || folderList.size() == 0) {
                                showErrorPage();
                                return;
                            }

                            // The cover tile shows the first image of folder 0 and its item count.
                            // The placeholder is used while loading, on error, and when the path
                            // is null.
                            Glide.with(requireContext()).load(folderList.get(0).getFirstImagePath()).error(R.drawable.place_holder) // 加载错误，使用drawable中占位图片
                                    .placeholder(R.drawable.place_holder) // 加载时 设置占位图片
                                    .fallback(R.drawable.place_holder) // url 为空时使用占位图片
                                    .into(fragmentAlbumsBinding.fixedIxtetoAlbum.ivIxteto);

                            fragmentAlbumsBinding.fixedIxtetoAlbum.tvCount.setText(folderList.get(0).getCount() + "");

                            // With a single folder only the cover is refreshed, and the grid
                            // adapter is left as it was.
                            if (folderList.size() > 1) {
                                ImageFolderAdapter imageFolderAdapter = new ImageFolderAdapter(getContext(), folderList.subList(1, folderList.size()), getFolderClickCallback());

                                fragmentAlbumsBinding.rvFolders.setAdapter(imageFolderAdapter);
                                fragmentAlbumsBinding.rvFolders.setVisibility(View.VISIBLE);
                            }

                            fragmentAlbumsBinding.fixedIxtetoAlbum.container.setVisibility(View.VISIBLE); // 始终展示
                            fragmentAlbumsBinding.rvAlbums.setVisibility(View.GONE);
                            // Scrolling back to the top also resets where the landscape title rows
                            // and the load-more check measure from.
                            fragmentAlbumsBinding.scrollView.scrollTo(0, 0);
                        }
                        break;
                    }
                    case 2: { // 获取当前tab的数据
                        Bundle bundle2 = msg.getData();
                        if (bundle2.getInt("id") == id) {
                            hideErrorPage();
                            if (fragmentAlbumsBinding.refreshLayout.isRefreshing()) {
                                fragmentAlbumsBinding.refreshLayout.setRefreshing(false);
                            }
                            // Index 0 holds the grouped AlbumData and index 1 holds the beans,
                            // matching how remoteData and getDataByFolders fill the outer list.
                            ArrayList<AlbumData> albumData = (ArrayList) bundle2.getParcelableArrayList("materialBeans").get(0);
                            materialBeans = (ArrayList) bundle2.getParcelableArrayList("materialBeans").get(1);

                            if (materialBeans == null || materialBeans.size() == 0) {
                                showErrorPage();
                                return;
                            }

                            if (fragmentAlbumsBinding.rvAlbums.getVisibility() == View.GONE) {
                                fragmentAlbumsBinding.rvAlbums.setVisibility(View.VISIBLE);
                            }

                            boolean isFromIxteto = bundle2.getBoolean("isFromIxteto");
                            if (isAdded()) {
                                // A new adapter is built for each case 2 result. The first
                                // argument is true on the drone tabs, and the shared downloadList
                                // is passed so selections land in this fragment's list.
                                adapter = new TimeAlbumAdapter(currentClickPos != 2, isFromIxteto, getErrorCallback(), getCallBack(),
                                        materialBeans, albumData, getContext(), getContext().getResources().getConfiguration().orientation, downloadList);
                                fragmentAlbumsBinding.rvAlbums.setHasFixedSize(true);
                                fragmentAlbumsBinding.rvAlbums.setAdapter(adapter);
                            }

                            showData();

                            fragmentAlbumsBinding.scrollView.scrollTo(0, 0); // 新的数据来之后，把之前的滑动距离重置

                            if (materialBeans != null && materialBeans.size() > 0) {
                                fragmentAlbumsBinding.firstFixed.rlSelect.setVisibility(View.VISIBLE);
                            } else {
                                fragmentAlbumsBinding.firstFixed.rlSelect.setVisibility(View.INVISIBLE);
                            }
                        }
                        break;
                    }
                    case 3: { // 加载更多
                        // isLoadMore is cleared before the id check, so even a discarded page
                        // result allows the next load-more.
                        isLoadMore = false;
                        Bundle bundle3 = msg.getData();
                        if (bundle3.getInt("id") == id) {
                            ArrayList<AlbumData> albumData = (ArrayList) bundle3.getParcelableArrayList("materialBeans").get(0);
                            materialBeans = (ArrayList) bundle3.getParcelableArrayList("materialBeans").get(1);

                            if (materialBeans.size() == 0) {
                                showErrorPage();
                                return;
                            }

                            // Reuses the adapter built by case 2, giving it the whole accumulated
                            // list, and reattaches it to the list view.
                            adapter.update(materialBeans, albumData);
                            fragmentAlbumsBinding.rvAlbums.setAdapter(adapter);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every queued message, so no load result reaches a destroyed
        // fragment, even though worker threads and loader callbacks may still finish.
        handler.removeCallbacksAndMessages(null);
    }
}
