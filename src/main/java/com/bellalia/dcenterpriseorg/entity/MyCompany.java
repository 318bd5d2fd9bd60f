package com.bellalia.dcenterpriseorg.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** The cached circle list read back as companies: {orgList: [{id, name, type}]}. */
public class MyCompany implements Serializable {
    public ArrayList<CircleOrg> orgList;

    public static class CircleOrg implements Serializable {
        public String id;
        public String name;
        public int type;
    }
}
