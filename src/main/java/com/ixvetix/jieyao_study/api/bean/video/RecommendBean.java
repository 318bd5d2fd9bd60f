/*
 * Plain mutable holder of four strings (a forward type, a forward target, a display image and a
 * display name), each read and written only through its own getter and setter. No defaults or
 * checks are applied, so unset fields stay null.
 */
package com.ixvetix.jieyao_study.api.bean.video;

public class RecommendBean {
    private String forward_type;
    private String forward_to;
    private String display_image;
    private String display_name;

    public String getForward_type() {
        return forward_type;
    }

    public void setForward_type(String forward_type) {
        this.forward_type = forward_type;
    }

    public String getForward_to() {
        return forward_to;
    }

    public void setForward_to(String forward_to) {
        this.forward_to = forward_to;
    }

    public String getDisplay_image() {
        return display_image;
    }

    public void setDisplay_image(String display_image) {
        this.display_image = display_image;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }
}
