package com.bellalia.yiyaorenProfessionLibrary.entity;

/** What an empty list shows: a picture and a text (resource ids; 0 keeps the layout's own). */
public class EmptyViewDes {
    public int resourceImage;
    public int textDes;
}
