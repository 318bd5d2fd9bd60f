package com.bellalia.common.interfaces;

/** Where the digits of a PIN pad go. */
public interface PswOutput {
    void addItem(String str);

    void removeItem();

    void clearItem();
}
