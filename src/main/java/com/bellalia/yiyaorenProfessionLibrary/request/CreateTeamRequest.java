/*
 * Holds a new team's name, description and logo, plus two integer settings that are sent as they
 * are.
 */
package com.bellalia.yiyaorenProfessionLibrary.request;

import java.io.Serializable;

/** Body of /company/team/create. */
public class CreateTeamRequest implements Serializable {
    public String teamName;
    public String description;
    public String logoImage;
    public int allowMemberInvite;
    public int joinVerify;
}
