package com.bellalia.dcenterpriseorg.entity;

/**
 * A person of the organisation's pickers: the same record as the contacts library's
 * YyrPlBasePersonData (one class under two names).
 */
public class YyrPlBasePersonData extends com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData {
}
