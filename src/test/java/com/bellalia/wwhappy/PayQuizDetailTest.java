/*
 * Drives the quiz screen end to end. A one-question quiz seeded into pay.quizzes is opened by id,
 * and its first question and timer text are checked. Tapping the right option must then put a
 * submit row with the question's score into pay.quizSubmits and show the waiting message.
 * StandInServer runs only for each test, and tearDown ends the activity built by the test through
 * pause, stop and destroy before stopping the server.
 */
package com.bellalia.wwhappy;

import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bellalia.wwhappy.ui.WWHappyWelcomeActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayQuizDetailTest {
    /**
     * Set by the test so tearDown can end the activity's lifecycle. It stays null if the test
     * fails before building the activity, hence the null check there.
     */
    private ActivityController<WWHappyWelcomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        StandInServer.stop();
    }

    /**
     * Builds one option row, where ifRight 1 marks the correct option and 0 a wrong one.
     */
    private static Map<String, Object> option(int seq, String name, int ifRight) {
        Map<String, Object> o = new HashMap<>();
        o.put("seq", seq);
        o.put("name", name);
        o.put("ifRight", ifRight);
        return o;
    }

    /**
     * Searches the whole window's decor view, not one list. It runs at most 500 rounds of looper
     * idle plus 10 ms sleep and returns the root whether or not the text appeared, so callers
     * still assert on it.
     */
    private View awaitText(String text) throws InterruptedException {
        View root = controller.get().getWindow().getDecorView();
        for (int i = 0; i < 500 && findText(root, text) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return root;
    }

    @Test
    public void theWelcomeScreenOpensTheQuizAndAnsweringItRightSubmitsItsScore() throws Exception {
        Map<String, Object> question = new HashMap<>();
        question.put("seq", 1);
        question.put("name", "布洛芬属于哪类药？");
        question.put("score", 10);
        // Option 2 is the only one with ifRight 1. Choosing it should earn the question's score of
        // 10, which the submit row later carries as the string "10".
        question.put("options", Arrays.asList(option(1, "抗生素", 0), option(2, "解热镇痛药", 1)));
        Map<String, Object> quiz = new HashMap<>();
        quiz.put("id", "77");
        quiz.put("name", "周周乐");
        quiz.put("status", "2");
        quiz.put("answerAsTime", 60);
        quiz.put("questions", Arrays.asList(question));
        StandInServer.table("pay.quizzes").add(quiz);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WWHappyWelcomeActivity.class)
                .putExtra("wwhappy_id", "77").putExtra("appType", 3);
        controller = Robolectric.buildActivity(WWHappyWelcomeActivity.class, intent).setup();
        View root = awaitText("布洛芬");
        assertTrue(findText(root, "1/1 布洛芬属于哪类药？") != null);
        assertTrue(findText(root, "剩余答题时间 60秒") != null);

        findText(root, "解热镇痛药").performClick();
        // The submit row only appears after main-looper work the click queued has run, so the
        // table is polled until it is no longer empty.
        for (int i = 0; i < 500 && StandInServer.table("pay.quizSubmits").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Map<String, Object> sheet = StandInServer.table("pay.quizSubmits").get(0);
        assertEquals("10", sheet.get("score"));
        assertEquals("77", sheet.get("id"));
        // The waiting message view already exists in the layout when the submit row is found, so
        // the loop polls its visibility rather than its presence.
        TextView waiting = findText(root, "答卷已提交，请等待公布结果");
        for (int i = 0; i < 500 && !waiting.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(waiting.isShown());
    }
}
