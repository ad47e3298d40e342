/*
 * Deletes media on the drone one item at a time, with each DroneProxy result callback issuing the
 * next delete. An owned copy of the list and the index mIdx track the current item; itemDelete
 * skips entries without media info and, once none remain, calls the same callback with code 99 as
 * an end signal. deleteMedia loads a new list and reports percentages, while singleDeleteMedia
 * reuses the held list, reports each bean and honours setCancel between items.
 */
package com.ixteto.album.gallery.utils;

import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.gallery.callback.MediaDeleteCallback;
import com.ixteto.album.gallery.callback.SingleMediaDeleteCallback;
import com.ixteto.autelsky.proxy.DroneProxy;
import com.ixteto.autelsky.proxy.IDroneProxy;
import com.ixteto.log.IxtetoLog;

import java.util.ArrayList;
import java.util.List;

public class MediaDeleteUtils {
    public static final String TAG = "MediaDeleteUtils";
    private static MediaDeleteUtils mediaDownloadUtils;

    public static MediaDeleteUtils getInstance() {
        if (mediaDownloadUtils == null) {
            mediaDownloadUtils = new MediaDeleteUtils();
        }
        return mediaDownloadUtils;
    }

    private boolean cancel;
    private List<MaterialBean> list = new ArrayList<>();
    private boolean success = true;
    private static int counter = 1;
    /**
     * Index of the item whose delete is in flight, set by itemDelete before each request so that
     * the result can be matched to a bean.
     */
    private int mIdx = 0;

    public MediaDeleteUtils(boolean cancel, List<MaterialBean> list) {
        reset(cancel, list);
    }


    private void reset(boolean cancel, List<MaterialBean> list) {
        this.cancel = cancel;
        this.list.clear();
        this.list.addAll(list);
    }

    public MediaDeleteUtils() {
    }

    public void deleteMedia(List<MaterialBean> list, MediaDeleteCallback mediaDeleteCallback) {
        reset(false, list);
        mIdx = 0;
        counter = 0;
        mediaDeleteCallback.onStart();
        IDroneProxy.Callback<Void> callback = new IDroneProxy.Callback<Void>() {
            @Override
            public void onResult(int resultCode, Void data) {
                IxtetoLog.d(TAG, "deleteMedia -> code=" + resultCode);
                if (resultCode == 0) {
                    counter++;
                    int itemCount = list.size();
                    // Example: with 4 items, the second success gives 2/4, reported as
                    // updateProgress(50, 2, 4). The denominator includes items without media info,
                    // which are never counted, so the end is reported separately through code 99.
                    float percent = (float) counter / itemCount;
                    mediaDeleteCallback.updateProgress(100 * percent, counter, itemCount);
                    itemDelete(mIdx + 1, this);
                } else if (resultCode == 99) {
                    // Code 99 comes from itemDelete when no deletable item remains, so progress is
                    // set to 100; an empty list arrives here at once with counts 0 and 0.
                    mediaDeleteCallback.updateProgress(100, counter, list.size());
                    mediaDeleteCallback.onSuccess();
                    counter = 0;
                } else {
                    counter = 1;
                    mediaDeleteCallback.onFail(resultCode);
                }
            }
        };
        itemDelete(mIdx, callback);
    }


    /**
     * Walks the list held from the constructor or the last deleteMedia, restarting at index 0
     * without reloading it.
     */
    public void singleDeleteMedia(SingleMediaDeleteCallback singleMediaDeleteCallback) {
        mIdx = 0;
        singleMediaDeleteCallback.onStart();
        IDroneProxy.Callback<Void> callback = new IDroneProxy.Callback<Void>() {
            @Override
            public void onResult(int resultCode, Void data) {
                IxtetoLog.d(TAG, "delete media  code : " + resultCode + "  idx : " + mIdx);
                if (resultCode == 99) {
                    singleMediaDeleteCallback.onFinalResult(true);
                } else if (resultCode == 0) {
                    MaterialBean materialBean = null;
                    if (mIdx >= 0) {
                        materialBean = list.get(mIdx);
                    }
                    singleMediaDeleteCallback.onSuccess(materialBean);

                    // Advances past the deleted item; cancel is read only at this point, so
                    // setCancel takes effect after the current delete returns.
                    mIdx++;
                    if (!cancel) {
                        itemDelete(mIdx, this);
                    } else {
                        singleMediaDeleteCallback.onCancel();
                    }
                } else {
                    success = false;
                    MaterialBean materialBean = null;
                    if (mIdx >= 0) {
                        materialBean = list.get(mIdx);
                    }
                    singleMediaDeleteCallback.onFail(materialBean, resultCode);
                    if (resultCode == 2) {
                        IxtetoLog.w(TAG, "drone is lost!!!");
                    }

                }
            }
        };
        itemDelete(mIdx, callback);
    }

    /**
     * Looks for the next deletable index from idx; when there is none, it calls the callback with
     * 99 synchronously on the caller's thread instead of contacting the drone.
     */
    private void itemDelete(int idx, IDroneProxy.Callback<Void> callback) {
        int rIdx = foundNextItem(idx);
        if (rIdx < 0) {
            IxtetoLog.d(TAG, "itemDelete suc,idx:" + idx + ",rIdx:" + rIdx + ",list size:" + list.size());
            callback.onResult(99, null);
            return;
        }
        mIdx = rIdx;
        MaterialBean materialBean = list.get(rIdx);
        DroneProxy.get().deleteMedia(materialBean.getMediaInfo(), materialBean.getFrom(), callback);
    }

    /**
     * Returns the first index at or after idx whose bean and media info are both non-null, or -1
     * when idx is out of range or nothing is found; for [A without info, B] and idx 0 it returns
     * 1.
     */
    private int foundNextItem(int idx) {
        if (idx < 0 || list.size() <= idx) {
            return -1;
        }

        while (idx < list.size()) {
            MaterialBean item = list.get(idx);
            if (item != null && item.getMediaInfo() != null) {
                return idx;
            }
            idx++;
        }
        return -1;
    }

    /**
     * Read only by singleDeleteMedia between items; deleteMedia does not check it.
     */
    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
