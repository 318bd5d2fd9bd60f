package com.bellalia.openbridges.entity;

import com.bellalia.common.media.entity.Result;

import java.util.ArrayList;

/**
 * The answer of the point record list.
 */
public class MyPointRecord extends Result {
    public ArrayList<MyPoint> data;
}
