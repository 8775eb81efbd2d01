/*
 * Checks SunCalc's official sunrise and sunset against known local times for two cities, and its
 * leap-year rule for century years. Calendars are built in each city's own time zone, so the
 * expected hours are local clock times, and each result may differ from them by up to three
 * minutes.
 */
package org.fenlevan.gaming.RPGeneration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class SunCalcTest
{
  private static Calendar day(String zone, int month, int date)
  {
    // clear() zeroes every field, so the day starts at local midnight with no time left over from
    // getInstance.
    Calendar day = Calendar.getInstance(TimeZone.getTimeZone(zone));
    day.clear();
    day.set(2026, month, date);
    return day;
  }

  private static long at(Calendar day, int hour, int minute)
  {
    // Cloned so that setting the hour leaves the caller's day calendar at midnight for the next
    // call.
    Calendar time = (Calendar) day.clone();
    time.set(Calendar.HOUR_OF_DAY, hour);
    time.set(Calendar.MINUTE, minute);
    return time.getTimeInMillis();
  }

  private static void assertRiseAndSet(SunCalc sun, Calendar day, int riseHour, int riseMinute,
      int setHour, int setMinute)
  {
    Date rise = sun.getSunRiseOfficial();
    Date set = sun.getSunSetOfficial();
    assertTrue(rise.before(set));
    // The delta 3 * 60 * 1000 is 180000 ms, which allows three minutes either way.
    assertEquals(at(day, riseHour, riseMinute), rise.getTime(), 3 * 60 * 1000);
    assertEquals(at(day, setHour, setMinute), set.getTime(), 3 * 60 * 1000);
  }

  @Test
  public void sunRisesAndSetsAtThePublishedLocalTimes()
  {
    // London, 21 June: sunrise 04:43 and sunset 21:21 BST.
    Calendar london = day("Europe/London", Calendar.JUNE, 21);
    assertRiseAndSet(new SunCalc(london, 51.5074, -0.1278), london, 4, 43, 21, 21);
    // Los Angeles, 15 January: sunrise 06:58 and sunset 17:07 PST, the set after 00:00 UT.
    Calendar losAngeles = day("America/Los_Angeles", Calendar.JANUARY, 15);
    assertRiseAndSet(new SunCalc(losAngeles, 34.0522, -118.2437), losAngeles, 6, 58, 17, 7);
  }

  @Test
  public void centuriesAreLeapYearsOnlyWhenDivisibleBy400()
  {
    SunCalc sun = new SunCalc(Calendar.getInstance(), 0, 0);
    // 1900 is divisible by 100 but not by 400, so it is not a leap year, while 2000 is divisible
    // by 400.
    assertFalse(sun.isLeapYear(1900));
    assertTrue(sun.isLeapYear(2000));
  }
}
