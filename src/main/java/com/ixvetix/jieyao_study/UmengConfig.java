/*
 * Initializes the Mob SDK with the application and sets Umeng analytics to its normal scenario
 * type.
 */
package com.ixvetix.jieyao_study;

import android.app.Application;

import com.mob.MobSDK;
import com.umeng.analytics.MobclickAgent;

public class UmengConfig {
    public static void init(Application context) {
        MobSDK.init(context);
        // 设置场景（普通模式）
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);

    }
}
