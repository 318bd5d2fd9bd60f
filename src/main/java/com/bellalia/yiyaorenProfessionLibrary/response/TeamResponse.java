package com.bellalia.yiyaorenProfessionLibrary.response;

/** A scanned team's QR answer: {resultCode, resultMsg, data: the team's home page}. */
public class TeamResponse extends BaseResponse {
    public TeamHomePageResponse data;
}
