package com.oplus.sdp.support;

/**
 * Computes sunrise, sunset and the day or night state for a location and time.
 */
public final class SunTimeCalculator {

  public static SunTimeCalculator instance;

  public long sunrise;
  public long sunset;
  public int state;

  /**
   * Latitude and longitude are in degrees. sunrise and sunset are produced on the same millisecond
   * scale as timelong, which they are compared against.
   */
  public final void updateSunTimes(double latitude, double longitude, long timelong) {
    // Days since a fixed reference instant, where 8.64E7 ms is one day.
    float timeInDays = (float) ((timelong - 946728000000L) / 8.64E7f);
    float meanAnom = 0.01720197f * timeInDays + 6.24006f;
    double aSunTrueLongitude = meanAnom + 0.03341960161924362 * Math.sin(meanAnom) +
      0.00034906598739326 * Math.sin(2 * meanAnom) +
      5.236000106378924E-6 * Math.sin(3 * meanAnom);
    aSunTrueLongitude = aSunTrueLongitude + 1.796593063 + 3.141592653589793; // Get sun's longitude given its mean motion
    double lngOffset = -longitude / 360;
    long jday = Math.round(timeInDays - 0.0009f - lngOffset);
    double jdate = jday + 0.0009f + lngOffset;
    // Calculate approx transit time given day and longitude
    double aTransit = jdate + 0.0053 * Math.sin(meanAnom) + -0.0069 * Math.sin(2 * aSunTrueLongitude);
    // Calculate the declination for the sun
    double declination = Math.asin(Math.sin(0.4092797040939331) * Math.sin(aSunTrueLongitude));
    // Latitude is converted from degrees to radians below by multiplying by π/180.
    double sinDeclination = Math.sin(declination);
    double cosDeclination = Math.cos(declination);
    // Calculate the hour angle "ha" (an angle at the observer's position measured between the meridian and the hour circle of the object.)
    double cosHa = (Math.sin(-0.10471975803375244) - (sinDeclination * Math.sin(0.01745329238474369 * latitude))) / (cosDeclination * Math.cos(0.01745329238474369 * latitude));
    // Is the sun ever risen or set?
    if (cosHa >= 1) {
      // The sun never rises at this position on the specified day
      this.state = 1;
      // -1 in both fields means the sun does not cross the horizon that day. In that case only
      // state distinguishes day from night: 1 when the sun never rises, 0 when it never sets.
      this.sunrise = -1;
      this.sunset = -1;
    } else if (cosHa <= -1) {
      // The sun is always risen at this position on the specified day and never sets!
      this.state = 0;
      this.sunrise = -1;
      this.sunset = -1;
    } else {
      // Hour angle as a fraction of a day
      float hourAngle = (float)(Math.acos(cosHa) / 6.283185307179586);
      // Converts day fractions back to milliseconds using the same offset as timeInDays.
      this.sunrise = Math.round((aTransit - hourAngle) * 8.64E7) + 946728000000L;
      this.sunset = Math.round((aTransit + hourAngle) * 8.64E7) + 946728000000L;
      if (sunrise < timelong && sunset > timelong) {
        this.state = 0;
      } else {
        this.state = 1;
      }
    }
  }
}
