/*
 * Checks caller arguments for POI search, static map, geocode and reverse geocode queries, builds
 * the matching request through its Builder, and sends it through the shared RMConnectCenter. Each
 * query is answered on an anonymous ResponseListener that converts the response into what the
 * listener expects: a POIResult, a map URL with coordinates, a coordinate pair with a position
 * name, or a ReversePoi. Invalid input is reported straight to the listener, and the method
 * returns before any request is sent. init must run first, because every other method uses
 * mListener and mCenter, which stay null until it is called.
 */
package com.meltavex.mobile.rmsdk.lbs;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.rmsdk.async.ResponseListener;
import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.lbsprivate.GetNearPoisByPidRequest;
import com.meltavex.mobile.rmsdk.lbsprivate.GetNearPoisByPidResponse;

/**
 * renren POI检索服务的功能
 * 
 * 
 */
public class RenRenSearchManager {

	private static final String TAG = "RenRenSearchManager";

	private static final int DEFAULT_PAGE = 1;
	private static final int DEFAULT_PAGE_LIMIT = 10;
	private static final int DEFAULT_SEARCH_RANGE = 1;

	private static final String RETURNED_INVALID_DATA = "返回数据为空";
	private static final String PARAM_CANNOT_BE_NULL = "必选参数不能为空";
	private static final String INVALID_PARAM = "参数无效";

	private Context mContext;

	/**
	 * Receives every outcome, success or failure. Each branch in this class passes either a result
	 * or an exception, never both.
	 */
	private RenRenSearchListener mListener;

	private RMConnectCenter mCenter;

	/**
	 * Must be called before any search or lookup. Calling it again replaces the listener that
	 * later callbacks report to.
	 */
	public void init(Context context, RenRenSearchListener listener) {
		mContext = context;
		mListener = listener;
		mCenter = RMConnectCenter.getInstance(mContext);
	}

	/**
	 * Requires a non-empty city and keyWord, and pageNo and pageLimit of at least 1. Each failed
	 * check reports a null result with an RRException and returns without sending a request.
	 */
	public void searchPoisByKeyWord(String city, String keyWord, int pageNo,
			int pageLimit) {
		if (TextUtils.isEmpty(city)) {
			mListener.onGetPOIResult(null, new RRException("city"
					+ PARAM_CANNOT_BE_NULL));
			return;
		}
		if (TextUtils.isEmpty(keyWord)) {
			mListener.onGetPOIResult(null, new RRException("keyWord"
					+ PARAM_CANNOT_BE_NULL));
			return;
		}
		// The pageNo and pageLimit checks run after the builder exists. With pageNo 0, the builder
		// is made and then discarded, the listener gets an exception naming the value 0, and no
		// request goes out.
		GetPoisByKeywordRequest.Builder builder = new GetPoisByKeywordRequest.Builder(
				city, keyWord);
		// 分页设置
		if (pageNo < 1) {
			mListener.onGetPOIResult(null, new RRException("非法的参数pageNo值:"
					+ pageNo));
			return;
		}
		builder.setPageNo(pageNo);
		if (pageLimit < 1) {
			mListener.onGetPOIResult(null, new RRException("非法的参数pageLimit值:"
					+ pageLimit));
			return;
		}
		builder.setPageLimit(pageLimit);
		GetPoisByKeywordRequest request = builder.create();
		// The callback reports through mListener as well, so results arrive asynchronously on
		// whatever thread RMConnectCenter uses to invoke it.
		mCenter.request(request, new ResponseListener<GetPoisByKeywordResponse>() {

			@Override
			public void onRRException(RRException e) {
				mListener.onGetPOIResult(null, e);
			}

			@Override
			public void onComplete(GetPoisByKeywordResponse response) {

				Log.d(TAG, "search poi by keyword return");

				// A null response is turned into an exception rather than an empty POIResult, so
				// listeners never see a result with no items from this path.
				if (response != null) {
					POIResult result = new POIResult();
					result.setTotal(response.getTotal());
					result.setPOIItem(response.getPoiItems());
					mListener.onGetPOIResult(result, null);
				} else {

					mListener.onGetPOIResult(null, new RRException(
							RETURNED_INVALID_DATA));
				}
			}
		});
	}

