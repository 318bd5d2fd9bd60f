/*
 * Module entry point for the router framework. On UI-thread creation it stores itself in the
 * static like field, loads three pinyin and Chinese lookup maps into static fields, and registers
 * activity lifecycle logging. Its ORM hooks create three tables and report the schema version; an
 * upgrade simply reruns table creation. It also claims scanned URLs containing "/qr/" and handles
 * IM message clicks by parsing a team-invite JSON payload and opening the matching team screen or
 * the colleague picker.
 */
package com.bellalia.yiyaorenProfessionLibrary.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.ImEvent;
import com.bellalia.android.auto.router.YiyaorenIMapi.model.ChatMsgPo;
import com.bellalia.android.auto.router.YiyaorenIMapi.model.EventModel;
import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.proxy.YiyaorenProfessionLibraryapiPaths;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.router.RouterDispatch;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.SearchRecords;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.Doctor;
import com.bellalia.yiyaorenProfessionLibrary.db.dao.YyrPlPersonDao;
import com.bellalia.yiyaorenProfessionLibrary.entity.IM.TeamInvite;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlInviteApplyToTeamOneDetailActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlInviteOneDetailActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlTeamMembersWaitVerifyActivity;
import com.bellalia.yiyaorenProfessionLibrary.utils.PinyinResource;
import com.bellalia.yiyaorenProfessionLibrary.utils.ScanProcess;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.socks.library.KLog;

import java.sql.SQLException;
import java.util.Map;

public class YiyaorenlibraryLike extends DApplicationLike implements ImEvent {
	/**
	 * Schema version reported to the ORM layer through getOrmVersion.
	 */
	public int version = 3;
	/**
	 * These static maps stay null until onCreateOnUI has run.
	 */
	public static Map<String, String> PINYIN_TABLE;
	public static Map<String, String> MUTIL_PINYIN_TABLE;
	public static Map<String, String> CHINESE_MAP;
	/**
	 * Set in onCreateOnUI, or filled lazily by getOpenBridgesLike; onImClickHandle relies on it to
	 * reach the Application.
	 */
	public static YiyaorenlibraryLike like;
	ConnectionSource connectionSource;

	@Override
	public void onVirtualCreate(Application application) {
	}

	@Override
	public void onCreateOnUI(Application application) {
		like = this;
    	/*为PINYIN_TABLE 赋值*/
		PINYIN_TABLE = PinyinResource.getPinyinResource(application);
		MUTIL_PINYIN_TABLE = PinyinResource.getMutilPinyinResource(application);
		CHINESE_MAP= PinyinResource.getChineseResource(application);

		registerActivityListenter(application);
	}

	@Override
	public void onCreateOnThread(Application application) {

	}

	public static YiyaorenlibraryLike getOpenBridgesLike() {
		if (like == null) {
			// The lookup name matches what getModuleName returns.
			like = (YiyaorenlibraryLike) RouterDispatch.findModuleByName("YiyaorenlibraryLike");
		}
		return like;
	}


	@Override
	public void onOrmCreate(SQLiteDatabase database, Object connectionSource) {
		super.onOrmCreate(database, connectionSource);
		this.connectionSource = (ConnectionSource) connectionSource;
		// The DAO receives the connection source before the tables exist.
		YyrPlPersonDao.setConnectionSource(this.connectionSource);
		try {
			// 创建数据表
			TableUtils.createTableIfNotExists((ConnectionSource) connectionSource, SearchRecords.class);
			TableUtils.createTableIfNotExists((ConnectionSource) connectionSource, Doctor.class);
			TableUtils.createTableIfNotExists((ConnectionSource) connectionSource, YyrPlBasePersonData.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onOrmUpgrade(SQLiteDatabase database, Object connectionSource, int oldVersion, int newVersion) {
		super.onOrmUpgrade(database, connectionSource, oldVersion, newVersion);
		try {
			this.connectionSource = (ConnectionSource) connectionSource;
			// An upgrade performs no column migration: existing tables are kept and only missing
			// ones are created. onOrmCreate also calls super.onOrmCreate again.
			onOrmCreate(database,connectionSource);
		} catch (Exception e) {
		}
	}
	@Override
	public int getOrmVersion() {
		return version;
	}

	/**
	 * 监听activity得生命周期
	 * @param application
	 */
	public void registerActivityListenter(Application application) {
		// Each callback that does anything logs the activity's class name at error level.
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				Long time1 = System.currentTimeMillis();
				Log.e("onActivity----create", "--" + activity.getComponentName().getClassName());
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
				Log.e("onActivity----Resumed", "--" + activity.getComponentName().getClassName());
			}

			@Override
			public void onActivityPaused(Activity activity) {
				Log.e("onActivity----Paused", "--" + activity.getComponentName().getClassName());
			}

			@Override
			public void onActivityStopped(Activity activity) {
				Log.e("onActivity----Stopped", "--" + activity.getComponentName().getClassName());
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				Log.e("onActivity----Destroyed", "--" + activity.getComponentName().getClassName());
			}
		});
	}

