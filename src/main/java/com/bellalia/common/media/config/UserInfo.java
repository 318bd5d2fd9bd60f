/*
 * A process-wide singleton that reads the logged-in user's fields from the private "user_info"
 * preferences. Each getter returns an empty string when its key is absent.
 */
package com.bellalia.common.media.config;

import android.content.Context;
import android.content.SharedPreferences;

/** The logged-in user as stored in the "user_info" preferences. */
public class UserInfo {
    /**
     * Created by the first getInstance call; later calls ignore their context argument.
     */
    private static UserInfo instance;
    private final SharedPreferences sp;

    private UserInfo(Context context) {
        // Uses the application context, so the singleton does not hold on to an activity.
        sp = context.getApplicationContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static synchronized UserInfo getInstance(Context context) {
        if (instance == null) instance = new UserInfo(context);
        return instance;
    }

    public String getId() {
        return sp.getString("id", "");
    }

    public String getSesstion() {
        return sp.getString("sesstion", "");
    }

    public String getHeadUrl() {
        return sp.getString("headUrl", "");
    }

    public String getPhone() {
        return sp.getString("phone", "");
    }

    public String getCompanyId() {
        return sp.getString("companyId", "");
    }
}
