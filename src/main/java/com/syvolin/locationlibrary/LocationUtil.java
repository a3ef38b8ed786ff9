/*
 * Wraps the Tencent location SDK and two Tencent map web-service calls behind callback interfaces.
 * getLocation asks the location manager for one fresh fix and turns it into a NowLocationBean.
 * searchLocation (keyword search around a point) and getNearList (reverse geocoding with nearby
 * places) each build a signed GET request, send it with OkHttpUtils and parse the JSON with Gson
 * into a list of DataBean. Both web calls sign their path and query with strToMD5 and report any
 * network or parse failure as a failure result with a null list. getDistance is a separate helper
 * around the SDK's distance function.
 */
package com.syvolin.locationlibrary;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.security.MessageDigest;
import java.util.List;

import okhttp3.Call;

public class LocationUtil {
    private static final String TAG = "LocationUtil";
    /**
     * Address of the map web service that both searches are sent to.
     */
    public static String mapServiceUrl = "https://apis.map.qq.com";

    /**
     * 获取当前定位
     */
    public static void getLocation(Context context,final OnLocationListener onLocationListener){
        TencentLocationManager locationManager = TencentLocationManager.getInstance(context);
        // Only a single fix is requested, so the listener reports once per call. The main looper
        // makes the SDK deliver that report on the UI thread, where callers update views.
        locationManager.requestSingleFreshLocation(null,new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
                Log.d(TAG, "位置001:" + error + ":" + reason);
                // Error code 0 means success. Any other code is reported together with its reason,
                // and the bean is null.
                if (error == 0) {
                    // Country is passed as an empty string, and the address text fills both the
                    // address slot and the adCode slot.
                    NowLocationBean nowLocationBean = new NowLocationBean(tencentLocation.getName(),
                            tencentLocation.getLongitude(),
                            tencentLocation.getLatitude(),
                            tencentLocation.getAddress(),
                            "",
                            tencentLocation.getProvince(),
                            tencentLocation.getCity(),
                            tencentLocation.getDistrict(),
                            tencentLocation.getStreet(),
                            tencentLocation.getStreetNo(),
                            tencentLocation.getCityCode(),
                            tencentLocation.getAddress(),
                            tencentLocation.getSpeed(),
                            tencentLocation.getAltitude());
                    // The nearby POIs from the fix are only logged, not returned; callers get
                    // nearby places through getNearList instead.
                    List<?> poiList = tencentLocation.getPoiList();
                    Log.d(TAG, "附近地址：" + new Gson().toJson(poiList));

                    if (onLocationListener != null) {
                        onLocationListener.result(true, "定位成功", nowLocationBean);
                    }
                } else {
                    if (onLocationListener != null) {
                        onLocationListener.result(false, "错误码：" + error + reason, null);
                    }

                }

            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {

            }
        }, Looper.getMainLooper());
    }

    /**
     * 地点搜索
     * @param name   地点名称
     * @param longitude 经度
     * @param latitude 纬度
     * @param onLocationSearchListener listener
     */
    public static void searchLocation(String name, double longitude, double latitude,final OnLocationSearchListener onLocationSearchListener) {
        //腾讯API密钥
        String key = "YOUR_TENCENT_MAP_KEY";
        //腾讯SK密码
        String secretKey = "YOUR_TENCENT_MAP_SECRET_KEY";
        // Latitude comes before longitude inside nearby(...), although the method takes longitude
        // first. Only page 1, with at most 20 results, within radius 1000 is requested. The
        // parameters are in alphabetical order, and because the signature hashes this exact
        // string, reordering or adding one changes the signed input.
        String query = "boundary=nearby(" + latitude + "," + longitude + ",1000,1)&key=" + key + "&keyword=" + name + "&page_index=1&page_size=20";
        String url = "/ws/place/v1/search?" + query;
        // The signature is the MD5 of path plus query (without the host) followed by the secret
        // key. That is why the host is added only after hashing. The hash covers the keyword as
        // typed; the URL that is sent carries it encoded. Example: the hash covers
        // "/ws/geocoder/v1?get_poi=1&key=K&location=30.5,114.3" plus the secret, and the result is
        // appended as "&sig=...".
        url = mapServiceUrl + url.replace("&keyword=" + name + "&", "&keyword=" + Uri.encode(name) + "&") + "&sig=" + strToMD5(url + secretKey);
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                        if (onLocationSearchListener != null) {
                            onLocationSearchListener.result(false, "请求错误", null);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Gson yields null for an empty body, which throws here and is
                            // reported through the catch as a failure. A null getData() is passed
                            // on as a success with a null list.
                            SearchLocationBean searchLocationBean = new Gson().fromJson(response, SearchLocationBean.class);
                            List<DataBean> poisBeanList = searchLocationBean.getData();
                            if (onLocationSearchListener != null) {
                                onLocationSearchListener.result(true, "", poisBeanList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (onLocationSearchListener != null) {
                                onLocationSearchListener.result(false, "请求错误", null);
                            }
                        }
                    }
                });
    }


    /**
     * 附近位置搜索
     */
    public static void getNearList(double latitude,double longitude,final OnLocationSearchListener onLocationSearchListener) {
        //腾讯API密钥
        String key = "YOUR_TENCENT_MAP_KEY";
        //腾讯SK密码
        String secretKey = "YOUR_TENCENT_MAP_SECRET_KEY";
        // All values here are numbers or the key, so unlike the keyword search nothing is
        // URL-encoded, and the signed query is identical to the one sent.
        String query = "get_poi=1&key=" + key + "&location=" + latitude + "," + longitude;
        String url = "/ws/geocoder/v1?" + query;
        url = mapServiceUrl + url + "&sig=" + strToMD5(url + secretKey);
        Log.d(TAG, url);

        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.d(TAG, String.valueOf(e.getMessage()));
                        e.printStackTrace();
                        if (onLocationSearchListener != null) {
                            onLocationSearchListener.result(false, "请求错误", null);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try {
                            // A null body or a missing result object throws and ends in the
                            // failure branch. A null pois list is passed on as a success.
                            List<DataBean> poisBeanList = new Gson().fromJson(response, NearListBean.class).getResult().getPois();
                            if (onLocationSearchListener != null) {
                                onLocationSearchListener.result(true, "", poisBeanList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (onLocationSearchListener != null) {
                                onLocationSearchListener.result(false, "请求错误", null);
                            }
                        }
                    }
                });

    }

    /**
     * md5字符串转换
     */
    public static String strToMD5(String str) {
        // Returns the MD5 of the string's bytes in the platform default charset as 32 lowercase
        // hex digits, or an empty string if hashing throws.
        String mD5 = new String();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < messageDigest.length; i++) {
                // Java bytes are signed, so negative values are shifted into 0..255; a byte of -1
                // becomes 255 and prints as "ff".
                int temp = messageDigest[i];
                if (temp < 0) {
                    temp += 256;
                }
                // Values below 16 would print as a single digit, so a leading zero keeps every
                // byte at two characters; 10 becomes "0a".
                if (temp < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(temp));
            }
            mD5 = hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mD5;
    }

    /**
     * 计算两个经纬度之间的距离
     * @param longitude00 起始经度
     * @param latitude00  起始纬度
     * @param longitude01 终点经度
     * @param latitude01  终点纬度
     */
    public static int getDistance(double longitude00, double latitude00, double longitude01, double latitude01) {
        int distance = 0;
        try {
            // The method takes longitude first, but the SDK function takes latitude first, so each
            // pair is swapped in the call. The cast truncates the fraction, so 1234.9 becomes
            // 1234. Any exception yields 0, the same result as for two identical points.
            distance = (int) TencentLocationUtils.distanceBetween(latitude00, longitude00, latitude01, longitude01);
        } catch (Exception e) {
            return 0;
        }
        return distance;
    }

    /**
     * 定位接口
     */
    public interface OnLocationListener {
        /**
         * On success the bean is non-null; on failure it is null and errMsg holds the error code
         * and reason.
         */
        public void result(boolean isSuccess, String errMsg, NowLocationBean nowLocationBean);
    }

    /**
     * 搜索接口
     */
    public interface OnLocationSearchListener {
        /**
         * On failure the list is null. On success the list can still be null, so callers must
         * check it.
         */
        public void result(boolean isSuccess, String errMsg, List<DataBean> list);
    }
}
