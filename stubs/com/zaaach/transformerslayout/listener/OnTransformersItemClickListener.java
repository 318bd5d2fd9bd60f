// Stand-in for TransformersLayout (com.zaaach.transformerslayout.listener.OnTransformersItemClickListener): a tap on a tile, by data position.
package com.zaaach.transformerslayout.listener;

public interface OnTransformersItemClickListener {
    void onItemClick(int position);
}
