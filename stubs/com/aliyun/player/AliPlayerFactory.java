/*
 * Stand-in for the Aliyun player SDK's com.aliyun.player.AliPlayerFactory (not served): hands out
 * the stand-in player, which plays nothing but keeps its state.
 */
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer(context);
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
