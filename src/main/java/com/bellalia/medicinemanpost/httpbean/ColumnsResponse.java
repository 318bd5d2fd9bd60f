/*
 * Reply type for the column list: BaseResponse's fields plus a list of ColumnModel entries, which
 * stays null until set.
 */
package com.bellalia.medicinemanpost.httpbean;

import com.bellalia.common.http.BaseResponse;

import java.util.List;

public class ColumnsResponse extends BaseResponse {
    private List<ColumnModel> data;

    public List<ColumnModel> getData() {
        return data;
    }

    public void setData(List<ColumnModel> data) {
        this.data = data;
    }

    
}
