package com.bellalia.common.adapter.recycle;

/** Marks a recycler holder whose row handles its own clicks. */
public interface IClickViewHolder {
}
