package com.ixvetix.jieyao_study.moudle.ui.main.report;

/**
 * A report tab: the column's title and id.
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
}
