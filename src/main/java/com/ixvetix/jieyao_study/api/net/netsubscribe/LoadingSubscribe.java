/*
 * Loads the ad configuration from the server and caches the start ad and the pop-up ad lists as
 * JSON strings in SharedPreferences under the key constants below. Each setter writes an empty
 * string when given null or when serialization yields nothing, and each getter treats an empty
 * stored string as absent and returns null. isNewPopAd compares the current pop-up list (AD_POP)
 * with the last saved list (LAST_AD_POP), so its answer depends on what setPopAd and setLastPopAd
 * stored before. The pop-up ad id and show count are kept under their own keys.
 */
package com.ixvetix.jieyao_study.api.net.netsubscribe;

import android.text.TextUtils;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.loading.AdBean;
import com.ixvetix.jieyao_study.api.net.netutils.HttpMethods;
import com.ixvetix.jieyao_study.api.net.netutils.JsonUtils;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;

import io.reactivex.Observable;

import java.util.List;

public class LoadingSubscribe extends BaseSubscribe {
    public static final String AD_START = "start_ad";
    public static final String AD_POP = "pop_ad";
    public static final String LAST_AD_POP = "last_ad_pop";
    public static final String AD_POP_Id = "ad_pop_id";
    public static final String AD_POP_SHOW_COUNT = "ad_pop_show_count";
    public static final int AD_POP_SHOW_COUNT_NUM = 2;

    /**
     * 静态内部类单例
     */
    private static class SingletonHolder {
        /**
         * Created on the first newInstance() call and shared by every caller afterwards.
         */
        public static LoadingSubscribe instance = new LoadingSubscribe();
    }

    private LoadingSubscribe() {
    }

    public static LoadingSubscribe newInstance() {
        return LoadingSubscribe.SingletonHolder.instance;
    }

    public Observable<HttpResult> app_ads() {
        return HttpMethods.getInstance().getHttpApi().app_ads(appendBaseParam(getParams())).compose(compose());
    }

    /**
     * 缓存启动广告
     * @param startAd
     */
    public void setStartAd(AdBean startAd) {
        // A null ad clears the cache by writing an empty string, which makes getStartAd return
        // null afterwards.
        if (startAd == null)
            SharedPreferenceUtils.putString(AD_START, "");
        else {
            String json = JsonUtils.toJsonFromObject(startAd);
            if (!TextUtils.isEmpty(json))
                SharedPreferenceUtils.putString(AD_START, json);
            else
                SharedPreferenceUtils.putString(AD_START, "");
        }
    }

    // 获取广告数据
    public AdBean getStartAd() {
        String json = SharedPreferenceUtils.getString(AD_START);
        if (!TextUtils.isEmpty(json)) {
            // Parse errors are not caught here, unlike in getPopAd and getLastPopAd.
            return JsonUtils.toObject(json, AdBean.class);
        }
        return null;
    }


    public void setPopAd(List<AdBean> listData) {
        if (listData == null)
            SharedPreferenceUtils.putString(AD_POP, "");
        else {
            String json = JsonUtils.toJsonFromObject(listData);
            if (!TextUtils.isEmpty(json)) {
                SharedPreferenceUtils.putString(AD_POP, json);
            } else {
                SharedPreferenceUtils.putString(AD_POP, "");
            }
        }
    }

    public List<AdBean> getPopAd() {
        String json = SharedPreferenceUtils.getString(AD_POP);
        if (!TextUtils.isEmpty(json)) {
            // Malformed stored JSON is caught and logged, and the method then returns null,
            // exactly as if nothing were stored.
            try {
                return JsonUtils.toListFromJsonArray(json, AdBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setLastPopAd(List<AdBean> listData) {
        if (listData == null)
            SharedPreferenceUtils.putString(LAST_AD_POP, "");
        else {
            String json = JsonUtils.toJsonFromObject(listData);
            if (!TextUtils.isEmpty(json))
                SharedPreferenceUtils.putString(LAST_AD_POP, json);
            else
                SharedPreferenceUtils.putString(LAST_AD_POP, "");
        }
    }

    public List<AdBean> getLastPopAd() {
        String json = SharedPreferenceUtils.getString(LAST_AD_POP);
        if (!TextUtils.isEmpty(json)) {
            try {
                return JsonUtils.toListFromJsonArray(json, AdBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Order of checks: with no last list, or an unreadable one, the result is true; with a last
     * list but no current list, it is false; sizes 2 and 3 give true; equal sizes fall through to
     * a comparison of the serialized JSON strings.
     */
    public boolean isNewPopAd() {
        List<AdBean> popAds = getPopAd();
        List<AdBean> lastPopAds = getLastPopAd();
        if (lastPopAds == null){
            return true;
        }
        if (popAds == null) {
            return false;
        }
        boolean isPopAdNew = false;
        if (popAds.size() != lastPopAds.size()) {
            isPopAdNew = true;
        }else {
            String popjson = JsonUtils.toJsonFromList(popAds);
            String lastPopjson = JsonUtils.toJsonFromList(lastPopAds);
            // The comparison is of whole JSON strings, so the same ads in a different order count
            // as new. An empty serialization of the last list yields false.
            if (!TextUtils.isEmpty(lastPopjson) && !lastPopjson.equals(popjson)){
                isPopAdNew = true;
            }
        }
        return isPopAdNew;
    }

    public void setPopAdId(String imgurl){
        // The value given is stored unchanged under AD_POP_Id.
        SharedPreferenceUtils.putString(AD_POP_Id, imgurl);
    }

    public String getPopAdId(){
        return SharedPreferenceUtils.getString(AD_POP_Id);
    }

    public int getPopAdShowCount(){
        // Returns 0 when no count has ever been stored.
        return SharedPreferenceUtils.getIntDefault(AD_POP_SHOW_COUNT, 0);
    }

    public void setPopAdShowCount(int count){
        SharedPreferenceUtils.putInt(AD_POP_SHOW_COUNT, count);
    }

}
