/*
 * Static helpers that turn millisecond durations into display strings, and that parse and format
 * wall-clock times with SimpleDateFormat in the default time zone. The parse methods log a failure
 * and return 0.
 */
package com.velvolin.evlib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具，这里使用的是毫秒
 */
public class TimeUtil {

	public static String formatDuration(long duration) {
        // Splits into whole hours, minutes and seconds, dropping leftover milliseconds. For
        // example, 3,725,500 ms gives "01:02:05". Hours are not capped, so 100 hours prints as
        // "100".
        long hours = duration / (1000 * 60 * 60);
        String hoursStr = hours == 0 ? "00" : hours < 10 ? "0"+ hours :hours+"";
        long minutes = (duration - hours * 60 * 60 * 1000) / (1000 * 60);
        String minutesStr = minutes == 0 ? "00" : minutes < 10 ? "0"+ minutes :minutes+"";
        long seconds = (duration - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000;
        String secondsStr = seconds == 0 ? "00" : seconds < 10 ? "0"+ seconds :seconds+"";
        return hoursStr + ":" +minutesStr + ":" +secondsStr;
    }

	public static String formatHoursMinutes(long duration) {

        // Rounds up to whole minutes, so 61,000 ms counts as 2. Exactly 60 stays "60分钟"; from 61
        // on it splits, and 125 minutes gives "2小时5分钟".
        long minutes = (long) Math.ceil(duration / (1000 * 60d));
        String durationStr= "";
        if(minutes> 60){
            int hours = (int) (minutes / 60);
            durationStr = durationStr + hours + "小时";
            int remindMinutes = (int) (minutes - hours * 60);
            durationStr = durationStr + remindMinutes + "分钟";
        }else{
            durationStr = durationStr + minutes + "分钟";
        }
        return durationStr;
    }
	
	public static String formatClock(long duration) {
		// Uses remainders and folds whole days back into the hour field, so 90,061,000 ms (1 d 1 h
		// 1 min 1 s) gives "25:01:01".
		long days = duration / (1000 * 60 * 60 * 24);
		long hours = (duration % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (duration % (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (duration % (1000 * 60)) / 1000;
		
		return String.format("%02d", days*24+hours) + ":" + String.format("%02d", minutes) + ":" +
				String.format("%02d", seconds);
	}
	
	public static long parseShortDateTime(String timeStr){
		long time = 0l;
		// With no year in the pattern the parsed date falls in 1970, so the result is an offset
		// within that year.
		SimpleDateFormat formatter = new SimpleDateFormat ("MM-dd HH:mm");
		try {
			Date date = formatter.parse(timeStr);
			time = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	
	public static long parseDateTime(String timeStr){
		long time = 0l;
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm");
		try {
			Date date = formatter.parse(timeStr);
			time = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	
	public static String formatShortDateTime(long millis){
		Date date = new Date(millis);
		// The year is dropped, so parseShortDateTime on this output only recovers a time in 1970.
		SimpleDateFormat formatter = new SimpleDateFormat ("MM-dd HH:mm");
		return formatter.format(date);
	}
	
	public static long currentTimeMillis(){
		Date date = new Date();
		// Gives the same value as System.currentTimeMillis(), boxed and unboxed.
		return Long.valueOf(date.getTime());
	}
}
