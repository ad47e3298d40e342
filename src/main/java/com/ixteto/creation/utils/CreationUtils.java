/*
 * Static helpers for the video editor that keep no state of their own. They pick an
 * NvsVideoResolution from an aspect-ratio code and the compile settings, format microsecond
 * durations and epoch dates, and convert between 0 to 100 slider progress and effect or scale
 * values. Other helpers copy stored ClipInfo adjustments, volume and speed onto clips and effects,
 * resolve file names from plain paths or content URIs, convert timeline pixels to microseconds and
 * back, and copy info lists element by element. Adjustment keys are the ADJUST_ texts of
 * CreationConstants.
 */
package com.ixteto.creation.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ixteto.creation.edit.caption.CaptionInfo;
import com.ixteto.creation.edit.data.ClipInfo;
import com.ixteto.creation.edit.music.bean.MusicInfo;
import com.ixteto.creation.edit.sticker.StickerInfo;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFx;
import com.meicam.sdk.NvsVideoResolution;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 编辑工具类
 */
public class CreationUtils {
    private static final int BYTE_BUF_SIZE = 2048;

    /**
     * compileRes becomes the short side and the long side is compileRes times the ratio, using
     * integer division. For example, compileRes 720 with 16v9 gives 1280 by 720, and with 9v16 it
     * gives 720 by 1280; compileRes 1000 with 4v3 gives 1333 by 1000. The bit depth is taken from
     * the same settings object.
     */
    public static NvsVideoResolution getVideoEditResolution(int ratio) {
        ParameterSettingValues parameterSetInstance = ParameterSettingValues.instance();
        int compileRes = parameterSetInstance.getCompileVideoRes();
        NvsVideoResolution videoRes = new NvsVideoResolution();
        Point pointRatio = new Point();
        if (ratio == CreationConstants.AspectRatio_NoFitRatio) {
            ratio = TimelineUtil.originRatio;
        }

        if (ratio == CreationConstants.AspectRatio_16v9) {
            pointRatio.set(compileRes * 16 / 9, compileRes);
        } else if (ratio == CreationConstants.AspectRatio_1v1) {
            pointRatio.set(compileRes, compileRes);
        } else if (ratio == CreationConstants.AspectRatio_9v16) {
            pointRatio.set(compileRes, compileRes * 16 / 9);
        } else if (ratio == CreationConstants.AspectRatio_3v4) {
            pointRatio.set(compileRes, compileRes * 4 / 3);
        } else if (ratio == CreationConstants.AspectRatio_4v3) {
            pointRatio.set(compileRes * 4 / 3, compileRes);
        } else if (ratio == CreationConstants.AspectRatio_21v9) {
            pointRatio.set(compileRes * 21 / 9, compileRes);
        } else if (ratio == CreationConstants.AspectRatio_9v21) {
            pointRatio.set(compileRes, compileRes * 21 / 9);
        } else if (ratio == CreationConstants.AspectRatio_18v9) {
            pointRatio.set(compileRes * 18 / 9, compileRes);
        } else if (ratio == CreationConstants.AspectRatio_9v18) {
            pointRatio.set(compileRes, compileRes * 18 / 9);
        } else {
            // Any code not listed above, including a mask of several ratio bits, ends here with
            // 1920 by 1080 regardless of compileRes.
            pointRatio.set(1920, 1080);
        }
        videoRes.imageWidth = pointRatio.x;
        videoRes.imageHeight = pointRatio.y;
        videoRes.bitDepth = parameterSetInstance.getBitDepth();
        return videoRes;
    }

