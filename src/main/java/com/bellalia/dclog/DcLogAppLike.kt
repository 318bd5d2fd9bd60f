/*
 * Records app-lifecycle tracking events for this module and recovers events lost when the process
 * ends without a clean shutdown. In the main process, UI creation tracks an app-start event, hooks
 * activity starts and replays the stop and destroy events cached by the previous run. It then
 * starts a main-looper timer that rewrites that cache every 15 seconds. Foreground and background
 * callbacks track events, trigger uploads and flip appForeGround, which decides whether the cache
 * holds an inactive time.
 */
package com.bellalia.dclog

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.bellalia.analysis.utils.AppExceptionHandler
import com.bellalia.net.DCHttpManager
import com.bellalia.router.simpleImpl.DApplicationLike
import com.pqixing.annotation.LaunchAppLike
import bellalia.aspectjx.TrackManager
import bellalia.aspectjx.dbs.models.TrackInfo
import bellalia.aspectjx.track.trackForNewInfo

@LaunchAppLike
class DcLogAppLike : DApplicationLike() {

    companion object {
        /**
         * Set from TrackManager.onMainProgress during onCreateOnUI and stays false until that
         * runs.
         */
        var isMainProcess: Boolean = false
    }

    private val DB_VERDION = 1
    /**
     * True between onAppForeGround and onAppBackGroup; cacheLastAppTrackInfo stores an inactive
     * time only while it is true.
     */
    private var appForeGround: Boolean = false
    private val WHAT_SCHEDULE_TIMER = 1
    /**
     * 15000 ms between cache writes, so a replayed destroy time can trail the real end of the
     * process by up to about 15 seconds.
     */
    private val SCHEDULE_INTERVAL_ITME: Long = 15000
    private val KEY_ACTIVITY_LAST_INACTIVE_TIME = "key_last_user_interation_time"
    private val KEY_APP_DESTORY_TIME = "key_app_destroy_time"
    private val KEY_APP_SESSION_ID = "key_app_track_session_id"
    private val KEY_APP_UUID = "key_app_track_uuid"
    private val KEY_APP_PACKAGE_NAME = "key_app_package_name"
    private val SHARED_FILE_NAME = "app_track_last_track.xml"
    /**
     * Assigned only on the main-process path in onCreateOnUI, before reportLastAppTrackInfo and
     * startTimer read it.
     */
    private lateinit var spHelper: SharedPreferences

    override fun onVirtualCreate(p0: Application?) {
    }

