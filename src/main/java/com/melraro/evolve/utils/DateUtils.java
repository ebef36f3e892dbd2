/*
 * Labels a start/end pair of "yyyy-MM-dd HH:mm:ss" strings as upcoming, in progress or expired
 * against the device clock. getStatus parses each string twice: into a Date, which decides the
 * label, and into a day-of-month number that is only compared and logged.
 */
package com.melraro.evolve.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	boolean isInRange(int number, int start, int end) {
		return number >= start && number <= end;
	}

	/**
	 * Both bounds are inclusive, so a testDate equal to startDate or endDate counts as within the
	 * range.
	 */
	boolean isWithinDateRange(Date testDate, Date startDate, Date endDate) {
		return !(testDate.before(startDate) || testDate.after(endDate));
	}

	public static void main(String[] args) {
		DateUtils d = new DateUtils();

		d.getStatus("2017-05-05 00:00:00.0", "2017-05-06 00:00:00.0");

	}

	public String getStatus(String startDate, String endDate) {

		String status = null;
		int stardate = getDateFromString(startDate);
		int enddate = getDateFromString(endDate);

		Date sdate = covertStringToDate(startDate);
		Date edate = covertStringToDate(endDate);
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date currentDate = new Date();
		int currDay = Integer.parseInt(sdf.format(currentDate));

		System.out.println("Today " + currDay + "StartDate " + stardate
				+ "EndDate " + enddate);

		boolean isWithinDate = isWithinDateRange(currentDate, sdate, edate);
		System.out.println("isWithinDate" + isWithinDate);
		boolean isInDayRange = isInRange(currDay, stardate, enddate);
		System.out.println("" + isInDayRange);

		// Only the full Date comparison picks the label. A current date outside the range is after
		// the end or before the start, so at least one branch below sets status. Example: with the
		// dates from main and a current date of 2017-05-07, after(edate) holds and "Expired" is
		// returned.
		if (isWithinDate) {
			status = "In Progress";
			System.out.println("" + (status = "In Progress"));
		} else {
			if (currentDate.after(edate)) {
				status = "Expired";
				System.out.println("in e");
				System.out.println("" + (status = "Expired"));
			}
			if (currentDate.before(sdate)) {
				System.out.println("in u");
				status = "UpComing";
				System.out.println("" + (status = "UpComing"));
			}

		}
		return status;
	}

	/**
	 * An unparseable string leaves dLoadString empty, so parseInt throws NumberFormatException to
	 * the caller.
	 */
	private int getDateFromString(String date) {
		Date parsedDate;
		SimpleDateFormat sd = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
		SimpleDateFormat print = new SimpleDateFormat("dd");
		String dLoadString = "";
		parsedDate = null;
		try {
			parsedDate = (Date) sd.parse(date);
			dLoadString = print.format(parsedDate);

		} catch (ParseException e) {

		}

		return Integer.parseInt(dLoadString);

	}

	/**
	 * Returns null when the string does not match the pattern.
	 */
	private Date covertStringToDate(String sd) {
		Date test = null;
		Date d;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		d = null;
		try {
			d = (Date) sdf.parse(sd);
			test = d;
		} catch (ParseException e) {

		}
		return test;
	}
	
	public DateUtils setColor(int status){
		
		return null;
		
	}	
}
