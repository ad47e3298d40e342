/*
 * Shows an album grid whose contents come from a storage tab: 1 for the SD card, 2 for eMMC, 4 for
 * the local album and 8 for local folders. currentTable holds the tab and currentClickPos maps it
 * to 0, 1 or 2 for the presenter. The fragment asks AlbumPresenter for data and gets results back
 * through the AlbumView callbacks, and each callback moves to the main thread before it touches
 * the adapter or views. Remote tabs page 30 items at a time, with itemCount as the offset and
 * isLoadMore blocking duplicate requests. AlbumTitleView drives a selection mode that the parent
 * activity mirrors with its bottom bar.
 */
package com.ixteto.album.gallery.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.album.R
import com.ixteto.album.databinding.FragmentAlbums2Binding
import com.ixteto.album.gallery.activities.AlbumsActivity
import com.ixteto.album.gallery.adapter.AlbumAdapter
import com.ixteto.album.gallery.bean.AlbumData
import com.ixteto.album.gallery.bean.AlbumItem
import com.ixteto.album.gallery.bean.ImageFolder
import com.ixteto.album.gallery.bean.MaterialBean
import com.ixteto.album.gallery.presenter.AlbumPresenter
import com.ixteto.album.gallery.views.AlbumTitleView
import com.ixteto.album.gallery.views.TabView
import com.ixteto.album.utils.AlbumUtils
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.WifiController
import com.ixteto.component.base.BaseFragment
import com.ixteto.component.localbroardcast.LocalBroadCastAction
import com.ixteto.dialog.CommonDialog
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.toPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val ITEM_COUNT = 30

/**
 * 相册fragment
 */
class AlbumsFragment2 : BaseFragment(), AlbumPresenter.AlbumView {

