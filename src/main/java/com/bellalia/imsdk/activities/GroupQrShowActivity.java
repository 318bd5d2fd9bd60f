package com.bellalia.imsdk.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.baoyz.actionsheet.ActionSheet;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.media.utils.ImageUtil;
import com.bellalia.common.utils.Md5Util;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.UrlUtil;
import com.bellalia.component.xunfei.util.LanguageUtils;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.utils.ImUtils;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.ImageLoader;

import bellalia.aspectjx.track.TrackProcessKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class GroupQrShowActivity extends ImBaseActivity {

	protected ViewHolder mHolder;
	protected ImageView ivQr;
	protected String groupId;

	private Bitmap bm;

	/**
	 * Creation time of the shown code; it goes into the link as ts and also names the saved image
	 * file.
	 */
	private long mTs;
	private String mGroupType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_group_qr_show);
		setTheme(R.style.ActionSheetStyleImImg);

		mHolder = ViewHolder.get(mThis, findViewById(R.id.root_layout));


		ChatGroupPo po = null;
		Intent data = getIntent();
		if (data != null) {
			groupId = data.getStringExtra("intent_extra_group_id");
			Serializable serializable = data.getSerializableExtra("intent_extra_chat_po");
			if(serializable != null && serializable instanceof ChatGroupPo) {
				po = (ChatGroupPo) serializable;
			}
		}
		// A missing or wrongly typed extra falls back to the database lookup by groupId.
		if (po==null) {
			po = new ChatGroupDao().queryForId(groupId);
		}
		if (po == null) {
			this.finish();
			return;
		}
		mGroupType = po.type + "";

		//图像
		ImageView ivPic = mHolder.getView(R.id.iv_group_pic);
		String url = ImageUtil.checkUrlForLoader(po.gpic, R.drawable.ic_default_circle_head);
		ImageLoader.getInstance().displayImage(url, ivPic,
				ImUtils.getAvatarCircleImageOptions());

		//名称
		mHolder.setText(R.id.tv_group_name, po.name);

		//群成员满1000人时遮盖二维码
		List<GroupInfo2Bean.Data.UserInfo> users = JSON.parseArray(po.groupUsers, GroupInfo2Bean.Data.UserInfo.class);
		// When the member list can't be parsed into a list, an empty one keeps the count at zero,
		// so the cover stays hidden.
		if(users == null) {
			users = new ArrayList<>();
		}
		// At 1000 members or more, a cover is laid over the QR code.
		mHolder.setVisible(R.id.tv_qr_cover, users.size()>=1000);

		//二维码
		ivQr = mHolder.getView(R.id.iv_group_qr);
		Calendar cal = Calendar.getInstance();
		HashMap<String,String> map = new HashMap<>();
		map.put("id",groupId);
		mTs = cal.getTimeInMillis();
		map.put("ts",String.valueOf(mTs));
		map.put("userId",ImUtils.getLoginUserId());
		// The signature hashes the group id joined to the same time as ts, because cal has not
		// been changed since mTs was read.
		map.put("s",Md5Util.toMD5(groupId+"_dc_"+cal.getTimeInMillis()));

		if(!TextUtils.isEmpty(po.bizSubType)){
			map.put("bizSubType",po.bizSubType);
		}
		setQRCodeImg(ivQr,map);

		//失效时间
		cal.add(Calendar.DAY_OF_YEAR, 7);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);

		// English text takes day before month; other languages take month before day.
		String qrHint = LanguageUtils.isEn(this)?
				getString(R.string.im_validity_of_qr_code,day, month):
				getString(R.string.im_validity_of_qr_code,month, day);
		mHolder.setText(R.id.tv_hint, qrHint);
	}

	public void setQRCodeImg(ImageView mImageView, HashMap<String,String> map) {
		String url = UrlUtil.makeGetUrl("app://joinChatGroup", map);
		try {
			bm = ImUtils.encodeQrAsBitmap(url);
			mImageView.setImageBitmap(bm);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRightClick(View rightView) {
		// The save sheet appears only once storage permission is granted; a refusal does nothing.
		RequesPermission.requsetFileRW(this, new RequesPermission.RequestPermissionCallback() {
			@Override
			public void onResultPermission(boolean isGranted, boolean isAlert, boolean isRefuse) {
				if (isGranted) {
					ActionSheet.createBuilder(GroupQrShowActivity.this, getSupportFragmentManager())
							.setCancelButtonTitle(getString(R.string.im_btn_cancel))
							.setOtherButtonTitles(getString(R.string.im_save_picture_to_album))
							.setCancelableOnTouchOutside(true).setListener(menuListener).show();
				}
			}
		});
	}

	private ActionSheet.ActionSheetListener menuListener = new ActionSheet.ActionSheetListener() {

		@Override
		public void onOtherButtonClick(ActionSheet actionSheet, int index) {
			//保存图片
			saveSharePic();
			ArrayMap<String, String> params = new ArrayMap<>();
			params.put("groupId",groupId);
			params.put("groupType",String.valueOf(mGroupType));
			// Records a tracking event with the group id and type after the save attempt, whatever
			// its result.
			TrackProcessKt.trackInfo(actionSheet.getView(),"群二维码页","保存",params);
		}

		@Override
		public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
		}
	};

	private void saveSharePic() {
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!pictures.exists())
			pictures.mkdirs();
		// Checked again after mkdirs, so a folder that still can't be created ends with a failure
		// toast instead of a write error.
		if (!pictures.exists()) {
			ToastUtil.showToast(mThis, getString(R.string.im_save_fail_check_storage_permissions));
			return;
		}
		String fileName = "ysq_chat_"+mTs+".jpg";
		File file = new File(pictures,fileName);
		FileOutputStream fos = null;
		// The whole share layout is drawn, not just the QR bitmap, so the saved image includes
		// whatever that layout shows.
		View view = mHolder.getView(R.id.layout_qr_share);
		Bitmap bitmap = Bitmap.createBitmap(
				view.getWidth() ,
				view.getHeight() ,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		try {
			fos = new FileOutputStream(file);
			// JPEG at quality 80; the media scan afterwards makes the file appear in gallery apps.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.close();
			ToastUtil.showToast(mThis, getString(R.string.im_saved_to_album));

			MediaScannerConnection.scanFile(this, new String[] { file.getAbsolutePath() }, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(mThis, getString(R.string.im_save_fail_check_storage_permissions));
		} finally {
			// Closes the stream again when an exception came before the close inside the try; a
			// second close on a closed stream does no harm.
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
