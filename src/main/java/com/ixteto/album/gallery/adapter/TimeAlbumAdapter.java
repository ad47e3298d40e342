/*
 * Shows an album as a vertical list of date groups. Each row holds the group's date and a nested
 * grid whose GridPhotoAdapter is built from that group's list, with 5 columns in landscape and 3
 * otherwise. Mode changes, deletions and post-download refreshes reach the existing grids as
 * string payloads in the three-argument onBindViewHolder, so the grids are updated in place. The
 * click field carries selection mode into every grid. The adapter and holder fields keep the last
 * bound grid adapter and the last created holder.
 */
package com.ixteto.album.gallery.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.album.R;
import com.ixteto.album.gallery.bean.AlbumData;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.gallery.callback.ErrorCallback;
import com.ixteto.album.gallery.callback.PhotoClickCallBack;

import java.util.ArrayList;
import java.util.List;

public class TimeAlbumAdapter extends RecyclerView.Adapter<AlbumViewHolder> {

    private List<AlbumData> photos;
    private Context mContext;
    private ArrayList<MaterialBean> materialBeans;
    private List<MaterialBean> downloadList;
    private AlbumViewHolder holder;
    private boolean click = false;
    private AutoGridLayoutManager gridLayoutManager;
    private int orientation;
    private boolean isFromIxteto = false;
    private ErrorCallback errorCallback;
    private PhotoClickCallBack clickCallBack;
    /**
     * One pool is shared by every nested grid, so tile views leaving one date group can be reused
     * in another.
     */
    private RecyclerView.RecycledViewPool viewPool;
    private GridPhotoAdapter adapter;
    private boolean remote;
    private RecyclerView.ItemDecoration itemDecoration;

