package com.bellalia.openbridges.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One payment of a light app as the pay screens carry it: who asks (app, scene, prePayId, sign),
 * how much (feeAmount, split into creditFee points and cashFee), the payer's balances, the
 * password-free settings, the chosen pay type and, afterwards, its outcome (status,
 * payErrorCode, errormessage).
 */
public class PayBridgeModel implements Serializable {
    public String appId;
    public String appKey;
    public String appName;
    public String sceneName;
    public String headPic;
    public String describe;
    public String actionCode;
    public String prePayId;
    public String payerOpenId;
    public String sign;
    public long timestamp;

    public int feeAmount;
    public String creditFee;
    public String cashFee;
    public String leftPoint;
    public String leftCompanyPoint;
    public boolean choiceCompany;
    public int orderPayType;
    /** The account types the app accepts (1: own points, 2: company coins). */
    public List<Integer> accountType;
    /** Not empty when cash (WeChat Pay) is offered too. */
    public List<Integer> cashStatus;

    /** "USE" when password-free payment is on, up to limit. */
    public String freePasswordFlag;
    public int limit;
    public boolean canSetFreePassword;
    public boolean setFreePassword;
    /** The pay password the payer typed (CustomerPayDialog); none for a password-free payment. */
    public String password;
    /** When the password-free authorization was last changed (ms). */
    public long updateTime;
    /** How the pay screen was reached: 1 from an authorization's detail. */
    public int screenState;

    public boolean payWeiXinBack;
    public boolean payHalf;

    public PayeeInfo payeeInfo;

    public int status;
    public int payErrorCode;
    public String errormessage;
    public String resultMsg;

    /** Who receives the payment. */
    public static class PayeeInfo implements Serializable {
        public String name;
        public String headPic;
    }
}
