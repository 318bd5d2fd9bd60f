package com.bellalia.microschool.ui.classroom.reward;

/** The classroom's reward dialog: reward a lesson's teacher with points. */
public interface RewardContact {

    interface View {
        void onRewardSuccess();
    }

    interface Presenter {
        void reward(int number, String courseId);
    }
}
