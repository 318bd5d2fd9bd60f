/*
 * Seeds one answer sheet into StandInServer's pay.answerSheets table and opens the answer sheet
 * screen for activity act1 and user u7. It then runs the main looper until the question text shows
 * in the list. The test checks that the question, the right-answer label, the score and the screen
 * title appear, and that the empty-sheet message does not.
 */
package com.bellalia.wwhappy;

import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bellalia.wwhappy.ui.WWHappyAnswerSheetActivity;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayAnswerSheetTest extends StandInTestBase {

    @Test
    public void aMembersAnswerSheetIsLoadedWithScoreAndTheRightAnswers() throws Exception {
        // One question whose chosen answer A differs from the right answer B, so the label 正确答案[B]
        // must come from rightAnswer and not from myAnswer.
        Map<String, Object> question = new HashMap<>();
        question.put("question", "阿莫西林属于哪类抗生素？");
        question.put("myAnswer", "A");
        question.put("rightAnswer", "B");
        Map<String, Object> sheet = new HashMap<>();
        sheet.put("actId", "act1");
        sheet.put("userId", "u7");
        sheet.put("time", "35");
        sheet.put("score", "80");
        sheet.put("myAnswerQuestionVOList", Arrays.asList(question));
        StandInServer.table("pay.answerSheets").add(sheet);

        // The extras carry the same ids as the seeded sheet's actId and userId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WWHappyAnswerSheetActivity.class)
                .putExtra("wwhappy_id", "act1").putExtra("userId", "u7");
        WWHappyAnswerSheetActivity screen = Robolectric.buildActivity(WWHappyAnswerSheetActivity.class, intent).setup().get();
        View list = screen.findViewById(R.id.rv);
        // Polls at most 500 rounds of main-looper idle plus a 10 ms sleep, so about five seconds
        // can pass. The loaded sheet only reaches the list after queued main-thread work runs. The
        // loop ends quietly on timeout, and the assertions below report the failure.
        for (int i = 0; i < 500 && findText(list, "阿莫西林") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(findText(list, "阿莫西林属于哪类抗生素？") != null);
        assertTrue(findText(list, "正确答案[B]") != null);
        assertTrue(findText(list, "80") != null);
        assertEquals("答卷", ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
        assertFalse(findText(list, "没有找到答卷") != null);
    }
}
