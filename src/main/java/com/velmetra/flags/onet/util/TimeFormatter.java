/*
 * Turns a count of seconds into a clock string of hours, minutes and seconds, dropping the hours
 * field when it is zero.
 */
package com.velmetra.flags.onet.util;

public class TimeFormatter {
	
	public static String formatTime(int time) {		
		
		// 3725 splits into 1 hour, 2 minutes and 5 seconds and formats as 01:02:05, while 125
		// gives 02:05.
		int hours = time / 3600;
		int minutes = (time % 3600) / 60;
		int seconds = time % 60;
		
		String hourCounter;
		String minuteCounter;
		String secondCounter;
		
		// Only values below 10 get a leading zero, so 100 hours or more keep all their digits.
		if (String.valueOf(hours).length() < 2) {
			hourCounter = "0"+String.valueOf(hours);
		} else {
			hourCounter = String.valueOf(hours);
		}
		
		if (String.valueOf(minutes).length() < 2) {
			minuteCounter = "0"+String.valueOf(minutes);
		} else {
			minuteCounter = String.valueOf(minutes);
		}
		
		if (String.valueOf(seconds).length() < 2) {
			secondCounter = "0"+String.valueOf(seconds);
		} else {
			secondCounter = String.valueOf(seconds);
		}			

		String time2str="";
		if (hours == 0) {
			time2str = minuteCounter+":"+secondCounter;
		} else if ((hours == 0) && (minutes == 0)) {
			time2str = secondCounter;
		} else {
			
			if (hourCounter.equals("00")) {
				time2str = minuteCounter+":"+secondCounter;
			} else {
				time2str = hourCounter+":"+minuteCounter+":"+secondCounter;
			}
			
		}		
		
		return time2str;
	}
}
