/*
 * Wraps the managed-quiz list in data. data stays null until it is set, and
 * ManageActivityAdapter.setHappyItemModels treats a null list as empty.
 */
package com.bellalia.wwhappy.data;

import com.bellalia.common.http.BaseResponse;

import java.util.List;

/** The quizzes the user manages. */
public class MyManageHappyResponse extends BaseResponse {
    private List<HappyItemModel> data;

    public List<HappyItemModel> getData() {
        return data;
    }

    public void setData(List<HappyItemModel> data) {
        this.data = data;
    }
}
