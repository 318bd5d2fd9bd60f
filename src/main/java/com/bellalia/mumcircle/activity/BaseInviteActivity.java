/*
 * Hosts the invite actions for a circle. A click handler sends each share button to one of four
 * places: an SMS compose screen, a QR-code invite screen, a colleague picker, or a ShareSDK
 * web-page share. Picked colleagues come back through onActivityResult under request code 2001.
 * Their user IDs are posted together with the circle ID held in the entity field. The finish flag
 * and several share callbacks close the screen once the action succeeds. The static helpers fill
 * ShareSDK ShareParams for one platform, and some fall back to the app logo drawn as a bitmap when
 * no image URL is given.
 */
package com.bellalia.mumcircle.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.model.ProfessionPeople;
import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.proxy.YiyaorenProfessionLibraryapiPaths;
import com.bellalia.common.AppConfig;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.mumcircle.entity.CircleEntity;
import com.bellalia.yiyaorenProfessionLibrary.entity.InviteShareWechatModel;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlInviteErCodeActivity;
import com.bellalia.mumcircle.request.InviteFriendEntity;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaorencommon.activity.MumBaseActivity;
import com.bellalia.yiyaorenim.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * sms 发送短信
 * qr 二维码邀请
 *
 */
public class BaseInviteActivity extends MumBaseActivity {

