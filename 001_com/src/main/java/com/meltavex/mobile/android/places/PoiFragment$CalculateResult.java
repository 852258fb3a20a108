/*
 * Result of a distance calculation, filled from a response by fromJson or set field by field by
 * the fragment.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.utils.json.JsonObject;

class PoiFragment$CalculateResult {
    public long distance;
    /**
     * GPS fields start at 255000000L, which the evaluation handler treats as no coordinates.
     */
    public long gpsLatitude = 255000000L;
    public long gpsLongitude = 255000000L;
    public boolean isTooFarAway;
    public int locateType;
    public int needDeflect;
    public String poiId;

    PoiFragment$CalculateResult()
    {
    }

    public static PoiFragment$CalculateResult fromJson(JsonObject json)
    {
      PoiFragment$CalculateResult result = null;
      // A null JSON gives null.
      if (json != null)
      {
        result = new PoiFragment$CalculateResult();
        result.needDeflect = ((int)json.getNum("need2deflect"));
        // The distance is truncated toward zero, e.g. 152.8 becomes 152.
        result.distance = (long)json.getDouble("distance");
        // Any non-zero is_too_far_away counts as too far.
        if ((int)json.getNum("is_too_far_away") == 0)
          result.isTooFarAway = false;
        else
          result.isTooFarAway = true;
        result.gpsLatitude = json.getNum("lat_gps");
        result.gpsLongitude = json.getNum("lon_gps");
        json.getString("pid");
        result.locateType = ((int)json.getNum("locat_type"));
      }
      return result;
    }
}
