/*
 * Renders the survey adapters and a dialog inside a plain Robolectric activity and checks what
 * they show and report. show() attaches a RecyclerView and lays it out at a fixed 1080 by 1920, so
 * the adapter binds its first row before the test reads it. Nested lists are measured and laid out
 * by hand the same way. The dialog test builds, shows and clicks the dialog directly on that
 * activity.
 */
package com.bellalia.surveylibrary;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.surveylibrary.adapter.ScoreSheetAnswerAdapter;
import com.bellalia.surveylibrary.adapter.ScoreSheetQuestionAdapter;
import com.bellalia.surveylibrary.model.ScoreSheetAnswerModel;
import com.bellalia.surveylibrary.model.ScoreSheetQuestionModel;
import com.bellalia.surveylibrary.widget.dialog.HealthPlanItemsDialog;
import com.example.surveylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaySurveyTest {
    /**
     * Built as a field, so JUnit's new instance per test gives each test its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        // RecyclerView creates and binds child rows only during layout, so without the explicit
        // measure and layout, getChildAt(0) would return null.
        activity.setContentView(rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static ScoreSheetQuestionModel.Options option(int seq, String name, boolean selected) {
        ScoreSheetQuestionModel.Options o = new ScoreSheetQuestionModel.Options();
        o.seq = seq;
        o.name = name;
        o.selected = selected;
        return o;
    }

    @Test
    public void scoreSheetKeepsOneOptionAndReportsSeqs() {
        ScoreSheetQuestionModel q = new ScoreSheetQuestionModel();
        q.seq = 3;
        q.name = "睡眠";
        // Option 1 starts out selected. Clicking option 2 must move the selection, so that only
        // one option stays selected.
        q.options = Arrays.asList(option(1, "好", true), option(2, "差", false));
        ScoreSheetQuestionAdapter adapter = new ScoreSheetQuestionAdapter();
        int[] picked = new int[2];
        adapter.setOnOptionClickListener((questionSeq, optionSeq) -> {
            picked[0] = questionSeq;
            picked[1] = optionSeq;
        });
        adapter.setNewData(new ArrayList<>(Arrays.asList(q)));
        RecyclerView rv = show(adapter);
        View row = rv.getChildAt(0);
        // The title joins the question's seq and name with a dot: 3 and 睡眠 give "3.睡眠".
        assertEquals("3.睡眠", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView options = row.findViewById(R.id.rv);
        // The inner options list gets its own measure and layout so that its rows exist to be
        // clicked.
        options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1000, 1000);
        options.getChildAt(1).performClick();
        assertFalse(q.options.get(0).selected);
        assertTrue(q.options.get(1).selected);
        // The listener receives the question seq 3 and the clicked option's seq 2.
        assertEquals(3, picked[0]);
        assertEquals(2, picked[1]);
    }

    @Test
    public void wrongAnswerShowsTheRightOnes() {
        // No seq is set on this answer, yet the title below reads "1.血压".
        ScoreSheetAnswerModel.AnswersEntity a = new ScoreSheetAnswerModel.AnswersEntity();
        a.name = "血压";
        ScoreSheetAnswerModel.AnswersEntity.OptionsEntity right = new ScoreSheetAnswerModel.AnswersEntity.OptionsEntity();
        right.seq = 2;
        right.name = "正常";
        right.ifRight = 1;
        ScoreSheetAnswerModel.AnswersEntity.OptionsEntity wrong = new ScoreSheetAnswerModel.AnswersEntity.OptionsEntity();
        wrong.seq = 1;
        wrong.name = "偏高";
        // Options are listed wrong first and right second, and the letters follow that order: A
        // for 偏高 and B for 正常. myOption is the wrong one, which brings up the correct-answer line.
        a.options = Arrays.asList(wrong, right);
        a.myOption = wrong;
        ScoreSheetAnswerAdapter adapter = new ScoreSheetAnswerAdapter();
        adapter.setNewData(new ArrayList<>(Arrays.asList(a)));
        View row = show(adapter).getChildAt(0);
        assertEquals("1.血压", ((TextView) row.findViewById(R.id.tv_question_name)).getText().toString());
        assertEquals("A.偏高", ((TextView) row.findViewById(R.id.tv_my_answer)).getText().toString());
        TextView correct = row.findViewById(R.id.tv_correct_answer);
        assertEquals(View.VISIBLE, correct.getVisibility());
        assertEquals("正确答案  [B.正常]", correct.getText().toString());
    }

    @Test
    public void dialogButtonsReportWithoutDismissing() {
        boolean[] sure = new boolean[1];
        // Only a positive button is set, so the cancel view is expected to be gone. The score "5"
        // is shown as "+5".
        HealthPlanItemsDialog dialog = new HealthPlanItemsDialog.Builder(activity, new HealthPlanItemsDialog.CustomClickEvent() {
            @Override
            public void onClick(HealthPlanItemsDialog d) {
                sure[0] = true;
            }

            @Override
            public void onDismiss(HealthPlanItemsDialog d) {
            }
        }).setMessage("完成打卡").setPositive("好的").setScore("5").create();
        dialog.show();
        TextView sureView = dialog.findViewById(R.id.sure);
        assertEquals(View.VISIBLE, sureView.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel).getVisibility());
        assertEquals("+5", ((TextView) dialog.findViewById(R.id.text_score)).getText().toString());
        // Tapping sure reaches onClick, and the dialog is still showing afterwards, so closing it
        // is left to the listener.
        sureView.performClick();
        assertTrue(sure[0]);
        assertTrue(dialog.isShowing());
    }
}
