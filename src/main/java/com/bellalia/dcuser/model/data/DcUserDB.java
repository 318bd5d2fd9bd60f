/*
 * Keeps a single current user in a static field, loaded lazily from SharedPreferences. There it is
 * stored as Gson JSON together with its runtime class name, so the saved subclass can be rebuilt.
 * Reads go through the synchronized getUser methods. Writes go through a UserHandle: edit(key),
 * then save or delete, then commit. Under the same class lock, commit rewrites the preferences and
 * the in-memory user. After leaving the lock it calls every registered listener with the new user.
 */
package com.bellalia.dcuser.model.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bellalia.common.BellaLiaApplication;
import com.bellalia.dcuser.interfaces.UserListener;
import com.bellalia.dcuser.model.bean.DcUser;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The user store: one current user, kept as JSON in SharedPreferences (and in memory), with
 * listeners told of each change.
 */
public class DcUserDB {

    private static final String SP_NAME = "dc_user_db";
    private static final String KEY_USER = "user";
    /**
     * The class name lets load rebuild the exact DcUser subclass that was saved rather than the
     * base type.
     */
    private static final String KEY_CLASS = "user_class";
    /**
     * The key passed to edit() is written here beside the user, but load does not read it back.
     */
    private static final String KEY_EDIT = "edit_key";

    private static final Gson GSON = new Gson();
    private static final List<UserListener> listeners = new ArrayList<>();
    /**
     * Cache of the current user. Once set, even to an empty fallback, it is reused until a commit
     * replaces it, so the preferences are read at most once before that.
     */
    private static DcUser current;

    public static synchronized DcUser getUser() {
        // getUser never returns null. When nothing loads, an empty DcUser is cached, and later
        // calls do not retry load.
        if (current == null) {
            current = load();
        }
        if (current == null) {
            current = new DcUser();
        }
        return current;
    }

    /**
     * The current user as cls; a new empty one when the stored user is of another type or none is
     * stored.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends DcUser> T getUser(Class<T> cls) {
        DcUser user = getUser();
        // isInstance also accepts subclasses of cls, so asking for a supertype returns the cached
        // user itself.
        if (cls.isInstance(user)) {
            return (T) user;
        }
        try {
            // The fresh instance is neither cached nor stored, so changes to it are lost unless it
            // is saved. newInstance needs an accessible no-arg constructor; otherwise the failure
            // is rethrown as IllegalArgumentException carrying the class name.
            return cls.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(cls.getName(), e);
        }
    }

    public static DcUser.CommonUser getCommonUser() {
        // On an empty fallback user, token, userId and name are all null.
        return getUser().commonUser;
    }

    public static String getToken() {
        return getCommonUser().token;
    }

    public static String getUserId() {
        return getCommonUser().userId;
    }

    public static String getUserName() {
        return getCommonUser().name;
    }

    /**
     * Adds listener; one that a part adds again (of the same class, as when the application is
     * created again) replaces the one it added before, so each part hears a change once.
     */
    public static void addUserListener(UserListener listener) {
        synchronized (listeners) {
            // Matching is by exact runtime class. Two instances of one class replace each other,
            // while a subclass instance counts as a different listener.
            listeners.removeIf(l -> l.getClass() == listener.getClass());
            listeners.add(listener);
        }
    }

    public static <T extends DcUser> UserHandle<T> getUserHandle(Class<T> cls) {
        return new UserHandle<>(cls);
    }

    /**
     * Edits the stored user of one type: edit(key), then save(user) or delete(), then commit().
     */
    public static class UserHandle<T extends DcUser> {
        private final Class<T> cls;
        private long key;
        private DcUser toSave;
        private boolean delete;

        /**
         * Package-private: handles are made through getUserHandle, and each call gets a new handle
         * with its own key and pending action.
         */
        UserHandle(Class<T> cls) {
            this.cls = cls;
        }

        public UserHandle<T> edit(long key) {
            this.key = key;
            return this;
        }

        /**
         * save and delete cancel each other, so whichever is called last before commit decides the
         * action.
         */
        public UserHandle<T> save(DcUser user) {
            this.toSave = user;
            this.delete = false;
            return this;
        }

        public UserHandle<T> delete() {
            this.delete = true;
            this.toSave = null;
            return this;
        }

        public void commit() {
            DcUser changed;
            synchronized (DcUserDB.class) {
                SharedPreferences sp = sp();
                if (delete) {
                    if (sp != null) {
                        // Clears the whole preference file, not just the user keys. When no
                        // context is found, only the in-memory user is reset.
                        sp.edit().clear().commit();
                    }
                    // After a delete the current user becomes an empty DcUser rather than null,
                    // keeping getUser's non-null rule.
                    current = new DcUser();
                } else if (toSave != null) {
                    if (sp != null) {
                        // commit() writes synchronously, so a load right after sees the new JSON.
                        // Without a context only memory changes, and the user is lost on restart.
                        sp.edit().putString(KEY_USER, GSON.toJson(toSave))
                                .putString(KEY_CLASS, toSave.getClass().getName())
                                .putLong(KEY_EDIT, key).commit();
                    }
                    current = toSave;
                } else {
                    // With neither save nor delete requested, commit does nothing and notifies no
                    // one.
                    return;
                }
                // Captured inside the lock so listeners receive the user this commit set, even if
                // another commit follows at once.
                changed = current;
            }
            List<UserListener> copy;
            synchronized (listeners) {
                // Listeners are called on a snapshot, outside both locks. A listener may therefore
                // add listeners or read the user without concurrent-modification errors or lock
                // contention. Callbacks run on the committing thread.
                copy = new ArrayList<>(listeners);
            }
            for (UserListener l : copy) {
                l.onUserChange(changed);
            }
        }
    }

    private static DcUser load() {
        SharedPreferences sp = sp();
        if (sp == null) {
            return null;
        }
        String json = sp.getString(KEY_USER, null);
        String clsName = sp.getString(KEY_CLASS, null);
        // Both the JSON and the class name must be present; otherwise it counts as no stored user.
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(clsName)) {
            return null;
        }
        try {
            // Any failure here, such as a renamed class, malformed JSON or a class that is not a
            // DcUser, is caught. load then returns null, and getUser falls back to an empty user.
            Class<?> cls = Class.forName(clsName);
            return (DcUser) GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    private static SharedPreferences sp() {
        Context context = BellaLiaApplication.getUniqueInstance();
        if (context == null) {
            // When the application singleton is not yet set, the platform's
            // ActivityThread.currentApplication is reached by reflection. Any failure yields null.
            context = currentApplication();
        }
        // With no context at all, every caller treats the null as "no storage" and works in memory
        // only.
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
