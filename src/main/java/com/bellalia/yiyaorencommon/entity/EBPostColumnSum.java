package com.bellalia.yiyaorencommon.entity;

/**
 * The event that the comment and post screens post and receive (the same as
 * com.bellalia.itemprovider.bean.EBPostColumnSum, which none of them imports).
 */
public class EBPostColumnSum {
    public EBPostColumnSum(int sum) {
        this.sum = sum;
    }

    public int sum;
}