	/**
	 * Checks every argument before creating the builder. An empty pid, or a range, pageNo or
	 * pageLimit of zero or less, each yields an exception and no request.
	 */
	public void searchNearPoisByPid(String pid, String keyWord,
			int searchRangeKM, int pageNo, int pageLimit) {
		if (TextUtils.isEmpty(pid)) {
			mListener.onGetPOIResult(null, new RRException("pid"
					+ PARAM_CANNOT_BE_NULL));
			return;
		}
		if (searchRangeKM <= 0) {
			mListener.onGetPOIResult(null, new RRException("searchRangeKM"
					+ INVALID_PARAM));
			return;
		}
		if (pageNo <= 0) {
			mListener.onGetPOIResult(null, new RRException("pageNo"
					+ INVALID_PARAM));
			return;
		}
		if (pageLimit <= 0) {
			mListener.onGetPOIResult(null, new RRException("pageLimit"
					+ INVALID_PARAM));
			return;
		}
		GetNearPoisByPidRequest.Builder builder = new GetNearPoisByPidRequest.Builder(
				pid);
		// keyWord is optional here. Leaving it null or empty sends the search without a keyword
		// filter.
		if (!TextUtils.isEmpty(keyWord)) {
			builder.setKeyWord(keyWord);
		}
		builder.setSearchRange(searchRangeKM);
		builder.setPageNo(pageNo);
		builder.setPageLimit(pageLimit);
		GetNearPoisByPidRequest request = builder.create();
		mCenter.request(request,
				new ResponseListener<GetNearPoisByPidResponse>() {

					@Override
					public void onRRException(RRException e) {
						mListener.onGetPOIResult(null, e);
					}

					@Override
					public void onComplete(GetNearPoisByPidResponse response) {

						if (response != null) {
							POIResult result = new POIResult();
							result.setTotal(response.getTotal());
							result.setPOIItem(response.getPOIItems());
							mListener.onGetPOIResult(result, null);
						} else {

							mListener.onGetPOIResult(null, new RRException(
									RETURNED_INVALID_DATA));
						}

					}
				});
	}

	/**
	 * The four corner coordinates are passed to the builder unchecked. Only pageNo and pageLimit
	 * are validated, and each must be at least 1.
	 */
	public void searchNearPoisByBound(long longitudeLeftUp,
			long latitudeLeftUp, long longitudeRightDown,
			long latitudeRightDown, String keyWord, int pageNo, int pageLimit) {

		GetNearPoisByBoundRequest.Builder builder = new GetNearPoisByBoundRequest.Builder(
				longitudeLeftUp, latitudeLeftUp, longitudeRightDown,
				latitudeRightDown);
		if (!TextUtils.isEmpty(keyWord)) {
			builder.setKeyWord(keyWord);
		}
		if (pageNo < 1) {
			mListener.onGetPOIResult(null, new RRException("非法的参数pageNo值:"
					+ pageNo));
			return;
		}
		builder.setPageNo(pageNo);
		if (pageLimit < 1) {
			mListener.onGetPOIResult(null, new RRException("非法的参数pageLimit值:"
					+ pageLimit));
			return;
		}
		builder.setPageLimit(pageLimit);
		GetNearPoisByBoundRequest request = builder.create();

		mCenter.request(request,
				new ResponseListener<GetNearPoisByBoundResponse>() {

					@Override
					public void onComplete(GetNearPoisByBoundResponse response) {
						if (response != null) {
							POIResult result = new POIResult();
							result.setTotal(response.getTotal());
							result.setPOIItem(response.getPOIItems());
							mListener.onGetPOIResult(result, null);
						} else {

							mListener.onGetPOIResult(null, new RRException(
									RETURNED_INVALID_DATA));
						}

					}

					@Override
					public void onRRException(RRException e) {
						mListener.onGetPOIResult(null, e);
					}
				});

	}

