/*
 * Shows an album in a RecyclerView as one flat list of AlbumItem rows: an optional tab header
 * (type 0), date headers (1), media rows (2) and folder rows (3 for the first folder, 4 for the
 * rest). setNewData and addData group MaterialBean input by formatDate and append a date header
 * before each group, while setFolderData fills the list with folder rows instead. The header
 * setters refresh position 0, and the tab header writes back into currentTabStatus when a tab is
 * picked. Selection state lives on each MaterialBean's isCheck and in selectItemList, which
 * selectAll, unselectAll and the photo rows' select callback keep in step.
 */
package com.ixteto.album.gallery.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.album.R
import com.ixteto.album.databinding.LandSecondTitleViewBinding
import com.ixteto.album.gallery.bean.AlbumItem
import com.ixteto.album.gallery.bean.ImageFolder
import com.ixteto.album.gallery.bean.MaterialBean
import com.ixteto.album.gallery.views.TabView
import com.ixteto.autelsky.proxy.DroneProxy

class AlbumAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed to every photo row when it is bound; changing it notifies nothing, so it only affects
     * rows bound afterwards.
     */
    var isScrolling = false

    val data get() = _data
    private val _data = mutableListOf<AlbumItem>()

    /**
     * One shared header row is inserted and removed, so the contains checks keep at most one copy
     * of it in the list.
     */
    private val titleAlbum by lazy { AlbumItem(0) }

    /**
     * Entering or leaving select mode always clears the current selection, and that also rebinds
     * every row.
     */
    var isSelectModel = false
        set(value) {
            field = value
            unselectAll()
        }

    /**
     * This and the other header settings refresh position 0, which is where the header row sits
     * while it is enabled.
     */
    var tabName: String? = null
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    /**
     * Every photo row is bound with this flag, so the whole list is rebound.
     */
    var isRemote = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var titleStyle = 4
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    var currentTabStatus = 1
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    var isEnableTitle = false
        set(value) {
            field = value
            if (value) {
                if (!_data.contains(titleAlbum)) {
                    // The header is inserted at index 0 even when data rows already exist, which
                    // shifts them all down by one.
                    _data.add(0, titleAlbum)
                }
            } else {
                _data.remove(titleAlbum)
            }
            notifyDataSetChanged()
        }

    var isEnableTable = false
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    /**
     * Holds the checked beans; selectAll adds only beans not already present, and unselectAll
     * clears each bean's isCheck before emptying the list.
     */
    var selectItemList = mutableListOf<MaterialBean>()

    /**
     *@description 全选
     */
    fun selectAll() {
        // Goes through materials, so a media row with no material gets a fresh MaterialBean that
        // is checked and added but belongs to no row.
        materials.forEach {
            it.isCheck = true
            if (!selectItemList.contains((it))) {
                selectItemList.add(it)
            }
        }
        notifyDataSetChanged()
    }

    /**
     *@description 全不选
     */
    fun unselectAll() {
        selectItemList.forEach {
            it.isCheck = false
        }
        selectItemList.clear()
        notifyDataSetChanged()
    }

    var onItemClickListener: ((item: MaterialBean, position: Int) -> Unit)? = null

    var onItemSelectClickListener: ((imageFolder: AlbumItem, position: Int, isChecked: Boolean) -> Unit)? = null

    var onTitleClickListener: ((index: Int) -> Unit)? = null

    fun setNewData(data: List<MaterialBean>) {
        _data.clear()
        // Called right after clear, so checkTitle puts the header at index 0 before any data rows.
        checkTitle()
        mergeData(mapData(data))
        notifyDataSetChanged()
    }

    fun setFolderData(newData: List<ImageFolder>) {
        _data.clear()
        checkTitle()
        // Only the first folder gets type 3 and all later folders get type 4; both use the same
        // holder.
        newData.forEachIndexed { index, folderBean ->
            val albumItem = if (index == 0) {
                AlbumItem(3)
            } else {
                AlbumItem(4)
            }
            albumItem.folder = folderBean

            _data.add(albumItem)
        }

        notifyDataSetChanged()
    }

    fun update(bean: MaterialBean) {
        synchronized(this) {
            // Matches by identity, so an equal but different MaterialBean instance is not found
            // and nothing is notified.
            val number = _data.indexOfFirst { it.material === bean }
            if (number != -1) {
                notifyItemChanged(number)
            }
        }
    }

    fun delete(bean: MaterialBean) {
        synchronized(this) {
            val number = _data.indexOfFirst { it.material === bean }
            if (number != -1) {
                _data.removeAt(number)
                notifyItemRemoved(number)
            }
        }
    }

    /**
     * Appends to the end; callers run it on an empty list so the header lands at index 0.
     */
    private fun checkTitle() {
        if (isEnableTitle) {
            if (!_data.contains(titleAlbum)) {
                _data.add(titleAlbum)
            }
        }
    }

    fun addData(data: List<MaterialBean>) {
        // An empty list has no header yet, so a full rebuild is used instead of a range insert.
        if (_data.isEmpty()) {
            setNewData(data)
        } else {
            val map = mapData(data)
            val lastIndex = _data.lastIndex

            mergeData(map)
            // Example: 5 rows (lastIndex 4), then 3 beans of the last row's date are added, giving
            // lastIndex 7 and an insert at 5 of 3 rows.
            notifyItemRangeInserted(lastIndex + 1, _data.lastIndex - lastIndex)
        }
    }

    fun delete(bean: List<MaterialBean>) {
        // Rebuilds the whole list from the given beans, so the remaining beans must be passed in,
        // not the deleted ones.
        setNewData(bean)
    }

    fun clearData() {
        _data.clear()
        checkTitle()
        notifyDataSetChanged()
    }

    private fun mergeData(map: Map<String, List<MaterialBean>>) {
        // Starts from the last row's date so an appended batch that continues the same date gets
        // no second header; the title row, with no date, counts as "".
        var lastDate = if (_data.isEmpty()) "" else _data.last().date ?: ""
        map.forEach { (date, list) ->
            if (lastDate.isEmpty() or (lastDate != date)) {
                _data.add(AlbumItem(1).apply {
                    this.date = date
                })
            }
            _data.addAll(list.map {
                AlbumItem(2).apply {
                    this.date = date
                    material = it
                }
            })
            lastDate = date
        }
    }

    private fun mapData(data: List<MaterialBean>): LinkedHashMap<String, MutableList<MaterialBean>> {
        // The linked map keeps dates in first-seen order and regroups beans under them: [A(d1),
        // B(d2), C(d1)] becomes d1:[A,C], d2:[B].
        val map = linkedMapOf<String, MutableList<MaterialBean>>()
        data.forEach {
            val list = map.getOrPut(it.formatDate, { mutableListOf() })
            list.add(it)
        }
        return map
    }

    fun getItem(position: Int) = _data[position]

    override fun getItemViewType(position: Int): Int {
        return _data[position].type
    }

    /**
     * Rebuilt on every access from the media rows, in display order.
     */
    val materials get() = _data.filter { it.type == 2 }.map { it.material ?: MaterialBean() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 0, 1, 3 or 4 is given a photo holder.
        return if (viewType == 0) {
            val binding =
                LandSecondTitleViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            AlbumTabHolder(binding)
        } else if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_album_date, parent, false)
            AlbumsDateHolder(view)
        } else if (viewType == 3 || viewType == 4) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_folder_img, parent, false)
            ImageFolderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_album_img, parent, false)
            PhotoViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val albumTabHolder = holder as AlbumTabHolder
                albumTabHolder.bind(currentTabStatus, onTitleClickListener)
                albumTabHolder.tabView.setEnable(isEnableTable)
            }
            1 -> (holder as AlbumsDateHolder).bind(getItem(position))
            3, 4 -> {
                val folderHolder = holder as ImageFolderViewHolder
                _data[position].folder?.run {
                    folderHolder.bind(this)
                }
                // The click listener uses the position at bind time, so if rows shift without a
                // rebind it reports the old index.
                holder.itemView.setOnClickListener {
                    onItemSelectClickListener?.invoke(_data[position], position, false)
                }
            }
            else -> (holder as PhotoViewHolder).bind(
                _data[position].material,
                isRemote,
                false,
                isSelectModel,
                isScrolling,
                object : PhotoViewHolder.OnItemSelectListener {
                    override fun onItemSelect(item: MaterialBean, isChecked: Boolean) {
                        // Read at the tap: rows below a removed one move up without being rebound.
                        val position = holder.bindingAdapterPosition
                        item.isCheck = isChecked
                        if (isChecked) selectItemList.add(item) else selectItemList.remove(item)
                        // Rebinds the tapped row so it shows the new check state before the
                        // listener is called.
                        notifyItemChanged(position)
                        onItemSelectClickListener?.invoke(_data[position], position, isChecked)
                    }

                    override fun onItemClick(item: MaterialBean, position: Int) {
                        this@AlbumAdapter.onItemClickListener?.invoke(item, position)
                    }
                }
            )
        }
    }

    override fun getItemCount(): Int {
        return _data.size
    }

    inner class AlbumTabHolder(val binding: LandSecondTitleViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Created from the context on its own; bind registers the header's views with it rather
         * than inflating it here.
         */
        val tabView: TabView = TabView(binding.root.context)

        fun bind(
            defaultPos: Int, click: ((Int) -> Unit)?
        ) {
            binding.run {
                // All three tabs are registered again on every bind, so each rebind of the header
                // calls addTab three more times on the same TabView.
                TabView.TabItemView().apply {
                    this.itemViews = mutableListOf(albums1)
                    this.bindViews =
                        mutableListOf(TabView.TabBindView(tvContent1, indicator1).apply {
                            tabType = 1
                        })
                    this.tabType = 1
                    tabView.addTab(this)
                }

                TabView.TabItemView().apply {
                    this.itemViews = mutableListOf(albums2)
                    this.bindViews =
                        mutableListOf(TabView.TabBindView(tvContent2, indicator2).apply {
                            tabType = 1
                        })
                    this.tabType = 2
                    tabView.addTab(this)
                }

                TabView.TabItemView().apply {
                    itemViews = mutableListOf(albums3)
                    this.bindViews =
                        mutableListOf(TabView.TabBindView(tvContent3, indicator3, ivArrow).apply {
                            tabType = 4
                            // The drone connection is read only at bind time; changes later show
                            // only after the header is rebound.
                            isConnected = DroneProxy.get().isConnect()
                        })
                    this.tabType = 4
                    tabView.addTab(this)
                }
            }
            tabView.run {
                setTabName(this@AlbumAdapter.tabName
                    ?: binding.root.context.getString(R.string.ixteto_sky))
                setTabStatus(defaultPos)
                setOnTabSelectListener {
                    click?.invoke(it)
                    // Setting currentTabStatus triggers notifyItemChanged(0), so picking a tab
                    // rebinds this same header.
                    currentTabStatus = it
                }
                setTabStyle(titleStyle)
            }

        }
    }
}