    public TimeAlbumAdapter(boolean remote, boolean isFromIxteto, ErrorCallback errorCallback, PhotoClickCallBack clickCallBack, ArrayList<MaterialBean> materialBeans, List<AlbumData> photos, Context context, int orientation, List<MaterialBean> downloadList) {
        this.photos = photos;
        this.mContext = context;
        // The column count follows the context's current configuration at construction;
        // setOrientation changes it later.
        this.orientation = context.getResources().getConfiguration().orientation;
        this.materialBeans=materialBeans;
        this.downloadList = downloadList;
        this.clickCallBack=clickCallBack;
        this.isFromIxteto = isFromIxteto;
        this.viewPool = new RecyclerView.RecycledViewPool();
        this.errorCallback = errorCallback;
        this.remote = remote;
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        holder = new AlbumViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_photo, parent, false));
        holder.itemDataRC.setRecycledViewPool(viewPool);
        //关闭嵌套滑动
        holder.itemDataRC.setNestedScrollingEnabled(false);
        // Lets each nested grid keep up to 1000 off-screen tile views before they go to the shared
        // pool.
        holder.itemDataRC.setItemViewCacheSize(1000);
        holder.itemDataRC.setHasFixedSize(true);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager = new AutoGridLayoutManager(holder.itemView.getContext(), 5);
            gridLayoutManager.setScrollEnabled(false);
            holder.itemDataRC.setLayoutManager(gridLayoutManager);
            itemDecoration = new RecyclerItemDecoration(5, 5, true);
        } else {
            gridLayoutManager = new AutoGridLayoutManager(holder.itemView.getContext(), 3);
            gridLayoutManager.setScrollEnabled(false);
            holder.itemDataRC.setLayoutManager(gridLayoutManager);
            itemDecoration = new RecyclerItemDecoration(3, 5, true);
        }
        // The decoration is added once per created holder. Decorations stack, so bind removes the
        // old one before adding one for the current column count.
        holder.itemDataRC.addItemDecoration(itemDecoration);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        holder.itemDateTv.setText(photos.get(position).getDate());
        // A new grid adapter is made on every full bind and given the current click flag, so a
        // rebound row starts in the present selection mode.
        adapter = new GridPhotoAdapter(remote, isFromIxteto, clickCallBack, materialBeans, photos.get(position).getList(), mContext , downloadList, click);
        holder.itemDataRC.setAdapter(adapter);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager = new AutoGridLayoutManager(holder.itemView.getContext(), 5);
        } else {
            gridLayoutManager = new AutoGridLayoutManager(holder.itemView.getContext(), 3);
        }
        gridLayoutManager.setScrollEnabled(false);
        holder.itemDataRC.setLayoutManager(gridLayoutManager);
        while (holder.itemDataRC.getItemDecorationCount() > 0) {
            holder.itemDataRC.removeItemDecorationAt(0);
        }
        holder.itemDataRC.addItemDecoration(new RecyclerItemDecoration(orientation == Configuration.ORIENTATION_LANDSCAPE ? 5 : 3, 5, true));
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads the base class falls through to the full two-argument bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read, and it must be a String.
            String check = (String)payloads.get(0);
            // The four selection payloads pass the click flag, already set by the matching setter,
            // down to this row's grid.
            if (check.equals("select_click")) {
                if (holder.itemDataRC.getAdapter() != null) {
                    ((GridPhotoAdapter) holder.itemDataRC.getAdapter()).setClick(click);
                }
            }
            if (check.equals("select_all_click")) {
                if (holder.itemDataRC.getAdapter() != null) {
                    ((GridPhotoAdapter) holder.itemDataRC.getAdapter()).setClickAll(click);
                }
            }
            if (check.equals("cancel_select_all_click")) {
                if (holder.itemDataRC.getAdapter() != null) {
                    ((GridPhotoAdapter) holder.itemDataRC.getAdapter()).setCancelClickAll(click);
                }
            }
            if (check.equals("cancel_select_click")) {
                if (holder.itemDataRC.getAdapter() != null) {
                    ((GridPhotoAdapter) holder.itemDataRC.getAdapter()).setCancelClick(click);
                }
            }
            // Only the layout manager is replaced here, giving the grid the column count for the
            // current orientation.
            if (check.equals("configChange")) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    gridLayoutManager = new AutoGridLayoutManager(holder.itemView.getContext(), 5);
                } else {
                    gridLayoutManager = new AutoGridLayoutManager(holder.itemView.getContext(), 3);
                }
                gridLayoutManager.setScrollEnabled(false);
                holder.itemDataRC.setLayoutManager(gridLayoutManager);
            }
            if (check.equals("delete_click")) {
                // An emptied date group has its row removed; otherwise the date label is
                // refreshed. Either way the grid then gets the new material list and the group's
                // remaining items.
                if (photos.get(position).getList() == null || photos.get(position).getList().size() == 0) {
                    notifyItemRemoved(position);
                } else {
                    //显示日期组
                    holder.itemDateTv.setText(photos.get(position).getDate());
                }
                if (holder.itemDataRC.getAdapter() != null) {
                    ((GridPhotoAdapter) holder.itemDataRC.getAdapter()).updateData(materialBeans, photos.get(position).getList());
                }
            }
            if (check.equals("update")){
                holder.itemDataRC.getAdapter();
            }
            // Passes this group's refreshed list to the row's grid.
            if (check.equals("update_after_download")) {
                if (holder.itemDataRC.getAdapter() != null) {
                    ((GridPhotoAdapter) holder.itemDataRC.getAdapter()).updateRemoteAfterDownload(photos.get(position).getList());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null group list yields no rows.
        return photos != null ? photos.size() : 0;
    }

    /**
     * A full refresh rebinds every row, and the two-argument bind applies the new column count and
     * spacing.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        notifyDataSetChanged();
    }

    /**
     * Forwards to the grid adapter of the most recently bound row, and does nothing before the
     * first bind.
     */
    public void setAllChecked() {
        if (adapter != null) {
            adapter.setAllChecked();
        }
    }

    public void setAllUnChecked() {
        if (adapter != null) {
            adapter.setAllUnChecked();
        }
    }

    /**
     * Each of these four setters stores the flag and sends its payload to every row. With 4 date
     * groups, rows 0 to 3 are rebound with that payload and keep their grid adapters.
     */
    public void setClick(boolean click) {
        this.click = click;
        notifyItemRangeChanged(0, photos.size(), "select_click");
    }

    public void setClickAll(boolean click) {
        this.click = click;
        notifyItemRangeChanged(0, photos.size(), "select_all_click");
    }

    public void setCancelClickAll(boolean click) {
        this.click = click;
        notifyItemRangeChanged(0, photos.size(), "cancel_select_all_click");
    }

    public void setCancelClick(boolean click) {
        this.click = click;
        notifyItemRangeChanged(0, photos.size(), "cancel_select_click");
    }

    /**
     * Empties the stored list objects in place, so any other code that holds the same lists sees
     * them empty.
     */
    public void clearData() {
        this.materialBeans.clear();
        this.photos.clear();
        notifyDataSetChanged();
    }

    /**
     * The holder field is the last holder created, so only that holder's nested grid is refreshed
     * directly. The outer refresh then rebinds every row with new grid adapters.
     */
    public void update(ArrayList<MaterialBean> data, List<AlbumData> dataMap) {
        this.materialBeans = data;
        this.photos = dataMap;
        if (holder != null) {
            if (holder.itemDataRC != null) {
                if (holder != null && holder.itemDataRC.getAdapter() != null) {
                    holder.itemDataRC.getAdapter().notifyDataSetChanged();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * data must be an ArrayList, or the cast throws. An empty result reports onError after a full
     * refresh. The caller regroups what is left, so an emptied date group is missing from dataMap;
     * if the row count changed, all rows are rebound, otherwise each row gets a delete_click
     * payload. Then onSuccess is called.
     */
    public void delete( List<AlbumData> dataMap, List<MaterialBean> data) {
        // Worked out before the fields are replaced, since afterwards both names point at the same
        // list. For example, 3 old groups and 2 new ones set it.
        boolean groupRemoved = photos == null || dataMap == null || photos.size() != dataMap.size();
        this.photos = dataMap;
        this.materialBeans = (ArrayList<MaterialBean>) data;
        // The download list is emptied on every delete, whether or not any groups remain.
        downloadList.clear();
        if (dataMap == null || dataMap.size() == 0) {
            notifyDataSetChanged();
            errorCallback.onError();
        } else {
            if (groupRemoved) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeChanged(0, photos.size(), "delete_click");
            }
            errorCallback.onSuccess();
        }
        // Reset after the notifications; their rebinds run on the next layout pass, so the new
        // grid adapters get click as false.
        this.click = false;
    }

    public void clearDownLoadList() {
        this.downloadList.clear();
    }

    /**
     * The photos parameter shadows the field, so the range below uses the new group count.
     * materialBeans must be an ArrayList, or the cast throws.
     */
    public void updateRemoteAfterDownload(List<AlbumData> photos, List<MaterialBean> materialBeans) {
        this.photos = photos;
        this.materialBeans = (ArrayList<MaterialBean>)materialBeans;
        notifyItemRangeChanged(0, photos.size(), "update_after_download");
    }

    /**
     * Leaves selection mode, unchecks the last bound grid and rebuilds every row, then empties the
     * download list.
     */
    public void updateRemoteAfterDelete(List<AlbumData> photos, List<MaterialBean> materialBeans) {
        this.photos = photos;
        this.materialBeans = (ArrayList<MaterialBean>)materialBeans;
        this.click = false;
        setAllUnChecked();
        notifyDataSetChanged();
        downloadList.clear();
    }
}
