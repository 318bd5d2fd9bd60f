/*
 * Builds a popup menu from a list of Items, each row showing a title, an optional icon and a
 * divider above every row except the first. Creating the popup dims the host activity's window,
 * and dismissing it restores full opacity through the OnDismissListener it registers on itself. A
 * row click first calls the optional OnItemClickListener, then dismisses the popup, so the dim is
 * cleared after the callback runs.
 */
package com.bellalia.yiyaorenProfessionLibrary.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;

import java.util.List;

public class YyrPlRightPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private Context selfContext;
    /**
     * Optional. When it is null, a row click only dismisses the popup.
     */
    private OnItemClickListener l;
    private List<Item> lists;
    protected ListView listview;

    public YyrPlRightPopWindow(Context context, List<Item> lists) {
        this(context, lists, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 自定义
     */
    public YyrPlRightPopWindow(Context context, List<Item> lists, int width, int height) {
        super(width, height);
        this.selfContext = context;
        this.lists = lists;
        // Dimming happens here in the constructor, so the activity darkens as soon as the popup is
        // built, not when it is shown.
        darkenBackground(0.7f);
        initList();
        setFocusable(true);
        // Together with setFocusable, a background drawable lets PopupWindow close on outside
        // touches and back presses; colour 0 keeps that background fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(this);
    }

    public YyrPlRightPopWindow setOnItemClickListener(OnItemClickListener l) {
        this.l = l;
        return this;
    }

    /**
     * Does nothing unless the context is an Activity. A value of 0.7 sets the window alpha to 0.7
     * and adds FLAG_DIM_BEHIND; exactly 1 restores the alpha and clears the flag.
     */
    public void darkenBackground(Float bgcolor) {
        if (!(selfContext instanceof Activity)) return;
        Activity mContext = (Activity) selfContext;
        WindowManager.LayoutParams lp = mContext.getWindow()
                .getAttributes();
        lp.alpha = bgcolor;
        if (bgcolor == 1) {
            mContext.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    private void initList() {
        View v = View.inflate(selfContext,R.layout.yyr_pl_right_popwidow,null);
        addItems((LinearLayout) v.findViewById(R.id.list_content));
        setContentView(v);
    }
    private void addItems(LinearLayout layout){
        // A null list leaves the popup with no rows instead of throwing.
        if (lists == null) return;
        for (int i =0;i<lists.size();i++) {
            layout.addView(getView(i,lists.get(i)));
        }
    }
    /**
     * Writes the row index into the Item, so an Item shared between two popups keeps the index
     * from the last one built. An iconRes of 0 hides the icon.
     */
    public View getView(final int position, final Item item) {
        View view = View.inflate(selfContext, R.layout.yyr_pl_right_pop_item, null);
        item.position = position;
        if(item.iconRes==0){
            view.findViewById(R.id.icon).setVisibility(View.GONE);
        }else{
            view.findViewById(R.id.icon).setVisibility(View.VISIBLE);
            ((ImageView)view.findViewById(R.id.icon)).setImageResource(item.iconRes);
        }
        ((TextView)view.findViewById(R.id.name)).setText(item.title);
        view.findViewById(R.id.line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // The listener runs before dismiss, so during the callback the activity is still dimmed
        // and the popup still showing.
        view.setOnClickListener(v -> {
            if (l != null) {
                l.onItemClick(position, item);
            }
            if (isShowing()) {
                dismiss();
            }
        });
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Item item);
    }

    @Override
    public void onDismiss() {
        darkenBackground(1f);
    }

    /**
     * The constructor leaves id at 0 for callers to set. position is filled in by getView when the
     * row is built.
     */
    public static class Item {
        public String title;
        public long id;
        public int position;
        public int iconRes;

        public Item(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }
    }
}
