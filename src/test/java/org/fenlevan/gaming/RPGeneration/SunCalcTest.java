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
  private static long utc(int hour, int minute)
  {
    Calendar time = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    time.clear();
    time.set(2026, Calendar.JUNE, 21, hour, minute);
    return time.getTimeInMillis();
  }

  @Test
  public void londonAtMidsummerRisesAndSetsAtThePublishedTimes()
  {
    // London, 21 June: sunrise 04:43 and sunset 21:21 BST, that is 03:43 and 20:21 UT.
    Calendar day = Calendar.getInstance(TimeZone.getTimeZone("Europe/London"));
    day.clear();
    day.set(2026, Calendar.JUNE, 21);
    SunCalc sun = new SunCalc(day, 51.5074, -0.1278);
    Date rise = sun.getSunRiseOfficial();
    Date set = sun.getSunSetOfficial();
    assertTrue(rise.before(set));
    assertEquals(utc(3, 43), rise.getTime(), 3 * 60 * 1000);
    assertEquals(utc(20, 21), set.getTime(), 3 * 60 * 1000);
  }

  @Test
  public void centuriesAreLeapYearsOnlyWhenDivisibleBy400()
  {
    SunCalc sun = new SunCalc(Calendar.getInstance(), 0, 0);
    assertFalse(sun.isLeapYear(1900));
    assertTrue(sun.isLeapYear(2000));
  }
}
