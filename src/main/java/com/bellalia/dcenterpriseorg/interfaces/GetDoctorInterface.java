package com.bellalia.dcenterpriseorg.interfaces;

/** Where a people list may get its doctors from (the doctor pick fragment holds one). */
public interface GetDoctorInterface {
}
