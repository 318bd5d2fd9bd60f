/*
 * Holds one contact model for the whole process, made when the class loads, so every caller of
 * getsLocalContactModel shares the same lookups.
 */
package com.bellalia.microschool.data;

import com.bellalia.microschool.data.model.LocalContactModel;
import com.bellalia.microschool.data.model.LocalContactModelImpl;

/** The micro-school's shared models. */
public class ModelFactory {
    private static final LocalContactModelImpl sLocalContactModel = new LocalContactModelImpl();

    public static LocalContactModel getsLocalContactModel() {
        return sLocalContactModel;
    }
}
