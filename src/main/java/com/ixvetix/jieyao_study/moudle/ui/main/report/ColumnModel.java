package com.ixvetix.jieyao_study.moudle.ui.main.report;

/**
 * One research-report column as the column list sends it: id, name, and whether it is a fixed
 * column with its fixed value (1 column page, 2 brand service providers).
 */
public class ColumnModel {
    private String id;
    private String name;
    private boolean fixedColumn;
    private int fixedValue;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFixedColumn() {
        return fixedColumn;
    }

    public int getFixedValue() {
        return fixedValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFixedColumn(boolean fixedColumn) {
        this.fixedColumn = fixedColumn;
    }

    public void setFixedValue(int fixedValue) {
        this.fixedValue = fixedValue;
    }
}
