/*
 * Builds a vertical list of tappable text rows in code from the given items and wraps it in a
 * dismissable popup; each row's click handler closes the popup and then reports the item's index
 * and object to the listener stored in the field.
 */
package com.bellalia.yiyaoren.videomeeting.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellalia.yiyaoren.videomeeting.entity.SimplePopItemInfo;
import com.bellalia.yiyaoren.videomeeting.utils.Utils;

import java.util.List;

/**
 * The title bar's "more" menu: a drop-down list of items (icon and text). A tap closes the menu
 * and tells the listener which item was chosen.
 */
public class SimplePop extends PopupWindow {

    public interface SimplePopItemClickListener {
        void onItemClick(int position, SimplePopItemInfo item);
    }

    /**
     * Read when a row is tapped, not when it is built, so it may be set after construction; while
     * null, a tap only closes the menu.
     */
    private SimplePopItemClickListener listener;

    public SimplePop(Context context, List<SimplePopItemInfo> data) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            final SimplePopItemInfo item = data.get(i);
            TextView row = new TextView(context);
            row.setText(item.text);
            row.setTextColor(Color.parseColor("#333333"));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(Utils.dipToPx(16), Utils.dipToPx(12), Utils.dipToPx(16), Utils.dipToPx(12));
            // An iconRes of 0 leaves the row text-only; otherwise the icon sits left of the text
            // at its own size.
            if (item.iconRes != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
                row.setCompoundDrawablePadding(Utils.dipToPx(8));
            }
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onItemClick(position, item);
            });
            list.addView(row);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable set together with focusable and outside-touchable lets a touch
        // outside the list or Back close the popup; transparent keeps the white list the only
        // visible surface.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClickListener(SimplePopItemClickListener listener) {
        this.listener = listener;
    }
}
