/*
 * Holds an organisation's departments, parsed from the server's reply, as a list of id and name
 * pairs.
 */
package com.bellalia.dcenterpriseorg.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** An organisation's departments. */
public class OrgEntity implements Serializable {
    public ArrayList<Data> data;

    public static class Data implements Serializable {
        public String id;
        public String name;
    }
}
