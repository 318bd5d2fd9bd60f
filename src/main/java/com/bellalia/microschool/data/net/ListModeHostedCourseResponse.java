/*
 * Carries the answer of the hosted-lessons call, with data split into three lists by lesson state.
 * The lists have only getters, so they are set by whatever builds the object from the answer, and
 * a list missing there stays null.
 */
package com.bellalia.microschool.data.net;

import com.bellalia.common.http.BaseResponse;
import com.bellalia.microschool.data.WxtCourseItemModel;

import java.util.List;

/** The lessons the user hosts: not started, in progress, ended. */
public class ListModeHostedCourseResponse extends BaseResponse {
    public Data data;

    public static class Data {
        private List<WxtCourseItemModel> noStartList;
        private List<WxtCourseItemModel> learningList;
        private List<WxtCourseItemModel> endList;

        public List<WxtCourseItemModel> getNoStartList() {
            return noStartList;
        }

        public List<WxtCourseItemModel> getLearningList() {
            return learningList;
        }

        public List<WxtCourseItemModel> getEndList() {
            return endList;
        }
    }
}
