/*
 * Screen where the user picks a column and chooses between an original post and a reprint of a web
 * article before moving on. Original posts go straight to the post editor. Reprints need a link
 * that passes the URL pattern check; the link can be typed in, previewed in an in-app web screen,
 * or filled in from the clipboard on each resume. For a reprint, the link is sent to a lookup
 * request, and the returned title and first image go to the share screen. A 15-second timer
 * cancels all requests and opens the share screen with only the column and link if no reply has
 * finished by then.
 */
package com.bellalia.medicinemanpost.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.medicinemanpost.R;
import com.bellalia.medicinemanpost.activity.MedicinePostSendActivity;
import com.bellalia.medicinemanpost.activity.MedicineSelectColumnActivity;
import com.bellalia.medicinemanpost.activity.MedicineSendShareActivity;
import com.bellalia.medicinemanpost.activity.MedicineWebActivity;
import com.bellalia.medicinemanpost.base.MedicineManPostBaseActivity;
import com.bellalia.medicinemanpost.http.ContentUrl;
import com.bellalia.medicinemanpost.httpbean.UrlInfoResponse;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.https.HttpTaskManager;
import com.bellalia.net.response.NormalResponseCallback;
import com.luck.picture.lib.myview.EBSendPostFinish;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedicineCommentSetActivity extends MedicineManPostBaseActivity implements View.OnClickListener {
    /**
     * Request code for the column picker, matched in onActivityResult.
     */
    public static final int SELECT_COLUMN_REQUEST = 0x01;
    private TextView mTvColumn;
    private RelativeLayout mLayoutOriginal;
    private CheckBox mCbOriginal;
    private LinearLayout mLayoutReprint;
    private CheckBox mCbReprint;
    private EditText mEditReprintUrl;
    private TextView mTvReview;
    private TextView mHeaderBtnLeft;
    private TextView mHeaderTvTitle;
    private RelativeLayout mHeaderLayoutRoot;
    private RelativeLayout mRlUrl;
    private LinearLayout mReprintSetLayout;
    private LinearLayout mViewBtnReview;
    private Button mBtnConfirm;
    /**
     * Handle of the reprint lookup timeout. The request's onFinish disposes it so that a reply
     * arriving in time stops the fallback navigation, and AutoDispose also disposes it at ON_STOP.
     */
    private Disposable mTimeOutTask;
    /**
     * Starts empty, is passed to the column picker as the current choice, and is forwarded to
     * whichever screen comes next.
     */
    private String mSelectColumnId = "";
    private String mSelectColumnName = "";
    private TextView mTvWebSendLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_comment);
        initView();
        // Registered here and unregistered in onDestroy, so finish events reach this screen for
        // its whole lifetime.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread whenever an EBSendPostFinish is posted, removing this screen from
     * the back stack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessaageRe(EBSendPostFinish msg) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both each mode row and its checkbox share the click handler, so tapping either one switches
     * the mode.
     */
    private void initView() {
        mHeaderBtnLeft=(TextView) findViewById(R.id.header_btn_left);
        mHeaderBtnLeft.setOnClickListener(this);
        mHeaderTvTitle=(TextView) findViewById(R.id.header_tv_title);
        mHeaderLayoutRoot=(RelativeLayout) findViewById(R.id.header_layout_root);
        mTvColumn=(TextView) findViewById(R.id.tv_column);
        mTvColumn.setOnClickListener(this);
        mCbOriginal=(CheckBox) findViewById(R.id.cb_original);
        mCbOriginal.setOnClickListener(this);
        mLayoutOriginal=(RelativeLayout) findViewById(R.id.layout_original);
        mCbReprint=(CheckBox) findViewById(R.id.cb_reprint);
        mCbReprint.setOnClickListener(this);
        mLayoutOriginal.setOnClickListener(this);
        mLayoutReprint=(LinearLayout) findViewById(R.id.layout_reprint);
        mLayoutReprint.setOnClickListener(this);
        mEditReprintUrl=(EditText) findViewById(R.id.edit_reprint_url);
        mTvReview=(TextView) findViewById(R.id.tv_review);
        mViewBtnReview=(LinearLayout) findViewById(R.id.view_btn_review);
        mRlUrl = (RelativeLayout) findViewById(R.id.rl_url);
        mReprintSetLayout = (LinearLayout) findViewById(R.id.reprint_set_layout);
        mBtnConfirm=(Button) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
        mTvWebSendLink=(TextView) findViewById(R.id.tv_web_send_link);

        // Preview is only reachable while the link field has text, because the watcher below hides
        // this button when the field is empty.
        mViewBtnReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果URL不为空，则跳转并预览。否则跳出提示。
                gotoWebActivity();
            }
        });
        mEditReprintUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character counts, even whitespace alone; gotoWebActivity then rejects such
                // text through checkUrl.
                if (s.length() == 0) {
                    mViewBtnReview.setVisibility(View.GONE);
                } else {
                    mViewBtnReview.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, the first clipboard item is read as text. If it looks like a web URL,
        // the screen switches to reprint mode, shows the link row and fills in the trimmed link.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String url = null;
        // A missing clip or a non-text item makes this chain throw, for example a
        // NullPointerException from a null primary clip. The exception is caught and url stays
        // null, so nothing is filled in.
        try {
            url = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (url != null && checkUrl(url)) {
            mCbOriginal.setChecked(false);
            mCbReprint.setChecked(true);
            mRlUrl.setVisibility(View.VISIBLE);
            mEditReprintUrl.setText(url.trim());
            Toast.makeText(this, "已将你复制的文章链接填写完成，可通过预览查看", Toast.LENGTH_LONG).show();
            // Clearing the clipboard after use stops the same link from being filled in again on
            // the next resume, which would overwrite the user's edits.
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    private void gotoWebActivity() {
        CommonUtils.hideKeyboard(this);
        String url = mEditReprintUrl.getText().toString().trim();
        if (!checkUrl(mEditReprintUrl.getText().toString())) {
            ToastUtil.showToast(this, "非法url");
        } else {
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            Intent intent = new Intent(this, MedicineWebActivity.class);
            intent.putExtra("mUrl", url.trim());
            intent.putExtra("mTitle", "预览");
            startActivity(intent);
        }
    }

    /**
     * Null or empty text fails. Otherwise the trimmed text must fully match Android's WEB_URL
     * pattern, so surrounding spaces are tolerated but any other text around the link is not.
     */
    private boolean checkUrl(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        return Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_btn_left) {
            finish();
        } else if (v.getId() == R.id.tv_column) {
            // Passes the current id so the picker can show the existing choice; the result comes
            // back through onActivityResult.
            Intent intent = new Intent(this, MedicineSelectColumnActivity.class);
            intent.putExtra("columnId", mSelectColumnId);
            startActivityForResult(intent, SELECT_COLUMN_REQUEST);
        } else if (v.getId() == R.id.btn_confirm) {
            sendComment();
        } else if (v.getId() == R.id.layout_original || v.getId() == R.id.cb_original) {
            // Both checkboxes are set explicitly so exactly one mode stays checked; the original
            // mode hides the link row.
            mCbOriginal.setChecked(true);
            mCbReprint.setChecked(false);
            mRlUrl.setVisibility(View.GONE);
        } else if (v.getId() == R.id.layout_reprint || v.getId() == R.id.cb_reprint) {
            mCbOriginal.setChecked(false);
            mCbReprint.setChecked(true);
            mRlUrl.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful picker result is used. The returned id and name replace the current
        // ones, and the name shown in the label is what sendComment later checks.
        if (requestCode == SELECT_COLUMN_REQUEST && resultCode == RESULT_OK) {
            mSelectColumnId = data.getStringExtra("id");
            mSelectColumnName = data.getStringExtra("name");
            mTvColumn.setText(mSelectColumnName);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void sendComment() {
        // Checks the label text rather than mSelectColumnId, so a column counts as chosen once the
        // label shows any text.
        if (TextUtils.isEmpty(mTvColumn.getText().toString())) {
            ToastUtil.showToast(this, "请选择栏目");
            return;
        }
        //如果是转载文章的情况下
        if (mCbReprint.isChecked()) {
            // Empty text and a pattern mismatch are checked in that order, so each gets its own
            // message.
            if (TextUtils.isEmpty(mEditReprintUrl.getText().toString())) {
                ToastUtil.showToast(this, "url不能为空");
                return;
            } else if (!checkUrl(mEditReprintUrl.getText().toString())) {
                ToastUtil.showToast(this, "非法url");
                return;
            } else {
                // Dismissed in the callback's onFinish, whether the lookup succeeds or fails.
                ProgressDialogUtil.show(mDialog);
                try {
                    RequestBean.Builder builder = new RequestBean.Builder()
                            .setMethod("GET")
                            .setUrl(ContentUrl.URL_INFO)
                            .putParam("url", URLEncoder.encode(mEditReprintUrl.getText().toString().trim(), "utf-8"));
                    DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<UrlInfoResponse.DataEntity>() {

                        @Override
                        public void onFailure(int errCode, String errMsg, String msg, ResponseBean<UrlInfoResponse.DataEntity> responseBean) {
                            // No navigation happens on failure; the user stays here with the
                            // message.
                            ToastUtil.showToast(MedicineCommentSetActivity.this, msg);
                        }

                        @Override
                        public void onSuccessful(String message, UrlInfoResponse.DataEntity result) {


                            // A null result leaves the user on this screen with no message, since
                            // onFinish only stops the dialog and the timer.
                            if (result != null) {
                                Intent intent = new Intent(MedicineCommentSetActivity.this, MedicineSendShareActivity.class);
                                intent.putExtra("columnId", mSelectColumnId);
                                // Forwards the raw field text, untrimmed and unencoded, unlike the
                                // request parameter.
                                intent.putExtra("linkUrl", mEditReprintUrl.getText().toString());
                                if (result != null) {
                                    intent.putExtra("linkTitle", result.title);
                                    String firstImage = result.firstImage;
                                    if (firstImage != null && !firstImage.startsWith("http")) {
                                        firstImage = "http://" + result.firstImage;
                                    }
                                    intent.putExtra("linkImage", firstImage);
                                }
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            ProgressDialogUtil.dismiss(mDialog);
                            // Stops the pending timeout so the share screen is not opened a second
                            // time by the fallback.
                            if (mTimeOutTask != null && !mTimeOutTask.isDisposed()) {
                                mTimeOutTask.dispose();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            //设置超时任务，如果超过一定时间还没回来数据，执行下一步流程
            mTimeOutTask = Observable.just("Timeout_cancelTask")
                    .delay(15000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP)))
                    .subscribe(new Consumer<String>() {
                        // Fires 15000 ms after the request starts, unless onFinish has disposed it
                        // or the screen has reached ON_STOP. It cancels every pending request in
                        // the shared task manager, then opens the share screen with only the
                        // column id and link, without a title or image.
                        @Override
                        public void accept(String s) throws Exception {
                            HttpTaskManager.getInstance().cancelAll();
                            //取消任务
                            Intent intent = new Intent(MedicineCommentSetActivity.this, MedicineSendShareActivity.class);
                            intent.putExtra("columnId", mSelectColumnId);
                            intent.putExtra("linkUrl", mEditReprintUrl.getText().toString());
                            startActivity(intent);
                        }
                    });
        } else {
            //原创  跳转到编辑页
            Intent intent = new Intent(this, MedicinePostSendActivity.class);
            // Original posts skip the link lookup; only the column id is handed to the editor.
            intent.putExtra("columnId", mSelectColumnId);
            startActivity(intent);
        }
    }

}
