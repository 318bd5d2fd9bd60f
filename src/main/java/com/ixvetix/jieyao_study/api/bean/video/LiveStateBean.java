/*
 * Pairs a livetv_id with a state, both free-form Strings with no checks, and prints them quoted in
 * toString.
 */
package com.ixvetix.jieyao_study.api.bean.video;

public class LiveStateBean {
    private String livetv_id;
    private String state;

    /**
     * Null fields print as null inside the quotes, for example livetv_id='null'.
     */
    @Override
    public String toString() {
        return "LiveStateBean{" +
                "livetv_id='" + livetv_id + '\'' +
                ", state='" + state + '\'' +
                '}';
    }

    public String getLivetv_id() {
        return livetv_id;
    }

    public void setLivetv_id(String livetv_id) {
        this.livetv_id = livetv_id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
