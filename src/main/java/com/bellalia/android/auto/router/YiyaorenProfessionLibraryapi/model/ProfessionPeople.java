package com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.model;

import java.io.Serializable;

/**
 * A person picked in the colleague selector, as handed between modules.
 */
public class ProfessionPeople implements Serializable {
    public String userId;
    public String userType;
    public String name;
    public String telephone;
    public String headPicFileName;
}
