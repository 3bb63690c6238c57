/*
 * Formats, parses and compares dates and times with SimpleDateFormat, creating a new formatter on
 * each call, in the default locale except for the English variant. The string-to-string helpers
 * parse through getDate, which turns errors into null, and then reformat. The duration helpers
 * convert between seconds and H:M:S text, and the day helpers truncate millisecond differences to
 * whole days.
 */
package me.hgj.jetpackmvvm.util

import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 时间处理工具类
 */
object DateTimeUtil {

    /**
     * Patterns follow SimpleDateFormat syntax; DATE_FORMAT and SIMPLE_DATE_FORMAT3 are identical.
     */
    const val TIME_HH_MM: String = "HH:mm"
    const val TIME_FORMAT = "HH:mm:ss"
    const val DATE_FORMAT = "yyyy-MM-dd"
    const val DEFAULT_FORMAT = "yyyyMMddHHmmss"
    const val SIMPLE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    const val SIMPLE_DATE_FORMAT2 = "yyyy-MM-dd HH:mm"
    const val SIMPLE_DATE_FORMAT3 = "yyyy-MM-dd"
    const val SIMPLE_DATE_FORMAT4 = "yyyy-MM-dd HH-mm"
    const val SIMPLE_DATE_FORMAT5 = "MM-dd"
    const val SIMPLE_DATE_FORMAT6 = "MM月dd日"
    const val SIMPLE_DATE_FORMAT7 = "MM.dd"
    const val SIMPLE_DATE_FORMAT8 = "EEEE MMM dd"


    /**
     * 按格式格式化时间
     */
    @JvmStatic
    fun getTime(date: Date?, format: String? = TIME_FORMAT): String {
        // A null date yields an empty string; an explicitly passed null format fails at the
        // non-null assertion.
        return if (date == null) {
            ""
        } else SimpleDateFormat(format!!, Locale.getDefault()).format(date)
    }

    /*** 获取当前日期 */
    @JvmStatic
    fun getNowDate(dateStyle: String? = DEFAULT_FORMAT): String {
        // Reads the current time in the default time zone; the default pattern gives a 14-digit
        // compact stamp.
        val sdf = SimpleDateFormat(dateStyle!!, Locale.getDefault())
        return sdf.format(Calendar.getInstance().time)
    }

    @JvmStatic
    fun getDate(date: String, format: String): Date? {
        // Any parse failure is printed and turned into null, so callers cannot tell bad input from
        // a bad pattern.
        return try {
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            sdf.parse(date)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun getSimpleDate(dateStr: String?, format: String = DATE_FORMAT): String? {
        // Null or unparsable input returns an empty string; formatting the parsed value with the
        // same pattern returns it in that pattern's canonical form.
        val date = getDate(dateStr ?: return "", format) ?: return ""
        return try {
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            sdf.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun getEnSimpleDate(dateStr: String?, formatTo: String = SIMPLE_DATE_FORMAT8,
                        format: String = DATE_FORMAT): String? {
        val date = getDate(dateStr ?: return "", format) ?: return ""
        return try {
            // The English locale keeps weekday and month names in English whatever the device
            // locale.
            val sdf = SimpleDateFormat(formatTo, Locale.ENGLISH)
            sdf.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun getShortSimpleDate(dateStr: String?, dataFormat: String = DATE_FORMAT, format: String = SIMPLE_DATE_FORMAT6): String? {
        // Parses with dataFormat and reformats with format, so the input and output patterns can
        // differ.
        val date = getDate(dateStr ?: return "", dataFormat) ?: return ""
        return try {
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            sdf.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    @Throws(ParseException::class)
    fun getLongTime(s: String): Long {
        val sdf = SimpleDateFormat(SIMPLE_DATE_FORMAT, Locale.getDefault())
        // Returns epoch milliseconds; a null parse result gives 0, while malformed text throws
        // ParseException.
        return sdf.parse(s)?.time ?: 0
    }

    @JvmStatic
    @Throws(ParseException::class)
    fun getLongTime(s: String, format: String): Long {
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        return sdf.parse(s).time
    }

    /**
     * 秒转时分秒
     * @return 时分秒
     */
    @JvmStatic
    fun secToTime(time: Int): String {
        val timer = StringBuilder()
        // Example: 3725 gives hour 1, minute 2 and second 5, built as 01:02:05; hours above 99 are
        // written without padding.
        val hour = time / 3600
        val minute = time / 60 % 60
        val second = time % 60

        if (hour < 10) {
            timer.append("0")
        }
        timer.append(hour).append(":")

        if (minute < 10) {
            timer.append("0")
        }
        timer.append(minute).append(":")

        if (second < 10) {
            timer.append("0")
        }
        timer.append(second)

        return timer.toString()
    }

    /**
     * 时分秒转秒
     * @return 秒数
     */
    @JvmStatic
    fun secToTime(time: String): Long {
        // Expects hours:minutes:seconds; "01:02:05" gives 3600 + 120 + 5 = 3725, while missing
        // parts or non-numeric text throw.
        val times = time.split(":")
        val hour = times[0].toInt()
        val minute = times[1].toInt()
        val second = times[2].toInt()
        return (hour * 3600 + 0 + minute * 60 + second).toLong()
    }

    /**
     * 获取两个时间相差的天数
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun getDateDiff(endTime: String?, starTime: String?, format: String): Long {
        if (TextUtils.isEmpty(endTime) || TextUtils.isEmpty(starTime)) {
            return 0
        }

        val sdf = SimpleDateFormat(format, Locale.getDefault())
        val endDate = sdf.parse(endTime ?: return 0) ?: return 0
        val starDate = sdf.parse(starTime ?: return 0) ?: return 0
        // Integer division truncates to whole days, so a 36-hour gap gives 1; an end before the
        // start is clamped to 0.
        val diff = (endDate.time - starDate.time) / (24 * 60 * 60 * 1000)
        return if (diff < 0) 0 else diff
    }

    /** 求2个时间差值 */
    @JvmStatic
    fun getDiffDay(endTime: Long?, starTime: Long?): Long {
        // A zero or null end, a null start, or an end before the start all return 0; 172800000 ms
        // gives 2 days.
        if (endTime == null || endTime == 0L || starTime == null || endTime < starTime) {
            return 0
        }
        return (endTime - starTime) / (24 * 60 * 60 * 1000)
    }

    /**
     * 判断两个时间戳是否同一天
     * true 不同一天
     * false 同一天
     */
    @JvmStatic
    fun betweenDays(endTime: Long?, starTime: Long?): Boolean {
        try {
            if (endTime == null || endTime == 0L || starTime == null || endTime < starTime) {
                return true
            }
            // Both stamps are rendered as calendar dates in the default time zone, so two instants
            // an hour apart can still differ across midnight; invalid input and any exception
            // report true.
            val time1 = SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(Date(starTime))
            val time2 = SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(Date(endTime))
            return time1 != time2
        } catch (e: Exception) {
            return true
        }
    }
}
