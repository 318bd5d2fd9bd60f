package com.bellalia.agoravideo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the call going while its screen is away: the screen reports mode 1 when it hides (a
 * small window would show the call) and mode 2 when it shows again (the window goes).
 */
public class VChatFloatService extends Service {
    public static final String EXTRA_MODE = "mode";
    public static int curMode;

    public static void startWork(Context context, int mode) {
        curMode = mode;
        context.startService(new Intent(context, VChatFloatService.class).putExtra(EXTRA_MODE, mode));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra(EXTRA_MODE, 0) == 2) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
