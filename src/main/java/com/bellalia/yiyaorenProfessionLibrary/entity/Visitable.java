package com.bellalia.yiyaorenProfessionLibrary.entity;

/** An item that a BetterViewHolder can show. */
public interface Visitable {
}