	/**
	 * searchRangeKM, pageNo and pageLimit must each be at least 1. With searchRangeKM 0, the
	 * listener receives an exception carrying the value 0, and no request is made.
	 */
	public void searchNearPoisByLatLon(long longitude, long latitude,
			String keyWord, int searchRangeKM, int pageNo, int pageLimit) {
		GetNearPoisByLatLonRequest.Builder builder = new GetNearPoisByLatLonRequest.Builder(
				longitude, latitude);
		if (!TextUtils.isEmpty(keyWord)) {
			builder.setKeyWord(keyWord);
		}
		if (searchRangeKM < 1) {
			mListener.onGetPOIResult(null, new RRException("非法的参数searchRangeKM值:"
					+ searchRangeKM));
			return;
		} else {
			builder.setSearchRangeKM(searchRangeKM);
		}
		if (pageNo < 1) {
			mListener.onGetPOIResult(null, new RRException("非法的参数pageNo值:"
					+ pageNo));
			return;
		}
		builder.setPageNo(pageNo);
		if (pageLimit < 1) {
			mListener.onGetPOIResult(null, new RRException("非法的参数pageLimit值:"
					+ pageLimit));
			return;
		}
		builder.setPageLimit(pageLimit);
		GetNearPoisByLatLonRequest request = builder.create();
		mCenter.request(request,
				new ResponseListener<GetNearPoisByLatLonResponse>() {
					@Override
					public void onComplete(GetNearPoisByLatLonResponse response) {
						if (response != null) {
							POIResult result = new POIResult();
							result.setTotal(response.getTotal());
							result.setPOIItem(response.getPOIItems());
							mListener.onGetPOIResult(result, null);
						} else {
							mListener.onGetPOIResult(null, new RRException(
									RETURNED_INVALID_DATA));
						}

					}

					@Override
					public void onRRException(RRException e) {
						mListener.onGetPOIResult(null, e);
					}
				});
	}

	/**
	 * Reuses onGetPOIResult for a single lookup, so the caller handles it with the same code as a
	 * list search.
	 */
	public void getPoiByPid(String pid) {
		if (TextUtils.isEmpty(pid)) {
			mListener.onGetPOIResult(null, new RRException("pid"
					+ PARAM_CANNOT_BE_NULL));
			return;
		}
		GetPoiByPidRequest.Builder builder = new GetPoiByPidRequest.Builder(pid);
		GetPoiByPidRequest request = builder.create();
		mCenter.request(request, new ResponseListener<GetPoiByPidResponse>() {
			@Override
			public void onComplete(GetPoiByPidResponse response) {
				if (response != null) {
					POIResult result = new POIResult();
					// The single POI is wrapped in a one-element array with total fixed at 1. This
					// keeps the result in the same shape the search methods produce.
					result.setTotal(1);
					result.setPOIItem(new PoiItem[] { response.getPOI() });

					mListener.onGetPOIResult(result, null);
				} else {
					mListener.onGetPOIResult(null, new RRException(
							RETURNED_INVALID_DATA));
				}

			}

			@Override
			public void onRRException(RRException e) {
				mListener.onGetPOIResult(null, e);

			}
		});
	}

	/**
	 * The location comes from either latlon or the longitude/latitude pair. A non-empty latlon
	 * takes precedence, and pZip is sent only when nonzero.
	 */
	public void getStaticMap(String pointName, long longitude, long latitude,
			String latlon, int pZip) {
		GetStaticMapRequest.Builder builder = new GetStaticMapRequest.Builder();
		// Without latlon, the pair 0,0 is rejected as invalid. A pair with only one zero, such as
		// longitude 0 and latitude 5, passes and is sent.
		if (TextUtils.isEmpty(latlon)) {
			if ((longitude == 0 && latitude == 0)) {
				mListener.onGetStaticMapUrl(null, 0.0, 0.0, new RRException(
						"参数无效"));
				return;
			}
		}
		// Either latlon or the numeric coordinates are set, never both. When latlon is given,
		// longitude and latitude are ignored.
		if (TextUtils.isEmpty(latlon)) {
			builder.setLatitude(latitude);
			builder.setLongitude(longitude);

		} else {
			builder.setStationWifiInfo(latlon);
		}
		if (!TextUtils.isEmpty(pointName)) {
			builder.setPointName(pointName);
		}
		if (pZip != 0) {
			builder.setPZip(pZip);
		}
		GetStaticMapRequest request = builder.create();
		mCenter.request(request, new ResponseListener<GetStaticMapResponse>() {

			@Override
			public void onComplete(GetStaticMapResponse response) {
				if (response != null) {
					mListener.onGetStaticMapUrl(response.getStaticMapUrl(),
							response.getLatitude(), response.getLongitude(),
							null);

				} else {

					// Failures report 0.0, 0.0 for the coordinates alongside a null URL, so
					// callers should check the exception before using them.
					mListener.onGetStaticMapUrl(null, 0.0, 0.0, new RRException(
							RETURNED_INVALID_DATA));
				}

			}

			@Override
			public void onRRException(RRException e) {
				mListener.onGetStaticMapUrl(null, 0.0, 0.0, e);

			}
		});

	}

