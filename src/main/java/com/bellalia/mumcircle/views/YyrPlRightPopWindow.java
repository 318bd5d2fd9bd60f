/*
 * A popup menu that builds one row per Item in a vertical list, dims the host activity while open,
 * and reports taps to an optional listener. The constructor dims the window, builds the rows, then
 * makes the popup focusable with a transparent background and registers itself as the dismiss
 * listener, whose onDismiss restores full brightness. Clicking a row calls the listener first and
 * then dismisses, so that path also ends in the restore.
 */
package com.bellalia.mumcircle.views;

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

import com.bellalia.yiyaorenim.R;

import java.util.List;

public class YyrPlRightPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    protected ListView listview;
    private Context selfContext;
    private List<Item> itemList;

    public YyrPlRightPopWindow(Context context, List<Item> itemList) {
        this(context, itemList, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public YyrPlRightPopWindow(Context context, List<Item> itemList, int width, int height) {
        super(width, height);
        this.selfContext = context;
        this.itemList = itemList;
        // This only changes the host window, so it can run before initList builds the content.
        darkenBackground(0.7f);
        initList();
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(this);

    }

    private OnItemClickListener listener;

    /**
     * Returns this for chaining. Rows read the field when clicked, so the listener can be set
     * after the rows are built.
     */
    public YyrPlRightPopWindow setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Acts only when the context is an Activity. An alpha of 1 clears the dim flag and any other
     * value, such as 0.7, sets it; the changed attributes are then written back to the window.
     */
    public void darkenBackground(Float bgcolor) {

        if (!(selfContext instanceof Activity)) {
            return;
        }
        Activity context = (Activity) selfContext;
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgcolor;
        if (bgcolor.floatValue() == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);

    }

    private void initList() {
        View view = View.inflate(selfContext, R.layout.circle_pl_right_popwidow, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.list_content);
        addItems(linearLayout);


        this.setContentView(view);
    }

    private void addItems(LinearLayout linearLayout) {
        // A null list gives a popup with an empty content area.
        if (itemList == null) {
            return;
        }
        for (int i = 0; i < itemList.size(); i++) {
            linearLayout.addView(getView(i, itemList.get(i)));

        }

    }

    public View getView(final int position, final Item item) {
        View view = View.inflate(selfContext, R.layout.yyr_pl_right_pop_item, null);
        // Overwrites the caller's position with the row index, so the value passed back in
        // onItemClick matches the list order.
        item.position = position;
        if (item.iconRes == 0) {
            view.findViewById(R.id.icon).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.icon).setVisibility(View.VISIBLE);
            ImageView im = (ImageView) view.findViewById(R.id.icon);
            im.setImageResource(item.iconRes);
        }
        TextView tt = (TextView) view.findViewById(R.id.name);
        tt.setText(item.title);
        // The divider is hidden only for the first row, so lines appear between rows and never
        // above the top one.
        view.findViewById(R.id.line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
                // Dismissing runs onDismiss, which sets the window alpha back to 1.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        return view;
    }


    /**
     * An iconRes of 0 hides the icon, and getView fills in position.
     */
    public static class Item {
        public int position;
        public int iconRes;
        public String title;
        public long id;

        public Item(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }
    }

    @Override
    public void onDismiss() {
        darkenBackground(1f);
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, Item item);
    }

    ;
}
