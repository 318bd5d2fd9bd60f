package com.bellalia.microschool.ui.myschedule;

import com.bellalia.microschool.data.net.ListModeHostedCourseResponse;
import com.bellalia.microschool.data.net.ListModeSignedCourseResponse;

/** The list mode of "my courses": what its presenter loads and how it reports back. */
public interface ListModeContract {

    interface View {
        /** The signed-up lessons could not be loaded. */
        void onSignedLoadFinish();

        void onSignedLoadFinish(ListModeSignedCourseResponse.Data data);

        void onHostedLoadFinish(ListModeHostedCourseResponse.Data data);

        /** The hosted lessons could not be loaded. */
        void onHostedLoadFinish();
    }

    interface Presenter {
        void querySignedCourse();

        void queryHostedCourse();
    }
}
