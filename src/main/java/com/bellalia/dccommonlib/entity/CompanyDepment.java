package com.bellalia.dccommonlib.entity;

import java.io.Serializable;

/**
 * A company's departments, as the organisation screens list them.
 */
public class CompanyDepment implements Serializable {

    /** One department: id, name and type ("3": the unassigned group). */
    public static class Depaments extends BaseSearch {
        public String id;
        public String name;
        public String type;
    }
}
