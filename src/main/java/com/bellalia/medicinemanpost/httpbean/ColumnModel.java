package com.bellalia.medicinemanpost.httpbean;

/**
 * A post column as the column lists send it (id and name); selected marks the user's choice on
 * the column pickers.
 */
public class ColumnModel {
    private String id;
    private String name;
    private boolean selected;

    public ColumnModel() {
    }

    public ColumnModel(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
