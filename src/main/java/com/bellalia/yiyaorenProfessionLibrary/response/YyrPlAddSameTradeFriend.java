package com.bellalia.yiyaorenProfessionLibrary.response;

/** The answer to a friend request (resultCode 1: sent). */
public class YyrPlAddSameTradeFriend extends BaseResponse {
}
