// Stand-in for BasePopup 2.x (razerdp.basepopup.BasePopupWindow): the content view from
// onCreateContentView() is made in the constructor and shown over the activity in a full-window
// PopupWindow with a dimmed background, placed by the popup gravity; a tap outside it dismisses.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Shows the view from onCreateContentView() in a full-window popup. Unlike BasePopup, whose
 * showPopupWindow(View) places the popup relative to that anchor view, this stub shows it at the
 * anchor's root view with no offset. Where the anchor sits therefore has no effect, and only the
 * popup gravity places the content.
 */
public abstract class BasePopupWindow {

    private final Context mContext;
    private final FrameLayout mRoot;
    private final View mContentView;
    private final PopupWindow mPopupWindow;
    private int mPopupGravity = Gravity.CENTER;
    private boolean mOutSideDismiss = true;

    public BasePopupWindow(Context context) {
        mContext = context;
        mRoot = new FrameLayout(context);
        mRoot.setBackgroundColor(0x99000000);
        mContentView = onCreateContentView();
        if (mContentView != null) {
            if (mContentView.getParent() instanceof ViewGroup) ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            mRoot.addView(mContentView, contentParams());
            mContentView.setClickable(true);
        }
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOutSideDismiss) dismiss();
            }
        });
        mPopupWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
    }

    public abstract View onCreateContentView();

    private FrameLayout.LayoutParams contentParams() {
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        FrameLayout.LayoutParams p = lp == null ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : new FrameLayout.LayoutParams(lp);
        p.gravity = mPopupGravity;
        return p;
    }

    /** Inflates a layout for the popup (its root's layout size is kept). */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, mRoot, false);
    }

    public Context getContext() {
        return mContext;
    }

    public View getContentView() {
        return mContentView;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        mPopupGravity = gravity;
        if (mContentView != null) mContentView.setLayoutParams(contentParams());
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
        return this;
    }

    public void showPopupWindow() {
        Activity activity = activity(mContext);
        View anchor = activity != null ? activity.getWindow().getDecorView() : null;
        if (anchor != null) mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }

    public void showPopupWindow(View anchor) {
        mPopupWindow.showAtLocation(anchor.getRootView(), Gravity.NO_GRAVITY, 0, 0);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) mPopupWindow.dismiss();
    }

    public BasePopupWindow setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopupWindow.setOnDismissListener(listener);
        return this;
    }

    private static Activity activity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
