package com.bellalia.medicinemanpost.httpbean;

/**
 * A column tab of the posts feed: its title and id.
 */
public class ColumnBean {
    private String columnName;
    private String columnId;

    public ColumnBean(String columnName, String columnId) {
        this.columnName = columnName;
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnId() {
        return columnId;
    }
}
