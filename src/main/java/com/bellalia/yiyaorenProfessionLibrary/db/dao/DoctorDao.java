package com.bellalia.yiyaorenProfessionLibrary.db.dao;

/**
 * The doctors kept on the device (table Doctor), in the module's database.
 */
public class DoctorDao {

    private static DoctorDao instance;

    public static synchronized DoctorDao getInstance() {
        if (instance == null) {
            instance = new DoctorDao();
        }
        return instance;
    }
}