    /**
     * Circle being invited to; its id is read when the invite request is built, so it must be set
     * before the colleague picker returns.
     */
    CircleEntity entity;
    /**
     * When true, a successful invite request also closes this screen.
     */
    boolean finish;
    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 matches the request code passed when the colleague picker is started in onClick.
        if (requestCode == 2001) {
            if(resultCode == RESULT_OK){
                // The picker hands back its selection as a serializable list under the "data"
                // extra.
                ArrayList<com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.model.ProfessionPeople> result = (ArrayList<ProfessionPeople>) data.getSerializableExtra("data");
                int size = result.size();
                inviteFriendToCircle(result);
            }
        }
    }

    //邀请
    public void inviteFriendToCircle(ArrayList<ProfessionPeople> userIds) {
        ArrayList<String> ids = new ArrayList<>();
        // A null or empty selection sends no request and shows no dialog.
        if(userIds==null||userIds.size()==0)return;
        // Only user IDs are sent; for example, two picked people yield a two-element ids list.
        for (int i =0;i<userIds.size();i++)
            ids.add(userIds.get(i).userId);

        // This local entity shadows the field, so the circle ID is read through this.entity.
        InviteFriendEntity entity = new InviteFriendEntity();
        entity.circleId = this.entity.id;
        entity.userIds = ids;

        String json = GsonUtil.getGson().toJson(entity);

        // Both callbacks dismiss the dialog opened here, so it closes on success and on failure.
        showDilog();
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        // The token is sent under both parameter spellings.
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        builder.putParam("circleId", this.entity.id);
        // The JSON body carries circleId and userIds, and the circle ID is also repeated as a
        // request parameter.
        RequestBean.Builder builderData = RequestBean.builder().setMethod("JSON")
                .setParams(builder).setUrl("wjy-facade//circle/join/invite").putParamJson(json);
        DcNet.with(this).doAsynRequest(builderData, new NormalResponseCallback<CircleEntity>() {
            @Override
            public void onFailure(int note, String message, String errorCode, ResponseBean<CircleEntity> bean) {
                dismissDialog();
            }

            @Override
            public void onSuccessful(String running, CircleEntity response) {
                dismissDialog();
                // The screen stays open after a successful invite unless finish was set.
                if(finish){
                    finish();
                }
            }
            });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each branch matches one clickable view id; an id not listed here is left to the
        // superclass handling above.
        if (v.getId() == R.id.layout_msg_invite) {
            InviteShareWechatModel model = new InviteShareWechatModel();
            model.setNote("调起系统短信，自动生成短信内容： 我是张三，邀请您加入微解药的“XXX”圈子和我一起聊天，请点击https://invite.example/download 下载。");
            sendMsg(model);
        }else if (v.getId() == R.id.linearlayout_pop_share_pic) {
            startActivity(new Intent(BaseInviteActivity.this, YyrPlInviteErCodeActivity.class));
        }else if (v.getId() == R.id.linearlayout_pop_share_qq) {
            setQQPlatform(this, "title", "content", "imageurl","www.baidu.com");
        }else if (v.getId() == R.id.linearlayout_pop_share_wechat) {
            sendWeChat(null, 2);
        }else if (v.getId() == R.id.linearlayout_pop_share_friend_circle) {
            sendWeChat(null, 3);
        }else if (v.getId() == R.id.linearlayout_pop_share_sina) {
            setSinaPlatform(this, "新浪title", "新浪content", "","www.baidu.com");
        } else if(v.getId()==R.id.tv_invatefriend){
            YiyaorenProfessionLibraryapiPaths.PROFESSION_SELECT_COLLEAGUE.create()
                    .setSelectOtherType(2000)
                    .setSelectSelfType(7)
                    .startForResult(mThis,2001);
        } else if(v.getId()==R.id.layout_qr_code_invite){
            startActivity(new Intent(BaseInviteActivity.this, YyrPlInviteErCodeActivity.class));
        }
    }

    private void sendMsg(InviteShareWechatModel model) {

        // An smsto: URI with no number opens the messaging app with no recipient, and sms_body
        // prefills the text.
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", model.getNote());
        mThis.startActivity(intent);
        // The screen closes right after the handoff, without waiting for the message to be sent.
        finish();
    }
    /**
     * Type 2 shares to a WeChat chat and type 3 to Moments; any other value stays with the chat
     * platform chosen first.
     */
    private void sendWeChat(InviteShareWechatModel model, int type) {
        //分享微信
        showDilog();
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
        sp.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);
        String title = getResources().getString(R.string.yyr_pl_my_invite);
        sp.setTitle(title);

        // The share link is built on the environment base URL returned by AppConfig.
        String baseUrl = AppConfig.getEnvi();
        String shareUrl = baseUrl + "/medicalRepresentativeMobile/web/dist/#/teamInvitation?id=" + "111";
        sp.setUrl(shareUrl);
        // The string resource is formatted with two arguments filling its placeholders.
        String info = this.getResources().getString(R.string.yyr_pl_shareteaminvite_weixin, "1111", "团队");
        sp.setText(info);
        sp.setImageUrl("https://avatar.file.example/c5bc04f1a61e4fb2a066661bbcb0bcb7");
        // The same link is set as URL, site URL and title URL, so each link field the platform
        // reads points to it.
        sp.setSiteUrl(shareUrl);
        sp.setTitleUrl(shareUrl);
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        if (2 == type)
            weChat = ShareSDK.getPlatform(Wechat.NAME);
        else if (3 == type)
            weChat = ShareSDK.getPlatform(WechatMoments.NAME);

        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only completion closes the screen; error and cancel just dismiss the dialog and
                // leave the user here.
                dismissDialog();
                finish();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dismissDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissDialog();
            }
        });
        weChat.share(sp);
    }

    /**
     * Shares a web page to Sina Weibo; the logo fallback reads resources from the application
     * instance, not from the context argument.
     */
    public static void setSinaPlatform(Context context, String title, String content,
                                       String imageurl, String baseURl) {
        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        sp.setUrl(baseURl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // With an empty or null image URL, the app logo is drawn into a bitmap and sent as image
        // data instead.
        if (TextUtils.isEmpty(imageurl)) {
            Resources r = BellaLiaApplication.getUniqueInstance().getResources();
            Drawable d = r.getDrawable(R.drawable.yy_app_icon_logo);
            sp.setImageData(drawableToBitamp(d));
        } else {
            sp.setImageUrl(imageurl);
        }
        sinaWeibo.share(sp);
        sinaWeibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String ss = throwable.getMessage();
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }

    /**
     * Draws a drawable at its intrinsic size; one that isn't fully opaque gets ARGB_8888 to keep
     * alpha, an opaque one gets the smaller RGB_565. The drawable needs a positive intrinsic width
     * and height, since createBitmap rejects sizes of zero or less.
     */
    public static Bitmap drawableToBitamp(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        System.out.println("Drawable转Bitmap");
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ?
                        Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the bitmap before draw, or the drawable paints into its old, possibly
        // empty, rectangle.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Same flow as the Sina helper, but it posts the web page to WeChat Moments with the same logo
     * fallback.
     */
    public static void setFriendCirclePlatform(Context context, String title, String content,
                                               String imageurl, String baseURl) {
        Platform friendCircle = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        sp.setUrl(baseURl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if (TextUtils.isEmpty(imageurl)) {
            Resources r = BellaLiaApplication.getUniqueInstance().getResources();
            Drawable d = r.getDrawable(R.drawable.yy_app_icon_logo);
            sp.setImageData(drawableToBitamp(d));
        } else {
            sp.setImageUrl(imageurl);
        }
        friendCircle.share(sp);
        friendCircle.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String ss = throwable.getMessage();
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }


    /**
     * QQ takes the link through the title URL instead of setUrl, and the image URL is passed as
     * given, with no logo fallback.
     */
    public static void setQQPlatform(Context context, String title, String content,
                                     String imageurl, String baseUrl) {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(content);
        sp.setTitle(title);
        sp.setTitleUrl(baseUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageUrl(imageurl);
        qq.share(sp);

        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String ss = throwable.getMessage();
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }
}
