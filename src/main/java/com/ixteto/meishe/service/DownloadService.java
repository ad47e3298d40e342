/*
 * Keeps a local copy of creative material for seven categories, from filters to music, each in its
 * own folder under FILE_DIR. When the service is started, a pool thread first moves any category
 * folders left in the app directory into the new root. It then asks the server for each category
 * in turn, from index 0 through 6. A successful response is cached to Cache.tmp, and that cache is
 * read back when a request fails. Either way the response goes through getFilename, which compares
 * it with the files on disk: an absent folder means every file is downloaded, otherwise only
 * missing files are queued and local paths are filled in before the data reaches
 * CreativeMaterialManager.
 */
package com.ixteto.meishe.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.ixteto.drone.sdk.libbase.utils.FileUtil;
import com.ixteto.log.IxtetoLog;
import com.ixteto.meishe.bean.CreativeMaterialBean;
import com.ixteto.meishe.bean.CreativeMaterialDataBean;
import com.ixteto.meishe.bean.CreativeMaterialMaterialsBean;
import com.ixteto.meishe.bean.CreativeMaterialMaterialsUpBean;
import com.ixteto.meishe.bean.CreativeMaterialUpDataBean;
import com.ixteto.utils.IxtetoDirPathUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.text.Charsets;

public class DownloadService extends Service {
    private static final String TAG = DownloadService.class.getSimpleName();
    /**
     * Application context, set in onCreate and passed to every server request.
     */
    private Context context;
    /**
     * Category folder names, where a type number from 0 to 6 is the index into this list; the
     * order has to match the type constants in ServiceConstants, because the name picks both the
     * cache folder and the download folder.
     */
    private final List<String> dirList = new ArrayList<>();
    /**
     * Shared by the startup job, the asynchronous cache writes and every download batch, so up to
     * ten of these tasks run at once.
     */
    private final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(10);

