/*
 * Builds one performance or error record as a JSON string holding device, app, network and user
 * fields plus the caller's values, and hands it to BehaviorRecord. Optional text fields are left
 * out when empty, and numeric fields when they are not positive. A record whose dsType is "crash"
 * also triggers an upload check straight away.
 */
package com.bellalia.analysis;

import android.os.Build;
import android.text.TextUtils;

import com.bellalia.analysis.utils.AnalysisUtil;
import com.bellalia.common.AppManager;
import com.bellalia.common.utils.DeviceInfoUtil;
import com.bellalia.dclog.BehaviorRecord;
import com.bellalia.dclog.data.BehaviorInfo;
import com.bellalia.dclog.utils.NetWorkUtils;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.router.simpleImpl.DApplicationLike;

import org.json.JSONObject;

/**
 * 统计性能数据
 */
public class PerformanceAnalysis {

    /**
     * 统计数据
     * @param dsType 数据类型，crash：崩溃（立即上传）
     * @param type 类型，为空时不记录
     * @param page 页面，为空时取当前Activity类名
     * @param errorPoint 错误点
     * @param describe 描述
     * @param reason 原因
     * @param callStack 调用堆栈
     * @param consumeTime 消耗的时间，大于0时记录
     * @param upload 上传流量，大于0时记录
     * @param download 下载流量，大于0时记录
     */
    public static void record(String dsType, String type, String page,
                              String errorPoint, String describe,
                              String reason, String callStack, long consumeTime,
                              long upload, long download){
        // Every record is filed under the fixed module name "appPoperty", whatever its dsType.
        BehaviorInfo info = new BehaviorInfo();
        info.setModuleName("appPoperty");
        JSONObject eventParam = new JSONObject();
        // All fields are filled inside one try block. If any helper or put throws, the stack trace
        // is printed and the remaining fields are skipped. The partial object is still recorded
        // afterwards, because serialization and addEventRecord run after the block.
        try {
            final String pkgname = AnalysisUtil.getPackageName(DApplicationLike.app);
            eventParam.put("userid", DcUserDB.getUserId());
            eventParam.put("ip", NetWorkUtils.INSTANCE.getIp(DApplicationLike.app));
            eventParam.put("appname", pkgname);
            eventParam.put("appversion", DeviceInfoUtil.getVersionName(DApplicationLike.app));
            // 手机厂家
            eventParam.put("manufacturer", Build.MANUFACTURER);
            eventParam.put("os", "Android");
            //手机系统
            eventParam.put("qsyRom", AnalysisUtil.getQsyRomVersion());
            eventParam.put("qsyLauncher", AnalysisUtil.getQsyLaucherVersion(DApplicationLike.app));
            eventParam.put("osversion", Build.VERSION.RELEASE);
            eventParam.put("model", Build.MODEL);
            //手机运营商
            eventParam.put("carrier", AnalysisUtil.getOperatorName(DApplicationLike.app));
            //手机网络类型
            eventParam.put("networktype", NetWorkUtils.INSTANCE.getNetWorkType());
            // Time at which the record is built, in milliseconds since the epoch.
            eventParam.put("createtime", System.currentTimeMillis());
            //数据类型
            eventParam.put("dstype", dsType);
            if (!TextUtils.isEmpty(type)) {
                eventParam.put("type", type);
            }
            //页面，为空时取当前Activity
            eventParam.put("page", TextUtils.isEmpty(page)
                    ? (AppManager.getAppManager().currentActivity() != null
                    ? AppManager.getAppManager().currentActivity().getClass().getName() : page)
                    : page);
            if (!TextUtils.isEmpty(errorPoint)) {
                eventParam.put("errorpoint", errorPoint);
            }
            if (!TextUtils.isEmpty(describe)) {
                eventParam.put("describe", describe);
            }
            if (!TextUtils.isEmpty(reason)) {
                eventParam.put("reason", reason);
            }
            if (!TextUtils.isEmpty(callStack)) {
                eventParam.put("callstack", callStack);
            }

            // Zero and negative amounts are omitted, so a consumeTime of 0 produces no consumetime
            // key at all.
            if (consumeTime > 0) {
                eventParam.put("consumetime", consumeTime);
            }
            if (upload > 0) {
                eventParam.put("upload", upload);
            }
            if (download > 0) {
                eventParam.put("download", download);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        info.setEventParam(eventParam.toString());
        BehaviorRecord.addEventRecord(info);
        //崩溃数据立即上传
        if ("crash".equals(dsType)) {
            // Asks BehaviorRecord to check for upload now, passing the current time, so a crash is
            // not left waiting in the stored records.
            BehaviorRecord.checkUpload(System.currentTimeMillis(), false, null);
        }
    }
}
