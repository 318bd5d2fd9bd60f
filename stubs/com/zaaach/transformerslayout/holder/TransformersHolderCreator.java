// Stand-in for TransformersLayout (com.zaaach.transformerslayout.holder.TransformersHolderCreator): the tile layout and its holder.
package com.zaaach.transformerslayout.holder;

import android.view.View;

public interface TransformersHolderCreator<T> {
    Holder<T> createHolder(View itemView);

    int getLayoutId();
}