    /**
     * A single adapter serves every tab; the data set and the adapter's flags are swapped when the
     * tab, orientation or selection mode changes.
     */
    private val adapter: AlbumAdapter by lazy { AlbumAdapter() }
    /**
     * Lazy because it needs requireContext(), so the first access must come after the fragment is
     * attached. It is internal so the tab-select and Wi-Fi dialog helpers in this package can call
     * it.
     */
    internal val presenter: AlbumPresenter by lazy { AlbumPresenter(this, requireContext()) }
    //  当前选择的标签 1:TF卡 2:emmc 4:本地相册 8:本地文件夹
    private var currentTable = 1
    /**
     * Holds the three tab groups added in initTable; setTabStatus, setTabStyle and setEnable all
     * act on those groups.
     */
    private val tabView: TabView by lazy { TabView(requireContext()) }
    /**
     * Set in onCreateView and nulled in onDestroyView. Every access uses ?. or run, so a presenter
     * callback that arrives after the view is gone skips its view updates.
     */
    private var binding: FragmentAlbums2Binding? = null
    private var albumTitleView: AlbumTitleView? = null
    /**
     * Paging offset for the remote tabs. It is reset to 0 before each reload and grows by
     * data.size in onAlbumResult. For example, two pages of 30 leave it at 60, so the next request
     * starts there.
     */
    private var itemCount: Int = 0
    /**
     * Folder passed to getLocalAlbum. Opening a folder item sets it, and switching to tab 1 or 2
     * clears it, so a later tab 4 load shows the whole local album again.
     */
    private var currentFolder: ImageFolder? = null
    /**
     * Last folder item that was tapped. isCanDelete reads its type, and it is never cleared, so it
     * keeps affecting isCanDelete after the user switches tabs.
     */
    private var currentAlbumItem: AlbumItem? = null
    /**
     * True from the moment a next-page request is sent until onAlbumResult or onLoadComplete
     * clears it. It stops onScrolled from sending the same request twice, and it stops onLoading
     * from showing the pull-to-refresh spinner for a page load.
     */
    private var isLoadMore = false
    private var isEnableTitleTable = false
    /**
     * Set by the creation-complete broadcast and consumed once in onResume.
     */
    private var isNeedReload = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver only sets a flag, so the reload runs on the next onResume instead of inside
        // the broadcast.
        registerBroadCast(LocalBroadCastAction.Album.CREATION_IS_COMPLETE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                isNeedReload = true
            }

        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        binding = FragmentAlbums2Binding.inflate(inflater, container, false)
        return binding?.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters here. initTable must add the tabs before checkScreenDirection reaches
        // changeTableByConnected. initRecyclerView must install a layout manager before
        // checkScreenDirection compares its span count. initData runs last, once the listeners are
        // wired.
        binding?.run {
            initTitleClick()
            initTable()
            init(refreshLayout)
            initRecyclerView()
            checkScreenDirection()
            tvCreate.setOnClickListener {
                // Request code 1 is the same code the item-preview screens use.
                ARouter.getInstance().build("/creation/creationMainActivity").navigation(requireActivity(), 1)
                IxtetoTracker.get().trackClick(requireActivity(), getTrackerEventName(), "album_create")
            }
        }
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (isNeedReload) {
            isNeedReload = false
            // Reloads the current tab with fromUser false, so the reload is not tracked as a
            // click.
            lifecycleScope.launch(Dispatchers.Main) {
                presenter.refreshAlbum()
                notifyAdapter()
                selectTab(currentTable, false, false)
            }
        }
    }

    private fun initTitleClick() {
        binding?.run {
            firstFixed.rlBack.setOnClickListener {
                activity?.finish()
            }
            albumTitleView = AlbumTitleView(this).apply {
                initView()
                setOnTitleClick(object : AlbumTitleView.OnTitleClick {
                    // Entering selection hides the second title row and turns off the adapter's
                    // title row and pull-to-refresh, so a refresh cannot replace items while they
                    // are being selected.
                    override fun onSelectClick() {
                        setEnableTitleTable(false)
                        adapter.isEnableTitle = false
                        adapter.isSelectModel = true
                        parentActivity?.showBottomView()
                        this@AlbumsFragment2.binding?.refreshLayout?.isEnabled = false
                        IxtetoTracker.get().trackClick(requireActivity(), getTrackerEventName(), "album_choice")
                    }

                    // Selects all items first, so the header count and the parent's check call
                    // both see the full list.
                    override fun onSelectAll() {
                        setEnableTitleTable(false)
                        adapter.isEnableTitle = false
                        adapter.selectAll()
                        albumTitleView?.select(adapter.selectItemList.size)
                        parentActivity?.check(adapter.selectItemList, isCanDelete())
                        IxtetoTracker.get().trackClick(requireActivity(), getTrackerEventName(), "album_choice_all")
                    }

                    override fun onCancel() {
                        this@AlbumsFragment2.resetTitle()
                        // Pull-to-refresh comes back only on the SD and eMMC tabs, because the
                        // local tabs load without paging.
                        binding?.refreshLayout?.isEnabled = currentTable == 1 || currentTable == 2
                        IxtetoTracker.get().trackClick(requireActivity(), getTrackerEventName(), "album_choice_cancel")
                    }

                    // Only clears the selection; the adapter stays in select mode, so the user can
                    // keep picking items.
                    override fun onCancelSelectAll() {
                        adapter.unselectAll()
                        parentActivity?.check(adapter.selectItemList, isCanDelete())
                        IxtetoTracker.get().trackClick(requireActivity(), getTrackerEventName(), "album_choice_all_cancel")
                    }

                })
            }
        }
    }

    /**
     * True on the SD or eMMC tab, when no folder item has been tapped yet, or when the last tapped
     * folder has type 3 (TYPE_IXTETO_FOLDER). For example, opening a plain folder (type 4) on the
     * local tab makes it false.
     */
    private fun isCanDelete() = currentClickPos == 0 || currentClickPos == 1 ||
        currentAlbumItem == null || currentAlbumItem?.type == 3

    /**
     * Null when the host is some other activity, and then the bottom-bar calls are skipped.
     */
    private val parentActivity get() = activity as? AlbumsActivity

    /**
     * Builds the tabs in the order 1, 2, 4. Each tab binds both its landscape and its portrait
     * views, so selecting a tab highlights it in either layout.
     */
    private fun initTable() {
        binding?.run {
            TabView.TabItemView().apply {
                val itemViews = arrayListOf<View>()
                itemViews.add(firstFixed.landAlbums1)
                itemViews.add(portraitSecondFixed.portraitAlbums1)
                this.itemViews = itemViews
                val bindViews = arrayListOf<TabView.TabBindView>()
                bindViews.add(TabView.TabBindView(firstFixed.landTvContent1, firstFixed.landIndicator1).apply {
                    tabType = 1
                })
                bindViews.add(
                    TabView.TabBindView(portraitSecondFixed.portraitTvContent1,
                        portraitSecondFixed.portraitIndicator1)
                        .apply {
                            tabType = 1
                        })
                this.bindViews = bindViews
                tabType = 1
            }.also { tabView.addTab(it) }
            TabView.TabItemView().apply {
                val itemViews = arrayListOf<View>()
                itemViews.add(firstFixed.landAlbums2)
                itemViews.add(portraitSecondFixed.portraitAlbums2)
                this.itemViews = itemViews
                val bindViews = arrayListOf<TabView.TabBindView>()
                bindViews.add(TabView.TabBindView(firstFixed.landTvContent2, firstFixed.landIndicator2).apply {
                    tabType = 1
                })
                bindViews.add(
                    TabView.TabBindView(portraitSecondFixed.portraitTvContent2,
                        portraitSecondFixed.portraitIndicator2)
                        .apply {
                            tabType = 1
                        })
                this.bindViews = bindViews
                tabType = 2
            }.also { tabView.addTab(it) }
            TabView.TabItemView().apply {
                val itemViews = arrayListOf<View>()
                itemViews.add(firstFixed.landAlbums3)
                itemViews.add(portraitSecondFixed.portraitAlbums3)
                this.itemViews = itemViews
                val bindViews = arrayListOf<TabView.TabBindView>()
                // Only the local tab gets an arrow view and the drone connection state.
                bindViews.add(
                    TabView.TabBindView(
                        firstFixed.landTvContent3,
                        firstFixed.landIndicator3, firstFixed.landIvArrow
                    ).apply {
                        tabType = 4
                        isConnected = DroneProxy.get().isConnectPhotos
                    })
                bindViews.add(
                    TabView.TabBindView(portraitSecondFixed.portraitTvContent3,
                        portraitSecondFixed.portraitIndicator3, portraitSecondFixed.portraitIvArrow)
                        .apply {
                            tabType = 4
                            isConnected = DroneProxy.get().isConnectPhotos
                        })
                this.bindViews = bindViews
                tabType = 4
            }.also { tabView.addTab(it) }
            // Tab taps use the default arguments, so they load data and record a tracked click.
            tabView.setOnTabSelectListener { tab ->
                selectTab(tab)
            }
        }
    }

    /**
     * Builds a bitmask of the tabs that may be shown: 1 for SD, 2 for eMMC, and 4 for local, which
     * is always set. For example, a connected drone with only an SD card gives 1 or 4 = 5, and no
     * connection gives 4. When not connected it also hides the landscape SD and eMMC tabs and the
     * plain title.
     */
    private fun changeTableByConnected() {
        var status = 0
//        设备连接状态
        if (DroneProxy.get().isConnectPhotos) {
            status = if (DroneProxy.get().hasSdcard()) 1 else 0
            if (DroneProxy.get().hasEmmc()) {
                status = status or 2
            }
        } else {
            binding?.portraitSecondFixed?.portraitSecondTitle?.visibility = View.GONE
            adapter.isEnableTitle = false
            binding?.firstFixed?.landSecondTitle?.visibility = View.VISIBLE
            binding?.firstFixed?.landAlbums1?.visibility = View.GONE
            binding?.firstFixed?.landAlbums2?.visibility = View.GONE
            binding?.firstFixed?.tvTitle?.visibility = View.GONE
        }
        status = status or 4
        IxtetoLog.d(TAG, "changeTableByConnected conn:${DroneProxy.get().isConnectPhotos},sd:${DroneProxy.get().hasSdcard()},mmc:${DroneProxy.get().hasEmmc()}")
        tabView.setTabStyle(status)
        adapter.titleStyle = status
    }

    /**
     * With onlyUi true, only the highlight and the adapter's tab status change. Otherwise tab 8
     * loads folders, tab 4 loads the current folder, and any other tab drops the folder and
     * reloads the first 30 items from offset 0. fromUser decides whether a click is tracked.
     */
    internal fun selectTab(tab: Int, onlyUi: Boolean = false, fromUser: Boolean = true) {
        currentTable = tab
        tabView.setTabStatus(currentTable)
        if (!onlyUi) {
            when (currentTable) {
                8 -> {
                    presenter.getLocalFolder()
                    binding?.refreshLayout?.isEnabled = false
                }
                4 -> {
                    presenter.getLocalAlbum(currentFolder)
                    binding?.refreshLayout?.isEnabled = false
                }
                else -> {
                    adapter.tabName = null
                    currentFolder = null
                    itemCount = 0
                    binding?.refreshLayout?.isEnabled = true
                    // currentClickPos is 0 for tab 1 and 1 for tab 2, and any tab other than 4 or
                    // 8 reaches this branch.
                    presenter.getAlbum(currentClickPos, itemCount,
                        30, true)
                }
            }
        }
        adapter.currentTabStatus = currentTable
        if (fromUser) {
            val name = when (currentTable) {
                8 -> "album_ixtetoSky_up"
                4 -> "album_ixtetoSky_down"
                2 -> "album_mmc"
                else -> "album_sdCard"
            }
            IxtetoTracker.get().trackClick(requireActivity(), getTrackerEventName(), name)
        }
    }

    private fun initRecyclerView() {
        binding?.run {
            rvAlbums.layoutManager = getAlbumLayoutManager(adapter)
            adapter.isEnableTitle = checkAdapterTab()
            // Taps on the adapter's own title row switch tabs the same way as the header tabs do.
            adapter.onTitleClickListener = { position ->
                tabView.setTabStatus(position)
                selectTab(position)
            }
            adapter.onItemClickListener = { albumItem, index ->
                activity?.let {
                    // Saves the adapter's full material list before navigating, and index is the
                    // position inside that list.
                    AlbumUtils.saveAlbums(adapter.materials)
                    // Items whose name starts with PANOR_GLOBAL open the GL viewer with their
                    // path. Every other item opens the browser, which is told whether the list is
                    // remote, meaning not the local tab.
                    if (albumItem.name.startsWith("PANOR_GLOBAL")) {
                        ARouter.getInstance().build("/app/OpenGLESActivity")
                            .withInt("bundle_key_position_in_album", index)
                            .withBoolean("bundle_key_from_ixteto", isCanDelete())
                            .withString("path", albumItem.path)
                            .navigation(activity, 1)
                    } else {
                        ARouter.getInstance().build("/album/browseActivity")
                            .withInt("bundle_key_position_in_album", index)
                            .withBoolean("bundle_key_from_ixteto", isCanDelete())
                            .withBoolean("bundle_key_from_remote",
                                currentClickPos != 2).navigation(
                                activity, 1)
                    }
                    IxtetoTracker.get()
                        .trackClick(requireActivity(), getTrackerEventName(), "album_item_preview")
                }
            }
            // A folder item opens that folder as tab 4 directly. It skips selectTab, so no click
            // is tracked and the refresh control keeps its state. The tab name falls back to the
            // ixteto_sky string when the folder has no name.
            adapter.onItemSelectClickListener = { albumItem, position, isAdd ->
                if (albumItem.isFolderItem) {
                    currentAlbumItem = albumItem
                    currentTable = 4
                    tabView.setTabName(albumItem.folder?.name ?: getString(R.string.ixteto_sky))
                    tabView.setTabStatus(4)
                    adapter.tabName = albumItem.folder?.name
                    adapter.currentTabStatus = 4
                    currentFolder = albumItem.folder
                    presenter.getLocalAlbum(currentFolder)
                } else {
                    albumTitleView?.select(adapter.selectItemList.size)
                    parentActivity?.check(adapter.selectItemList, isCanDelete())
                    IxtetoTracker.get().trackClick(requireActivity(),
                        getTrackerEventName(),if (isAdd)"album_choice_items" else "album_choice_items_cancel")
                }
            }
            (rvAlbums.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            rvAlbums.adapter = adapter
            rvAlbums.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val manager =
                        recyclerView.layoutManager as GridLayoutManager? ?: return
                    // In landscape, while connected and not selecting, the second title row
                    // appears once the first row has scrolled out of view, that is, when the first
                    // visible position is above 0.
                    if(!isPortrait&& DroneProxy.get().isConnectPhotos&&!adapter.isSelectModel){
                        setEnableTitleTable(manager.findFirstVisibleItemPosition()>0)
                    }
                    // 本地相册不加载更多
                    if (currentClickPos == 2) return
                    val totalItemCount = manager.itemCount
                    // Falls back to the last partly visible item when no item is fully visible,
                    // for example when a single row is taller than the list.
                    var lastVisibleItem = manager.findLastCompletelyVisibleItemPosition()
                    if (lastVisibleItem == RecyclerView.NO_POSITION) {
                        lastVisibleItem = manager.findLastVisibleItemPosition()
                    }
                    // A next page is requested only when the last item is on screen, no page is
                    // pending and the scroll moved forward. For example, with 30 items loaded,
                    // position 29 becomes visible while dy > 0, and the request starts at
                    // itemCount 30.
                    if (lastVisibleItem == totalItemCount - 1 && !isLoadMore) {
                        if (dx > 0 || dy > 0) {
                            isLoadMore = true
                            showToast(getString(R.string.ATAlbumSwipeUpLoad))
                            presenter.getAlbum(
                                currentClickPos, itemCount,
                                30,
                                false
                            )
                        }
                    }
                }

                // The adapter is told whether the list is moving. When scrolling stops, the
                // visible items are notified again. The check on isResumed and context skips
                // events that arrive when the fragment is not resumed or has no context.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (isResumed && context != null) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            adapter.isScrolling = false
                            notifyAdapter()
                        } else {
                            adapter.isScrolling = true
                        }
                    }
                }
            })
        }
        // True when there is no drone or it is not flying. isUsing needs that and a live Wi-Fi
        // link, so the button is enabled only when the drone is not flying and Wi-Fi is not in
        // use, and it shows as selected while Wi-Fi is in use.
        val stopFlyMode =
            DroneProxy.get().drone?.let { FlyMode.isFlying(it.flightController.getState().flyMode).not() } ?: true
        val isUsing = stopFlyMode && WifiController.get().isConnected()
        binding?.firstFixed?.ibWifiPass?.run {
            isEnabled = stopFlyMode && !isUsing
            isSelected = isUsing
            setOnClickListener {
                IxtetoTracker.get().trackClick(requireActivity(), getTrackerEventName(), "album_wifi")
                // The confirm dialog appears only while the transmit status has not been stored
                // and the drone is connected. Its text depends on whether the tip was seen before.
                // Confirming stores both flags, so later taps switch directly.
                if(!IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_WIFI_TRANSMIT_STATUS,false)&&DroneProxy.get().isConnect){
                    val title = if(IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_WIFI_TRANSMIT_TIP)) R.string.ATAlbumWiFiConnectOnceAlert2 else R.string.ATAlbumWiFiConnectOnceAlert
                    CommonDialog.Builder(activity).isShowNoTips(false).setContentText(
                        getString(title)).setOnDialogListener(object : CommonDialog.DialogListener() {
                        override fun onCommit() {
                            IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_WIFI_TRANSMIT_STATUS,true)
                            IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_WIFI_TRANSMIT_TIP,true)
                            presenter.switchToWifiPass(true)
                        }
                        override fun onCancel() { }
                    }).build().show()
                }else{
                    presenter.switchToWifiPass(true)
                }
            }
        }
    }

    /**
     * The enabled state is only written when it changes. A change in the using state also leaves
     * selection and reloads the current tab, because the data source may differ.
     */
    fun updateWifiState(enable: Boolean, using: Boolean) {
        binding?.firstFixed?.ibWifiPass?.run {
            val newEnable = enable && !using
            if (newEnable != isEnabled) {
                isEnabled = newEnable
            }
            if (isSelected != using) {
                isSelected = using
                resetTitle()
                selectTab(currentTable, false, false)
                IxtetoLog.d(TAG,"updateWifiState enable:$enable,using:$using")
            }
        }
    }

    /**
     * The landscape second title and the plain title are always shown in turn, never together. The
     * portrait second title is shown only when in portrait and enable is true.
     */
    private fun setEnableTitleTable(enable:Boolean){
        isEnableTitleTable = enable
        binding?.run {
            firstFixed.landSecondTitle.visibility = if(enable) View.VISIBLE else View.GONE
            if(isPortrait&&enable){
                portraitSecondFixed.portraitSecondTitle.visibility = if(enable) View.VISIBLE else View.GONE
            }else{
                portraitSecondFixed.portraitSecondTitle.visibility = View.GONE
            }
            firstFixed.tvTitle.visibility = if(enable) View.GONE else View.VISIBLE
        }
    }

    /**
     * Starts disabled; initData enables it for the SD and eMMC tabs. A refresh resets the offset
     * and reloads only when currentClickPos is 0 or 1.
     */
    private fun init(view: SwipeRefreshLayout) {
        view.isEnabled = false
        view.setColorSchemeResources(R.color.color_007AFF)
        view.setOnRefreshListener {
            itemCount = 0
            if (currentClickPos < 2) {
                presenter.getAlbum(currentClickPos, itemCount, 30, true)
            }
        }
    }

    /**
     * Waits 200 ms before reading the orientation. It then turns the adapter's title row on only
     * in landscape outside selection mode, and reapplies the layout for the new direction.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        lifecycleScope.launch(Dispatchers.Main) {
            delay(200)
            binding?.run {
                if(!adapter.isSelectModel){
                    adapter.isEnableTitle = !isPortrait
                }else{
                    adapter.isEnableTitle = false
                }
                checkScreenDirection()
            }
        }
    }

    private fun initData() {
        // The default tab is chosen in this order: SD card, then eMMC, then local. The show-ixteto
        // argument wins over the storage-type argument, and the storage-type argument forces tab 2
        // even when hasEmmc is false.
        if (DroneProxy.get().isConnectPhotos) {
            val showIxteto = arguments?.getBoolean("bundle_key_show_ixteto", false) ?: false
            currentTable = if (DroneProxy.get().hasSdcard()) {
                1
            } else if(DroneProxy.get().hasEmmc()){
                2
            }else{
                4
            }
            if (showIxteto) {
                currentTable = 4
            }else{
                val isMmc = arguments?.getBoolean("BUNDLE_KEY_STORAGE_TYPE", false) ?: false
                if(isMmc){
                    currentTable = 2
                }
            }
            tabView.setTabStatus(currentTable)
            adapter.currentTabStatus = currentTable
            if (currentTable == 4) {
                presenter.getLocalAlbum(currentFolder)
            } else {
                adapter.isEnableTitle = checkAdapterTab()
                presenter.getAlbum(currentClickPos, itemCount, 30, true)
            }
            binding?.refreshLayout?.isEnabled = currentTable != 4
        } else {
            currentTable = 4
            tabView.setTabStatus(currentTable)
            adapter.isEnableTitle = false
            presenter.getLocalAlbum(currentFolder)
            binding?.refreshLayout?.isEnabled = false
        }
        // Runs after the tab is chosen, so the tab bitmask and the title row follow the connection
        // state.
        changeTableByConnected()
    }
    /**
     * The adapter's title row is shown only in landscape with a connected drone that has an SD
     * card or eMMC.
     */
    private fun checkAdapterTab() = when{
        isPortrait -> false
        DroneProxy.get().isConnectPhotos
            && (DroneProxy.get().hasSdcard() || DroneProxy.get().hasEmmc()) -> true
        else -> false
    }

    /**
     * Maps tab 1 to 0 and tab 2 to 1. Every other tab, 4 and 8 included, maps to 2, which the
     * scroll and refresh code treat as local and never page.
     */
    val currentClickPos: Int
        get() = when(currentTable) {
            1 -> {
                0
            }
            2 -> {
                1
            }
            else ->{
                2
            }
        }

    /**
     * Returns the adapter's selection list itself, as the adapter exposes it.
     */
    fun getDownloadList(): List<MaterialBean> {
        return adapter.selectItemList
    }
    fun updateAfterDownload(bean:MaterialBean) {
        lifecycleScope.launch(Dispatchers.Main) {
            adapter.update(bean)
        }
    }
    /**
     * Refreshes and redraws, but onlyUi is true, so no new data is requested.
     */
    fun updateRemoteAfterDownload() {
        lifecycleScope.launch(Dispatchers.Main) {
            presenter.refreshAlbum()
            notifyAdapter()
            selectTab(currentTable, true, false)
        }
    }

    /**
     * A download or delete reloads the tab. Otherwise only the tab UI is updated, for example a
     * call with false skips the request.
     */
    fun update(isDownloadOrDelete:Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            presenter.refreshAlbum()
            notifyAdapter()
            selectTab(currentTable, !isDownloadOrDelete, false)
        }
    }

    /**
     * Only data is used: it replaces the adapter contents and the visible items are notified.
     */
    fun update(data: List<MaterialBean>, albumDatas: List<AlbumData>, isFromIxteto: Boolean, isDownloadOrDelete: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            adapter.setNewData(data)
            notifyAdapter()
        }
    }

    /**
     * The isDelete argument is not read. The call leaves selection mode and reloads the current
     * tab.
     */
    fun updateRemoteAfterDelete(isDelete: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            notifyAdapter()
            resetTitle()
            selectTab(currentTable, false, false)
        }
    }

    /**
     * Hands the items to the presenter first, then leaves selection mode and reloads the current
     * tab without tracking.
     */
    fun delete(data: List<MaterialBean>) {
        lifecycleScope.launch(Dispatchers.Main) {
            presenter.delete(data)
            resetTitle()
            selectTab(currentTable, false, false)
        }
    }
    /**
     * Returns the header, the adapter and the bottom bar to browse mode. isSelectModel is cleared
     * before the check at the end, so that check only needs landscape and a connection. Without a
     * grid layout manager it returns before the second title is updated.
     */
    private fun resetTitle(){
        albumTitleView?.resetTitle()
        adapter.isEnableTitle = checkAdapterTab()
        adapter.isSelectModel = false
        parentActivity?.hideBottomView()
        checkScreenDirection()
        val manager =
            binding?.rvAlbums?.layoutManager as GridLayoutManager? ?: return
        if(!isPortrait&& DroneProxy.get().isConnectPhotos&&!adapter.isSelectModel){
            setEnableTitleTable(manager.findFirstVisibleItemPosition()>0)
        }
    }
    /**
     * Notifies the adapter starting at the first visible grid position, and does nothing for any
     * other layout manager.
     */
    private fun notifyAdapter() {
        val layoutManager = binding?.rvAlbums?.layoutManager
        (layoutManager as? GridLayoutManager)?.let { gridLayout ->
            val itemStart: Int = gridLayout.findFirstVisibleItemPosition()
            val itemEnd: Int = gridLayout.findLastVisibleItemPosition()
            adapter.notifyItemRangeChanged(itemStart, itemEnd)
        }
    }
    /**
     * The spinner is shown only for full loads, not page loads. The tabs and the adapter's tab row
     * stay disabled until a result, a completion or a failure enables them again.
     */
    override fun onLoading() {
        lifecycleScope.launch(Dispatchers.Main) {
            if (!isLoadMore) {
                binding?.refreshLayout?.isRefreshing = true
            }
            tabView.setEnable(false)
            adapter.isEnableTable = false
        }
    }

    /**
     * Clears everything onLoading set, and also clears isLoadMore.
     */
    override fun onLoadComplete() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding?.refreshLayout?.isRefreshing = false
            isLoadMore = false
            tabView.setEnable(true)
            adapter.isEnableTable = true
        }

    }

    override fun onAlbumResult(isReload: Boolean, data: List<MaterialBean>) {
        // Cleared on the main thread after itemCount has grown, so the next page asks from the
        // new offset.
        lifecycleScope.launch(Dispatchers.Main) {
            binding?.run {
                // Set on every result, so the adapter knows whether the items come from the drone
                // or from local storage.
                adapter.isRemote = currentClickPos != 2
                if (isReload) {
                    adapter.setNewData(data)
                } else {
                    adapter.addData(data)
                }
                // Added after the data is applied, whether it replaces the list or extends it.
                itemCount += data.size
                isLoadMore = false
                rvAlbums?.visibility = View.VISIBLE
                errorLayout?.error?.visibility = View.GONE
                firstFixed?.run {
                    tvSelect?.visibility = View.VISIBLE
                    ibWifiPass?.visibility = View.VISIBLE
                }
                if (isReload) {
                    rvAlbums.scrollToPosition(0)
                }
                // Once the list is empty, selection mode ends and the error view appears. A
                // non-empty list that gets an empty page only shows a no-more-media toast.
                if (adapter.materials.isNullOrEmpty()) {
                    errorLayout?.error?.visibility = View.VISIBLE
                    parentActivity?.hideBottomView()
                    adapter.isSelectModel = false
                    adapter.isEnableTitle = checkAdapterTab()
                } else {
                    if (data.isEmpty()) {
                        showToast(getString(R.string.ATAlbumNoMoreMedia))
                    }
                }
            }
            tabView.setEnable(true)
        }
    }

    /**
     * Folder lists hide the select and Wi-Fi buttons. The error view follows the adapter's data
     * after setFolderData.
     */
    override fun onLocalFolderResult(data: List<ImageFolder>) {
        lifecycleScope.launch(Dispatchers.Main) {
            adapter.setFolderData(data)
            binding?.run {
                errorLayout?.error?.visibility = if (adapter.data.isNullOrEmpty()) View.VISIBLE else View.GONE
                firstFixed?.run {
                    tvSelect?.visibility = View.GONE
                    ibWifiPass?.visibility = View.GONE
                }
            }
            tabView.setEnable(true)
        }
    }

    /**
     * Items that are already loaded stay on screen, and the error view appears only when there are
     * none.
     */
    override fun onAlbumFail() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding?.refreshLayout?.isRefreshing = false
            showToast(getString(R.string.load_failure))
            binding?.errorLayout?.error?.run {
                visibility = if (adapter.materials.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            tabView.setEnable(true)
        }
    }

    override fun onWifiConnect(reason: Int) {
        WifiController.get().showTip(activity, reason)
    }

    /**
     * Builds a new grid each call, with a span lookup sized to the same span count.
     */
    private fun getAlbumLayoutManager(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>): GridLayoutManager {
        val spanCount = if(requireContext().resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE)3 else 5
        val lm = GridLayoutManager(requireContext(), spanCount)
        // Portrait uses 3 columns, and any orientation other than landscape falls into this case.
        // Landscape uses 5 columns. Dates, the title and the Ixteto folder fill a whole row.
        lm.spanSizeLookup = AlbumsFragment2SpanSizeLookup(adapter, spanCount) // 跨度策略
        return lm
    }
    /**
     * Uses requireContext, so it throws when the fragment is not attached, and every caller
     * inherits that.
     */
    private val isPortrait get() = requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    /**
     * Reapplies the orientation layout: the refresh spinner offset, the portrait second title
     * (shown only outside selection) and the margins of the create button. It ends with
     * changeTableByConnected.
     */
    private fun checkScreenDirection(){
        binding?.run {
            if(isPortrait){
                refreshLayout.setProgressViewOffset(false,0,20.toPx.toInt())
                if(adapter.isSelectModel){
                    this.portraitSecondFixed.portraitSecondTitle.visibility = View.GONE
                }else{
                    albumTitleView?.resetTitle()
                    this.portraitSecondFixed.portraitSecondTitle.visibility = View.VISIBLE
                }
            }else{
                this.portraitSecondFixed.portraitSecondTitle.visibility = View.GONE
                refreshLayout.setProgressViewOffset(false,45.toPx.toInt(),65.toPx.toInt())
            }
            (tvCreate.layoutParams as RelativeLayout.LayoutParams).run {
                if(isPortrait){
                    bottomMargin = 24.toPx.toInt()
                    rightMargin = 15.toPx.toInt()
                }else{
                    bottomMargin = 25.toPx.toInt()
                    rightMargin = 60.toPx.toInt()
                }
                tvCreate.layoutParams = this
            }
            // The span count depends on orientation, so the layout manager is rebuilt when the
            // direction check finds a different span count, and reused otherwise.
            val spanCount = if(requireContext().resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE)3 else 5
            if ((rvAlbums.layoutManager as? GridLayoutManager)?.spanCount != spanCount) {
                // If the adapter is not yet set, the layout manager becomes null.
                rvAlbums.layoutManager = rvAlbums.adapter?.let { getAlbumLayoutManager(it) }
            }
            changeTableByConnected()
        }
    }

    /**
     * Dropping the binding lets every later binding?. access skip its work, including coroutines
     * launched on the fragment's lifecycleScope.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun updateAfterDelete(bean: MaterialBean) {
    }
}
