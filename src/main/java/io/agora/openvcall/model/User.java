/*
 * Immutable pairing of a numeric channel uid with a name.
 */
package io.agora.openvcall.model;

public class User {
    public final int uid;
    public final String name;

    public User(int uid, String name) {
        this.uid = uid;
        this.name = name;
    }
}