    override fun onCreateOnUI(p0: Application) {
        BehaviorRecord.MINCOUNT = 10L
        AppExceptionHandler.getInstance().init(p0, true)
        TrackManager.setApp(p0)
        val trackInfo = TrackInfo(
            eventId = "${app.packageName}.onCreate()",
            message = "启动app"
        )
        //判断应用的主进程
        isMainProcess = TrackManager.onMainProgress(p0)
        // Tracking, lifecycle hooks, cache replay and the timer all run only in the main process.
        if (isMainProcess) {
            //在主线程启动
            DCHttpManager.getInstance().postToUi(Runnable { trackForNewInfo(trackInfo) })
            trackActivity(p0)
            // Must come before reportLastAppTrackInfo and startTimer, because both use spHelper.
            spHelper = app.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE)
            //判断是否需要上报上个异常退出后的数据
            reportLastAppTrackInfo()
            //启动定时任务
            startTimer()
        }
    }

    /**
     * 上报上次运行时缓存的切到后台和销毁信息，然后清除缓存
     */
    private fun reportLastAppTrackInfo() {
        val sessionId = spHelper.getString(KEY_APP_SESSION_ID, null)
        val uuid = spHelper.getString(KEY_APP_UUID, null)
        val lastPackageName = spHelper.getString(KEY_APP_PACKAGE_NAME, null)
        // Events are replayed only when all three strings are non-empty. Either way, every key is
        // removed below, so a cached snapshot is reported at most once.
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(lastPackageName)) {
            // A missing value reads as -1, and only positive times produce an event. Because
            // onAppBackGroup removes this key, a stop that was already tracked live is not tracked
            // again.
            val lastInactiveTime = spHelper.getLong(KEY_ACTIVITY_LAST_INACTIVE_TIME, -1L)
            if (lastInactiveTime > 0L) {
                val stopInfo = TrackInfo(
                    timestamp = lastInactiveTime,
                    eventId = "$lastPackageName.onStop()", message = "切到后台"
                )
                stopInfo.sessionId = sessionId
                // The stored uuid and session id attach replayed events to the previous run rather
                // than the current one.
                stopInfo.stageid = uuid
                trackForNewInfo(stopInfo)
            }
            val destroyTime = spHelper.getLong(KEY_APP_DESTORY_TIME, -1L)
            if (destroyTime > 0L) {
                val destroyInfo = TrackInfo(
                    timestamp = destroyTime,
                    eventId = "$lastPackageName.onDestroy()", message = "销毁app"
                )
                destroyInfo.sessionId = sessionId
                destroyInfo.stageid = uuid
                trackForNewInfo(destroyInfo)
            }
        }
        // The keys stay absent until the first timer tick writes a snapshot of the current run.
        spHelper.edit().remove(KEY_APP_PACKAGE_NAME).remove(KEY_APP_UUID).remove(KEY_APP_SESSION_ID)
            .remove(KEY_APP_DESTORY_TIME).remove(KEY_ACTIVITY_LAST_INACTIVE_TIME).apply()
    }

    override fun onCreateOnThread(p0: Application) {
    }

    private fun trackActivity(p0: Application) {
        p0.registerActivityLifecycleCallbacks(callBack)
    }

    /**
     * Only onActivityStarted does any work; the other callbacks are empty.
     */
    var callBack: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {
            val trackInfo = TrackInfo(
                eventId = "${activity?.packageName}${activity?.localClassName}.onStart()",
                message = "${activity?.javaClass?.name.toString()}_Appear",
                timestamp = System.currentTimeMillis(),
                activity = activity,
                page_name = activity?.javaClass?.name.toString()
            )
            // Exceptions from TrackManager.hook are swallowed, so a tracking failure does not
            // reach the activity lifecycle.
            try {
                TrackManager.hook(trackInfo)
            } catch (e: Exception) {
            }
        }

        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    override fun getOrmVersion(): Int {
        return DB_VERDION
    }

    override fun getModuleName(): String? {
        return "DcLog"
    }

    /**
     * 在前台app信息
     */
    override fun onAppForeGround(activity: Activity) {
        super.onAppForeGround(activity)
        appForeGround = true
        // Each return to the foreground sets a new stage time and assigns the uuid from
        // TrackManager.UUIDStr before the activation event is tracked.
        TrackManager.STAGE_TIME = System.currentTimeMillis().toString()
        TrackManager.uuid = TrackManager.UUIDStr
        val trackInfo = TrackInfo(
            eventId = "${activity.packageName}.onStart()", message = "激活app"
        )
        trackForNewInfo(trackInfo)
        // Configuration is requested only while no token is held.
        if (TextUtils.isEmpty(TrackManager.token))
            TrackManager.updateConfig()

        uploadAll()
    }

    /**
     * 在后台app信息
     */
    override fun onAppBackGroup(activity: Activity) {
        super.onAppBackGroup(activity)
        val trackInfo = TrackInfo(
            eventId = "${activity.packageName}.onStop()", message = "切到后台"
        )
        trackForNewInfo(trackInfo)
        uploadAll()
        appForeGround = false
        // The stop was just tracked live. Since appForeGround is now false, later timer ticks
        // store only the destroy time.
        spHelper.edit().remove(KEY_ACTIVITY_LAST_INACTIVE_TIME).apply()
    }

    /**
     * 上报所有行为操作
     */
    fun uploadAll() {
        BehaviorRecord.checkUpload(System.currentTimeMillis(), false, null)
        TrackManager.uploadTrackInfo(true)
    }

    /**
     * 启动一个定时任务
     */
    private fun startTimer() {
        // The hasMessages check keeps at most one tick pending, so repeated calls do not stack
        // timers.
        if (!handler.hasMessages(WHAT_SCHEDULE_TIMER)) {
            handler.sendEmptyMessageDelayed(WHAT_SCHEDULE_TIMER, SCHEDULE_INTERVAL_ITME)
        }
    }

    /**
     * Each tick writes the snapshot and schedules the next one, forming a repeating loop on the
     * main thread; returning true marks the message as handled.
     */
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback { msg: Message ->
        if (msg.what == WHAT_SCHEDULE_TIMER) {
            cacheLastAppTrackInfo()
            startTimer()
        }
        true
    })

    /**
     * 缓存当前会话信息，供下次启动时上报
     */
    private fun cacheLastAppTrackInfo() {
        // For example, writeTime 100000 stores a destroy time of 100000 and, while in the
        // foreground, an inactive time of 99995. On replay, onStop therefore comes 5 ms before
        // onDestroy.
        val writeTime = System.currentTimeMillis()
        val editor =  spHelper.edit()
            .putString(KEY_APP_PACKAGE_NAME, app.packageName)
            .putString(KEY_APP_SESSION_ID, TrackManager.RECORD_SESSIONID)
            .putLong(KEY_APP_DESTORY_TIME, writeTime)
            .putString(KEY_APP_UUID, TrackManager.uuid)
        if (appForeGround) {
            editor.putLong(KEY_ACTIVITY_LAST_INACTIVE_TIME, writeTime - 5)
        }
        editor.apply()
    }
}
