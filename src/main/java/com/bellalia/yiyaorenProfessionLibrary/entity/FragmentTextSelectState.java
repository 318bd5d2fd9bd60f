package com.bellalia.yiyaorenProfessionLibrary.entity;

/** How a tab title looks selected and not selected (colours, sizes in sp). */
public class FragmentTextSelectState {
    public int selectTextColor;
    public int notSelectTextColor;
    public float selectTextSize;
    public float notSelectTextSize;
}
