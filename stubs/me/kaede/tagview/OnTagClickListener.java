// Stand-in for TagView (me.kaede.tagview.OnTagClickListener).
package me.kaede.tagview;

import android.view.View;

public interface OnTagClickListener {
    void onTagClick(int position, Tag tag, View view);
}
