package com.ixteto.downloader.db;

import android.util.SparseArray;

import com.ixteto.downloader.bean.DownloadTask;

import java.util.List;

/**
 * Storage contract for DownloadTask records addressed by an int id. Every write and close declare
 * Exception, so callers must handle storage failures themselves.
 */
public interface IDownloadTaskDBHelper {
    
    /**
     * get DownloadTask by ID
     * @param id
     * @return
     */
    public DownloadTask getTaskBeanById(final int id);
    
    /**
     * @return all undownloaded DownloadTasks
     */
    public SparseArray<DownloadTask> getTaskList();
    
    /**
     * store DownloadTask
     * @param downloadInfoBean
     * @throws Exception
     */
    public void insert(final DownloadTask downloadInfoBean) throws Exception;

    /**
     * update a DownloadTask
     * @param downloadInfoBean
     * @throws Exception
     */
    public void update(final DownloadTask downloadInfoBean) throws Exception;
    
    /**
     * update DownloadTasks
     * @param downloadInfoBeans
     * @throws Exception
     */
    public void update(final List<DownloadTask> downloadInfoBeans) throws Exception;

    /**
     * remove a undownloaded DownloadTask
     * @param id
     * @throws Exception
     */
    public void remove(final int id) throws Exception;
    
    /**
     * Releases the store behind this helper.
     */
    public void close() throws Exception;
}