    @Override
    public void onCreate() {
        context = getApplicationContext();
        // Cleared before filling so the list holds exactly these seven names in this order.
        dirList.clear();
        dirList.add("Filter");
        dirList.add("Transition");
        dirList.add("Caption");
        dirList.add("Sticker");
        dirList.add("Model");
        dirList.add("Ending");
        dirList.add("Music");
        super.onCreate();
        // On API 26 and later the service puts itself in the foreground with a bare notification
        // on a "download" channel; below that it runs as a plain started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id is the clock in milliseconds modulo 10000, so it lies between 0 and 9999; for
            // example, a reading ending in ...12345 gives 2345.
            int notificationId = (int) (System.currentTimeMillis() % 10000);
            NotificationChannel channel = new NotificationChannel("download", "download", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(), "download")
                    .build();
            startForeground(notificationId, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The work runs on the pool so file moves and network calls stay off the main thread, and
        // each start command queues another full pass over all seven categories.
        fixedThreadPool.execute(() -> {
            //先把旧的数据移动到新的目录中
            moveOldFile();
            //获取新的创作中心的数据
            creativeMaterialHttp(0);
        });
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 先把旧的数据移动到新的目录中
     */
    private void moveOldFile() {
        // Each category is handled in its own try block, so a failure on one folder does not stop
        // the others.
        for (String s : dirList) {
            try {
                File oldDir = new File(IxtetoDirPathUtils.getAppDir(), s);
                if (oldDir.exists()) {
                    File newDir = new File(ServiceConstants.FILE_DIR, s);
                    // If the new folder does not exist yet, the old one is renamed into place, and
                    // a failed rename leaves the old folder untouched; if the new folder already
                    // exists, the old copy is deleted below without merging, and after a
                    // successful rename nothing is left at the old path.
                    if (!newDir.exists() && !oldDir.renameTo(newDir)) {
                        continue;
                    }
                    //删除旧的文件
                    FileUtil.delete(oldDir.getAbsolutePath());
                    IxtetoLog.d(TAG, "delete old file :" + oldDir.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles one category per call and chains itself from its callbacks, so a call with 0 walks
     * through types 0 to 6; a type outside that range makes dirList.get throw before any request.
     */
    public synchronized void creativeMaterialHttp(int type) {
        IxtetoLog.d(TAG, "start get creative material type : " + type + " name : " + dirList.get(type));
        CreativeMaterialHttpManager.get().getRequest(context, type,
                new CreativeMaterialHttpManager.ICallback() {
                    @Override
                    public void onSuccess(CreativeMaterialBean bean) {
                        IxtetoLog.d(TAG, "get creative material success : " + bean.toString());
                        CreativeMaterialDataBean data = bean.getData();
                        // A missing data block or empty material list writes no cache and changes
                        // nothing, but the chain below still moves on.
                        if (data != null && data.getMaterials().size() > 0) {
                            //先初始化参数
                            CreativeMaterialManager.getInstance().initSourceByResponse(bean);
                            //保存一份到缓存文件
                            String toJson = new Gson().toJson(bean);
                            // The cache write runs asynchronously on the pool, so it may still be
                            // in progress while the files are checked and downloaded.
                            saveResultToFile(toJson, type);
                            // True means the folder is absent and every file must be fetched;
                            // false means missing files have already been queued and only local
                            // paths need filling in.
                            if (getFilename(type, ServiceConstants.FILE_DIR + dirList.get(type), data)) {
                                downloadData(type, bean);
                            } else {
                                //更新创作中心数据
                                updateSourceByResponse(type, data);
                            }
                        }
                        // Type 6 is the last index of dirList, so the chain stops after the music
                        // category.
                        if (type < 6) {
                            creativeMaterialHttp(type + 1);
                        }
                    }

                    @Override
                    public void fail(Throwable e) {
                        IxtetoLog.w(TAG, "get creative material fail: ", e);
                        //从缓存文件中读取数据
                        loadCacheData(type);
                        // A failed request still moves on to the next type, so one unreachable
                        // category does not block the rest.
                        if (type < 6) {
                            creativeMaterialHttp(type + 1);
                        }
                    }
                });
    }

    /**
     * 加载缓存的数据
     */
    private void loadCacheData(int type) {
        IxtetoLog.d(TAG, "load cache material : " + dirList.get(type));
        File fileDir = new File(ServiceConstants.FILE_DIR, dirList.get(type));
        File file = new File(fileDir, "Cache.tmp");
        // With no cache file for the category, nothing happens, for example on a first run without
        // network.
        if (file.exists()) {
            // Any read or parse error is handled here. The cached JSON is read back with the same Gson
            // type that was written.
            try (FileInputStream fis = new FileInputStream(file)) {
                // The file is read into a buffer of its own length and decoded as UTF-8, the
                // encoding saveResultToFile writes.
                byte[] buffer = new byte[(int) file.length()];
                fis.read(buffer);
                String json = new String(buffer, Charsets.UTF_8);
                CreativeMaterialBean bean = new Gson().fromJson(json, new TypeToken<CreativeMaterialBean>() {
                }.getType());
                CreativeMaterialDataBean data = bean.getData();
                CreativeMaterialManager.getInstance().initSourceByResponse(bean);
                // From here the cached response takes the same path as a fresh one, so files
                // deleted since the last run are fetched again.
                if (getFilename(type, ServiceConstants.FILE_DIR + dirList.get(type), data)) {
                    downloadData(type, bean);
                } else {
                    //更新创作中心数据
                    updateSourceByResponse(type, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
                IxtetoLog.w(TAG, "load cache material error  : ", e);
            }
        }
    }


    private void saveResultToFile(String result, int type) {
        fixedThreadPool.execute(() -> {
            File fileDir = new File(ServiceConstants.FILE_DIR, dirList.get(type));
            // mkdirs creates the root and the category folder together if either is missing.
            if (!fileDir.exists() || !fileDir.isDirectory()) {
                fileDir.mkdirs();
            }
            File file = new File(fileDir, "Cache.tmp");
            // The old cache is removed before writing, so the file holds just the latest response
            // for the category.
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    byte[] bytes = result.getBytes(StandardCharsets.UTF_8);
                    outputStream.write(bytes);
                    outputStream.flush();
                }
            } catch (IOException e) {
                // The exception is only printed; the previous cache was already deleted, so a
                // failed write leaves the category with no cache.
                e.printStackTrace();
            }
        });
    }


    /**
     * 更新素材
     */
    private void updateSourceByResponse(int type, CreativeMaterialDataBean data) {
        try {
            // Fills in where each material and licence file lives on disk before passing the data
            // on; nothing is downloaded here.
            List<CreativeMaterialMaterialsBean> materials = data.getMaterials();
            for (int i = 0; i < materials.size(); i++) {
                // An out-of-range type skips every material but still passes the data to the
                // manager unchanged.
                if (type >= dirList.size()) {
                    IxtetoLog.w(TAG, "type is error " + type);
                    continue;
                }
                CreativeMaterialMaterialsBean materialsBean = materials.get(i);
                if (materialsBean == null) {
                    IxtetoLog.w(TAG, "material path is null");
                } else {
                    String material_url = materialsBean.getMaterial_url();
                    if (!TextUtils.isEmpty(material_url)) {
                        // The substring keeps the last slash, so "…/pack/a.zip" gives "/a.zip"
                        // and, for type 0, the path FILE_DIR + "Filter/a.zip". A URL with no slash
                        // gives index -1, substring throws, and the catch skips the manager update
                        // for the whole category.
                        String substring = material_url.substring(material_url.lastIndexOf("/"));
                        materialsBean.setMaterialPath(ServiceConstants.FILE_DIR + dirList.get(type) + substring);
                    }
                    String lic_url = materialsBean.getLic_url();
                    if (!TextUtils.isEmpty(lic_url)) {
                        String substring = lic_url.substring(lic_url.lastIndexOf("/"));
                        materialsBean.setLicPath(ServiceConstants.FILE_DIR + dirList.get(type) + substring);
                    }
                }
            }
            IxtetoLog.d(TAG, "update  source by response ");
            CreativeMaterialManager.getInstance().updateSourceByResponse(data);
        } catch (Exception e) {
            e.printStackTrace();
            IxtetoLog.e(TAG, "update Source By Response  error : " + e.getMessage());
        }
    }

    private void downloadData(int type, CreativeMaterialBean bean) {
        // download the resource and lic
        Runnable runnable = () -> {
            // This name is cut after the slash and "/" is added back, so it yields the same path
            // as updateSourceByResponse for the same URL.
            CreativeMaterialDataBean respData = bean.getData();
            if (respData == null) {
                return;
            }
            for (int i = 0; i < respData.getMaterials().size(); i++) {
                if (type >= dirList.size()) {
                    continue;
                }
                try {
                    CreativeMaterialMaterialsBean materialsBean = respData.getMaterials().get(i);
                    String material_url = materialsBean.getMaterial_url();
                    if (!TextUtils.isEmpty(material_url)) {
                        // For "…/pack/a.zip" the name is "a.zip"; with no slash, lastIndexOf gives
                        // -1 and the whole URL becomes the name.
                        String downloadFileName = material_url.substring(material_url.lastIndexOf("/") + 1);
                        materialsBean.setMaterialPath(ServiceConstants.FILE_DIR + dirList.get(type) + "/" + downloadFileName);
                        // Success and progress callbacks do nothing; a failed material download is
                        // only printed and a failed licence download is ignored, so the loop
                        // carries on either way.
                        CreativeMaterialHttpManager.get().downloadTheme(material_url, ServiceConstants.FILE_DIR + dirList.get(type),
                                downloadFileName, new CreativeMaterialHttpManager.DownloadICallback() {
                                    @Override
                                    public void onDownloadSuccess(String path) {

                                    }

                                    @Override
                                    public void onDownloadFail(IOException e) {
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onProgress(long fileSize, long currentSize, int progress) {

                                    }
                                });
                    }

                    String lic_url = materialsBean.getLic_url();
                    if (!TextUtils.isEmpty(lic_url)) {
                        String downloadFileName = lic_url.substring(lic_url.lastIndexOf("/") + 1);
                        materialsBean.setLicPath(ServiceConstants.FILE_DIR + dirList.get(type) + "/" + downloadFileName);
                        CreativeMaterialHttpManager.get().downloadTheme(lic_url, ServiceConstants.FILE_DIR + dirList.get(type),
                                downloadFileName, new CreativeMaterialHttpManager.DownloadICallback() {
                                    @Override
                                    public void onDownloadSuccess(String path) {

                                    }

                                    @Override
                                    public void onDownloadFail(IOException e) {
                                    }

                                    @Override
                                    public void onProgress(long fileSize, long currentSize, int progress) {

                                    }
                                });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    IxtetoLog.d(TAG, "download data  error : " + e.getMessage());
                }
            }
            // Called once the loop has issued every download request, handing over the data with
            // its local paths set.
            CreativeMaterialManager.getInstance().updateSourceByResponse(respData);
        };
        fixedThreadPool.execute(runnable);
    }

    /**
     * 根据更新后的创作中心数据，下载缺失的素材和授权文件
     */
    private void downloadNewData(int type, CreativeMaterialUpDataBean upBean) {
        // Returns without queuing anything when there is no list or no folder for the type;
        // getFilename calls this only when at least one URL is left.
        if (upBean == null) {
            return;
        }
        if (upBean.getMaterials() == null || upBean.getMaterials().size() == 0) {
            return;
        }
        if (type >= dirList.size()) {
            return;
        }
        // Unlike downloadData, this sets no local paths and does not update the manager; the
        // caller does that through updateSourceByResponse after getFilename returns false.
        Runnable runnable = () -> {
            List<CreativeMaterialMaterialsUpBean> materialsBeans = upBean.getMaterials();
            if (materialsBeans == null || materialsBeans.isEmpty()) {
                return;
            }
            for (int i = 0; i < materialsBeans.size(); i++) {
                try {
                    CreativeMaterialMaterialsUpBean materialsBean = materialsBeans.get(i);
                    if (materialsBean == null) {
                        continue;
                    }
                    if (type >= dirList.size()) {
                        continue;
                    }
                    // Entries that getFilename cleared to null fail the isEmpty check, so only the
                    // files it left in the list are fetched.
                    String material_url = materialsBean.getMaterial_url();
                    if (!TextUtils.isEmpty(material_url)) {
                        String downloadFileName = material_url.substring(material_url.lastIndexOf("/") + 1);
                        CreativeMaterialHttpManager.get().downloadTheme(material_url, ServiceConstants.FILE_DIR + dirList.get(type),
                                downloadFileName, new CreativeMaterialHttpManager.DownloadICallback() {
                                    @Override
                                    public void onDownloadSuccess(String path) {
                                        IxtetoLog.i(TAG, "download material success : " + path);
                                    }

                                    @Override
                                    public void onDownloadFail(IOException e) {
                                        IxtetoLog.i(TAG, "download  material fail :" + e.getMessage());
                                    }

                                    @Override
                                    public void onProgress(long fileSize, long currentSize, int progress) {
                                    }
                                });
                    }
                    String lic_url = materialsBean.getLic_url();
                    if (!TextUtils.isEmpty(lic_url)) {
                        String downloadFileName = lic_url.substring(lic_url.lastIndexOf("/") + 1);
                        CreativeMaterialHttpManager.get().downloadTheme(lic_url, ServiceConstants.FILE_DIR + dirList.get(type),
                                downloadFileName, new CreativeMaterialHttpManager.DownloadICallback() {
                                    @Override
                                    public void onDownloadSuccess(String path) {

                                    }

                                    @Override
                                    public void onDownloadFail(IOException e) {

                                    }

                                    @Override
                                    public void onProgress(long fileSize, long currentSize, int progress) {

                                    }
                                });
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    IxtetoLog.e(TAG, "download New Data error : " + e.getMessage());
                }
            }
        };
        fixedThreadPool.execute(runnable);
    }

    /**
     * Compares a response with the category folder at path and returns true when everything must
     * be downloaded. upBean starts with one copy per material of its material and licence URLs,
     * built by index so entry i matches material i.
     */
    private boolean getFilename(int type, String path, CreativeMaterialDataBean respData) {
        File dir = new File(path);
        CreativeMaterialUpDataBean upBean = new CreativeMaterialUpDataBean();
        ArrayList<CreativeMaterialMaterialsUpBean> listup = new ArrayList<>();
        List<CreativeMaterialMaterialsBean> materialsBeans = respData.getMaterials();
        // An empty or missing list returns true, but downloadData then has nothing to fetch.
        if (materialsBeans == null || materialsBeans.size() == 0) {
            return true;
        }

        for (int i = 0; i < materialsBeans.size(); i++) {
            listup.add(new CreativeMaterialMaterialsUpBean());
        }
        upBean.setMaterials(listup);
        for (int i = 0; i < materialsBeans.size(); i++) {
            String lic_url = materialsBeans.get(i).getLic_url();
            if (!TextUtils.isEmpty(lic_url)) {
                upBean.getMaterials().get(i).setLic_url(lic_url);
            }
            String material_url = materialsBeans.get(i).getMaterial_url();
            if (!TextUtils.isEmpty(material_url)) {
                upBean.getMaterials().get(i).setMaterial_url(material_url);
            }
        }

        // A material URL is cleared when a file of that name exists and its length equals
        // material_size; a licence URL is cleared when the name exists, with no size check. For
        // example, if material_size is 1024, a 1024-byte a.zip clears the URL, while a 900-byte
        // one keeps it and is downloaded again.
        if (dir.exists()) {
            String[] list = dir.list();
            // A null listing, such as when the path is not a readable directory, falls back to a
            // full download.
            if (list == null) {
                return true;
            }
            List<String> nameList = Arrays.asList(list);
            for (int i = 0; i < materialsBeans.size(); i++) {
                if (type >= dirList.size()) {
                    continue;
                }
                String material_url = materialsBeans.get(i).getMaterial_url();
                if (!TextUtils.isEmpty(material_url)) {
                    if (nameList.contains(material_url.substring(material_url.lastIndexOf("/") + 1))) {
                        File resource = new File(ServiceConstants.FILE_DIR + dirList.get(type) + "/" + material_url.substring(material_url.lastIndexOf("/") + 1));
                        if (materialsBeans.get(i).getMaterial_size() == resource.length()) {
                            if (i < upBean.getMaterials().size()) {
                                upBean.getMaterials().get(i).setMaterial_url(null);
                            }
                        }
                    }
                }

                String lic_url = materialsBeans.get(i).getLic_url();
                if (!TextUtils.isEmpty(lic_url)) {
                    if (nameList.contains(lic_url.substring(lic_url.lastIndexOf("/") + 1))) {
                        if (i < upBean.getMaterials().size()) {
                            upBean.getMaterials().get(i).setLic_url(null);
                        }
                    }
                }
            }
            // Collects the URLs still set; whether any remain or not, the method returns false so
            // the caller fills in local paths.
            List<String> urlList = new ArrayList<>();
            List<CreativeMaterialMaterialsUpBean> materials = upBean.getMaterials();
            for (int i = 0; i < materials.size(); i++) {
                if (materials.get(i).getMaterial_url() != null) {
                    urlList.add(materials.get(i).getMaterial_url());
                }
                if (materials.get(i).getLic_url() != null) {
                    urlList.add(materials.get(i).getLic_url());
                }
            }
            // With at least one URL left, downloads of the missing files are queued on the pool
            // and run alongside the caller's updateSourceByResponse.
            if (urlList.size() > 0) {
                downloadNewData(type, upBean);
            } else {
                return false;
            }
            return false;
        } else {
            // The folder is absent, so this returns true and the caller downloads every file into
            // it.
            return !dir.exists();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and runs only through start commands.
        return null;
    }
}
