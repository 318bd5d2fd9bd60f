package com.bellalia.dcenterpriseorg.entity;

/** The answer to a friend request: the contacts library's record under this package's name. */
public class YyrPlAddSameTradeFriend extends com.bellalia.yiyaorenProfessionLibrary.response.YyrPlAddSameTradeFriend {
}
