/*
 * Computes sunrise and sunset times for the date held in a Calendar at a given latitude and
 * longitude in degrees, for four zenith angles. Each public getter passes one zenith constant to
 * calculateSunRise or calculateSunSet. Those two run the same chain: approximate event time, the
 * sun's mean anomaly, true longitude, right ascension and declination, local hour angle, then
 * local mean time and UT. utOnCalendarDay turns the UT hour into a Date on the calendar's day in
 * the calendar's own time zone. Intermediate values are printed to standard output along the way,
 * and the leap-year, day-of-year and Julian Day helpers are not called by the rise and set path.
 */
package org.fenlevan.gaming.RPGeneration;

import java.util.Calendar;
import java.util.Date;

public class SunCalc {

    /**
     * Zenith angles in degrees, one for each kind of rise/set; the larger the angle, the further
     * below the horizon the sun is when the event is counted.
     */
    static final double ZOFFICIAL = 90.8333;
    static final double ZCIVIL = 96;
    static final double ZNAUTICAL = 102;
    static final double ZASTRONOMICAL = 108;

    /**
     * The Calendar is kept by reference and read on every calculation, so later changes to the
     * caller's Calendar change later results.
     */
    Calendar calendar;
    double latitude;
    double longitude;

    public SunCalc( Calendar calendar, double latitude, double longitude ) {
        this.calendar = calendar;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Date getSunSetOfficial() {
        return calculateSunSet( ZOFFICIAL );
    }
    public Date getSunSetCivil() {
        return calculateSunSet( ZCIVIL );
    }
    public Date getSunSetNautical() {
        return calculateSunSet( ZNAUTICAL );
    }
    public Date getSunSetAstronomical() {
        return calculateSunSet( ZASTRONOMICAL );
    }

    public Date getSunRiseOfficial() {
        return calculateSunRise( ZOFFICIAL );
    }
    public Date getSunRiseCivil() {
        return calculateSunRise( ZCIVIL );
    }
    public Date getSunRiseNautical() {
        return calculateSunRise( ZNAUTICAL );
    }
    public Date getSunRiseAstronomical() {
        return calculateSunRise( ZASTRONOMICAL );
    }



    /**
     * Divisible by 4 makes a leap year unless also divisible by 100 but not by 400: 8 gives true,
     * 100 gives false, 400 gives true.
     */
    public boolean isLeapYear(int inputYear) {
        if (inputYear%4==0) // If evenly divisible by 4
          if (inputYear%100==0) //... and by 100 as well ...
            if (inputYear%400==0) //... then also by 400.
                return true; // If by 400 too, then leap year
            else
                return false;
          else return true;
        else return false;
      }

      /**
       * Returns true for zero as well as for positive values.
       */
      public boolean isPosInteger(int inputVal) {
        if (inputVal>=0)
            return true;
        else
            return false;
      }

      /**
       * Calculate and return the day of year for the given month, day and year
       * @param month 1-12 for Jan-Dec
       * @param day Day of the month
       * @param leapyear Whether or not this is a leap year
       * @return Day of the year 1-365 or 366 as an Integer
       */
      public int calcDayOfYear
        (int month, int day, boolean leapyear) {

        int k;
        // k is 1 in a leap year and 2 otherwise, the number of days February falls short of 30 for
        // the months after it.
        k=(leapyear)? 1 : 2;

        // Both divisions are integer divisions before Math.floor sees them. For March 1 in a leap
        // year: 275*3/9 = 91, (3+9)/12 = 1, so 91 - 1 + 1 - 30 = 61; in a common year k = 2 gives
        // 60.
        Double doy =new Double(
           Math.floor((275*month)/9)-k*Math.floor((month+9)/12)+day-30
        );
        return doy.intValue();
      }

      /**
       * Calculate the Julian Day (from extended Julian Date)
       * @param year The year
       * @param month 1-12 for Jan-Dec
       * @param day Day of the month
       * @return Julian Day
       */
      public int calcJD(int year, int month, int day) {
        // January and February are counted as months 13 and 14 of the previous year, so the leap
        // day falls at the end of the counted year.
        if (month <=2) {
            year--;
            month+=12;
        }
        // year/100 is integer division, so A is the century number already floored.
        double A= Math.floor(year/100);
        double B=2-A+Math.floor(A/4);
        Double JD= new Double(
           Math.floor (365.25*(year+4716))+
           Math.floor (30.6001*(month+1))+day+B-1524.5
        );
        // The formula yields a value ending in .5, and intValue truncates that fraction away.
        return JD.intValue();
      }

    public Date calculateSunRise( double zenith ) {
        System.out.println("Rise:");
        // The day of the year comes straight from the Calendar, counting from 1.
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        System.out.println("Day: " + day );

        double lngHour = longitude / 15;
        // The rising is first guessed at 6:00 local mean time and expressed as a fractional day;
        // for longitude -75, lngHour is -5 and roughHour is day + 11/24.
        double roughHour = day + ((6 - lngHour) / 24);

        System.out.println("Longitude Hour:" + lngHour );
        System.out.println("Rough Hour:" + roughHour );

        double meanAnomaly = (0.9856 * roughHour) - 3.289;
        System.out.println("Mean Anomaly:" + meanAnomaly );

        double sunLongitude = meanAnomaly + (1.916 * Math.sin(Math.toRadians(meanAnomaly))) +
            (0.02 * Math.sin(Math.toRadians(2 * meanAnomaly))) + 282.643;

        // One adjustment brings the true longitude back into 0..360 degrees.
        if (sunLongitude < 0) sunLongitude += 360;
        else if (sunLongitude > 360) sunLongitude -= 360;

        System.out.println("Sun True Longitude:" + sunLongitude);

        // atan only returns -90..90 degrees, so the result is shifted by whole quadrants in the
        // next steps to lie in the same 90-degree quadrant as the true longitude.
        double sunRA = Math.toDegrees(Math.atan( 0.91764 * Math.tan(Math.toRadians(sunLongitude)) ));

        if (sunRA < 0) sunRA += 360;
        else if (sunLongitude > 360) sunRA -= 360;

        System.out.println("Sun Right Ascension:" + sunRA );

        double lQuadrant = (Math.floor( sunLongitude / 90)) * 90;
        double raQuadrant = (Math.floor( sunRA / 90)) * 90;
        sunRA += (lQuadrant - raQuadrant);

        System.out.println("Sun Right Ascension (Adjusted for quadrant):"
                + sunRA );
        // Dividing by 15 turns degrees into hours, since the sky turns 15 degrees per hour.
        sunRA /= 15;

        System.out.println("Sun Right Ascension (Hours):" + sunRA );


        double sinDec = 0.39782 * Math.sin( Math.toRadians(sunLongitude) );
        double cosDec = Math.cos(Math.asin(sinDec));
        System.out.println("Sun Declination (sin):" + sinDec );
        System.out.println("Sun Declination (cos):" + cosDec );

        // When the sun never reaches this zenith on that day, cosH falls outside -1..1 and
        // Math.acos returns NaN; Math.round then turns NaN into 0 in utOnCalendarDay, so the
        // returned time is local midnight.
        double cosH = (Math.cos(Math.toRadians(zenith)) - (sinDec * Math.sin(Math.toRadians(latitude)))) /
            (cosDec * Math.cos(Math.toRadians(latitude)));

        System.out.println("Sun Local Hour Angle:" + cosH );

        // Taking 360 minus the angle gives the eastern, morning hour angle; sunset uses the angle
        // directly.
        double hour = 360 - Math.toDegrees(Math.acos(cosH));
        hour /= 15;

        System.out.println("Hours:" + hour );
        // This gives local mean time in hours; subtracting lngHour next converts it to UT, so a
        // positive longitude makes UT earlier.
        double time = hour + sunRA - (0.06571 * roughHour) - 6.622;

        System.out.println("Time: " + time );
        double ut = time - lngHour;
        return utOnCalendarDay( ut );
    }

    public Date calculateSunSet( double zenith ) {
        System.out.println("\nSet:");

        double N1 = Math.floor(275 * calendar.get(Calendar.MONTH) / 9);
        double N2 = Math.floor((calendar.get(Calendar.MONTH) + 9) / 12);
        double N3 = (1 + Math.floor((calendar.get(Calendar.YEAR) -
            4 * Math.floor(calendar.get(Calendar.YEAR)
            / 4) + 2) / 3));
        double N = N1 - (N2 * N3) + calendar.get(Calendar.DAY_OF_MONTH) - 30;
        System.out.println("Day: " + N );
        // The rest of the calculation uses the Calendar's day of the year.
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        System.out.println("Day: " + day );

        double lngHour = longitude / 15;
        // The setting is first guessed at 18:00 local mean time.
        double roughHour = day + ((18 - lngHour) / 24);

        System.out.println("Longitude Hour:" + lngHour );
        System.out.println("Rough Hour:" + roughHour );

        double meanAnomaly = (0.9856 * roughHour) - 3.289;
        System.out.println("Mean Anomaly:" + meanAnomaly );

        double sunLongitude = meanAnomaly + (1.916 * Math.sin(Math.toRadians(meanAnomaly))) +
            (0.02 * Math.sin(Math.toRadians(2 * meanAnomaly))) + 282.643;

        if (sunLongitude < 0) sunLongitude += 360;
        else if (sunLongitude > 360) sunLongitude -= 360;

        System.out.println("Sun True Longitude:" + sunLongitude);

        double sunRA = Math.toDegrees(Math.atan( 0.91764 * Math.tan(Math.toRadians(sunLongitude)) ));

        if (sunRA < 0) sunRA += 360;
        else if (sunLongitude > 360) sunRA -= 360;

        System.out.println("Sun Right Ascension:" + sunRA );

        double lQuadrant = (Math.floor( sunLongitude / 90)) * 90;
        double raQuadrant = (Math.floor( sunRA / 90)) * 90;
        sunRA += (lQuadrant - raQuadrant);

        System.out.println("Sun Right Ascension (Adjusted for quadrant):"
                + sunRA );
        sunRA /= 15;

        System.out.println("Sun Right Ascension (Hours):" + sunRA );


        double sinDec = 0.39782 * Math.sin( Math.toRadians(sunLongitude) );
        double cosDec = Math.cos(Math.asin(sinDec));
        System.out.println("Sun Declination (sin):" + sinDec );
        System.out.println("Sun Declination (cos):" + cosDec );

        double cosH = (Math.cos(Math.toRadians(zenith)) - (sinDec * Math.sin(Math.toRadians(latitude)))) /
            (cosDec * Math.cos(Math.toRadians(latitude)));

        System.out.println("Sun Local Hour Angle:" + cosH );

        double hour = Math.toDegrees(Math.acos(cosH));
        hour /= 15;

        System.out.println("Hours:" + hour );
        double time = hour + sunRA - (0.06571 * roughHour) - 6.622;

        System.out.println("Time: " + time );
        double ut = time - lngHour;
        return utOnCalendarDay( ut );
    }

    /**
     * The time ut moved into the calendar's time zone, as a local hour brought into 0..24, on the
     * calendar's day in that zone.
     */
    private Date utOnCalendarDay( double ut ) {
        // A new calendar in the same time zone, cleared and set to the same year, month and day,
        // starts at local midnight of that day.
        Calendar result = Calendar.getInstance(calendar.getTimeZone());
        result.clear();
        result.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH));
        // The zone and daylight offsets, read at that midnight, convert milliseconds to hours:
        // with ut = 25.5 and an offset of -5 hours, local is 20.5.
        double local = ut + (result.get(Calendar.ZONE_OFFSET) +
            result.get(Calendar.DST_OFFSET)) / 3600000.0;
        // Local time is wrapped into 0..24 before it is added as seconds: 20.5 adds 73800 seconds,
        // giving 20:30, and a local value of -3 wraps to 21, giving 21:00 on the same calendar
        // day.
        result.add(Calendar.SECOND, (int) Math.round((local - 24 * Math.floor(local / 24)) * 3600));
        return result.getTime();
    }
}
