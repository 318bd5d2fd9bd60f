package org.apache.http;

/**
 * Stand-in for Apache HttpComponents' NameValuePair (Android's removed legacy HTTP client):
 * a name and its value.
 */
public interface NameValuePair {
    String getName();

    String getValue();
}
