package com.bellalia.yiyaorenProfessionLibrary.response;

import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;

/** A scanned person's QR answer: {resultCode, resultMsg, data: person (userId, userType, name...)}. */
public class PersonInfo extends BaseResponse {
    public YyrPlBasePersonData data;
}
