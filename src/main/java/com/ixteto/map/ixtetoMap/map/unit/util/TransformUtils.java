/*
 * Static conversions between speed, length and temperature units, plus number, byte-size and time
 * formatting for display. Most conversions apply a fixed factor and then round through BigDecimal
 * to a caller-chosen number of decimals. The speed helpers choose the unit by an int type: 2 means
 * mph, 0 means km/h, and any other type leaves m/s. The class holds no state.
 */
package com.ixteto.map.ixtetoMap.map.unit.util;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 各种单位转换的工具类文件
 */

public class TransformUtils {

    //单位转换
    private static final double FEET2METERUNIT = 0.3048;
    /**
     * Metres per mile, used as a divisor by m2mile.
     */
    private static final double METER2MILE = 1609.344;

    // 单位换算
    private static final double SqM2SqFT = 10.76391;

    /**
     * truncate1String
     *
     * @param num 数值
     * @return 保留一位小数的值
     */
    public static double getDouble1String(double num) {

        // Locale.US keeps the decimal point a '.', so Double.parseDouble can read the formatted
        // text back. For example, 3.14159 becomes "3.1" and then 3.1.
        String value = String.format(Locale.US, "%.1f", num);
        return Double.parseDouble(value);
    }

    /**
     * truncatIntString
     *
     * @param num 数值
     * @return int
     */
    public static int getIntString(double num) {

        String name = "%.1f";
        String value = String.format(Locale.US, name, num);
        // Rounds to one decimal first and then truncates toward zero, so 2.96 becomes 3, 2.94
        // becomes 2 and -2.96 becomes -3.
        return (int) Double.parseDouble(value);
    }

