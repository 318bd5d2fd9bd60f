/*
 * Builds a popup whose rows are inflated one per Item into a vertical container. Each row shows an
 * optional icon, a title, an optional red dot, and a divider above every row except the first.
 * Building the popup dims the host activity's window right away. Dismissing it, whether by a row
 * tap or otherwise, restores full opacity through onDismiss. A row tap first calls the registered
 * listener with the row index and item, then closes the popup.
 */
package com.bellalia.common.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellalia.common.R;

import java.util.List;

public class CommonRightPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private Context selfContext;
    protected ListView listview;
    private OnItemClickListener listener;
    private List<Item> itemList;

    public CommonRightPopWindow(Context context,List<Item> itemList) {
        this(context,itemList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public CommonRightPopWindow(Context context,List<Item> itemList, int width, int height) {
        super(width, height);
        this.selfContext = context;
        this.itemList = itemList;
        // Dimming happens at construction, not when the popup is shown; it pairs with onDismiss,
        // which sets alpha back to 1.
        darkenBackground(0.7f);
        initList();
        setFocusable(true);
        // A focusable PopupWindow needs a non-null background before outside touches and the back
        // key can close it on many platform versions; a transparent one keeps the inflated
        // layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(this);
    }


    /**
     * Returns this so the call can be chained after the constructor. The listener is read at tap
     * time, so setting it after construction still takes effect.
     */
    public CommonRightPopWindow setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }



    //使屏幕降低透明度  value：0-1。0代表透明， 1代表不透明
    public void darkenBackground(Float value) {
        // Only an Activity has a window to change; any other Context leaves the screen as it is.
        if (!(selfContext instanceof Activity)) return;
        Activity activity = (Activity) selfContext;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = value;
        // Exactly 1 clears the dim flag and any other value adds it: 0.7f from the constructor
        // adds FLAG_DIM_BEHIND, and 1f from onDismiss clears it.
        if (lp.alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    private void initList() {
        // 加载布局
        View contentView = View.inflate(selfContext, R.layout.common_right_popwindow, null);
        LinearLayout listContentLayout = contentView.findViewById(R.id.list_content);
        addItems(listContentLayout);
        setContentView(contentView);
    }

    private void addItems(LinearLayout listContentLayout) {
        // A null list leaves the container empty rather than failing, just as an empty list does.
        if (itemList == null) {
            return;
        }
        for (int i = 0; i < itemList.size(); i++) {
            Item item = itemList.get(i);
            View view = getView(i, item);
            listContentLayout.addView(view);
        }
    }
    public View getView(final int position, final Item item) {
        View view = View.inflate(selfContext, R.layout.common_right_pop_item, null);
        // Overwrites the item's position with its index in this popup, so an Item reused in
        // another list keeps the last index assigned.
        item.position = position;
        // An iconRes of 0 sets the icon view to GONE, so it takes no space in the row.
        if(item.iconRes == 0){
            view.findViewById(R.id.icon).setVisibility(View.GONE);
        }else {
            view.findViewById(R.id.icon).setVisibility(View.VISIBLE);
            ((ImageView)view.findViewById(R.id.icon)).setImageResource(item.iconRes);
        }
        ((TextView) view.findViewById(R.id.name)).setText(item.title);
        view.findViewById(R.id.red_point_image_view).setVisibility(item.showRedPoint?View.VISIBLE:View.GONE);
        //首位不显示分割线
        view.findViewById(R.id.line).setVisibility(position==0?View.GONE:View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
                // Dismissing runs onDismiss, which resets the window alpha, so it is done only
                // while the popup is actually showing.
                if(isShowing()){
                    dismiss();
                }
            }
        });
        return view;
    }

    @Override
    public void onDismiss() {
        darkenBackground(1f);
    }

    public static class Item{
        public Item(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }

        public Item(String title, int iconRes, boolean showRedPoint) {
            this(title, iconRes);
            this.showRedPoint = showRedPoint;
        }

        public String title;

        public long id;

        //值为0时代表无小图标
        public int iconRes;

        public int position;

        public boolean showRedPoint;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Item item);
    }
}
