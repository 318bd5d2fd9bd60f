package com.bellalia.dcenterpriseorg.interfaces;

/** Answer of an organisation request: the raw reply and the parsed data (null on failure). */
public interface IgetData {
    void getData(String request, Object o);
}
