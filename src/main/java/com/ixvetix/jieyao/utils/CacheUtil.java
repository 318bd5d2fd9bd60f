/*
 * Stores Serializable objects with Java object serialization in files named "object_" plus the
 * key, inside the application's cache directory. Every method builds the path through file, so one
 * key always names the same file. writeObject overwrites that file and reports success. readObject
 * deserializes it back, or gives null when the file is missing or cannot be read. remove deletes
 * it.
 */
package com.ixvetix.jieyao.utils;

import com.bellalia.router.simpleImpl.DApplicationLike;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serializable objects in files of the app's cache folder, one file per key.
 */
public class CacheUtil {

    private static File file(String key) {
        return new File(DApplicationLike.app.getCacheDir(), "object_" + key);
    }

    public static boolean writeObject(Serializable object, String key) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The object stored under key, or null when there is none.
     */
    public static Object readObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            // The caller must cast the result to the type that was written under this key.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void remove(String key) {
        file(key).delete();
    }
}
