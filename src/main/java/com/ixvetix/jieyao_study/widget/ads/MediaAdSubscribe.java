/*
 * Builds the query for the media-ad endpoint and returns its Observable, shared through one lazily
 * created instance.
 */
package com.ixvetix.jieyao_study.widget.ads;

import android.text.TextUtils;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.net.netsubscribe.BaseSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.HttpMethods;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class MediaAdSubscribe extends BaseSubscribe {

    private MediaAdSubscribe() {
    }

    public static MediaAdSubscribe newInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is initialised on the first newInstance() call, so the instance is created
     * once and only when first needed.
     */
    private static class SingletonHolder {
        public static MediaAdSubscribe instance = new MediaAdSubscribe();
    }

    public Observable<HttpResult<List<AdEntity.MediaAd>>> getMediaAds(String type, String id, String childType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        // childType is optional: an empty or null value leaves the key out, so getData's empty
        // string sends only id and type.
        if (!TextUtils.isEmpty(childType)) {
            map.put("childType", childType);
        }

        HashMap<String, String> paramter = appendBaseParam(map);
        return HttpMethods.getInstance().getFavoHttpApi().getMediaAds(type, paramter)
                .compose(compose());
    }


}