    /**
     * The int cast drops fractions of a second, and hours do not wrap at 24. For example,
     * 3,725,000,000 µs is 3725 s and gives 01:02:05, while 65,500,000 µs gives 01:05.
     */
    public static String formatTimeStrWithUs(long microSec) {
        int over = (int) (microSec / 1000000.0);
        int hour = over / 3600;
        int minute = over % 3600 / 60;
        int second = over % 60;
        return hour > 0 ? String.format("%02d:%02d:%02d", new Object[]{Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)}) : String.format("%02d:%02d", new Object[]{Integer.valueOf(minute), Integer.valueOf(second)});
    }

    /**
     * Below one minute the seconds are printed with SimpleDateFormat "s.S" on the millisecond
     * value, and S prints the whole millisecond count. So 5,300,000 µs gives 5.300s, and
     * 125,000,000 µs gives 02m05s.
     */
    public static String formatTimeWithUs(long microSec) {
        int over = (int) (microSec / 1000000.0);
        int hour = over / 3600;
        int minute = over % 3600 / 60;
        int second = over % 60;
        return hour > 0 ? String.format("%02dh%02dm%02ds", new Object[]{Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)}) : (minute > 0 ? String.format("%02dm%02ds", new Object[]{Integer.valueOf(minute), Integer.valueOf(second)}) : new SimpleDateFormat("s.S").format(new Date(microSec / 1000L)) + "s");
    }

    /**
     * Uses the device default time zone and locale.
     */
    public static String formatDateWithLong(long ms) {
        Date date = new Date(ms);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    /**
     * 按指定的Key规则
     *
     * @param level
     * @param key
     * @return 转化成float类型结果
     */
    public static float getFloatColorVal(int level, String key) {
        // For levels 0 to 100: Intensity, Density and Degree give level/100 (0 to 1), Blackpoint
        // gives -level/10 (0 to -10), Amount gives level/20 (0 to 5), and the color keys give
        // level/50 - 1 (-1 to 1, where 50 maps to 0). A null, empty or unknown key also gets
        // level/50 - 1, so Contrast at 75 gives 0.5.
        if (!TextUtils.isEmpty(key)) {
            // The isEmpty check keeps null out of the string switch, which would throw a
            // NullPointerException.
            switch (key) {
                case CreationConstants.ADJUST_DENOISE:
                case CreationConstants.ADJUST_DENOISE_DENSITY:
                case CreationConstants.ADJUST_DEGREE:
                    return (float) level / 100;
                case CreationConstants.ADJUST_FADE:
                    return ((float) -level / 100) * 10;
                case CreationConstants.ADJUST_AMOUNT:
                    return ((float) level / 100) * 5;
                case CreationConstants.ADJUST_TEMPERATURE:
                case CreationConstants.ADJUST_TINT:
                case CreationConstants.ADJUST_BRIGHTNESS:
                case CreationConstants.ADJUST_SATURATION:
                case CreationConstants.ADJUST_HIGHTLIGHT:
                case CreationConstants.ADJUST_SHADOW:
                case CreationConstants.ADJUST_CONTRAST:
                    return ((float) level / 50) - 1;
                default:
                    break;
            }
        }
        return ((float) level / 50) - 1;
    }

    /**
     * 按照指定的key规则，将值转换成进度
     *
     * @param key
     */
    public static int getProgressByValue(float tempValue, String key) {
        // Reverses getFloatColorVal for the same key, truncating toward zero: color keys give
        // value*50+50, Intensity, Density and Degree give value*100, Blackpoint gives -(value*10)
        // and Amount gives value*20. For example, Blackpoint -3.5 gives 35, and
        // getFloatColorVal(35, Blackpoint) returns -3.5.
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case CreationConstants.ADJUST_TEMPERATURE:
                case CreationConstants.ADJUST_TINT:
                case CreationConstants.ADJUST_BRIGHTNESS:
                case CreationConstants.ADJUST_SATURATION:
                case CreationConstants.ADJUST_HIGHTLIGHT:
                case CreationConstants.ADJUST_SHADOW:
                case CreationConstants.ADJUST_CONTRAST:
                    return (int) (tempValue * 50 + 50);
                case CreationConstants.ADJUST_DENOISE:
                case CreationConstants.ADJUST_DENOISE_DENSITY:
                case CreationConstants.ADJUST_DEGREE:
                    return (int) (tempValue * 100);
                case CreationConstants.ADJUST_FADE:
                    return -(int) (tempValue * 100 / 10);
                case CreationConstants.ADJUST_AMOUNT:
                    return (int) ((tempValue * 100) / 5);
                default:
                    break;
            }
        }
        return (int) (tempValue * 50 + 50);
    }


    /**
     * Unknown keys change nothing. type must not be null because the string switch throws on null,
     * and mClipInfo must be non-null for every known key.
     */
    public static void setClipInfoAdjustValue(float val, String type, ClipInfo mClipInfo) {

        switch (type) {
            case CreationConstants.ADJUST_TEMPERATURE:
                mClipInfo.setTemperature(val);
                break;
            case CreationConstants.ADJUST_TINT:
                mClipInfo.setTint(val);
                break;
            case CreationConstants.ADJUST_BRIGHTNESS:
                mClipInfo.setBrightnessVal(val);
                break;
            case CreationConstants.ADJUST_SATURATION:
                mClipInfo.setSaturationVal(val);
                break;
            case CreationConstants.ADJUST_HIGHTLIGHT:
                mClipInfo.setHighLight(val);
                break;
            case CreationConstants.ADJUST_SHADOW:
                mClipInfo.setShadow(val);
                break;
            case CreationConstants.ADJUST_CONTRAST:
                mClipInfo.setContrastVal(val);
                break;
            case CreationConstants.ADJUST_FADE:
                mClipInfo.setFade(val);
                break;
            // Amount is stored as the sharpen value and Degree as the vignette value.
            case CreationConstants.ADJUST_AMOUNT:
                mClipInfo.setSharpenVal(val);
                break;
            case CreationConstants.ADJUST_DEGREE:
                mClipInfo.setVignetteVal(val);
                break;
            case CreationConstants.ADJUST_DENOISE:
                mClipInfo.setDensity(val);
                break;
            case CreationConstants.ADJUST_DENOISE_DENSITY:
                mClipInfo.setDenoiseDensity(val);
                break;
            default:
                break;
        }
    }

    /**
     * Each effect is skipped when null, but clipInfo must be non-null whenever either effect is
     * present. Temperature, tint, fade, vignette and denoise values are not pushed here.
     */
    public static void resetFxWithClip(NvsVideoFx sharpen, NvsVideoFx computerFilter, ClipInfo clipInfo) {
        if (computerFilter != null) {
            computerFilter.setFloatVal(CreationConstants.ADJUST_BRIGHTNESS, clipInfo.getBrightnessVal());
            computerFilter.setFloatVal(CreationConstants.ADJUST_CONTRAST, clipInfo.getContrastVal());
            computerFilter.setFloatVal(CreationConstants.ADJUST_SATURATION, clipInfo.getSaturationVal());
            computerFilter.setFloatVal(CreationConstants.ADJUST_HIGHTLIGHT, clipInfo.getHighLight());
            computerFilter.setFloatVal(CreationConstants.ADJUST_SHADOW, clipInfo.getShadow());
        }
        if (sharpen != null) {
            sharpen.setFloatVal(CreationConstants.ADJUST_AMOUNT, clipInfo.getSharpenVal());
        }
    }

    public static void resetVoiceWithClip(NvsVideoClip nvsVideoClip, ClipInfo clipInfo) {
        if (nvsVideoClip != null) {
            // The clip's single volume is passed as both gain arguments.
            nvsVideoClip.setVolumeGain(clipInfo.getVolume(), clipInfo.getVolume());
        }
    }

    /**
     * 把double转换成String保留一位小数
     *
     * @param speed
     * @return
     */
    public static String getStringFromDouble(double speed) {
        // Rounds half up and uses the default locale, so 0.75 gives 0.8 and the separator may be a
        // comma.
        return String.format("%1$.1f", speed);
    }

    public static void resetShiftWithClip(NvsVideoClip nvsVideoClip, ClipInfo clipInfo) {
        if (nvsVideoClip != null) {
            // A null clip is skipped; the stored speed is applied with false as the second
            // argument.
            nvsVideoClip.changeSpeed(clipInfo.getSpeed(), false);
        }
    }

    /**
     * 获取文件名
     *
     * @param fromPath
     * @return
     */
    public static String getFileName(String fromPath, ContentResolver resolver) {
        // fromPath must be non-null because startsWith runs before the null check below; a content
        // URI yields the name from the path that MediaStore reports.
        if (fromPath.startsWith("content://")) {
            String filePath = CreationUtils.getFilePathFromContentUri(Uri.parse(fromPath), resolver);
            File file = new File(filePath);
            return file.getName();
        } else {
            String fileName = fromPath;
            if (fromPath != null && fromPath.length() > 0) {
                // Both branches take the text after the last slash, and with no slash substring(0)
                // keeps the whole string, so the dot test does not change the result. The
                // extension is kept, so /a/b/clip.mp4 gives clip.mp4.
                int dotindex = fromPath.indexOf('.');
                int seperatorindex = fromPath.lastIndexOf('/');
                if (dotindex > -1 && dotindex < fromPath.length()) {
                    fileName = fromPath.substring(seperatorindex + 1);
                } else if (seperatorindex > -1) {
                    fileName = fromPath.substring(seperatorindex + 1);
                }
            }
            return fileName;
        }
    }

    /**
     * 从content Uri中获取文件路径
     **/
    public static String getFilePathFromContentUri(Uri selectedVideoUri, ContentResolver resolver) {
        // Reads the DATA column of the first row. The initial empty path is returned when the
        // cursor is null or empty, or when the column is absent.
        String filePath = "";
        String[] filePathColumn = {MediaStore.Video.Media.DATA};
        Cursor cursor = resolver.query(selectedVideoUri, filePathColumn, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (columnIndex >= 0) {
                        filePath = cursor.getString(columnIndex);
                    }
                }
            } finally {
                // Closed in finally, so the cursor is released even if moveToFirst or getString
                // throws.
                cursor.close();
            }
        }
        return filePath;
    }

    public static long getTimeStampByPixel(int pixel) {
        // At the default scale, 200 px maps to 1,000,000 µs.
        return getTimeStampByPixel(pixel, CreationConstants.DEFAULT_PIXEL_PER_MICROSECOND);
    }

    public static long getTimeStampByPixel(int pixel, double currentPixelPerMicrosecond) {
        // The long cast truncates the result; a zero scale with positive pixels yields infinity,
        // which the cast turns into Long.MAX_VALUE.
        return (long) (pixel / (currentPixelPerMicrosecond));
    }

    /**
     * 根据微秒换算得到对应的像素点
     *
     * @param timeStamp
     * @return
     */
    public static int getPixelByTime(long timeStamp, double currentPixelPerMicrosecond) {
        // floor(x + 0.5) rounds to the nearest pixel instead of truncating, so 7,500 µs at 0.0002
        // is 1.5 px and gives 2.
        return (int) Math.floor((timeStamp * currentPixelPerMicrosecond) + 0.5);
    }

    /**
     * 根据微秒换算得到对应的像素点
     *
     * @param timeStamp
     * @return
     */
    public static int getPixelByTime(long timeStamp) {
        // One second (1,000,000 µs) maps to 200 px.
        return getPixelByTime(timeStamp, CreationConstants.DEFAULT_PIXEL_PER_MICROSECOND);
    }

    /**
     * Builds a new list of each element's clone(); what is copied depends on StickerInfo. Both the
     * list and every element must be non-null, and the caption and music copies below follow the
     * same rules.
     */
    public static List<StickerInfo> cloneList(List<StickerInfo> stickerInfoList) {
        List<StickerInfo> list = new ArrayList<>();
        for (StickerInfo stickerInfo : stickerInfoList) {
            list.add(stickerInfo.clone());
        }
        return list;
    }

    public static List<CaptionInfo> cloneSubtitleList(List<CaptionInfo> captionInfoList) {
        List<CaptionInfo> list = new ArrayList<>();
        for (CaptionInfo captionInfo : captionInfoList) {
            list.add(captionInfo.clone());
        }
        return list;
    }

    public static List<MusicInfo> cloneMusicList(List<MusicInfo> musicInfoList) {
        List<MusicInfo> musicList = new ArrayList<>();
        for (MusicInfo m : musicInfoList) {
            musicList.add(m.clone());
        }
        return musicList;
    }

    /**
     * The compiler picks this overload by the static argument type. When the source clip has fx
     * info, the copy's fx info is replaced with that object's clone(); otherwise whatever
     * cloneData set is kept.
     */
    public static ArrayList<ClipInfo> cloneList(ArrayList<ClipInfo> clipInfos) {
        ArrayList<ClipInfo> infoArrayList = new ArrayList<>();
        for (ClipInfo clipInfo : clipInfos) {
            ClipInfo info = clipInfo.cloneData();
            if (clipInfo.getVideoClipFxInfo() != null) {
                info.setVideoClipFxInfo(clipInfo.getVideoClipFxInfo().clone());
            }
            infoArrayList.add(info);
        }
        return infoArrayList;
    }

    /**
     * 把缩放倍数映射到进度，1f对应45
     *
     * @param scale
     * @return
     */
    public static int getProgressByScale(float scale) {
        // Each 1.0 of scale is 5 progress steps on either side of 45, and the result is truncated
        // toward zero. For example, 1.0 gives 45, 2.0 gives 50, and 0.5 gives 42.5, which becomes
        // 42.
        if (scale >= 1) {
            float x = scale - 1;
            return (int) ((x / 0.2f) + 45);
        } else {
            float x = 1 - scale;
            return (int) (45 - x / 0.2f);
        }
    }

    /**
     * Progress映射到倍数
     *
     * @param progress
     * @return
     */
    public static double getScaleVale(int progress) {
        // Up to 45 the scale grows by 0.02 per step from 0.1, so 0 gives 0.1 and 45 gives 1.0.
        // Above 45 it grows by 0.2 per step, so 50 gives 2.0 and 100 gives 12.0.
        if (progress <= 45) {
            return progress / 5f * 0.1 + 0.1;
        } else {
            return (progress - 45) / 5f + 1f;
        }
    }

}
