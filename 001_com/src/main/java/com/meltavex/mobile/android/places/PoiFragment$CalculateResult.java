package com.meltavex.mobile.android.places;

import com.meltavex.mobile.utils.json.JsonObject;

class PoiFragment$CalculateResult {
    public long distance;
    public long gpsLatitude = 255000000L;
    public long gpsLongitude = 255000000L;
    public boolean isTooFarAway;
    public int locateType;
    public int needDeflect;
    public String poiId;

    PoiFragment$CalculateResult()
    {
    }

    public static PoiFragment$CalculateResult fromJson(JsonObject paramJsonObject)
    {
      PoiFragment$CalculateResult localCalculateResult = null;
      if (paramJsonObject != null)
      {
        localCalculateResult = new PoiFragment$CalculateResult();
        localCalculateResult.needDeflect = ((int)paramJsonObject.getNum("need2deflect"));
        localCalculateResult.distance = (long)paramJsonObject.getDouble("distance");
        if ((int)paramJsonObject.getNum("is_too_far_away") == 0)
          localCalculateResult.isTooFarAway = false;
        else
          localCalculateResult.isTooFarAway = true;
        localCalculateResult.gpsLatitude = paramJsonObject.getNum("lat_gps");
        localCalculateResult.gpsLongitude = paramJsonObject.getNum("lon_gps");
        paramJsonObject.getString("pid");
        localCalculateResult.locateType = ((int)paramJsonObject.getNum("locat_type"));
      }
      return localCalculateResult;
    }
}
