/*
 * Wraps a single int count, set through the constructor.
 */
package com.bellalia.itemprovider.bean;

public class EBPostColumnSum {
    public EBPostColumnSum(int sum) {
        this.sum = sum;
    }

    public int sum;
}
