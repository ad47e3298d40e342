/*
 * Turns timestamps into date text: formatDate fills a localized string resource with year, month
 * and day, and the other methods apply fixed SimpleDateFormat patterns in the default time zone.
 */
package com.ixteto.album.gallery.utils;

import android.content.Context;

import com.ixteto.album.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    private Context context;

    public DateUtil(Context mContext) {
        context = mContext;
    }

    public String formatDate(long time) {
        Calendar dateTime = Calendar.getInstance();
        dateTime.setTimeInMillis(time);
        // Calendar.MONTH is zero-based, so one is added: a March timestamp passes 3 to the format
        // string.
        return String.format(context.getString(R.string.ATAlbumDate), dateTime.get(Calendar.YEAR),
                dateTime.get(Calendar.MONTH) + 1, dateTime.get(Calendar.DAY_OF_MONTH));
    }

    public String stampToDate(long timeStamp) {
        String res = null;
        // Input is in seconds and is scaled to milliseconds in long arithmetic, whereas formatDate
        // and formatDateWithAmPm take milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //时间戳转换成Date
        Date date = new Date(timeStamp * 1000L);
        //Date转换成要输出的格式
        res = simpleDateFormat.format(date);
        return res;
    }

    public static String staToDate(long timeStamp) {
        String res = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        //时间戳转换成Date
        Date date = new Date(timeStamp * 1000L);
        //Date转换成要输出的格式
        res = simpleDateFormat.format(date);
        return res;
    }

    public static String formatDateWithAmPm(long timeStamp){
        Date date = new Date(timeStamp);
        // The a marker puts AM or PM before a 12-hour hour.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ahh:mm");
        return sdf.format(date);
    }
}
