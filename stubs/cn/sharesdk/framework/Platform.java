// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a share / sign-in platform. No platform
// client is installed here, so share() and authorize() report an error ("not installed") on the
// main thread, after the call returns, to the listener set by then.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_MUSIC = 5;
    public static final int SHARE_VIDEO = 6;
    public static final int SHARE_WXMINIPROGRAM = 11;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    protected Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    /**
     * Always false here, whereas ShareSDK checks whether the platform's client app is installed on
     * the device.
     */
    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return mListener;
    }

    /**
     * Never shares: it only posts the not-installed error, where ShareSDK hands the params to the
     * platform and reports the outcome.
     */
    public void share(ShareParams params) {
        notInstalled(ACTION_SHARE);
    }

    public void authorize() {
        notInstalled(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        notInstalled(ACTION_USER_INFOR);
    }

    /**
     * Does nothing here; in ShareSDK this clears the platform's stored authorization.
     */
    public void removeAccount(boolean removeCookie) {
    }

    /** Answers after the call returns, as the SDK does: the listener set by then hears it. */
    private void notInstalled(final int action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = mListener;
                if (l != null) l.onError(Platform.this, action, new Throwable(mName + " client not installed"));
            }
        });
    }

    /** What to share. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public ShareParams() {
        }

        public ShareParams(HashMap<String, Object> map) {
            if (map != null) params.putAll(map);
        }

        public void set(String key, Object value) {
            params.put(key, value);
        }

        public Object get(String key) {
            return params.get(key);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }

        public void setTitle(String title) {
            set("title", title);
        }

        public String getTitle() {
            return (String) get("title");
        }

        public void setText(String text) {
            set("text", text);
        }

        public String getText() {
            return (String) get("text");
        }

        public void setTitleUrl(String titleUrl) {
            set("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            set("url", url);
        }

        public String getUrl() {
            return (String) get("url");
        }

        public void setSiteUrl(String siteUrl) {
            set("siteUrl", siteUrl);
        }

        public void setImageUrl(String imageUrl) {
            set("imageUrl", imageUrl);
        }

        public String getImageUrl() {
            return (String) get("imageUrl");
        }

        public void setImagePath(String imagePath) {
            set("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            set("imageData", imageData);
        }

        public void setShareType(int shareType) {
            set("shareType", shareType);
        }

        public int getShareType() {
            Object v = get("shareType");
            return v == null ? 0 : (Integer) v;
        }

        public void setWxUserName(String wxUserName) {
            set("wxUserName", wxUserName);
        }

        public void setWxPath(String wxPath) {
            set("wxPath", wxPath);
        }

        public void setWxMiniProgramType(int type) {
            set("wxMiniProgramType", type);
        }
    }
}
