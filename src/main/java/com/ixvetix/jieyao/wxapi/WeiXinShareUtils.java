/*
 * Reads the data URI of an activity's intent and Base64-decodes its host. When the decoded text
 * starts with "teamPage/", the rest is used as a team id: getUriData opens the team detail screen
 * with it, and startMainActivity opens MainActivity with it as the id. A missing URI, an empty
 * host, invalid Base64 or any other prefix does nothing.
 */
package com.ixvetix.jieyao.wxapi;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.proxy.YiyaorenProfessionLibraryapiPaths;
import com.bellalia.router.dcrouter.proxy.RoutePaths;

public class WeiXinShareUtils {
    public static final String TEAMPAGE = "teamPage/";
    public static final String PERSONLPAGE = "personalPage/";
    public static final String POSTPAGE = "postPage/";

    public static void getUriData(Activity activity) {
        Uri uri = activity.getIntent().getData();
        if(uri != null){
            String path = uri.getPath();
            String host = uri.getHost();
            String scheme = uri.getScheme();
            if(!TextUtils.isEmpty(host)){
                String base64Data;
                try {
                    // Base64.decode throws IllegalArgumentException on malformed input, such as
                    // bad padding, and the method then returns silently. new String uses the
                    // platform default charset.
                    base64Data = new String(Base64.decode(host.getBytes(), Base64.DEFAULT));
                } catch (IllegalArgumentException e) {
                    return;
                }
                if(base64Data.startsWith(TEAMPAGE)){
                    // replace removes every occurrence of the prefix, not only the leading one.
                    // For example, a host that decodes to "teamPage/42" yields the team id "42".
                    String teamId = base64Data.replace(TEAMPAGE, "");
                    start(activity,teamId);
                }
            }
        }

    }
    public static void start(Activity activity,String teamId) {
        YiyaorenProfessionLibraryapiPaths.TEAM_DETAIL_ACTIVITY.create().setTeamId(teamId).start(activity);
    }

    public static void startMainActivity(Activity activity) {
        Uri uri = activity.getIntent().getData();
        if(uri != null){
            String path = uri.getPath();
            String host = uri.getHost();
            String scheme = uri.getScheme();
            if(!TextUtils.isEmpty(host)){
                String base64Data;
                try {
                    base64Data = new String(Base64.decode(host.getBytes(), Base64.DEFAULT));
                } catch (IllegalArgumentException e) {
                    return;
                }
                if(base64Data.startsWith(TEAMPAGE)){
                    String teamId = base64Data.replace(TEAMPAGE, "");
                    // Matches getUriData step for step, except that the team id is passed to
                    // MainActivity through setId.
                    RoutePaths.MainActivity.create().setId(teamId).start(activity);
                }
            }
        }

    }

}