    public static double centigrade2Fahrenheit(double centigrade) {
        // new BigDecimal(double) keeps the exact binary value, so half-down rounding only changes
        // exact halves. For example, 37 becomes 98.60000000000001 and returns 98.6.
        BigDecimal decimal = new BigDecimal(1.8 * centigrade + 32);
        return decimal.setScale(1, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }

    public static double fahrenheit2Centigrade(double fahrenheit) {
        BigDecimal decimal = new BigDecimal((fahrenheit - 32) / 1.8);
        return decimal.setScale(1, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }

    public static double doubleFormat(double mps) {
        BigDecimal bg = new BigDecimal(mps);

        return bg.setScale(1, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }

    /**
     * number is the BigDecimal scale, so 0 rounds to whole units and a negative value rounds to
     * tens, hundreds and so on.
     */
    public static double doubleFormat(double mps, int number) {
        BigDecimal bg = new BigDecimal(mps);

        return bg.setScale(number, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }

    /**
     * 传入单位类型和米/s 的数值，type 为 2 时转换为 mph，为 0 时转换为 km/h
     *
     * @param type 单位类型
     * @param mps  米/s 的数值
     * @return 取整后的速度
     */
    public static int getSpeedInt(int type, double mps) {
        // The converted value already has one decimal, and Math.round then rounds half up. For
        // example, 10 m/s with type 2 gives 22.369, then 22.4, then 22.
        if (type == 2) {
            // 换算成英里/小时
            mps = mps2mph(mps, 1);
        } else if (type == 0) {
            // 换算成千米/小时
            mps = mps2kmph(mps, 1);
        }
        return (int) Math.round(mps);
    }


    //  m/s
    //-------------------------------------------------
    //   m/s --> mph   type 2
    //-------------------------------------------------
    public static double mps2mph(double meter, int scale) {

        BigDecimal bigDecimal = new BigDecimal(meter * 2.2369);
        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double mps2kmph(double meter, int scale) {
        BigDecimal bigDecimal = new BigDecimal(meter * 3.6);
        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //--------------------------------------------------
    //   mph - >  m/s   type 2
    //--------------------------------------------------

    public static double mph2mps(double mph, int scale) {
        BigDecimal bigDecimal = new BigDecimal(mph / 2.2369);
        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double mph2kmph(double mph, int scale) {
        BigDecimal bigDecimal = new BigDecimal(mph * 1.6093);
        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();

    }

    //------------------------------------------------------
    // kmph -> m/s
    //--------------------------------------------------------

    public static double kmph2mps(double kmph, int scale) {
        BigDecimal bigDecimal = new BigDecimal(kmph / 3.6);
        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double kmph2mph(double kmph, int scale) {
        BigDecimal bigDecimal = new BigDecimal(kmph * 0.6214);

        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //-----------------------------------------------------------
    // meter <-> feet
    //-----------------------------------------------------------

    public static double meter2feet(double meter, int decimalNum) {

        // With decimalNum 0 the rounded value goes through intValue, so 10 m gives 32.808… and
        // returns 33.0.
        BigDecimal bigDecimal = new BigDecimal(meter / FEET2METERUNIT);
        bigDecimal = bigDecimal.setScale(decimalNum, BigDecimal.ROUND_HALF_UP);
        if (decimalNum==0){
            return bigDecimal.intValue();
        }
        return bigDecimal.doubleValue();
    }

    public static double feet2meter(double feet, int decimalNum) {
        BigDecimal bigDecimal = new BigDecimal(feet * FEET2METERUNIT);
        bigDecimal = bigDecimal.setScale(decimalNum, BigDecimal.ROUND_HALF_UP);
        if (decimalNum==0){
            return bigDecimal.intValue();
        }
        return  bigDecimal.doubleValue();
    }


    public static float getFloatValue(double value, int num) {
        BigDecimal decimal = new BigDecimal(value);
        return decimal.setScale(num, BigDecimal.ROUND_HALF_UP).floatValue();
    }


    /**
     * 根据传入字段返回格式化字符值
     *
     * @param value 数值
     * @param s     格式
     * @return 格式化后的字符串
     */
    public static String getDecimalFormatValue(double value, String s) {
        String ds = String.valueOf(value);
        if (ds.contains(",")) {
            ds = ds.replace(",", ".");
        }
        // The pattern s is applied with the default locale's symbols, so the output separator
        // follows the device locale.
        DecimalFormat fnum = new DecimalFormat(s);
        return fnum.format(Double.parseDouble(ds));
    }


    /**
     * 求出字节的大小
     *
     * @param FileSize 字节数
     * @return 带单位的大小
     */
    public static String formatData(long FileSize) {
        long size = FileSize;
        if (size < 1024) {
            return size + "B";
        }
        // Integer division truncates at each unit step. For example, 5,000,000 B becomes 4882 KB
        // and then 4 MB.
        size = size / 1024;
        if (size < 1024) {
            return size + "KB";
        }
        size = size / 1024;
        if (size < 1024) {
            // size is already whole megabytes here, so value2 is always 0 and the text ends in
            // ".0MB".
            long value = size * 100;
            long value1 = value / 100;
            long value2 = value % 100;
            return value1 + "." + value2 + "MB";
        }
        // size is in MB. For example, 1536 gives 150 and "1.50GB", while 1100 gives 107 and
        // "1.07GB", because the padding zero keeps two decimals.
        long value = size * 100 / 1024;
        long value1 = value / 100;
        long value2 = value % 100;
        // 小数部分保留两位
        return value1 + "." + (value2 < 10 ? "0" : "") + value2 + "GB";
    }

    /**
     * 将一个long时间转换成系统格式的时间
     *
     * @param longTime 毫秒时间
     * @return 格式化后的时间
     */
    public static String getTimeData(long longTime) {
        // Uses the default locale's date-time style and the default time zone.
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        Date date = new Date(longTime);
        return dateFormat.format(date);

    }

    /**
     * 根据type 将传入的数值转换成M/S 后返回
     *
     * @param speedType 单位类型
     * @param speed     速度
     * @return 取整后的 M/S 数值
     */
    public static double getSpeedMps(int speedType, double speed) {
        if (speedType == 2) {
            speed = mph2mps(speed, 1);
        } else if (speedType == 0) {
            speed = kmph2mps(speed, 1);
        }
        // The speed is rounded to one decimal and then to a whole number. For example, 10 km/h
        // gives 2.8 and returns 3.0.
        return Math.round(speed);
    }

    /**
     * 获取角度单位
     *
     * @return 角度单位
     */
    public static String getAngleUnit() {

        return "°";
    }

    /**
     * Divides metres by METER2MILE, for example 3218.688 gives 2.0.
     */
    public static double m2mile(double h) {
        return h / METER2MILE;
    }


}
