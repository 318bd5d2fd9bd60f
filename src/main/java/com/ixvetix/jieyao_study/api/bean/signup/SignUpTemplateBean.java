/*
 * Describes a sign-up form: columnList holds one ColumnListBean per field, and verificationColumn
 * names a column as a String. Each column carries its label, property name, type codes, length
 * limit, required value and selectable values. Three of its parts, columnValue, selectValues and
 * showWarn, have setters so code can change them after the template is read.
 */
package com.ixvetix.jieyao_study.api.bean.signup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class SignUpTemplateBean implements Serializable {
    public List<SignUpTemplateBean.ColumnListBean> columnList;
    public String verificationColumn;

    public List<SignUpTemplateBean.ColumnListBean> getColumnList() {
        return columnList;
    }

    public String getVerificationColumn() {
        return verificationColumn;
    }

    public static class ColumnListBean implements Serializable {
        public String columnName;
        public String columnPropertyName;
        public int columnType;
        public String columnValue;
        public int enumStyleType;
        /**
         * The bean does not enforce maxLength, so setColumnValue can store a longer string.
         */
        public int maxLength;
        /**
         * required is an int, not a boolean, so callers compare it with a number.
         */
        public int required;
        public String selectDefaultVal;
        public String selectVal;
        /**
         * An ArrayList rather than a List; setSelectValues replaces the reference, not the
         * contents.
         */
        public ArrayList<String> selectValues;
        /**
         * False by default and settable, unlike verification, which has no setter.
         */
        public boolean showWarn;
        public boolean verification;

        public String getColumnName() {
            return columnName;
        }

        public String getColumnPropertyName() {
            return columnPropertyName;
        }

        public int getColumnType() {
            return columnType;
        }

        public String getColumnValue() {
            return columnValue;
        }

        public int getEnumStyleType() {
            return enumStyleType;
        }

        public int getMaxLength() {
            return maxLength;
        }

        public int getRequired() {
            return required;
        }

        public String getSelectDefaultVal() {
            return selectDefaultVal;
        }

        public String getSelectVal() {
            return selectVal;
        }

        public ArrayList<String> getSelectValues() {
            return selectValues;
        }

        public boolean isShowWarn() {
            return showWarn;
        }

        public boolean isVerification() {
            return verification;
        }

        public void setColumnValue(String columnValue) {
            this.columnValue = columnValue;
        }

        public void setSelectValues(ArrayList<String> selectValues) {
            this.selectValues = selectValues;
        }

        public void setShowWarn(boolean showWarn) {
            this.showWarn = showWarn;
        }
    }
}
