/*
 * Builds the app's album model from two sources: MediaStore queries for local photos and videos,
 * and a directory listing of the render store path. The results are cached lazily in three
 * instance lists that loadMediaFile fills only while they are null, refresh empties, and delete
 * prunes. findImageFolderPath merges the caches, sorts them newest first, and groups them into
 * folders with a fixed "Ixteto Sky" entry at the front. The static helpers read media dimensions
 * and durations through MediaMetadataRetriever, ffprobe or EXIF, format sizes and times, delete
 * files along with their MediaStore rows, and pass a serialized list through a one-shot temp file.
 */
package com.ixteto.album.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.ixteto.album.R;
import com.ixteto.album.browse.bean.MediaInfoBean;
import com.ixteto.album.browse.view.SuccessToast;
import com.ixteto.album.gallery.bean.AlbumData;
import com.ixteto.album.gallery.bean.ImageFolder;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.gallery.bean.VideoInfo;
import com.ixteto.album.gallery.utils.DateUtil;
import com.ixteto.log.IxtetoLog;
import com.ixteto.utils.IxtetoDirPathUtils;
import com.ixteto.utils.FFmpegResult;
import com.ixteto.utils.FFmpegTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumUtils {

    private final static String TAG = "AlbumUtils";

    /**
     * Only the two-argument constructor sets this, so the MediaStore queries in loadMediaFile need
     * an instance built with a ContentResolver.
     */
    private ContentResolver resolver;

    /**
     * Cache of MediaStore videos. Null means not loaded yet, and loadMediaFile fills it on demand.
     */
    private List<MaterialBean> videos;

    /**
     * Cache of MediaStore images, ordered newest taken first. Null means not loaded yet.
     */
    private List<MaterialBean> images;

    /**
     * Cache of files in the render store directory. It is filled by loadMediaFile or lazily by
     * isDownload.
     */
    private List<MaterialBean> ixtetoMedia;

    private final DateUtil dateUtil;

    public AlbumUtils(Context context, ContentResolver contentResolver) {
        this.resolver = contentResolver;
        dateUtil = new DateUtil(context);
    }

    public AlbumUtils(Context context) {
        dateUtil = new DateUtil(context);
    }

    public static FilenameFilter getFilterImageAndVideos() {
        // The split keeps trailing empty parts because of the -1 limit, so "a." yields an empty
        // extension and is rejected. A name with no dot is compared as a whole, so a bare "jpg"
        // matches.
        return (dir, filename) -> {
            String[] strings = filename.split("\\.", -1);
            String s = strings[strings.length - 1];
            return s.equalsIgnoreCase("jpg") || s.equalsIgnoreCase("png") ||
                    s.equalsIgnoreCase("dng") || s.equalsIgnoreCase("jpeg") ||
                    s.equalsIgnoreCase("raw") || s.equalsIgnoreCase("mp4") ||
                    s.equalsIgnoreCase("webp") || s.equalsIgnoreCase("mov") ||
                    s.equalsIgnoreCase("gif");
        };
    }

    /**
     * Checks only the last dot-separated part, case-insensitively. "clip.MOV" is a video, and
     * "clip.mov.jpg" is not.
     */
    public boolean isFilterVideo(String filename) {
        String[] strings = filename.split("\\.", -1);
        String s = strings[strings.length - 1];
        return s.equalsIgnoreCase("mp4") || s.equalsIgnoreCase("mov");
    }

    public static String getFileNameForDisplay(String filename) {
        // Returns the text after the last "+", so "abc+def.jpg" gives "def.jpg". Trailing empty
        // parts are dropped, so "abc+" gives "abc". Only a name made entirely of "+" yields an
        // empty array, and then the name is returned unchanged.
        String[] str = filename.split("\\+");
        if (str.length == 0) {
            return filename;
        }
        return str[str.length - 1];
    }

    public ArrayList<ImageFolder> getImageFolderList() {
        return findImageFolderPath();
    }

    /**
     * Clearing and nulling each cache makes the next loadMediaFile query MediaStore and list the
     * store directory again.
     */
    public void refresh() {
        if (videos != null) {
            videos.clear();
            videos = null;
        }
        if (images != null) {
            images.clear();
            images = null;
        }
        if (ixtetoMedia != null) {
            ixtetoMedia.clear();
            ixtetoMedia = null;
        }
    }

    /**
     * Removes the bean from every loaded cache by equals. The file on disk and the MediaStore are
     * left untouched.
     */
    public void delete(MaterialBean bean) {
        if (videos != null) {
            videos.remove(bean);
        }
        if (images != null) {
            images.remove(bean);
        }
        if (ixtetoMedia != null) {
            ixtetoMedia.remove(bean);
        }
    }

    private ArrayList<ImageFolder> findImageFolderPath() {
        ArrayList<ImageFolder> photoFolderList = new ArrayList<>();
        try {
            ArrayList<String> photoFolderPathList = new ArrayList<>();
            // Fills whichever caches are still null. Already-loaded caches are reused as they are,
            // which can include stale data until refresh is called.
            loadMediaFile();
            ArrayList<MaterialBean> allList = new ArrayList<>();
            if (videos != null) {
                allList.addAll(videos);
            }
            if (images != null) {
                allList.addAll(images);
            }
            if (ixtetoMedia != null) {
                allList.addAll(ixtetoMedia);
            }
            // Sorting newest first means the first bean met for each directory is its newest, and
            // that bean becomes the folder's cover through setFirstImagePath.
            ArrayList<MaterialBean> list = new ArrayList<>(getSortData(allList));
            boolean ixtetoFolderExist = false;
            for (int j = 0; j < list.size(); j++) {
                String path = list.get(j).getPath();
                File parentFile = new File(path).getParentFile();
                if (parentFile == null) {
                    continue;
                }
                String dir = parentFile.getAbsolutePath();
                String folderName = parentFile.getName();
                // Only the IxtetoSky directory equal to the render store path is listed. The
                // comparison appends "/" because getAbsolutePath has no trailing separator while
                // the store path is compared as if it has one.
                if (folderName.equalsIgnoreCase("IxtetoSky") &&
                        !(dir + "/").equalsIgnoreCase(getRenderFileStorePath())) {
                    continue;
                }
                // The first bean of a new directory creates a folder. Later beans of the same
                // directory go to the else branch and are appended to that folder.
                if (!photoFolderPathList.contains(dir) && !photoFolderPathList.contains("autelsky")) {
                    ImageFolder imageFolder = new ImageFolder();
                    photoFolderPathList.add(dir);
                    imageFolder.setFirstImagePath(path);
                    imageFolder.setDir(dir);
                    imageFolder.setName(folderName);
                    imageFolder.setParentFile(parentFile);
                    if (imageFolder.getMaterialBeans() == null) {
                        ArrayList<MaterialBean> folderMaterialBeanList = new ArrayList<>();
                        list.get(j).setFrom(2);
                        folderMaterialBeanList.add(list.get(j));
                        imageFolder.setMaterialBeans(folderMaterialBeanList);
                    } else {
                        imageFolder.getMaterialBeans().add(list.get(j));
                    }
                    // The count comes from the directory listing under the same extension filter,
                    // not from the number of beans. A folder can therefore show more items than
                    // MediaStore returned.
                    List<String> fileNames = null;
                    try {
                        String[] list1 = parentFile.list(getFilterImageAndVideos());
                        if (list1 != null) {
                            fileNames = Arrays.asList(list1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // When the directory cannot be listed, the folder is never added, but its path
                    // is already in photoFolderPathList. Later beans of that directory match no
                    // folder in the else branch and are dropped.
                    if (fileNames != null) {//fileNames为null时直接过滤
                        imageFolder.setCount(fileNames.size());
                        // Only the first IxtetoSky folder is kept. It is renamed for display and
                        // put at index 0 so it always leads the list.
                        if (imageFolder.getName().equalsIgnoreCase("IxtetoSky")) {
                            if (!ixtetoFolderExist) {
                                imageFolder.setFromIxteto(true);
                                imageFolder.setName("Ixteto Sky");
                                photoFolderList.add(0, imageFolder);
                                ixtetoFolderExist = true;
                            }
                        } else {
                            imageFolder.setFromIxteto(false);
                            photoFolderList.add(imageFolder);
                        }
                    }
                } else {
                    // Folder directories are unique, so at most one folder matches here.
                    for (int k = 0; k < photoFolderList.size(); k++) {
                        if (photoFolderList.get(k).getDir().equalsIgnoreCase(dir)) {
                            list.get(j).setFrom(2);
                            photoFolderList.get(k).getMaterialBeans().add(list.get(j));
                        }
                    }
                }
            }
            // Guarantees an "Ixteto Sky" entry at index 0 even when the store directory has no
            // media, using an empty cover path, a zero count and an empty bean list.
            if (!ixtetoFolderExist) {
                ImageFolder imageFolder = new ImageFolder();
                imageFolder.setFirstImagePath("");
                imageFolder.setCount(0);
                imageFolder.setDir(getRenderFileStorePath());
                imageFolder.setName("Ixteto Sky");
                imageFolder.setFromIxteto(true);
                imageFolder.setMaterialBeans(new ArrayList<>());
                photoFolderList.add(0, imageFolder);
            }
            //设置相对位置
            for (int m = 0; m < photoFolderList.size(); m++) {
                for (int n = 0; n < photoFolderList.get(m).getMaterialBeans().size(); n++) {
                    photoFolderList.get(m).getMaterialBeans().get(n).setDownload(true);
                    photoFolderList.get(m).getMaterialBeans().get(n).setFolderPos(m);
                    photoFolderList.get(m).getMaterialBeans().get(n).setPos(n);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoFolderList;
    }

    public static String formatRemoteTime2(String date) {
        String result = "";
        try {
            // The text is parsed and re-formatted with the same pattern, which normalizes it.
            // DateFormat.parse reads from the start and ignores trailing text, so extra seconds
            // are dropped. Parse failure returns an empty string.
            Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(date);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            if (time != null) {
                result = format.format(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<MaterialBean> getIxtetoMedia() {
        List<MaterialBean> dataList = new ArrayList<>();
        // Paths are built by appending the file name straight to the store path, so that path is
        // expected to end with a separator.
        File file = new File(getRenderFileStorePath());
        List<String> fileNames = null;
        try {
            String[] list = file.list(getFilterImageAndVideos());
            if (list != null) {
                fileNames = Arrays.asList(list);
            }
        } catch (Exception e) {
            IxtetoLog.d(TAG, "error : " + e.getMessage());
        }
        // An unreadable or missing store directory yields an empty list, not null.
        if (fileNames == null) {
            return dataList;
        }
        for (String fileName : fileNames) {
            File subFile = new File(getRenderFileStorePath() + fileName);
            if (!subFile.exists() || !subFile.isFile()) {
                continue;
            }
            if (isFilterVideo(fileName)) {
                long size = subFile.length();
                String path = getRenderFileStorePath() + fileName;
                // Divided by 1000 so the stamp is in seconds, the same unit MediaStore uses for
                // DATE_MODIFIED. This keeps sorting by getDate consistent across both sources.
                long lastModified = subFile.lastModified() / 1000;
                String formatDate = dateUtil.stampToDate(lastModified);
                // Videos are built with type 2, and their media type is taken from the leading
                // number of the file name.
                MaterialBean materialBean = new MaterialBean(path, formatDate, 0, "", fileName, 2, size, lastModified, 0, "");
                materialBean.setMediaType(getVideoType(fileName));
                materialBean.setDownload(true);
                dataList.add(materialBean);
            } else {
                long size = subFile.length();
                String path = getRenderFileStorePath() + fileName;
                long lastModified = subFile.lastModified() / 1000;
                String formatDate = dateUtil.stampToDate(lastModified);
                // Images are built with type 1. Their width and height come from a bounds-only
                // decode, which is -1 when decoding fails.
                MaterialBean materialBean = new MaterialBean(path, formatDate, 0, "", fileName, 1, size, lastModified, 0, null);
                materialBean.setHeight(getFileHeight(getRenderFileStorePath() + fileName));
                materialBean.setWidth(getFileWidth(getRenderFileStorePath() + fileName));
                materialBean.setDownload(true);
                dataList.add(materialBean);
            }
        }
        return dataList;
    }

    private int getVideoType(String name) {
        // Reads a numeric prefix before the first underscore. "7_clip.mp4" gives 7, while
        // "clip.mp4" and "abc_x.mp4" give 0.
        String[] split = name.split("_");
        if (split.length > 1) {
            try {
                return Integer.parseInt(split[0]);
            } catch (Exception e) {
                e.printStackTrace();
                IxtetoLog.w(TAG, "media type error : " + e.getMessage());
                return 0;
            }
        }
        return 0;
    }

    @Nullable
    public static VideoInfo getVideoInfo(String videoPath) {
        File file = new File(videoPath);
        if (!file.exists()) {
            return null;
        }
        if (FileUtils.isImage(videoPath)) {
            Bitmap decodeFile = BitmapFactory.decodeFile(videoPath);
            if (decodeFile != null) {
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setWidth(decodeFile.getWidth());
                videoInfo.setHeight(decodeFile.getHeight());
                decodeFile.recycle();
                return videoInfo;
            }
        }
        VideoInfo videoInfo = getVideoInfoFromAndroid(videoPath);
        // A zero width, height or duration from the platform retriever triggers an ffprobe
        // attempt. If ffprobe also fails, the partly zero platform result is returned.
        if (videoInfo.getWidth() == 0 || videoInfo.getHeight() == 0 || videoInfo.getDuration() == 0) {
            VideoInfo videoInfoFromFFmpeg = getVideoInfoFromFFmpeg(videoPath);
            if (videoInfoFromFFmpeg != null) {
                return videoInfoFromFFmpeg;
            }
        }
        return videoInfo;
    }

    @Nullable
    private static VideoInfo getVideoInfoFromFFmpeg(String videoPath) {
        try {
            // Asks ffprobe for the first video stream only, as JSON. The path is wrapped in single
            // quotes so spaces in it stay part of one argument.
            String paramStr = "-v error -select_streams v:0 " +
                    "-show_entries stream=width,height,duration " +
                    "-of json '" + videoPath + "'";

            FFmpegResult result = FFmpegTools.INSTANCE.syncFFprobe(paramStr);
            if (result.isSuccess()) {
                String output = result.getOutput();
                if (output != null && output.length() > 0) {
                    JSONObject jsonObject = new JSONObject(output);
                    JSONArray streams = jsonObject.optJSONArray("streams");
                    if (streams != null && streams.length() > 0) {
                        // The loop returns on the first non-null stream object, so only that one
                        // is read.
                        for (int i = 0; i < streams.length(); i++) {
                            JSONObject json = streams.optJSONObject(i);
                            if (json != null) {
                                int width = json.optInt("width");
                                int height = json.optInt("height");
                                // optDouble returns NaN when duration is missing, and (int) NaN is
                                // 0. The cast applies before the multiply, so 12.7 seconds becomes
                                // 12000 milliseconds.
                                double duration = json.optDouble("duration");
                                VideoInfo videoInfo = new VideoInfo();
                                videoInfo.setWidth(width);
                                videoInfo.setHeight(height);
                                videoInfo.setDuration((int) duration * 1000);
                                return videoInfo;
                            }
                        }
                    }
                }
            } else {
                IxtetoLog.w(TAG, "get video info fail from ffmpeg : " + videoPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static VideoInfo getVideoInfoFromAndroid(String videoPath) {
        // Every field stays at its default when the retriever throws or a key is missing.
        // getVideoInfo treats a 0 in any field as a reason to retry with ffprobe.
        VideoInfo videoInfo = new VideoInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration)) {
                videoInfo.setDuration(Integer.parseInt(duration));
            }
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            if (!TextUtils.isEmpty(width)) {
                videoInfo.setWidth(Integer.parseInt(width));
            }
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (!TextUtils.isEmpty(height)) {
                videoInfo.setHeight(Integer.parseInt(height));
            }
        } catch (Exception e) {
            IxtetoLog.w(TAG, "get video info from android error, " + " file : " + videoPath);
            e.printStackTrace();
        } finally {
            try {
                // release runs in finally so the native retriever is freed on both the success and
                // the failure path.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return videoInfo;
    }

    public static String getRenderFileStorePath() {
        return IxtetoDirPathUtils.getSkyPath();
    }

    /**
     * 获取本地视频
     *
     * @return list
     */
    private List<MaterialBean> getAllLocalVideos() {
        List<MaterialBean> dataList = new ArrayList<>();
        // Ordered by title, but findImageFolderPath re-sorts by date anyway. A query that returns
        // null gives an empty list.
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Video.Media.TITLE);
        if (cursor == null) {
            return dataList;
        }
        // One try wraps the whole loop, so an exception on any row ends the scan. Rows already
        // added are kept.
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                // Only mp4 and mov names are kept, matching isFilterVideo.
                if (!isFilterVideo(name)) {
                    continue;
                }
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                // MediaStore duration is in milliseconds, and formatTime turns it into "mm:ss" or
                // "hh:mm:ss".
                long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                String formatDate = dateUtil.stampToDate(date);
                int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String hms = formatTime(duration);
                MaterialBean materialBean = new MaterialBean(path, formatDate, id, displayName, name, 2, size, date, duration, hms);
                materialBean.setHeight(height);
                materialBean.setWidth(width);
                materialBean.setDownload(true);
                dataList.add(materialBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return dataList;
    }


    private List<MaterialBean> getAllLocalPhotos() {
        List<MaterialBean> dataList = new ArrayList<>();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Images.Media.DATE_TAKEN + " desc");
        if (cursor == null) {
            return dataList;
        }
        // moveToFirst is needed before the do-while, and an empty cursor is closed here because
        // the close at the end is never reached in that case.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return dataList;
        }
        do {
            // The try sits inside the loop, so a bad row is skipped and the scan goes on.
            try {
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String formatDate = dateUtil.stampToDate(date);
                int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                MaterialBean materialBean = new MaterialBean(path, formatDate, id, displayName, name, 1, size, date, 0, null);
                materialBean.setHeight(height);
                materialBean.setWidth(width);
                materialBean.setDownload(true);
                dataList.add(materialBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (cursor.moveToNext());
        cursor.close();
        return dataList;
    }

    /**
     * Groups beans by their formatted date, in first-seen order. Items keep their input order
     * within each group, so input sorted newest first gives groups newest first. A null input
     * gives an empty list.
     */
    public ArrayList<AlbumData> getFormatData(ArrayList<MaterialBean> dataList) {
        ArrayList<AlbumData> albumData = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (!dates.contains(dataList.get(i).getFormatDate())) {
                    AlbumData data = new AlbumData();
                    data.setDate(dataList.get(i).getFormatDate());
                    ArrayList<MaterialBean> dtList = new ArrayList<>();
                    dtList.add(dataList.get(i));
                    data.setList(dtList);
                    albumData.add(data);
                    dates.add(dataList.get(i).getFormatDate());
                } else {
                    for (int j = 0; j < albumData.size(); j++) {
                        if (albumData.get(j).getDate().equals(dataList.get(i).getFormatDate())) {
                            albumData.get(j).getList().add(dataList.get(i));
                        }
                    }
                }
            }
        }
        return albumData;
    }


    public static String formatRemoteTime(Context context, String date) {
        // Keeps only the part before the space when there are exactly two parts, so "2020-01-02
        // 10:30" gives "2020-01-02". Any other shape is returned unchanged.
        String[] split = date.split(" ");
        if (split.length != 2) {
            return date;
        } else {
            return split[0];
        }
    }

    public static long parseTime(String date) {
        return parseTime(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Returns epoch milliseconds in the default time zone, or -1 when parsing fails.
     */
    public static long parseTime(String date, String simpleFormat) {
        try {
            Date time = new SimpleDateFormat(simpleFormat, Locale.getDefault()).parse(date);
            if (time != null) {
                return time.getTime();
            }
        } catch (Exception p) {
            p.printStackTrace();
        }
        return -1;
    }

    public static String formatTime(long duration) {
        int unit = 1000;

        // For example, 3725000 ms gives 1 hour, 2 minutes and 5 seconds, which formats as
        // "01:02:05". 65000 ms has no hours and gives "01:05".
        int hours = (int) (duration / (60 * 60 * unit));
        int minutes = (int) (duration % (60 * 60 * unit)) / (60 * unit);
        int seconds = (int) (duration % (60 * unit) / unit);

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Sorts a copy, so the caller's list keeps its order. The comparator puts the larger getDate
     * first, which means newest first.
     */
    public ArrayList<MaterialBean> getSortData(ArrayList<MaterialBean> dataList) {
        ArrayList<MaterialBean> list = new ArrayList<>();
        list.addAll(dataList);
        Collections.sort(list, (materialBean, t1) -> Long.compare(t1.getDate(), materialBean.getDate()));
        return list;
    }

    public static void deletePhoto(Context context, List<MaterialBean> pendingDeleteGroup) {
        boolean allDeleted = true;
        // Each bean is deleted first, and the file's existence is checked afterwards. One survivor
        // is enough to suppress the success toast.
        for (int i = 0; i < pendingDeleteGroup.size(); i++) {
            deleteMaterial(context, pendingDeleteGroup.get(i));
            if (new File(pendingDeleteGroup.get(i).getPath()).exists()) {
                allDeleted = false;
            }
        }
        // Shown once, after every item has been processed, and only when every file is gone.
        if (allDeleted) {
            SuccessToast.getInstance().show(context, context.getString(R.string.ATAlbumDeleteSuccess));
        }
    }

    public static void deleteMaterial(Context context, MaterialBean materialBean) {
        String path = materialBean.getPath();
        IxtetoLog.d(TAG, "albums delete path : " + path);
        File file = new File(path);
        // Nothing is done when the file is already gone, including its MediaStore rows.
        if (file.exists()) {
            if (!file.delete()) {
                IxtetoLog.w(TAG, "delete material failed : " + file.getAbsolutePath());
            }
            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            ContentResolver resolver = context.getContentResolver();
            String where = MediaStore.MediaColumns.DATA + "=?";
            String videoPathWhere = MediaStore.MediaColumns.DATA + "=?";
            // The same path is removed from both the image and the video tables, because the
            // bean's media kind is not checked here.
            resolver.delete(contentUri, where, new String[]{path});
            resolver.delete(videoUri, videoPathWhere, new String[]{path});
            // After the scan finishes, the callback broadcasts a scan intent for the returned uri
            // so other listeners refresh too.
            MediaScannerConnection.scanFile(context, new String[]{path}, null, (path1, uri) -> {
                Intent scanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanner.setData(uri);
                context.sendBroadcast(scanner);
            });
        }
    }

    public static String covertFileSize(long totalSize) {
        // Thresholds use binary units. For example, 1536 bytes gives "1.5 KB", 1023 gives "1023
        // B", and 1048576 gives "1.0 MB". String.format uses the default locale, so the decimal
        // separator can be a comma.
        if (totalSize >= 1024 * 1024 * 1024)//GB
        {
            return String.format("%.1f GB", (float) totalSize / (1024 * 1024 * 1024));
        } else if (totalSize >= 1024 * 1024)//MB
        {
            return String.format("%.1f MB", (float) totalSize / (1024 * 1024));
        } else if (totalSize >= 1024)//KB
        {
            return String.format("%.1f KB", (float) totalSize / 1024);
        } else {
            return String.format("%d B", totalSize);
        }
    }

    /**
     * Finds the store-directory file whose full path matches filePath case-insensitively. It
     * builds a bean with type 2 whatever the extension, and returns null when nothing matches or
     * the directory cannot be listed.
     */
    public MaterialBean generateMetadataByVideoPathFromSky(String filePath) {
        MaterialBean bean = null;
        File file = new File(getRenderFileStorePath());
        List<String> fileNames = null;
        try {
            String[] list = file.list(getFilterImageAndVideos());
            if (list != null) {
                fileNames = Arrays.asList(list);
            }
        } catch (Exception e) {
            IxtetoLog.d(TAG, "error " + e.getMessage());
        }
        if (fileNames == null) {
            return null;
        }
        for (String name : fileNames) {
            // The loop does not break, so if several names match case-insensitively, the last one
            // wins.
            if (filePath.equalsIgnoreCase(getRenderFileStorePath() + name)) {
                File subFile = new File(getRenderFileStorePath() + name);
                long size = subFile.length();
                String path = getRenderFileStorePath() + name;
                long lastModified = subFile.lastModified() / 1000;
                String formatDate = dateUtil.stampToDate(lastModified);
                bean = new MaterialBean(path, formatDate, 0, "", name, 2, size, lastModified, 0, "");
                bean.setDownload(true);
            }
        }
        return bean;
    }

    /**
     * Never returns null. When ffprobe fails or gives no usable stream, an empty bean is returned.
     */
    public static MediaInfoBean getVideoInfoByPath(String path) {
        MediaInfoBean bean = new MediaInfoBean();
        try {
            String paramStr = "-v error -select_streams v:0 " +
                    "-show_entries stream=width,height,duration,r_frame_rate " +
                    "-of json '" + path + "'";
            FFmpegResult result = FFmpegTools.INSTANCE.syncFFprobe(paramStr);
            if (result.isSuccess()) {
                String output = result.getOutput();
                if (output != null && output.length() > 0) {
                    JSONObject jsonObject = new JSONObject(output);
                    JSONArray streams = jsonObject.optJSONArray("streams");
                    if (streams != null && streams.length() > 0) {
                        for (int i = 0; i < streams.length(); i++) {
                            JSONObject json = streams.optJSONObject(i);
                            if (json != null) {
                                int width = json.optInt("width");
                                int height = json.optInt("height");
                                // r_frame_rate is kept as ffprobe reports it, a ratio string such
                                // as "30000/1001".
                                String frameRate = json.optString("r_frame_rate");
                                double total = json.optDouble("duration", 0);
                                bean.setDimension(width + "*" + height);
                                bean.setCaptureFrameRate(frameRate);
                                // The duration defaults to 0 when missing and is truncated to
                                // whole seconds before being scaled to milliseconds.
                                bean.setDuration((int) total * 1000L);
                                bean.setWidth(width);
                                bean.setHeight(height);
                                return bean;
                            }
                        }
                    }
                }
            } else {
                IxtetoLog.w(TAG, "get video info fail from ffmpeg : " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public static MediaInfoBean getPictureInfoByPath(String path) {
        MediaInfoBean bean = new MediaInfoBean();
        try {
            // An IOException while reading EXIF leaves the bean empty, with no dimension set.
            ExifInterface exif = new ExifInterface(path);
            String formatLength = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            String formatWidth = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            String exposureTime = exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
            String aperture = exif.getAttribute(ExifInterface.TAG_APERTURE_VALUE);
            String iso = exif.getAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY);
            // Falls back to the older ISO speed tag when the photographic sensitivity tag is
            // absent.
            if (iso == null) {
                iso = exif.getAttribute(ExifInterface.TAG_ISO_SPEED);
            }
            String focalLength = exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
            // The dimension is built as width*length. A missing tag shows up as the text "null" in
            // that string.
            bean.setDimension(formatWidth + "*" + formatLength);
            bean.setAperture(aperture);
            bean.setIso(iso);
            bean.setFocalLength(focalLength);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bean;
    }

    private int getFileWidth(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, so no pixels are allocated. outWidth is -1
        // when the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outWidth;
    }

    private int getFileHeight(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outHeight;
    }

    /**
     * Loads only the store-directory cache. It is true when any stored file name contains the
     * given text as a substring.
     */
    public boolean isDownload(String name) {
        if (ixtetoMedia == null) {
            ixtetoMedia = getIxtetoMedia();
        }
        for (int i = 0; i < ixtetoMedia.size(); i++) {
            if (ixtetoMedia.get(i).getName().contains(name)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public MaterialBean getMaterialBeanByFileName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        loadMediaFile();
        ArrayList<MaterialBean> allList = new ArrayList<>();
        if (videos != null) {
            allList.addAll(videos);
        }
        if (images != null) {
            allList.addAll(images);
        }
        if (ixtetoMedia != null) {
            allList.addAll(ixtetoMedia);
        }
        try {
            for (int i = 0; i < allList.size(); i++) {
                String fileName = allList.get(i).getName();
                if (TextUtils.isEmpty(fileName)) {
                    continue;
                }
                if (fileName.contains(name)) {
                    return allList.get(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public MaterialBean getLocalFileByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        loadMediaFile();
        ArrayList<MaterialBean> allList = new ArrayList<>();
        if (videos != null) {
            allList.addAll(videos);
        }
        if (images != null) {
            allList.addAll(images);
        }
        if (ixtetoMedia != null) {
            allList.addAll(ixtetoMedia);
        }
        for (int i = 0; i < allList.size(); i++) {
            String fileName = allList.get(i).getName();
            if (TextUtils.isEmpty(fileName)) {
                continue;
            }
            if (fileName.equals(name)) {
                return allList.get(i);
            }
        }
        return null;
    }

    /**
     * Synchronized so two callers do not load the same cache twice. Each list is loaded only while
     * it is null.
     */
    private synchronized void loadMediaFile() {
        if (videos == null) {
            videos = getAllLocalVideos();
        }
        if (images == null) {
            images = getAllLocalPhotos();
        }
        if (ixtetoMedia == null) {
            ixtetoMedia = getIxtetoMedia();
        }
    }

    public static File getAlbumTempFile(boolean reset) {
        // With reset true, any old content is dropped by deleting the file and creating a new
        // empty one. Creation failure is logged and the missing file is still returned.
        File file = getAlbumTempFile();
        if (reset && file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                IxtetoLog.w(TAG, "create temp file error : " + e.getMessage());
            }
        }
        return file;
    }

    public static File getAlbumTempFile() {
        // Ensures the temp directory under the app directory exists. It returns the file path
        // without creating the file itself.
        File file = new File(IxtetoDirPathUtils.getAppDir(), "temp");
        if (!file.exists() || !file.isDirectory()) {
            file.mkdir();
        }
        return new File(file, "album_temp.tmp");
    }

    /**
     * Overwrites the temp file with the serialized list, so every bean must be Serializable.
     * Failures are only printed.
     */
    public static void saveAlbums(List<MaterialBean> dataList) {
        ObjectOutputStream outputStream = null;
        try {
            outputStream = new ObjectOutputStream(new FileOutputStream(getAlbumTempFile(true)));
            outputStream.writeObject(dataList);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes the same temp file that getAlbums reads.
     */
    public static void clearAlbumsCache() {
        File file = new File(IxtetoDirPathUtils.getAppDir(), "temp");
        if (!file.exists() || !file.isDirectory()) {
            file.mkdir();
        }
        File cache = new File(file, "album_temp.tmp");
        if (cache.exists()) {
            cache.delete();
        }
    }

    /**
     * The temp file is read once and then deleted in finally, whether reading succeeded or not, so
     * a second call returns an empty list. A missing file also gives an empty list.
     */
    public static ArrayList<MaterialBean> getAlbums() {
        File file = getAlbumTempFile();
        if (file.exists()) {
            ObjectInputStream inputStream = null;
            try {
                inputStream = new ObjectInputStream(new FileInputStream(file));
                return (ArrayList<MaterialBean>) inputStream.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                IxtetoLog.w(TAG, "read albums data error  : " + e.getMessage());
            } finally {
                file.delete();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Media types 6 through 11 inclusive count as short videos, and every other value is false.
     */
    public static boolean isShortVideo(int mediaType) {
        switch (mediaType) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                return true;
        }
        return false;
    }
}
