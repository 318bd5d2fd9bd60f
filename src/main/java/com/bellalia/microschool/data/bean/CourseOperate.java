package com.bellalia.microschool.data.bean;

/** An action of a lesson's "more" panel: its icon (which also tells the actions apart) and name. */
public class CourseOperate {
    private final int drawableId;
    private final String name;

    public CourseOperate(int drawableId, String name) {
        this.drawableId = drawableId;
        this.name = name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getName() {
        return name;
    }
}