	/**
	 * Both city and keyWord are required. On any failure, the listener gets 0.0, 0.0 and a null
	 * position name together with the exception.
	 */
	public void geoCode(String city, String keyWord) {
		if (TextUtils.isEmpty(city) || TextUtils.isEmpty(keyWord)) {
			mListener.onGetGeocodeResult(0.0, 0.0, null, new RRException(
					"必选参数不能为空"));
			return;
		}
		// The builder takes keyWord first and city second, the reverse of this method's parameter
		// order.
		GeocodeRequest.Builder builder = new GeocodeRequest.Builder(keyWord,
				city);
		GeocodeRequest request = builder.create();
		mCenter.request(request, new ResponseListener<GeocodeResponse>() {

			@Override
			public void onRRException(RRException e) {
				mListener.onGetGeocodeResult(0.0, 0.0, null, e);

			}

			@Override
			public void onComplete(GeocodeResponse response) {

				if (response != null) {
					mListener.onGetGeocodeResult(response.getLatitude(),
							response.getLongitude(), response.getPositionName(),
							null);

				} else {
					mListener.onGetGeocodeResult(0.0, 0.0, null, new RRException(
							RETURNED_INVALID_DATA));
				}

			}
		});
	}

	/**
	 * No argument is checked, so any coordinate pair, including 0,0, is sent as given.
	 */
	public void reverseGeoCode(long longitude, long latitude) {

		ReverseGeocodeRequest.Builder builder = new ReverseGeocodeRequest.Builder(
				longitude, latitude);
		ReverseGeocodeRequest request = builder.create();
		mCenter.request(request,
				new ResponseListener<ReverseGeocodeResponse>() {
					@Override
					public void onComplete(ReverseGeocodeResponse response) {
						if (response != null) {
							// Copies each address field from the response into a ReversePoi, so
							// the listener receives a plain value object rather than the response
							// type.
							ReversePoi poi = new ReversePoi();
							poi.setAddress(response.getAddress());
							poi.setCity(response.getCity());
							poi.setCityCode(response.getCityCode());
							poi.setCountry(response.getCountry());
							poi.setDistrict(response.getDistrict());
							poi.setLatitude(response.getLatitude());
							poi.setLongitude(response.getLongitude());
							poi.setNearestPoiDirection(response
									.getNearestPoiDirection());
							poi.setNearestPoiDistance(response
									.getNearestPoiDistance());
							poi.setNearestPoiName(response.getNearestPoiName());
							poi.setNearestRoadName(response
									.getNearestRoadName());
							poi.setNearestPoiType(response
									.getNearestPoiType());
							poi.setNearestRoadDirection(response
									.getNearestRoadDirection());
							poi.setNearestRoadDirection(response
									.getNearestRoadDirection());
							mListener.onGetReverseGeocodeResult(poi, null);
						} else {
							mListener.onGetReverseGeocodeResult(null,
									new RRException(RETURNED_INVALID_DATA));
						}
					}

					@Override
					public void onRRException(RRException e) {
						mListener.onGetReverseGeocodeResult(null, e);
					}
				});
	}

}
