/*
 * Common request plumbing for the API classes that extend it. A caller builds a parameter map,
 * attaches the user id through appendBaseParam or appendBaseParamObj, calls the HTTP API, and
 * wraps the returned Observable with compose(). getSig and encryption form a separate MD5 signing
 * path. The resolution value is kept in shared preferences.
 */
package com.ixvetix.jieyao_study.api.net.netsubscribe;

import android.text.TextUtils;

import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BaseSubscribe {

    private int RETRY_COUNT = 0;

    public static final String RESOLUTION = "resolution";

    /**
     * 获取参数设置
     */
    public static HashMap<String, String> getParams(String... paramsKeys) {
        // Always returns a new empty map; the keys passed in do not change the result.
        return new HashMap<String, String>();
    }

    /**
     * Adds user_id only for a non-guest user, replacing any user_id the caller already put. A null
     * map becomes a new map; otherwise the same map is changed and returned.
     */
    public static HashMap<String, String> appendBaseParam(HashMap<String, String> maps) {
            if(maps == null) maps = new HashMap<>();
            if (!UserInfo.isGuest()) {
                maps.put("user_id", UserInfo.getUserId());
            }
           return maps;
    }
    /**
     * Same as appendBaseParam, for maps whose values may be lists, numbers or nested maps.
     */
    public static HashMap<String, Object> appendBaseParamObj(HashMap<String, Object> maps) {
            if(maps == null) maps = new HashMap<>();
            if (!UserInfo.isGuest()) {
                maps.put("user_id", UserInfo.getUserId());
            }

        return maps;
    }

    /**
     * Sorts the keys of params and concatenates their non-empty values in that order with no
     * separator. It then appends sign and stores the MD5 hex of the whole string as token.
     * Example: params {b=2, a=1, c=""} with sign k hash "12k" and return {a=1, b=2, token}. params
     * must not be null.
     */
    public static HashMap<String, String> getSig(HashMap<String, String> maps, HashMap<String, String> params, String sign) {
        HashMap<String, String> sigMap = new HashMap<>();
        List<String> sigList = new ArrayList<>();
        for (String key : params.keySet()) {
            sigList.add(key);
        }
        Collections.sort(sigList);
        StringBuilder sb = new StringBuilder();
        for (String aSigList : sigList) {
            if(!TextUtils.isEmpty(params.get(aSigList))){
                sb.append(params.get(aSigList));
                sigMap.put(aSigList,params.get(aSigList));
            }
        }
        sb.append(sign);
        sigMap.put("token", encryption(sb.toString()));
        return sigMap;
    }

    /**
     * Hashes the default-charset bytes with MD5 and writes each byte as two lowercase hex digits,
     * giving 32 characters. Byte -1 becomes 255, written "ff"; byte 10 is written "0a". Returns ""
     * if MD5 is unavailable.
     */
    public static String encryption(String plainText) {
        String re_md5 = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            re_md5 = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return re_md5;
    }


    /**
     * Runs the upstream subscription on the IO scheduler and delivers results on the Android main
     * thread, so subscribers can update views.
     */
    public static <T> ObservableTransformer<T, T> compose() {
        return new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(Observable<T> observable) {

                return observable.subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {

                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Null or empty input is stored as an empty string.
     */
    public void setResolution(String resolution){
        if (!TextUtils.isEmpty(resolution)){
            SharedPreferenceUtils.putString(RESOLUTION,resolution);
        }else{
            SharedPreferenceUtils.putString(RESOLUTION,"");
        }
    }

    public String getResolution(){
       return SharedPreferenceUtils.getString(RESOLUTION);
    }

}
