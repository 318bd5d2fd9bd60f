/*
 * Edits an existing course: it loads the course detail from the server, fills the form, and lets
 * the user change the title, cover, introduction, tags, publish range, start time and lecture type
 * before posting everything back. onCreate binds the views, reads classId and courseId from the
 * launching intent and calls requestDetail. That request's callback hands the model to
 * updateUIData, and the stored wxtCourseItemModel then gates the time picker, the lecture-type
 * sheet, the discard dialogs and the save. Sub-screens return through onActivityResult under
 * distinct request codes, and a picked image is compressed and uploaded, with its URL kept in
 * groupIconPath. requestEditCourse serializes the form to JSON and, on success, sets RESULT_OK and
 * finishes.
 */
package com.bellalia.microschool.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.utils.CheckUtils;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.gallery.CustomGalleryActivity;
import com.bellalia.imsdk.net.UploadEngine7Niu;
import com.ixvetix.jieyao.utils.FileUtil;
import com.bellalia.microschool.R;
import com.bellalia.microschool.bridge.StartupBridge;
import com.bellalia.common.http.StringResponse;
import com.bellalia.microschool.data.WxtCourseDetailResponse;
import com.bellalia.microschool.data.WxtCourseItemModel;
import com.bellalia.microschool.data.WxtCourseRangeModel;
import com.bellalia.microschool.data.net.CourseAppealRequest;
import com.bellalia.microschool.utils.GsonUtil;
import com.bellalia.microschool.utils.StringFormatUtils;
import com.bellalia.microschool.utils.WXTConstants;
import com.bellalia.common.widget.PickerTimeDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditLessonActivity extends BaseActivity implements View.OnClickListener,
		ActionSheet.ActionSheetListener {

    private static final String TAG = EditLessonActivity.class.getSimpleName();

	/**
	 * Request codes tell onActivityResult which sub-screen returned, so each value must differ
	 * from the others.
	 */
	private static final int REQUEST_CODE_PICK_CROP_PHOTO = 998;
	private static final int REQUEST_CODE_TAGS = 995;
	private static final int REQUEST_CODE_CIRCLES = 996;
	private static final int REQUEST_CODE_NAME = 999;
	private static final int REQUEST_CODE_CROP_PHOTO = 997;

	private FrameLayout picContainer;
	/**
	 * The most recently picked image file, which is the source handed to executeUploadAvatarTask.
	 */
	private File mCurrentFile;
	protected TextView themeTitle, mWxtPicText, mPublishText, mCounterText, mCompleteBtn, labelText;
	protected EditText introEdit;
	private TextView tvStartTime;

	private String teacherId;
	/**
	 * Publish range loaded from the course detail; onActivityResult refills it in place, and
	 * requestEditCourse sends its circle IDs unless publishType is "2".
	 */
	private ArrayList<WxtCourseRangeModel> mCourseRangeList;
	/**
	 * Selected tag strings, shown comma-separated in labelText and sent as "lables" by
	 * requestEditCourse.
	 */
	private ArrayList<String> mLabels = new ArrayList<>();
	
	private PickerTimeDialog dateDialog;
	/**
	 * Start time as delivered by the server detail or the picker dialog, sent unchanged as
	 * "beginTime".
	 */
	private long beginTime;

	/**
	 * Cover URL, set only after a successful upload and kept across instance-state save and
	 * restore; it is sent as coverImgUrl.
	 */
	private String groupIconPath;
	private String classId;
	private String courseId;
	private String publishType;
	private ImageView mCoverImage;

	/**
	 * Stays null until the detail request succeeds; the dialogs and the edit request return early
	 * while it is null.
	 */
	private WxtCourseItemModel wxtCourseItemModel;
	private TextView tvLectureType;

	private static final long ONE_HOUR = 60 * 60 * 1000;
	private View liveTypeLayout;
	private View llTimeLayout;
	private Dialog appealDiscardDialog;
	/**
	 * Parsed from signUpCount; it keeps its previous value (initially 0) when parsing fails, and
	 * it selects the discard warning text.
	 */
	private int signCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_lesson);

		// Views must be bound before initData starts the request whose callback writes into them;
		// listeners are attached last.
		initView();
		initData();
		setListener();
	}

	private void initView() {
		themeTitle = (TextView) findViewById(R.id.themeTitle);
		mWxtPicText = (TextView) findViewById(R.id.wxtPicText);
		labelText = (TextView) findViewById(R.id.labelText);
		mPublishText = (TextView) findViewById(R.id.publishText);
		introEdit = (EditText) findViewById(R.id.introEdit);
		mCounterText = (TextView) findViewById(R.id.counterText);
		mCompleteBtn = (TextView) findViewById(R.id.completeBtn);
		picContainer = (FrameLayout) findViewById(R.id.picContainer);
		mCoverImage = (ImageView) findViewById(R.id.coverImage);

		tvStartTime = (TextView) findViewById(R.id.time_text);
		llTimeLayout = findViewById(R.id.time_layout);

		//输入限制
		introEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the characters left out of 500; for example, 480 typed characters show 20.
				int counter = 500 - s.length();
				mCounterText.setText("" + counter);
			}
		});

		tvLectureType = (TextView) findViewById(R.id.lecture_type_text);
		liveTypeLayout = findViewById(R.id.lecture_type_layout);
	}

	private void initData() {
		Intent intent = getIntent();
		// Both IDs build the detail URL; requestEditCourse reads them from the intent again rather
		// than from these fields.
		classId = intent.getStringExtra("classId");
		courseId = intent.getStringExtra("courseId");

		requestDetail();
	}

	private void setListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		liveTypeLayout.setOnClickListener(this);
		mCompleteBtn.setOnClickListener(this);
		themeTitle.setOnClickListener(this);
		mWxtPicText.setOnClickListener(this);
		labelText.setOnClickListener(this);
		mPublishText.setOnClickListener(this);
		mCoverImage.setOnClickListener(this);
		picContainer.setOnClickListener(this);
		tvStartTime.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
        // Built up front, but only the tag and publish-range branches fill and use it.
        Intent intent = new Intent();
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.picContainer || id == R.id.coverImage || id == R.id.wxtPicText) {
            // All three cover views open the gallery, and the picked paths come back under
            // REQUEST_CODE_PICK_CROP_PHOTO.
            CustomGalleryActivity.openUi(this, false, REQUEST_CODE_PICK_CROP_PHOTO);
        } else if (id == R.id.labelText) {
            intent.setClassName(this, StartupBridge.getInstance().getWXTEntry().getJumpWXTTagsActivity());
            // The current tags are passed so the tag screen can start from them; its selection
            // returns as "wxtSelect".
            intent.putExtra("labels", mLabels);
            startActivityForResult(intent, (REQUEST_CODE_TAGS));
        } else if (id == R.id.publishText) {
            intent.setClassName(this,
                    StartupBridge.getInstance().getWXTEntry().getJumpWXTEditPublishRangeActivity());
            // The publish-range screen receives the teacher, the current range and the type, and
            // returns "data_courseRange".
            intent.putExtra("teacherId", teacherId);
            intent.putExtra("courseRange", mCourseRangeList);
            intent.putExtra("publishType", publishType);
            startActivityForResult(intent, REQUEST_CODE_CIRCLES);
        } else if (id == R.id.completeBtn) {
            requestEditCourse();
        } else if (id == R.id.themeTitle) {
            // The title is edited on a separate screen with a limit of 20; the text returns as
            // "content" under REQUEST_CODE_NAME.
            MicroModifyNameActivity.jump(EditLessonActivity.this, "主题名称", "请输入课程的主题名称",
                    themeTitle.getText().toString(), 20, REQUEST_CODE_NAME);
        } else if (id == R.id.time_text) {
            // The start time can change only while the course status is "0".
            if (wxtCourseItemModel != null && "0".equals(wxtCourseItemModel.status)) {
                // The picker is created once and reused; its listener updates both the label and
                // beginTime, so the next save sends the picked value.
                if (dateDialog == null) {
                    dateDialog = new PickerTimeDialog(this);
                    dateDialog.setOnDateTimeSetListener(new PickerTimeDialog.OnDateTimeSetListener() {
                        @Override
                        public void OnDateTimeSet(Dialog dialog, long date) {
                            tvStartTime.setText(StringFormatUtils.formatCourseStartTime(date));
                            beginTime = date;
                        }
                    });
                }
                // Prevents a second show when the field is tapped repeatedly.
                if (!dateDialog.isShowing()) {
                    dateDialog.show();
                }
            }
        } else if (id == R.id.lecture_type_layout) {
            // The lecture type likewise changes only at status "0".
            if (wxtCourseItemModel != null && "0".equals(wxtCourseItemModel.status)) {
                showSelectLectureTypeDialog();
            }
        }
	}

	private void showSelectLectureTypeDialog() {
		if(wxtCourseItemModel == null) {
			return;
		}
		final BottomSheetDialog dialog = new BottomSheetDialog(this);
		View root = LayoutInflater.from(this).inflate(R.layout.wxt_dialog_select_lecture_type, null);
		View tvLive = root.findViewById(R.id.tv_type_record);
		View tvTypeLive = root.findViewById(R.id.tv_type_live);
		// liveType 0 preselects the record option, and any other value preselects live.
		if(wxtCourseItemModel.liveType == 0) {
			tvLive.setSelected(true);
		} else {
			tvTypeLive.setSelected(true);
		}
		tvLive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The choice is written straight into the shared model, which requestEditCourse
				// sends as liveType; setLectureType refreshes the label and the time row.
				wxtCourseItemModel.liveType = 0;
				setLectureType();
				dialog.dismiss();
			}
		});

		tvTypeLive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wxtCourseItemModel.liveType = 1;
				setLectureType();
				dialog.dismiss();
			}
		});

		root.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(root);
		// The sheet closes only through an option or the cancel button.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void setLectureType() {
		if(wxtCourseItemModel == null) {
			return;
		}
		tvLectureType.setText(wxtCourseItemModel.liveType == 0 ? R.string.wxt_hint_lecture_type_record : R.string.wxt_hint_lecture_type_live);
		// The time row is hidden only when status is "0" and liveType is 0; for example, status
		// "0" with liveType 1 shows it, and any other status shows it whatever the type.
		int timeLayoutVisible = "0".equals(wxtCourseItemModel.status) && wxtCourseItemModel.liveType == 0 ? View.GONE : View.VISIBLE;
		llTimeLayout.setVisibility(timeLayoutVisible);
	}

	private void showApplyForDiscardDialog() {
		// Kept in a field so the callback in applyToDiscard can dismiss it after a successful
		// appeal.
		appealDiscardDialog = new Dialog(this, R.style.custom_dialog);
		View root = LayoutInflater.from(this).inflate(R.layout.wxt_dialog_apply_for_discard, null);
		final EditText editTextReason = (EditText) root.findViewById(R.id.edit_reason);
		View tvCancel = root.findViewById(R.id.tv_cancel);
		View tvConfirm = root.findViewById(R.id.tv_confirm);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appealDiscardDialog.dismiss();
			}
		});

		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String reason = editTextReason.getText().toString();
				// Only an empty reason is rejected; whitespace-only text passes this check.
				if(reason.isEmpty()) {
					ToastUtil.showToast(v.getContext(), "请输入申请下架的理由");
				} else {
					applyToDiscard(reason);
				}
			}
		});

		appealDiscardDialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		appealDiscardDialog.setCancelable(false);
		appealDiscardDialog.setCanceledOnTouchOutside(false);
		appealDiscardDialog.show();
	}

	private void applyToDiscard(String reason) {
		if(wxtCourseItemModel == null) {
			return;
		}
		CourseAppealRequest request = new CourseAppealRequest();
		request.setClassId(wxtCourseItemModel.classId);
		request.setCourseId(wxtCourseItemModel.courseId);
		// Marks the appeal as a discard request, with the typed reason as its content, posted as
		// JSON.
		request.setApplyType("discard_apply");
		request.setContent(reason);
		String url = WXTConstants.getUrlDiscardAppeal();
		QuiclyHttpUtils.createMap().post()
				.setRequestJson(GsonUtil.toJson(request))
				.request(url, BaseResponse.class, new QuiclyHttpUtils.Callback<BaseResponse>() {
					@Override
					public void call(boolean ok, BaseResponse response, String msg) {
						// On success the dialog closes and the detail is reloaded so the form
						// reflects the course's new state; on a server error the dialog stays open
						// for a retry.
						if(response != null) {
							if(response.isSuccess()) {
								if(appealDiscardDialog != null && appealDiscardDialog.isShowing()) {
									appealDiscardDialog.dismiss();
								}
								requestDetail();
							} else {
								ToastUtil.showToast(EditLessonActivity.this, response.getResultMsg());
							}
						} else {
							ToastUtil.showToast(EditLessonActivity.this, "请求失败，请重试");
						}
					}
				});
	}

	private void showConfirmDiscardDialog() {
		// A positive signCount adds the warning that listeners have already signed up.
		String content = signCount > 0 ? "已有听众报名此课程，且下架后无法恢复课程，是否仍要继续下架？" : "下架后无法恢复课程，是否仍要继续下架？";
		final MessageDialog messageDialog = new MessageDialog(this, null, "确定", "取消", content, false);
		messageDialog.setBtn1ClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm button starts the discard request and closes the dialog.
				discardCourse();
				messageDialog.dismiss();
			}
		});
		messageDialog.setBtn2ClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				messageDialog.dismiss();
			}
		});
		int color = getResources().getColor(R.color.wxt_color_accent);
		messageDialog.btn1.setTextColor(color);
		messageDialog.btn2.setTextColor(color);
		messageDialog.show();
	}

	private void discardCourse() {
		// Without a courseId from the intent, no request is made.
		if (CheckUtils.isEmpty(courseId)) return;
		String url = WXTConstants.getUrlWxtDiscardCourse(courseId);
		showDilog();
		QuiclyHttpUtils.createMap().get().
				request(url, BaseResponse.class, new QuiclyHttpUtils.Callback<BaseResponse>() {
					@Override
					public void call(boolean ok, BaseResponse response, String msg) {
						dismissDialog();
						// Success is decided by the ok flag alone; the result carries
						// has_discard=true so the caller can tell a discard from an edit.
						if (ok) {
							ToastUtil.showToast(getApplicationContext(), "下架成功");
							Intent intent = new Intent();
							intent.putExtra("has_discard", true);
							setResult(RESULT_OK, intent);
							finish();
						} else if (response != null && !CheckUtils.isEmpty(response.getResultMsg())) {
							ToastUtil.showToast(getApplicationContext(), response.getResultMsg());
						} else {
							ToastUtil.showToast(getApplicationContext(), "网络连接错误");
						}
					}
				});
	}

	private void requestDetail() {
        // The callback dismisses this progress on every path.
        ProgressDialogUtil.show(mDialog);
        String url = WXTConstants.getUrlWxtCourseDetail(classId, courseId);
        QuiclyHttpUtils.createMap().post().toRequestJson()
				.request(url, WxtCourseDetailResponse.class, new QuiclyHttpUtils.Callback<WxtCourseDetailResponse>() {
					@Override
					public void call(boolean success, WxtCourseDetailResponse response, String msg) {
						ProgressDialogUtil.dismiss(mDialog);
						// A null response means the request itself failed, and null data means the
						// server refused, so its message is shown.
						if (response == null) {
							ToastUtil.showToast(getApplication(), "请求失败!");
							return;
						}
						if (response.data == null) {
							ToastUtil.showToast(getApplication(), response.getResultMsg());
							return;
						}
						updateUIData(response.data);
					}
				});
    }

	private void updateUIData(WxtCourseItemModel wxtCourse) {
		if(wxtCourse == null) {
			return;
		}
		// Storing the model is what enables the time and lecture-type controls, the dialogs and
		// the save.
		wxtCourseItemModel = wxtCourse;
		themeTitle.setText(wxtCourse.theme);
		setupCourseCover(wxtCourse.coverImgUrl);
		introEdit.setText(wxtCourse.introduce);
		// Tags are appended to mLabels and joined with ", "; for example, [a, b, c] becomes "a, b,
		// c".
		if(wxtCourse.lables != null) {
			mLabels.addAll(wxtCourse.lables);
			StringBuilder labels = new StringBuilder();
			for (int pos = 0, len = mLabels.size(); pos < len; pos++) {
				labels.append(mLabels.get(pos));
				if (pos < len - 1) {
					labels.append(", ");
				}
			}
			labelText.setText(labels.toString());
		} else {
			labelText.setText("");
		}

		publishType = wxtCourse.publishType;
		mCourseRangeList = wxtCourse.courseRange;
		// The owner's user ID is forwarded to the publish-range screen.
		teacherId = wxtCourse.owner.userId;
		setPublishText();

		// A null or non-numeric signUpCount is logged and leaves signCount unchanged.
		try {
			signCount = Integer.parseInt(wxtCourse.signUpCount);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Unpublished courses lock the range field and drop the arrow; published ones enable it
		// with an arrow.
		if(!wxtCourse.hasPublish()) {
			mPublishText.setEnabled(false);
			mPublishText.setHint("尚未发布");
			mPublishText.setCompoundDrawables(null, null, null, null);
		} else {
			mPublishText.setEnabled(true);
			mPublishText.setHint("未填写");
			Drawable indicator = getResources().getDrawable(R.drawable.arrow_right);
			// setCompoundDrawables draws nothing for a drawable without bounds, so they are set
			// from its intrinsic size.
			indicator.setBounds(0, 0, indicator.getIntrinsicWidth(), indicator.getIntrinsicHeight());
			mPublishText.setCompoundDrawables(null, null, indicator, null);
		}

		// The label and the stored value come from the same time, so saving without touching the
		// picker sends the original start time.
		tvStartTime.setText(StringFormatUtils.formatCourseStartTime(wxtCourse.beginTime));
		beginTime = wxtCourse.beginTime;

		// Runs last so it sees the new model's status and liveType.
		setLectureType();
	}

	private void setPublishText() {
		// "2" shows the open-to-all text; otherwise one circle shows its name, and several show
		// the first name, the count and the business type, e.g. 3 circles with first "A" give
		// "A等3个" followed by the type.
		if("2".equals(publishType)) {
			mPublishText.setText("面向全员开放");
		} else {
			if(mCourseRangeList != null && mCourseRangeList.size() > 0) {
				int pos = 0;
				int len = mCourseRangeList.size();
				String circleName = mCourseRangeList.get(pos).circleName;
                // A null or empty circle name becomes "" so the builder never appends "null".
                circleName = TextUtils.isEmpty(circleName) ? "" : circleName;
				if (len == 1) {
					mPublishText.setText(circleName);
				} else {
                    StringBuilder sb = new StringBuilder();
					sb.append(circleName);
					if (len > 0) {
						sb.append("等");
						sb.append(len);
						sb.append("个");
						sb.append(StartupBridge.getInstance().getWXTEntry().getBusinessType());
					}

					mPublishText.setText(sb.toString());
				}
			} else {
				mPublishText.setText("");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results are ignored for every request code.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {
		case REQUEST_CODE_PICK_CROP_PHOTO:

			// The gallery returns an "allPath" array, and only its first path is used.
			String[] paths = data.getStringArrayExtra("allPath");
			if(paths == null || paths.length == 0) {
				return;
			}
			String path = paths[0];
			mCurrentFile = new File(path);
			executeUploadAvatarTask(mCurrentFile);

			break;
		case REQUEST_CODE_TAGS:
			if(data == null) {
				return;
			}
			// The whole list is replaced by the tag screen's selection; a null extra leaves
			// mLabels null, and requestEditCourse then omits the "lables" key.
			mLabels = data.getStringArrayListExtra("wxtSelect");

			if(mLabels == null) {
				return;
			}

			StringBuilder labels = new StringBuilder();

			for (int pos = 0, len = mLabels.size(); pos < len; pos++) {
				labels.append(mLabels.get(pos));
				if (pos < len - 1) {
					labels.append(", ");
				}
			}
			labelText.setText(labels.toString());

			break;
		case REQUEST_CODE_CIRCLES:

			if (data == null)
				return;

			ArrayList<WxtCourseRangeModel> ranges = data.getParcelableArrayListExtra("data_courseRange");
            if (ranges == null) {
                return;
            }
            // Refilled in place rather than reassigned, so the list object stays the same.
            if (mCourseRangeList == null) {
                mCourseRangeList = new ArrayList<>();
            }
            mCourseRangeList.clear();
            mCourseRangeList.addAll(ranges);
            setPublishText();
			break;
		case REQUEST_CODE_NAME:
			if (data == null) {
				return;
			}
			String content = data.getStringExtra("content");
			// The title shown here is what the save sends as "theme".
			themeTitle.setText(content);
			break;
		default:
			break;
		}
	}

	private void executeUploadAvatarTask(File file) {
		// A missing file is skipped without any message.
		if (!file.exists()) {
			return;
		}
		// The progress dialog stays up until one of the upload callbacks dismisses it.
		mDialog.show();

		File newFile;
		try {
			// The compressed copy, not the picked original, is what gets uploaded.
			newFile = FileUtil.compressImageToFile2(file.getPath(),50);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			ToastUtil.showToast(getApplicationContext(), R.string.upload_lesson_theme_failed);
			return;
		}

		UploadEngine7Niu.UploadObserver7Niu observer = new UploadEngine7Niu.UploadObserver7Niu() {
			@Override
			public void onUploadSuccess(String url) {
				// Success updates the preview and records the URL; the server receives it only
				// when the course is saved.
				setupCourseCover(url);
				setHeadPicToServer(url);
				mDialog.dismiss();
			}

			@Override
			public void onUploadFailure(String errorKey) {
				mDialog.dismiss();
				ToastUtil.showToast(getApplicationContext(), R.string.upload_lesson_theme_failed);
			}
		};

		UploadEngine7Niu.UploadProgress7Niu progress = new UploadEngine7Niu.UploadProgress7Niu() {
			@Override
			public void onProgress(double percent) {
			}
		};

		EditLessonActivity.this.onUploadStart(newFile.getAbsolutePath());
		// The upload runs on the compressed file's path, and its result arrives through the
		// observer.
		UploadEngine7Niu.uploadFileCommon(newFile.getPath(), observer, "microschool", progress);
	}

	private void setupCourseCover(String url) {
		// An empty URL hides the image and shows the "未设置" hint instead.
		if(TextUtils.isEmpty(url)) {
			mCoverImage.setVisibility(View.GONE);
			mWxtPicText.setVisibility(View.VISIBLE);
			mWxtPicText.setHint("未设置");
		} else {
			mWxtPicText.setVisibility(View.GONE);
			mCoverImage.setVisibility(View.VISIBLE);
			// Glide shows a placeholder while loading and a default image if loading fails.
			Glide.with(this)
					.load(url)
					.placeholder(R.drawable.wxt_course_detail_loding_holder)
					.error(R.drawable.wxt_img_course_default)
					.into(mCoverImage);
		}
	}

	private void setHeadPicToServer(String avatarUrl) {
		// Only records the URL, which requestEditCourse sends as coverImgUrl.
		groupIconPath = avatarUrl;
	}
	
	private void requestEditCourse() {
		if(wxtCourseItemModel == null) {
			return;
		}
		try {
			// The button is disabled and progress shown to block duplicate submits; the callback
			// re-enables the button on every response path.
			mCompleteBtn.setEnabled(false);
			ProgressDialogUtil.show(mDialog);

			JSONObject json = new JSONObject();
			Intent intent = this.getIntent();
			// The IDs come from the launching intent rather than from the stored fields.
			json.put("classId", intent.getStringExtra("classId"));
			json.put("courseId", intent.getStringExtra("courseId"));
			json.put("coverImgUrl", groupIconPath);
			json.put("introduce", introEdit.getText().toString());
			json.put("theme", themeTitle.getText().toString());
			json.put("beginTime", beginTime);
			// Circle IDs are sent only when the course is not open to everyone.
			if (!"2".equals(publishType)) {

				JSONArray circles = new JSONArray();
				int circleSize = mCourseRangeList == null ? 0 : mCourseRangeList.size();
				for (int i = 0; i < circleSize; i++) {
					circles.put(mCourseRangeList.get(i).circleId);
				}

				json.put("circleIds", circles);
			}

			if (mLabels != null) {
				JSONArray jsonMlabels = new JSONArray();
				int lableSize = mLabels.size();
				for (int i = 0; i < lableSize; i++) {
					jsonMlabels.put(mLabels.get(i));
				}
				json.put("lables", jsonMlabels);
			}
			// Sent from the model, which the lecture-type sheet may have changed.
			json.put("liveType", wxtCourseItemModel.liveType);

			String urlEdit = WXTConstants.getUrlWxtCourseEditCreate();

			QuiclyHttpUtils.requestJson(urlEdit, json.toString(), StringResponse.class, new QuiclyHttpUtils.Callback<StringResponse>() {
				@Override
				public void call(boolean success, StringResponse response, String msg) {
					mCompleteBtn.setEnabled(true);
					ProgressDialogUtil.dismiss(mDialog);
					if (response == null) {
						ToastUtil.showToast(EditLessonActivity.this.getApplicationContext(), "请求失败");
						return;
					}
					// Any server message is shown whether or not the call succeeded, but only
					// success sets RESULT_OK and finishes.
					if (response.getResultMsg() != null && !TextUtils.isEmpty(response.getResultMsg())) {
						ToastUtil.showToast(EditLessonActivity.this.getApplicationContext(),response.getResultMsg());
					}

					if(response.isSuccess()){
						setResult(RESULT_OK);
						finish();
					}
				}
			});
		} catch (Exception e) {
			// JSONObject.put declares the checked JSONException, which is caught and logged here.
			e.printStackTrace();
		}
	}

	/**
	 * Required by ActionSheetListener; the sheet events take no action here.
	 */
	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the cover URL is saved; the other fields are refilled when onCreate requests the
		// detail again.
		outState.putString("groupIconPath", groupIconPath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate, so the restored URL is in place before any save.
		groupIconPath = savedInstanceState.getString("groupIconPath");
	}

	/**
	 * Called with the compressed file's path just before the upload starts; it has no body.
	 */
	private void onUploadStart(String fileName) {

	}

	protected void onUploadProgress(double percent) {

	}

}
