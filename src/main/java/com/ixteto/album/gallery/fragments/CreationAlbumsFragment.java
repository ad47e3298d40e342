/*
 * Lets the user pick media for a creation flow from three sources: two remote tabs (0 and 1),
 * filled page by page through DroneProxy.loadMedia, and a local tab (2) built from the folder list
 * that AlbumUtils scans on a single background thread. Folder scans and type/duration filtering
 * run on executorService and report back through the main-looper handler, whose codes 1, 2 and 3
 * mean store the scan, store and show it, or just redraw. Each remote load and each folder display
 * bumps the shared id counter, and remote results are put into the list only when the id they
 * captured is still current, so switching tabs or folders discards replies still in flight. The
 * host activity receives clicks, check changes and page switches through the callback interfaces
 * it implements, and calls back in with addItemIn, cancelItemIn, the shadow methods and
 * setLimitCondition to mark or grey items in whichever list is showing.
 */
package com.ixteto.album.gallery.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixteto.album.R;
import com.ixteto.album.databinding.FragmentCreationAlbumsBinding;
import com.ixteto.album.gallery.adapter.AutoGridLayoutManager;
import com.ixteto.album.gallery.adapter.CreationGridPhotoAdapter;
import com.ixteto.album.gallery.adapter.ImageFolderAdapter;
import com.ixteto.album.gallery.adapter.RecyclerItemDecoration;
import com.ixteto.album.gallery.bean.ImageFolder;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.gallery.callback.ChangePageCallback;
import com.ixteto.album.gallery.callback.CreationItemClickCallback;
import com.ixteto.album.gallery.callback.CreationPhotoClickCallback;
import com.ixteto.album.gallery.callback.EditBeanCheckCallback;
import com.ixteto.album.gallery.callback.FolderClickCallback;
import com.ixteto.album.utils.AlbumUtils;
import com.ixteto.autelsky.proxy.DroneProxy;
import com.ixteto.component.base.BaseFragment;
import com.ixteto.log.IxtetoLog;
import com.ixteto.utils.DisplayUtil;
import com.ixteto.utils.FFmpegTools;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CreationAlbumsFragment extends BaseFragment implements FolderClickCallback, CreationPhotoClickCallback {


    private static final String TAG = "CreationAlbumsFragment";
    private FragmentCreationAlbumsBinding fragmentCreationAlbumsBinding;
    private CreationItemClickCallback creationItemClickCallback;
    private ChangePageCallback changePageCallback;
    private EditBeanCheckCallback editBeanCheckCallback;

    private CreationGridPhotoAdapter adapter;
    AutoGridLayoutManager photosAutoGridLayoutManager;
    AutoGridLayoutManager foldersAutoGridLayoutManager;

    private AlbumUtils albumUtils;
    private List<ImageFolder> folderList;

    /**
     * Toggle for the local tab: false means the next tab-2 tap opens the grid of
     * lastSelectedFolderPos, true means it opens the folder chooser instead, and the arrow icon is
     * switched in step.
     */
    private boolean isArrowUp = false;

    /**
     * Starting tab chosen in initTab: 0 when an SD card is reported, 1 when connected without one,
     * 2 when not connected; later tab taps change currentClickPos, not this field.
     */
    private int tabType = 0;
    /**
     * Tab now showing; -1 until the first onPosSelected, so that first call never hits the
     * already-selected guard. The scroll listener, adapter creation and the add, cancel and shadow
     * methods all branch on it.
     */
    private int currentClickPos = -1;
    /**
     * Maximum number of checks, held here until the adapter exists; after that setCheckLimit
     * passes new values straight to the adapter and this field is no longer updated.
     */
    private int checkLimit = 99999;
    /**
     * Filter handed to setLimitCondition while folderList was still null; the handler replays it
     * after each folder scan. A limit of 0 turns the filter off.
     */
    private long limit = 0;
    private int needType;

    /**
     * Container refilled by folderClick with the tapped folder's items and handed to the grid.
     */
    private final ArrayList<MaterialBean> materialBeanList = new ArrayList<>();
    /**
     * Remote items accumulated across pages for tabs 0 and 1; each bean's pos is its index here,
     * which addItemIn and cancelItemIn rely on.
     */
    private final ArrayList<MaterialBean> currentList = new ArrayList<>();

    private int type;

    /**
     * folderList index of the folder whose items are on screen; folder 0 is the fixed first cell,
     * so chooser-grid taps store folderPos + 1.
     */
    private int currentShowFolderPos = 0;

    /**
     * Checked items, given to the adapter through setHasCheckedList and returned by getCheckList;
     * cleared whenever a different tab is selected.
     */
    private final ArrayList<MaterialBean> checkList = new ArrayList<>();
    /**
     * folderList index reopened when the local tab switches from the chooser back to the grid;
     * reset to 0 when a remote tab is opened.
     */
    private int lastSelectedFolderPos = 0;

    /**
     * Remote pages received so far for the current tab; changePage resets it and load-more uses it
     * for the offset loadPage * loadNum.
     */
    private int loadPage = 0;
    /**
     * Set by addShadow and cleared by addItemIn or cancelItemIn; while set, pages appended by
     * updateRemoteData arrive already greyed.
     */
    private boolean block = false;
    /**
     * Remote page size: the first load asks for items 0 to 29, each load-more for the next 30.
     */
    private int loadNum = 30;
    /**
     * Request generation counter. getRemoteData, updateRemoteData and getDataByFolders increment
     * it, and a loadMedia callback compares its captured value with the current one to tell
     * whether it is still the newest.
     */
    private int id = 0;
    /**
     * Guards load-more, so reaching the bottom again does not start a second request while one is
     * pending.
     */
    private boolean isLoadMore = false;

    /**
     * One background thread runs folder scans and setLimitCondition work one task at a time, in
     * submission order.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    private ContentResolver resolver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentCreationAlbumsBinding = FragmentCreationAlbumsBinding.inflate(getLayoutInflater());
        // Pull-to-refresh is disabled; the refresh layout only serves as a loading spinner that
        // the code turns on and off.
        fragmentCreationAlbumsBinding.refreshLayout.setEnabled(false);
        if (getActivity() != null && getContext() != null) {
            // Sizes the fixed first-folder thumbnail as one of three equal cells after taking
            // dip2px(50) off the window width; for example width 1080 and a dip2px result of 150
            // give (1080 - 150) / 3 = 310 for both width and height.
            int realWidth = (DisplayUtil.getWindowsWidth(getActivity()) - DisplayUtil.dip2px(getContext(), 50)) / 3;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragmentCreationAlbumsBinding.fixedIxtetoAlbum.ivIxteto.getLayoutParams();
            layoutParams.width = realWidth;
            layoutParams.height = realWidth;
            fragmentCreationAlbumsBinding.fixedIxtetoAlbum.ivIxteto.setLayoutParams(layoutParams);
        }

        // Arguments: "type" goes to the adapter and gates photoClick; "from" equal to 0 hides the
        // back button but keeps its space (INVISIBLE), while any other value, or a missing one
        // (default -1), shows it.
        Bundle bundle = getArguments();
        if (null != bundle) {
            type = bundle.getInt("type");
            int from = bundle.getInt("from", -1);
            if (from == 0) {
                fragmentCreationAlbumsBinding.portraitSecondFixed.portraitIvBack.setVisibility(View.INVISIBLE);
            } else {
                fragmentCreationAlbumsBinding.portraitSecondFixed.portraitIvBack.setVisibility(View.VISIBLE);
            }
        }

        // Must be set before initTab, because initTab starts a folder scan whose first
        // getAlbumUtils call builds AlbumUtils from this resolver.
        resolver = getActivity().getContentResolver();
        // Order matters: initTab fixes tabType and starts a scan, initContent installs the layout
        // managers and decorations, and only then initViewsByTabTypes selects the starting tab,
        // which may start loads into the prepared grids.
        initTab();
        initContent();
        initViewsByTabTypes(tabType);
        return fragmentCreationAlbumsBinding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turning off change animations makes notifyItemChanged updates redraw a cell in place
        // without a cross-fade.
        if (fragmentCreationAlbumsBinding.rvAlbums.getItemAnimator() != null) {
            RecyclerView.ItemAnimator itemAnimator = fragmentCreationAlbumsBinding.rvAlbums.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
        }

    }

    /**
     * get local photos
     */
    private void getLocalData(int folderPosition) {
        fragmentCreationAlbumsBinding.rvAlbums.setVisibility(View.VISIBLE);
        fragmentCreationAlbumsBinding.rvFolders.setVisibility(View.GONE);
        fragmentCreationAlbumsBinding.fixedIxtetoAlbum.container.setVisibility(View.GONE);
        fragmentCreationAlbumsBinding.refreshLayout.setRefreshing(true);
        // When a scan is already stored the chosen folder is shown at once; otherwise a scan is
        // started and the spinner stays on until the handler clears it. folderPosition must be a
        // valid folderList index.
        if (folderList != null) {
            getDataByFolders(folderList.get(folderPosition).getMaterialBeans());
            fragmentCreationAlbumsBinding.refreshLayout.setRefreshing(false);
        } else {
            getFolderData(1);
        }
    }

    /**
     * Hides both grids and the first-folder cell; hideErrorPage only hides the error view again,
     * so later loads set the other views' visibility themselves.
     */
    private void showErrorPage() {
        fragmentCreationAlbumsBinding.rvAlbums.setVisibility(View.GONE);
        fragmentCreationAlbumsBinding.rvFolders.setVisibility(View.GONE);
        fragmentCreationAlbumsBinding.fixedIxtetoAlbum.container.setVisibility(View.GONE);
        fragmentCreationAlbumsBinding.errorLayout.error.setVisibility(View.VISIBLE);
    }

    private void hideErrorPage() {
        fragmentCreationAlbumsBinding.errorLayout.error.setVisibility(View.GONE);
    }


    /**
     * The first two tab views appear only for the storage DroneProxy reports; the local tab is
     * always shown. Connected, the scan uses code 1 (store only) because a remote tab opens first;
     * not connected, it uses code 2 so the handler also opens the local grid.
     */
    private void initTab() {
        if (DroneProxy.get().isConnect()) {
            fragmentCreationAlbumsBinding.portraitSecondFixed.portraitAlbums1.setVisibility(DroneProxy.get().hasSdcard() ? View.VISIBLE : View.GONE);
            fragmentCreationAlbumsBinding.portraitSecondFixed.portraitAlbums2.setVisibility(DroneProxy.get().hasEmmc() ? View.VISIBLE : View.GONE);
            tabType = DroneProxy.get().hasSdcard() ? 0 : 1;
            isArrowUp = false;
            getFolderData(1);
        } else {
            fragmentCreationAlbumsBinding.portraitSecondFixed.portraitAlbums1.setVisibility(View.GONE);
            fragmentCreationAlbumsBinding.portraitSecondFixed.portraitAlbums2.setVisibility(View.GONE);
            tabType = 2;
            isArrowUp = false;
            getFolderData(2);
        }
        fragmentCreationAlbumsBinding.portraitSecondFixed.portraitAlbums3.setVisibility(View.VISIBLE);
    }

    /**
     * @Function: initContent
     * @Params: null
     * @Return: null
     * @Describe: initRecyclerView
     */
    private void initContent() {
        fragmentCreationAlbumsBinding.refreshLayout.setColorSchemeResources(R.color.color_007AFF);
        // The listener is empty because swipe refresh is disabled in onCreateView.
        fragmentCreationAlbumsBinding.refreshLayout.setOnRefreshListener(() -> {
        });
        // Load-more trigger for remote tabs: fires when scrollY equals the content height minus
        // the viewport height, the bottom; for example content 3000 and viewport 1200 fire at
        // scrollY 1800. isLoadMore blocks repeat triggers while a page is pending.
        fragmentCreationAlbumsBinding.scroll.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if ((currentClickPos == 0 || currentClickPos == 1) && scrollY == fragmentCreationAlbumsBinding.scroll.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {

                if (!isLoadMore) {
                    showToast(getString(R.string.ATAlbumSwipeUpLoad));
                    isLoadMore = true;
                    updateRemoteData(currentClickPos);
                }
            }

        });
        // Photos and folders use separate three-column managers; the folder grid auto-measures its
        // height.
        photosAutoGridLayoutManager = new AutoGridLayoutManager(getContext(), 3);
        fragmentCreationAlbumsBinding.rvAlbums.setLayoutManager(photosAutoGridLayoutManager);
        fragmentCreationAlbumsBinding.rvAlbums.setHasFixedSize(true);
        if (fragmentCreationAlbumsBinding.rvAlbums.getItemAnimator() != null) {
            ((SimpleItemAnimator) fragmentCreationAlbumsBinding.rvAlbums.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        foldersAutoGridLayoutManager = new AutoGridLayoutManager(getContext(), 3);
        foldersAutoGridLayoutManager.setAutoMeasureEnabled(true);
        fragmentCreationAlbumsBinding.rvFolders.setLayoutManager(foldersAutoGridLayoutManager);
        if (null != getContext()) {
            // One decoration instance, three columns with a dip2px(5) gap, is shared by both
            // grids.
            RecyclerItemDecoration recyclerItemDecoration = new RecyclerItemDecoration(3, DisplayUtil.dip2px(getContext(), 5), true);
            fragmentCreationAlbumsBinding.rvAlbums.addItemDecoration(recyclerItemDecoration);
            fragmentCreationAlbumsBinding.rvFolders.addItemDecoration(recyclerItemDecoration);
        }

        if (fragmentCreationAlbumsBinding.rvFolders.getItemAnimator() != null) {
            ((SimpleItemAnimator) fragmentCreationAlbumsBinding.rvFolders.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Tabs 0 and 1 select themselves and 2 selects the local tab, so any value from 0 to 2 ends in
     * onPosSelected(tabType); any other value leaves no tab selected.
     */
    private void initViewsByTabTypes(final int tabType) {
        initListener();
        switch (tabType) {
            case 0:
            case 1:
                onPosSelected(tabType);
                break;
            case 2:
                onPosSelected(2);
                break;

            default:
                break;
        }

    }


    private void initListener() {
        // Tapping the fixed first-folder cell opens folderList[0] in the grid, resets both folder
        // positions to 0 and sets isArrowUp, so the next local-tab tap returns to the chooser.
        fragmentCreationAlbumsBinding.fixedIxtetoAlbum.container.setOnClickListener(v -> {
            fragmentCreationAlbumsBinding.portraitSecondFixed.portraitIvArrow.setImageResource(R.drawable.icon_arrow_down_album);
            fragmentCreationAlbumsBinding.fixedIxtetoAlbum.container.setVisibility(View.GONE);
            fragmentCreationAlbumsBinding.rvAlbums.setVisibility(View.VISIBLE);
            fragmentCreationAlbumsBinding.rvFolders.setVisibility(View.GONE);
            refreshTabName(getString(R.string.ixteto_sky));
            currentShowFolderPos = 0;
            lastSelectedFolderPos = 0;
            isArrowUp = true;
            getLocalData(0);

        });
        // Tab views map to positions 0, 1 and 2 in order.
        fragmentCreationAlbumsBinding.portraitSecondFixed.portraitAlbums1.setOnClickListener(v -> onPosSelected(0));
        fragmentCreationAlbumsBinding.portraitSecondFixed.portraitAlbums2.setOnClickListener(v -> onPosSelected(1));
        fragmentCreationAlbumsBinding.portraitSecondFixed.portraitAlbums3.setOnClickListener(v -> onPosSelected(2));

        // Back finishes the whole host activity, not only this fragment.
        fragmentCreationAlbumsBinding.portraitSecondFixed.portraitIvBack.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    /**
     * @Function: onPosSelected
     * @Params: [position]
     * @Return: void
     * @Describe: tab select
     */
    private void onPosSelected(int position) {
        // Colours come from the context, so a detached fragment ignores tab taps.
        if (getContext() == null) {
            return;
        }
        // Tabs 0 and 1 do nothing when already selected; tab 2 always reaches changePage(2), so
        // repeated taps on it toggle between the folder grid and the chooser. Switching to a
        // different tab clears checkList, and for tabs 0 and 1 reloads from offset 0.
        switch (position) {
            case 0:
                if (currentClickPos != 0) {
                    currentClickPos = 0;
                    isArrowUp = false;
                    checkList.clear();
                    hideErrorPage();
                    fragmentCreationAlbumsBinding.portraitSecondFixed.portraitTvContent1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
                    fragmentCreationAlbumsBinding.portraitSecondFixed.portraitIndicator1.setVisibility(View.VISIBLE);
                    fragmentCreationAlbumsBinding.portraitSecondFixed.portraitTvContent2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentCreationAlbumsBinding.portraitSecondFixed.portraitIndicator2.setVisibility(View.INVISIBLE);

                    fragmentCreationAlbumsBinding.portraitSecondFixed.portraitTvContent3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentCreationAlbumsBinding.portraitSecondFixed.portraitIndicator3.setVisibility(View.INVISIBLE);

                    fragmentCreationAlbumsBinding.portraitSecondFixed.portraitIvArrow.setImageResource(R.drawable.icon_arrow_up_album);
                    refreshTabName(getString(R.string.ixteto_sky));
                    changePage(0);
                }
                break;

            case 1:
                if (currentClickPos != 1) {
                    currentClickPos = 1;
                    isArrowUp = false;
                    checkList.clear();
                    hideErrorPage();
                    fragmentCreationAlbumsBinding.portraitSecondFixed.portraitTvContent2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
                    fragmentCreationAlbumsBinding.portraitSecondFixed.portraitIndicator2.setVisibility(View.VISIBLE);

                    fragmentCreationAlbumsBinding.portraitSecondFixed.portraitTvContent1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentCreationAlbumsBinding.portraitSecondFixed.portraitIndicator1.setVisibility(View.INVISIBLE);

                    fragmentCreationAlbumsBinding.portraitSecondFixed.portraitTvContent3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentCreationAlbumsBinding.portraitSecondFixed.portraitIndicator3.setVisibility(View.INVISIBLE);

                    fragmentCreationAlbumsBinding.portraitSecondFixed.portraitIvArrow.setImageResource(R.drawable.icon_arrow_up_album);
                    refreshTabName(getString(R.string.ixteto_sky));

                    changePage(1);
                }


                break;

            case 2:
                // changePageCallback fires here only when entering tab 2 from another tab; for
                // tabs 0 and 1 changePage fires it.
                if (currentClickPos != 2) {
                    currentClickPos = 2;
                    checkList.clear();
                    if (changePageCallback != null) {
                        changePageCallback.changePage();
                    }
                }
                hideErrorPage();
                // Highlighting is skipped when the fragment started on tab 2, since the other two
                // tab views were hidden then.
                if (tabType != 2) {
                    fragmentCreationAlbumsBinding.portraitSecondFixed.portraitTvContent3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
                    fragmentCreationAlbumsBinding.portraitSecondFixed.portraitIndicator3.setVisibility(View.VISIBLE);

                    fragmentCreationAlbumsBinding.portraitSecondFixed.portraitTvContent2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentCreationAlbumsBinding.portraitSecondFixed.portraitIndicator2.setVisibility(View.INVISIBLE);

                    fragmentCreationAlbumsBinding.portraitSecondFixed.portraitTvContent1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    fragmentCreationAlbumsBinding.portraitSecondFixed.portraitIndicator1.setVisibility(View.INVISIBLE);
                }
                changePage(2);

                break;

            default:
                break;
        }
    }

    /**
     * Resets paging for every tab. Remote tabs clear the adapter, fetch page 0 and rescan folders
     * with code 1 so the local data is fresh; the local tab toggles, as isArrowUp directs, between
     * the grid of lastSelectedFolderPos and the folder chooser.
     */
    private void changePage(int tab) {
        currentList.clear();
        loadPage = 0;
        isLoadMore = false;
        if (tab == 0 || tab == 1) {
            fragmentCreationAlbumsBinding.refreshLayout.setRefreshing(true);
            if (null != adapter) {
                adapter.clear();
            }
            if (null != changePageCallback) {
                changePageCallback.changePage();
            }
            lastSelectedFolderPos = 0;
            getRemoteData(tab);
            getFolderData(1);
        } else {
            if (fragmentCreationAlbumsBinding.refreshLayout.isRefreshing()) {
                fragmentCreationAlbumsBinding.refreshLayout.setRefreshing(false);
            }
            if (!isArrowUp) {
                getLocalData(lastSelectedFolderPos);
                fragmentCreationAlbumsBinding.portraitSecondFixed.portraitIvArrow.setImageResource(R.drawable.icon_arrow_down_album);
                isArrowUp = true;
            } else {
                isArrowUp = false;
                fragmentCreationAlbumsBinding.portraitSecondFixed.portraitIvArrow.setImageResource(R.drawable.icon_arrow_up_album);
                fragmentCreationAlbumsBinding.rvAlbums.setVisibility(View.GONE);
                fragmentCreationAlbumsBinding.fixedIxtetoAlbum.container.setVisibility(View.VISIBLE);
                fragmentCreationAlbumsBinding.rvFolders.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Scans local folders on the executor and posts the result to the handler, where what chooses
     * the handling (1 store, 2 store and show). The list is boxed as the only element of an
     * ArrayList so it fits putParcelableArrayList, and the handler unwraps it with get(0).
     */
    private void getFolderData(final int what) {
        executorService.execute(() -> {
            ArrayList<ImageFolder> folderList = getAlbumUtils().getImageFolderList();
            for (ImageFolder bean : folderList) {
                for (MaterialBean materialBean : bean.getMaterialBeans()) {
                    if (materialBean.isVideoType()) {
                        materialBean.getWidth();
                    }
                }
            }
            Message message = new Message();
            message.what = what;
            Bundle bundle = new Bundle();

            ArrayList parcelables = new ArrayList<>();
            parcelables.add(folderList);
            bundle.putParcelableArrayList("imageFolder", parcelables);
            bundle.putInt("id", id);
            message.setData(bundle);
            handler.sendMessage(message);
        });
    }

    /**
     * Builds AlbumUtils lazily with double-checked locking, since it is called from the executor
     * thread and from loadMedia callbacks.
     */
    private AlbumUtils getAlbumUtils() {
        if (albumUtils == null) {
            synchronized (this) {
                if (albumUtils == null) {
                    albumUtils = new AlbumUtils(getContext(), resolver);
                }
            }
        }
        return albumUtils;

    }

    /**
     * Fetches the first page (offset 0, loadNum items) of the given remote tab and replaces the
     * grid's data with it.
     */
    private void getRemoteData(final int position) {

        // The new generation makes the callbacks of older requests compare unequal.
        id += 1;
        final int receiveId = id;
        fragmentCreationAlbumsBinding.rvAlbums.setVisibility(View.VISIBLE);
        fragmentCreationAlbumsBinding.rvFolders.setVisibility(View.GONE);
        fragmentCreationAlbumsBinding.fixedIxtetoAlbum.container.setVisibility(View.GONE);


        IxtetoLog.d(TAG, "get remote data , position : " + position);

        DroneProxy.get().loadMedia((code, data) -> {

            IxtetoLog.d(TAG, "get remote data  , code : " + code + "  data : " + (data == null ? "null" : data.size()));

            // Code 0 is success; an empty first page or any other code shows the error page, but
            // only for the newest request.
            if (code == 0) {
                if (data == null || data.isEmpty()) {
                    if (receiveId == id && getActivity() != null) {
                        getActivity().runOnUiThread(this::showErrorPage);
                    }
                } else {
                    final ArrayList<MaterialBean> newData = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        MaterialBean materialBean = new MaterialBean();
                        materialBean.setFormatDate(AlbumUtils.formatRemoteTime(getContext(), data.get(i).getFileTimeString()));
                        materialBean.setName(data.get(i).getFileNameString());
                        // Items found locally under the same file name are marked downloaded and
                        // use the local path for both path and url; the rest keep the remote play
                        // url and media path.
                        MaterialBean bean = getAlbumUtils().getMaterialBeanByFileName(materialBean.getName());

                        if (bean != null) {
                            materialBean.setDownload(true);
                            materialBean.setPath(bean.getPath());
                            materialBean.setUrl(bean.getPath());

                        } else {
                            materialBean.setDownload(false);
                            materialBean.setUrl(data.get(i).getVideoPlayUrl());
                            materialBean.setPath(data.get(i).getMediaPath());

                        }

                        // Remote media type -1 becomes bean type 1 and any other value type 2, the
                        // kind setLimitCondition judges by duration.
                        materialBean.setType(data.get(i).getType() != -1 ? 2 : 1);
                        materialBean.setMediaType(data.get(i).getType());
                        materialBean.setMediaInfo(data.get(i));
                        materialBean.setFrom(position);
                        materialBean.setDuration(data.get(i).getDuration());
                        materialBean.setFileSize(data.get(i).getFileSize());
                        // pos is the index within this first page, which equals the index in
                        // currentList because changePage cleared that list before this request.
                        materialBean.setPos(i);
                        newData.add(materialBean);
                    }
                    // Results for a tab the user has already left are dropped here.
                    if (position != currentClickPos) {
                        return;
                    }
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            // id is compared on the UI thread, the same thread that increments it.
                            if (receiveId == id) {
                                if (adapter != null) {
                                    adapter.setList(newData);
                                } else {
                                    // The first page creates the adapter and hands it checkList
                                    // and the stored checkLimit; later loads reuse it through
                                    // setList.
                                    adapter = new CreationGridPhotoAdapter(currentClickPos, type, getContext(), newData, getCallBack());
                                    fragmentCreationAlbumsBinding.rvAlbums.setAdapter(adapter);
                                    adapter.setHasCheckedList(checkList);
                                    adapter.setCheckLimit(checkLimit);
                                }
                                // With loadPage now 1, the next load-more asks for offset loadNum.
                                currentList.addAll(newData);
                                loadPage += 1;
                                if (creationItemClickCallback != null) {
                                    creationItemClickCallback.getChangeInfo(null, false);
                                }
                            }
                        });

                    }

                }

            } else {
                if (receiveId == id && getActivity() != null) {
                    getActivity().runOnUiThread(this::showErrorPage);
                }
            }
            // The spinner is turned off for every response that gets this far, newest or not.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> fragmentCreationAlbumsBinding.refreshLayout.setRefreshing(false));
            }


        }, position, 0, loadNum);
    }


    /**
     * Appends the next page for the given remote tab, asking for loadNum items from offset
     * loadPage * loadNum; for example loadPage 2 and loadNum 30 ask for items 60 to 89.
     */
    private void updateRemoteData(final int position) {

        id += 1;
        final int finalId = id;
        IxtetoLog.d(TAG, "load more remote data : position : " + position + "  id : " + finalId + "  loadPage : " + loadPage + " loadNum : " + loadNum);
        DroneProxy.get().loadMedia((code, data) -> {
            IxtetoLog.d(TAG, "load more remote data , code : " + code + "  data : " + (data == null ? "null" : data.size()));
            if (code == 0) {
                if (data == null || data.isEmpty()) {
                    // An empty page shows the no-more toast and re-arms load-more on the UI
                    // thread, without an id check.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            showToast(getString(R.string.ATAlbumNoMoreMedia));
                            isLoadMore = false;
                        });

                    }

                } else {
                    final ArrayList<MaterialBean> newData = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        MaterialBean materialBean = new MaterialBean();
                        // While the block flag from addShadow is set, new items start greyed so
                        // they match the rest of the shadowed list.
                        if (block) {
                            materialBean.setGrey(true);
                        }

                        materialBean.setFormatDate(AlbumUtils.formatRemoteTime(getContext(), data.get(i).getFileTimeString()));
                        materialBean.setName(data.get(i).getFileNameString());

                        MaterialBean bean = getAlbumUtils().getMaterialBeanByFileName(materialBean.getName());

                        if (bean != null) {
                            materialBean.setDownload(true);
                            materialBean.setPath(bean.getPath());
                            materialBean.setUrl(bean.getPath());

                        } else {
                            materialBean.setDownload(false);
                            materialBean.setUrl(data.get(i).getVideoPlayUrl());
                            materialBean.setPath(data.get(i).getMediaPath());
                        }

                        materialBean.setType(data.get(i).getType() != -1 ? 2 : 1);
                        materialBean.setMediaType(data.get(i).getType());
                        materialBean.setMediaInfo(data.get(i));
                        materialBean.setFrom(position);
                        materialBean.setFileSize(data.get(i).getFileSize());
                        materialBean.setDuration(data.get(i).getDuration());
                        newData.add(materialBean);

                    }


                    if (getActivity() != null) {
                        // Only the newest request appends its page, clears isLoadMore and advances
                        // loadPage, all on the UI thread, so a superseded response cannot skip,
                        // repeat or mix in a page.
                        getActivity().runOnUiThread(() -> {
                            if (finalId == id) {
                                for (MaterialBean materialBean : newData) {
                                    materialBean.setPos(currentList.size());
                                    currentList.add(materialBean);
                                }
                                isLoadMore = false;
                                loadPage += 1;
                                adapter.setList(currentList);
                                if (creationItemClickCallback != null) {
                                    creationItemClickCallback.getChangeInfo(null, false);
                                }
                            }
                        });
                    }

                }

            } else {
                // A failed load-more shows the error page and re-arms load-more only when it is
                // still the newest request.
                if (getActivity() != null) {
                    if (finalId == id) {
                        getActivity().runOnUiThread(this::showErrorPage);
                        isLoadMore = false;
                    }
                }

            }


        }, position, loadPage * loadNum, loadNum);
    }

    /**
     * Handles executor results on the main thread: 1 stores a folder scan, 2 stores it and shows
     * the local grid, 3 redraws after filtering. Each handled message ends by stopping the
     * spinner.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            if (getContext() == null || getActivity() == null) {
                return;
            }
            // Messages arriving while the fragment is detached or not resumed are discarded, not
            // kept for later.
            if (!isResumed()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();

                    // Unwraps the folder list that getFolderData boxed as the only list element.
                    folderList = (List<ImageFolder>) (((ArrayList<Parcelable>) bundle.getParcelableArrayList("imageFolder")).get(0));

                    // Folder 0 fills the fixed cell with its first image, with the placeholder
                    // shown while loading, on error or for a null path.
                    Glide.with(getContext()).load(folderList.get(0).getFirstImagePath())
                            .error(R.drawable.place_holder)
                            .placeholder(R.drawable.place_holder)
                            .fallback(R.drawable.place_holder)
                            .into(fragmentCreationAlbumsBinding.fixedIxtetoAlbum.ivIxteto);
                    // Folders from index 1 on fill the chooser grid, which is why folderClick adds
                    // 1 to a grid position; afterwards the filter saved in needType and limit is
                    // reapplied to the fresh beans, doing nothing while limit is 0.
                    if (folderList != null && folderList.size() > 0) {
                        fragmentCreationAlbumsBinding.fixedIxtetoAlbum.tvCount.setText(folderList.get(0).getCount() + "");
                        if (folderList.size() > 1) {
                            ImageFolderAdapter adapter = new ImageFolderAdapter(getContext(), folderList.subList(1, folderList.size()), getFolderClickCallback());

                            fragmentCreationAlbumsBinding.rvFolders.setAdapter(adapter);
                        }
                    }
                    //创作模式上来进行过滤太平
                    setLimitCondition(needType, limit);

                    break;


                case 2:
                    Bundle bundle1 = msg.getData();
                    folderList = (List<ImageFolder>) (((ArrayList<Parcelable>) bundle1.getParcelableArrayList("imageFolder")).get(0));

                    Glide.with(getContext()).load(folderList.get(0).getFirstImagePath())
                            .error(R.drawable.place_holder)
                            .placeholder(R.drawable.place_holder)
                            .fallback(R.drawable.place_holder)
                            .into(fragmentCreationAlbumsBinding.fixedIxtetoAlbum.ivIxteto);
                    if (folderList != null && folderList.size() > 0) {
                        fragmentCreationAlbumsBinding.fixedIxtetoAlbum.tvCount.setText(folderList.get(0).getCount() + "");
                        if (folderList.size() > 1) {
                            ImageFolderAdapter adapter = new ImageFolderAdapter(getContext(), folderList.subList(1, folderList.size()), getFolderClickCallback());

                            fragmentCreationAlbumsBinding.rvFolders.setAdapter(adapter);
                        }
                    }
                    //创作模式上来进行过滤太平
                    setLimitCondition(needType, limit);
                    // Code 2 also opens the grid of the last selected folder, which is how the
                    // starting local tab gets its content.
                    getLocalData(lastSelectedFolderPos);

                    break;


                // Filtering on the executor changes only bean flags; this makes the adapter redraw
                // them.
                case 3:
                    if (null != adapter) {
                        adapter.setLimitCondition();
                    }
                    break;


                default:
                    break;
            }
            fragmentCreationAlbumsBinding.refreshLayout.setRefreshing(false);
        }
    };

    /**
     * Shows a folder's items in the photo grid, creating the adapter on first use; a null or empty
     * list shows the error page instead.
     */
    private void getDataByFolders(ArrayList<MaterialBean> currentMList) {
        // Bumping id before any check invalidates a remote request still running, even when the
        // list turns out empty.
        id += 1;
        if (currentMList == null || currentMList.size() == 0) {
            showErrorPage();
            return;
        }
        if (adapter == null) {
            adapter = new CreationGridPhotoAdapter(currentClickPos, type, getContext(), currentMList, getCallBack());
            fragmentCreationAlbumsBinding.rvAlbums.setAdapter(adapter);
            adapter.setHasCheckedList(checkList);
            adapter.setCheckLimit(checkLimit);
        }
        adapter.setList(currentMList);
        fragmentCreationAlbumsBinding.rvAlbums.setVisibility(View.VISIBLE);
        fragmentCreationAlbumsBinding.rvFolders.setVisibility(View.GONE);
        fragmentCreationAlbumsBinding.fixedIxtetoAlbum.container.setVisibility(View.GONE);
    }

    private void refreshTabName(final String str) {
        fragmentCreationAlbumsBinding.portraitSecondFixed.portraitTvContent3.setText(str);
    }

    @Override
    public void folderClick(ImageFolder folder, int folderPos) {
        // folderPos counts from the chooser grid, which starts at folderList[1]; for example the
        // first cell, 0, is folderList index 1.
        currentShowFolderPos = folderPos + 1;
        fragmentCreationAlbumsBinding.portraitSecondFixed.portraitIvArrow.setImageResource(R.drawable.icon_arrow_down_album);
        refreshTabName(folder.getName());
        isArrowUp = true;
        lastSelectedFolderPos = folderPos + 1;
        // addAll copies references, so the beans shown are still the folder's own objects and flag
        // changes made through folderList reach them.
        materialBeanList.clear();
        materialBeanList.addAll(folder.getMaterialBeans());
        getDataByFolders(materialBeanList);
    }

    /**
     * @Function: photoClick
     * @Params: [bean, position]
     * @Return: void
     * @Describe: select photo item
     */
    @Override
    public void photoClick(MaterialBean bean, int position) {
        // Clicks are forwarded only when the "type" argument was 0, together with the folder on
        // screen.
        if (type == 0) {
            if (creationItemClickCallback != null) {
                creationItemClickCallback.getThemeClickBean(bean, position, currentShowFolderPos);

            }
        }
    }

    /**
     * @Function: iconPreviewClick
     * @Params: [bean]
     * @Return: void
     * @Describe: preview
     */
    @Override
    public void iconPreviewClick(MaterialBean bean) {
        if (creationItemClickCallback != null) {
            creationItemClickCallback.getThemePreViewClick(bean);
        }
    }

    @Override
    public void onChangeClick(MaterialBean bean, boolean isAdd) {
        // Forwarded as is; nothing happens when the activity lacks the callback.
        if (creationItemClickCallback != null) {
            creationItemClickCallback.getChangeInfo(bean, isAdd);
        }
    }

    @Override
    public void checkNum(List<MaterialBean> list) {
        if (editBeanCheckCallback != null) {
            editBeanCheckCallback.checkList(list);
        }
    }

    /**
     * Each callback is taken from the host activity only if it implements that interface; every
     * caller here skips a callback left null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CreationItemClickCallback) {
            this.creationItemClickCallback = (CreationItemClickCallback) activity;
        }
        if (activity instanceof ChangePageCallback) {
            this.changePageCallback = (ChangePageCallback) activity;
        }
        if (activity instanceof EditBeanCheckCallback) {
            this.editBeanCheckCallback = (EditBeanCheckCallback) activity;
        }
    }

    /**
     * @Function: cancelItemIn
     * @Params: [bean]
     * @Return: void
     * @Describe: marks the item as no longer added
     */
    public void cancelItemIn(MaterialBean bean) {
        // Any add or cancel lifts the block flag set by addShadow.
        block = false;
        // On the local tab the bean is found by folderPos in folderList and pos within that
        // folder, and the grid is notified only when that folder is on screen; on remote tabs pos
        // indexes currentList.
        if (currentClickPos == 2) {
            if (bean.getFolderPos() == currentShowFolderPos) {
                if (adapter != null) {
                    folderList.get(bean.getFolderPos()).getMaterialBeans().get(bean.getPos()).setIn(false);
                    adapter.notifyItemChanged(bean.getPos(), "cancel_in");
                }
            } else {
                folderList.get(bean.getFolderPos()).getMaterialBeans().get(bean.getPos()).setIn(false);
            }

        } else {
            if (adapter != null) {
                currentList.get(bean.getPos()).setIn(false);
                adapter.notifyItemChanged(bean.getPos(), "cancel_in");
            }
        }
    }

    /**
     * @Function: addItemIn
     * @Params: [bean]
     * @Return: void
     * @Describe: marks the item as added
     */
    public void addItemIn(MaterialBean bean) {
        // Same lookup as cancelItemIn, setting the flag instead of clearing it and notifying with
        // payload "add_in".
        block = false;
        if (currentClickPos == 2) {

            if (bean.getFolderPos() == currentShowFolderPos) {
                if (adapter != null) {
                    folderList.get(bean.getFolderPos()).getMaterialBeans().get(bean.getPos()).setIn(true);
                    adapter.notifyItemChanged(bean.getPos(), "add_in");
                }

            } else {
                folderList.get(bean.getFolderPos()).getMaterialBeans().get(bean.getPos()).setIn(true);
            }

        } else {
            if (adapter != null) {
                currentList.get(bean.getPos()).setIn(true);
                adapter.notifyItemChanged(bean.getPos(), "add_in");
            }
        }
    }

    /**
     * Greys out all items.
     */
    public void addShadow() {
        // Greys every bean of every folder on the local tab, or every loaded remote item
        // otherwise, and sets block so later remote pages follow.
        block = true;
        if (currentClickPos == 2) {
            for (int i = 0; i < folderList.size(); i++) {
                for (int j = 0; j < folderList.get(i).getMaterialBeans().size(); j++) {
                    folderList.get(i).getMaterialBeans().get(j).setGrey(true);
                }
            }
        } else {
            for (int i = 0; i < currentList.size(); i++) {
                currentList.get(i).setGrey(true);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Greys out every item that is not checked.
     */
    public void addShadowToUnchecked() {
        // Un-greys checked beans and greys the rest, across all folders on the local tab or across
        // currentList on remote tabs; block is left unchanged.
        if (currentClickPos == 2) {
            for (int i = 0; i < folderList.size(); i++) {
                for (int j = 0; j < folderList.get(i).getMaterialBeans().size(); j++) {
                    if (folderList.get(i).getMaterialBeans().get(j).isCheck()) {
                        folderList.get(i).getMaterialBeans().get(j).setGrey(false);
                    } else {
                        folderList.get(i).getMaterialBeans().get(j).setGrey(true);
                    }


                }
            }
        } else {
            for (int i = 0; i < currentList.size(); i++) {
                currentList.get(i).setGrey(!currentList.get(i).isCheck());
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Greys items that don't fit the required kind after un-greying each one: needType 0 greys
     * type-2 beans shorter than limit, 1 greys all type-2 beans, 2 greys type-1 beans and type-2
     * beans shorter than limit. Example with needType 2 and limit 3000: a type-2 bean of 2000 is
     * greyed, one of 5000 is not, and every type-1 bean is.
     */
    public void setLimitCondition(final int needType, final long limit) {
        // A zero limit returns at once, leaving grey flags and the stored filter as they were.
        if(limit==0)return;
        executorService.execute(() -> {

            // Before a scan is stored the filter is only remembered, and the handler replays it
            // after the scan.
            if (folderList == null) {
                CreationAlbumsFragment.this.needType = needType;
                CreationAlbumsFragment.this.limit = limit;
                return;
            }
            // The local tab filters every folder, not only the one on screen; remote tabs filter
            // currentList.
            if (currentClickPos == 2) {
                for (int i = 0; i < folderList.size(); i++) {
                    for (int j = 0; j < folderList.get(i).getMaterialBeans().size(); j++) {
                        MaterialBean bean=folderList.get(i).getMaterialBeans().get(j);
                        folderList.get(i).getMaterialBeans().get(j).setGrey(false);
                        if (needType == 0) {
                            if (bean.getType() == 2) {
                                if (bean.getDuration() < limit) {
                                    folderList.get(i).getMaterialBeans().get(j).setGrey(true);
                                }
                            }
                        } else if (needType == 1) {
                            if (bean.getType() == 2) {
                                folderList.get(i).getMaterialBeans().get(j).setGrey(true);
                            }
                        } else if (needType == 2) {
                            if ((bean.getType() == 1) || (bean.getType() == 2 && bean.getDuration() < limit)) {
                                folderList.get(i).getMaterialBeans().get(j).setGrey(true);
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < currentList.size(); i++) {
                    MaterialBean bean=currentList.get(i);
                    currentList.get(i).setGrey(false);
                    if (needType == 0) {
                        if (bean.getType() == 2) {
                            if (bean.getDuration() < limit) {
                                bean.setGrey(true);
                            }
                        }
                    } else if (needType == 1) {
                        if (bean.getType() == 2) {
                            bean.setGrey(true);
                        }
                    } else if (needType == 2) {
                        if ((bean.getType() == 1) || (bean.getType() == 2 && bean.getDuration() < limit)) {
                            bean.setGrey(true);
                        }
                    }
                }
            }

            // Code 3 makes the handler redraw on the UI thread.
            handler.sendEmptyMessage(3);
        });


    }

    /**
     * Returns the list itself, the one handed to the adapter, not a copy.
     */
    public ArrayList<MaterialBean> getCheckList() {
        return checkList;
    }

    /**
     * Before the adapter exists the limit is stored for its creation; afterwards it goes to the
     * adapter only.
     */
    public void setCheckLimit(int checkLimit) {
        if (adapter != null) {
            adapter.setCheckLimit(checkLimit);
        } else {
            this.checkLimit = checkLimit;
        }

    }

    /**
     * Ignores null, and does nothing before the adapter exists.
     */
    public void updateListView(ArrayList<MaterialBean> currentMList) {
        if (currentMList == null) return;
        if (adapter != null) {
            adapter.updateList(currentMList);
        }
    }

    /**
     * Null until the first scan reaches the handler.
     */
    public List<ImageFolder> getFolderList() {
        return folderList;
    }

    public int getCurrentShowFolderPos() {
        return currentShowFolderPos;
    }

    public int getCurrentSelectPos() {
        return currentClickPos;
    }

    /**
     * Returns currentList itself; each bean's pos is its index in it.
     */
    public ArrayList<MaterialBean> getCurrentRemoteList() {
        return currentList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FFmpegTools.cancelAll();
    }

    /**
     * The fragment itself serves as both click callbacks handed to the adapters.
     */
    private CreationPhotoClickCallback getCallBack() {
        return this;
    }

    private FolderClickCallback getFolderClickCallback() {
        return this;
    }

}
