/*
 * Keeps all drafts as one JSON array under the draft_list key in IxtetoStorageUtil. Each operation
 * reads the whole array, changes it in memory and writes the whole array back, using id as the
 * key. Reading also drops null entries and writes the result back, so every call to getDraftList
 * is also a write.
 */
package com.ixteto.creation.draft;

import com.ixteto.autelsky.proxy.MediaInfo;
import com.ixteto.drone.sdk.store.IxtetoStorageUtil;
import com.ixteto.log.IxtetoLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DraftUtils {
    private final static String TAG = "DraftUtils";
    public static String DRAFT_LIST = "draft_list";


    /**
     * Merges drafts into storage by id: a stored draft with a matching id is replaced in place,
     * and the rest are appended. Example: stored ids [1, 2] and new [2, 3] give [1, new 2, 3].
     * Matched items are removed from the caller's list, and the loop breaks right after each
     * removal so the for-each iterator is not used again.
     */
    public static void addDraftList(List<DraftBean> draftBeans) {
        List<DraftBean> originList = getDraftList();
        if (originList != null) {
            for (int i = 0; i < originList.size(); i++) {
                DraftBean originBean = originList.get(i);
                for (DraftBean draftBean : draftBeans) {
                    if (originBean.getId() == draftBean.getId()) {
                        originList.set(i, draftBean);
                        draftBeans.remove(draftBean);
                        break;
                    }
                }
            }

            originList.addAll(draftBeans);
            draftBeans = originList;
        }

        updateDraftList(draftBeans);

    }

    /**
     * Writes the list as plain Gson JSON, replacing what is stored; a null list is ignored.
     */
    private static void updateDraftList(List<DraftBean> draftBeans) {
        if (draftBeans != null) {
            IxtetoStorageUtil.getInstance().setStringValue(DRAFT_LIST, new Gson().toJson(draftBeans));
        }
    }

    /**
     * Parses with MediaGsonAdapter registered, so MediaInfo fields come back as DraftMedia. Any
     * failure while reading, parsing or pruning is logged and gives an empty list, so this method
     * never returns null.
     */
    public static List<DraftBean> getDraftList() {
        String json = IxtetoStorageUtil.getInstance().getStringValue(DRAFT_LIST);
        List<DraftBean> result = new ArrayList<>();
        try {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(MediaInfo.class, new MediaGsonAdapter());
            Gson gson = builder.create();
            result = gson.fromJson(json, new TypeToken<ArrayList<DraftBean>>() {
            }.getType());
            removeNullDraft((ArrayList<DraftBean>) result);
            updateDraftList(result);
        } catch (Exception e) {
            IxtetoLog.e(TAG,
                    " get draft list error : " + e.getMessage());
            e.printStackTrace();
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Removes the first null and then starts over by recursing, so each null entry uses one more
     * call level.
     */
    private static void removeNullDraft(ArrayList<DraftBean> result) {
        for (int i = 0; i < result.size(); i++) {
            DraftBean draftBean = result.get(i);
            if (draftBean == null) {
                result.remove(i);
                removeNullDraft(result);
                break;
            }
        }
    }

    /**
     * Replaces the stored draft with the same id and keeps its place, or appends it through
     * addDraftList when none matches; null input is ignored.
     */
    public static void updateDraftList(DraftBean editDraftBean) {
        if (editDraftBean == null) {
            return;
        }
        List<DraftBean> draftBeanList = getDraftList();
        DraftBean originBean = null;
        int replaceIndex = -1;
        for (int i = 0; i < draftBeanList.size(); i++) {
            DraftBean item = draftBeanList.get(i);
            if (editDraftBean.getId() == item.getId()) {
                originBean = draftBeanList.get(i);
                replaceIndex = i;
                break;
            }
        }

        if (originBean != null) {
            if (replaceIndex >= 0) {
                draftBeanList.set(replaceIndex, editDraftBean);
                updateDraftList(draftBeanList);
            } else {
                IxtetoLog.e(TAG, "[updateDraftList] got error list");
            }

        } else {
            List<DraftBean> addList = new ArrayList<>();
            addList.add(editDraftBean);
            addDraftList(addList);
        }
    }

    /**
     * Removes the first stored draft with this id and saves; with no match it only logs.
     */
    public static void deleteById(long draftDataId) {
        List<DraftBean> draftBeanList = getDraftList();
        if (draftBeanList == null) {
            IxtetoLog.e(TAG, "[deleteById] got list is null, no need to delete");
            return;
        }
        DraftBean originBean = null;
        int replaceIndex = -1;
        for (int i = 0; i < draftBeanList.size(); i++) {
            DraftBean item = draftBeanList.get(i);
            if (draftDataId == item.getId()) {
                originBean = draftBeanList.get(i);
                replaceIndex = i;
                break;
            }
        }

        if (originBean != null) {
            if (replaceIndex >= 0) {
                draftBeanList.remove(replaceIndex);
                updateDraftList(draftBeanList);
            }
        } else {
            IxtetoLog.e(TAG, "[deleteById] don't get that bean, no need to delete");
        }
    }

    /**
     * Returns the first stored draft with this id, or null when none matches.
     */
    public static DraftBean getDraftBeanById(long draftDataId) {
        DraftBean result = null;
        List<DraftBean> draftBeanList = getDraftList();
        if (draftBeanList == null) {
            IxtetoLog.e(TAG, "[getDraftBeanById] got draft null");
            return null;
        }
        for (DraftBean item : draftBeanList) {
            if (item != null && item.getId() == draftDataId) {
                result = item;
                break;
            }
        }
        return result;
    }
}
