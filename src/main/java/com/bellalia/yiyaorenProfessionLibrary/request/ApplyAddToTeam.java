/*
 * Holds the target team's id and the message sent with the join request.
 */
package com.bellalia.yiyaorenProfessionLibrary.request;

import java.io.Serializable;

/** Body of /company/teamApply/applyJoin. */
public class ApplyAddToTeam implements Serializable {
    public String teamId;
    public String applyInfo;
}
