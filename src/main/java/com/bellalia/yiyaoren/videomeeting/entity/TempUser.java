package com.bellalia.yiyaoren.videomeeting.entity;

import java.io.Serializable;

/** The temporary account the guest login (auth2/v2/guest/login/auto) answers, to join a meeting without one's own. */
public class TempUser implements Serializable {
    public String token;
    public String userId;
}
