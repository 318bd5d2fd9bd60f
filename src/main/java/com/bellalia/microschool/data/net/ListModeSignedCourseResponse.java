/*
 * Carries the answer of the signed-up-lessons call: data groups the lessons into three lists by
 * how far the user has got. The lists have only getters and no defaults, so a list the answer
 * leaves out is null rather than empty.
 */
package com.bellalia.microschool.data.net;

import com.bellalia.common.http.BaseResponse;
import com.bellalia.microschool.data.WxtCourseItemModel;

import java.util.List;

/** The lessons the user signed up for: signed up, being learned, already learned. */
public class ListModeSignedCourseResponse extends BaseResponse {
    public Data data;

    public static class Data {
        private List<WxtCourseItemModel> signupList;
        private List<WxtCourseItemModel> learningList;
        private List<WxtCourseItemModel> alreadyList;

        public List<WxtCourseItemModel> getSignupList() {
            return signupList;
        }

        public List<WxtCourseItemModel> getLearningList() {
            return learningList;
        }

        public List<WxtCourseItemModel> getAlreadyList() {
            return alreadyList;
        }
    }
}