	/**
	 * 扫一扫
	 * @param context
	 * @param sourceUrl
	 * @param uri
	 */
	@Override
	public boolean onUrlDispatch(Context context, String sourceUrl, Uri uri) {
		KLog.w("二维码数据","==============================="+ "sourceUrl=" + sourceUrl);
		// Returns true only for a sourceUrl containing "/qr/", leaving every other URL for other
		// modules.
		if (sourceUrl.contains("/qr/")) {
			ScanProcess.getTeamDetail(sourceUrl, context);
			return true;
		}
		return false;
	}

	@Override
	public  boolean setOpenImClass(String clazz, String clickType, Intent intent){
		// Always declines, so IM class selection falls to other handlers.
		return false;
	};

	@Override
	public boolean onEvent(EventModel eventModel) {
		System.err.println("========"+eventModel.eventType+eventModel.id+eventModel.param);
		// The event is only printed and never marked as handled.
		return false;
	}

	@Override
	public boolean onImClickHandle(Context context, String clickType, ChatMsgPo chatMsgPo) {
		System.err.println(clickType);
		// Three separate paths end in the same colleague picker when groupId is "GROUP_0001": a
		// parsed invite with an unmatched bizType, an invite without bizParam, and a message
		// without param.
		if (chatMsgPo!=null && chatMsgPo.param!=null){
			// param holds JSON for a TeamInvite. Malformed JSON or an empty string leaves
			// teamInvite null, which the next check covers.
			TeamInvite teamInvite = null;
			try {
				teamInvite = GsonUtil.getGson().fromJson(chatMsgPo.param,TeamInvite.class);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

			if (teamInvite!=null&&teamInvite.bizParam!=null) {
				// A bizType of "100" (TEAMINVITE) opens the invite detail screen.
				if (TextUtils.equals(teamInvite.bizParam.bizType, IMType.TEAMINVITE.getType())) {
					Intent intent = new Intent(like.getApplication(), YyrPlInviteApplyToTeamOneDetailActivity.class);
					// Because the activity is started from the Application context and not from an
					// Activity, FLAG_ACTIVITY_NEW_TASK is required.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// Both screens receive the same page info (bizId and teamId) and a person
					// record carrying only teamId.
					TeamHomePageResponse teamHomePageResponse = new TeamHomePageResponse();
					teamHomePageResponse.bizId = teamInvite.bizParam.bizId;
					teamHomePageResponse.id = teamInvite.bizParam.teamId;
					YyrPlBasePersonData yyrPlBasePersonData = new YyrPlBasePersonData();
					yyrPlBasePersonData.teamId = teamInvite.bizParam.teamId;
					intent.putExtra("inviteType", YyrPlInviteOneDetailActivity.inviteTypeEnum.BEEN_INVITE_TYPE.getInviteType());
					intent.putExtra("datadetail", yyrPlBasePersonData);
					intent.putExtra("pageInfo",teamHomePageResponse);
					like.getApplication().startActivity(intent);
				} else if (TextUtils.equals(teamInvite.bizParam.bizType, IMType.TEAMAPPLY.getType())) {
					Intent intent = new Intent(like.getApplication(), YyrPlTeamMembersWaitVerifyActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					TeamHomePageResponse teamHomePageResponse = new TeamHomePageResponse();
					teamHomePageResponse.bizId = teamInvite.bizParam.bizId;
					teamHomePageResponse.id = teamInvite.bizParam.teamId;
					YyrPlBasePersonData yyrPlBasePersonData = new YyrPlBasePersonData();
					yyrPlBasePersonData.teamId = teamInvite.bizParam.teamId;
					intent.putExtra("id", teamInvite.bizParam.teamId);
					intent.putExtra("datadetail", yyrPlBasePersonData);
					intent.putExtra("pageInfo",teamHomePageResponse);
					like.getApplication().startActivity(intent);
				} else if (TextUtils.equals(chatMsgPo.groupId, "GROUP_0001")){
					YiyaorenProfessionLibraryapiPaths.PROFESSION_SELECT_COLLEAGUE.create().setNotshowcircle(1001).setNotshowselecth(1000).setTodetail(1).setTitle("我的好友").start(context);

				}
			} else if (TextUtils.equals(chatMsgPo.groupId, "GROUP_0001")) {
				YiyaorenProfessionLibraryapiPaths.PROFESSION_SELECT_COLLEAGUE.create().setNotshowcircle(1001).setNotshowselecth(1000).setTodetail(1).setTitle("我的好友").start(context);
			}
		}else if (chatMsgPo != null && TextUtils.equals(chatMsgPo.groupId, "GROUP_0001")){
				YiyaorenProfessionLibraryapiPaths.PROFESSION_SELECT_COLLEAGUE.create().setNotshowcircle(1001).setNotshowselecth(1000).setTodetail(1).setTitle("我的好友").start(context);
		}
		// Returns false even after a screen has been started.
		return false;
	}

	@Override
	public String getModuleName() {
		return "YiyaorenlibraryLike";
	}

	private void initAgoraVideo() {
	}

	/**
	 * Maps each IM business type to the string compared against bizParam.bizType.
	 */
	public enum IMType{
		TEAMINVITE("100"),TEAMAPPLY("101"),FRIENDAPPLY("friendApply");
		String type;
		IMType(String type){
			this.type = type;
		}
		public String getType(){
			return type;
		}
	}
}
