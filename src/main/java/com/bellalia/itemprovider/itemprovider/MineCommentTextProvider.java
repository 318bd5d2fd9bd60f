/*
 * Shows a text-only comment of mine with the post-text row's layout and binding, and opens the
 * comment detail on tap. openComment is static and package-level, so the picture variant, which
 * extends a different provider, can share the same navigation.
 */
package com.bellalia.itemprovider.itemprovider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.android.auto.router.medicinecommentsapi.proxy.MedicinecommentsapiPaths;
import com.bellalia.itemprovider.bean.MultipleEnityType;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;

/**
 * 我的评论条目：文字
 */
public class MineCommentTextProvider extends MinePostTextProvider {

    @Override
    public int viewType() {
        return MultipleEnityType.MINE_COMMNET_TEXT;
    }

    @Override
    public void onClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        openComment(mContext, data);
    }

    /** The entry of a comment of mine is the comment itself. */
    static void openComment(Context context, NormalMultipleEntity data) {
        // Unlike the post rows, the data type comes from the column entry rather than from the
        // card's news type.
        MedicinecommentsapiPaths.COMMENTSDETAILS.create()
                .setCommentId(data.getColumnBean().getDataId())
                .setDataType(data.getColumnBean().getDataType())
                .setAccessType(data.accessType).start(context);
    }
}
