/*
 * Covers the group quiz screens against StandInServer's pay tables. The main screen for group g1
 * must list only that group's open quizzes, and a tap opens the welcome screen with the quiz id.
 * The create screen takes a score table picked on the select screen and sends the new quiz. The
 * manage screen shows only rows flagged ifManager. An ended quiz's welcome screen leads to a
 * ranking in score order. Screens are opened with open from StandInTestBase, and private helpers
 * seed quiz rows, build the group intent and poll for exact text.
 */
package com.bellalia.wwhappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bellalia.wwhappy.ui.CreatHappyActivity;
import com.bellalia.wwhappy.ui.SelectScoreActivity;
import com.bellalia.wwhappy.ui.WWHappyMainActivity;
import com.bellalia.wwhappy.ui.WWHappyManageActivity;
import com.bellalia.wwhappy.ui.WWHappyRankingListActivity;
import com.bellalia.wwhappy.ui.WWHappyWelcomeActivity;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The group quiz lists: the group's quizzes, create, the managed list and a quiz's ranking. */
@RunWith(RobolectricTestRunner.class)
public class PayQuizListsTest extends StandInTestBase {
    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given string.
     * It returns the first match in child order, or null. Partial text never matches, so callers
     * pass the full label.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * After at most 500 polling rounds it searches once more and returns that match or null, so
     * the caller's assertNotNull carries the failure.
     */
    private static TextView await(Activity a, String text) throws InterruptedException {
        View root = a.getWindow().getDecorView();
        for (int i = 0; i < 500 && find(root, text) == null; i++) {
            // a frame's time passes too, so lists filled after the first layout get laid out
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            Thread.sleep(10);
        }
        return find(root, text);
    }

    /**
     * Adds the row to pay.quizzes and returns the same map, so a test can put extra fields such as
     * ifManager or result on it, as the manage and ranking tests do.
     */
    private static Map<String, Object> quiz(String id, String name, String status, String groupId) {
        Map<String, Object> q = new HashMap<>();
        q.put("id", id);
        q.put("name", name);
        q.put("status", status);
        q.put("groupId", groupId);
        StandInServer.table("pay.quizzes").add(q);
        return q;
    }

    /**
     * Group chat context with company c1, group g1 and appType 3. Quizzes seeded with groupId g1
     * are the ones the main screen should list.
     */
    private static Intent groupChatIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), WWHappyMainActivity.class)
                .putExtra("userCompanyId", "c1").putExtra("groupID", "g1").putExtra("appType", 3)
                .putExtra("showAddState", true);
    }

    @Test
    public void theGroupsJoinableTabListsItsOpenQuizzesAndATapOpensOne() throws Exception {
        // Only quiz 1 should show on the joinable tab. Quiz 2 is in the same group but has status
        // 3, and quiz 3 has status 2 but belongs to group g2. The test checks that quiz 3 is
        // absent.
        quiz("1", "本周药学知识赛", "2", "g1");
        quiz("2", "上周的赛", "3", "g1");
        quiz("3", "别的群的赛", "2", "g2");
        WWHappyMainActivity main = open(WWHappyMainActivity.class, groupChatIntent());
        TextView row = await(main, "本周药学知识赛");
        assertNotNull(row);
        assertNull(find(main.getWindow().getDecorView(), "别的群的赛"));
        // Quiz 1 was seeded without any submissions, so its row should show a count of zero.
        assertEquals("已提交0份答卷", await(main, "已提交0份答卷").getText().toString());

        ((View) row.getParent().getParent()).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WWHappyWelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("wwhappy_id"));
    }

    @Test
    public void creatingAQuizWithAPickedScoreTableSendsItForTheGroup() throws Exception {
        // A score table owned by company c1, the same company as the group intent, so the select
        // screen can offer it.
        Map<String, Object> table = new HashMap<>();
        table.put("unionId", "t9");
        table.put("title", "抗生素题库");
        table.put("userCompanyId", "c1");
        StandInServer.table("pay.scoreTables").add(table);
        WWHappyMainActivity main = open(WWHappyMainActivity.class, groupChatIntent());
        main.findViewById(R.id.creat_activity_image).performClick();
        // Each screen is opened from the intent its caller recorded, so the extras it receives are
        // the ones the caller really passed.
        CreatHappyActivity create = open(CreatHappyActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.happy_name)).setText("新一期周周乐");
        ((EditText) create.findViewById(R.id.happy_time)).setText("5");
        ((EditText) create.findViewById(R.id.happy_answer_time)).setText("60");

        create.findViewById(R.id.select_list).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        SelectScoreActivity select = open(SelectScoreActivity.class, pick);
        ((View) await(select, "抗生素题库").getParent()).performClick();
        // Hands the select screen's result back to the create screen by hand, since Robolectric
        // does not deliver results between activities on its own.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("抗生素题库", ((TextView) create.findViewById(R.id.happy_answer_list)).getText().toString());

        create.findViewById(R.id.happy_creat_sure).performClick();
        // The create screen finishing is the signal that the create request completed. The result
        // intent's createState flag is read only after that.
        for (int i = 0; i < 500 && !create.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Index 0 is the new quiz, because this test seeds no other quiz rows. answerAsTime
        // arrives as the typed text "60", not a number.
        Map<String, Object> sent = StandInServer.table("pay.quizzes").get(0);
        assertEquals("新一期周周乐", sent.get("name"));
        assertEquals("t9", sent.get("answerId"));
        assertEquals("g1", sent.get("groupId"));
        assertEquals("60", sent.get("answerAsTime"));
        assertEquals(true, shadowOf(create).getResultIntent().getBooleanExtra("createState", false));
    }

    @Test
    public void theManagedListShowsOnlyTheUsersQuizzes() throws Exception {
        // Only quiz 5 carries ifManager 1, so quiz 6 of the same group must be left out of the
        // managed list.
        quiz("5", "我办的赛", "1", "g1").put("ifManager", 1);
        quiz("6", "别人办的赛", "1", "g1");
        WWHappyManageActivity manage = open(WWHappyManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WWHappyManageActivity.class));
        TextView row = await(manage, "我办的赛");
        assertNotNull(row);
        assertNull(find(manage.getWindow().getDecorView(), "别人办的赛"));
        // Status "1" is expected to show as the 未开始 label.
        assertEquals("未开始", find(manage.getWindow().getDecorView(), "未开始").getText().toString());
    }

    @Test
    public void anEndedQuizOpensItsScoreRankingInRankOrder() throws Exception {
        // The quiz's own result row gives seq 2, which the welcome screen shows as 我的排名：第2名.
        Map<String, Object> result = new HashMap<>();
        result.put("seq", 2);
        result.put("score", 80);
        quiz("8", "已结束的赛", "3", "g1").put("result", result);
        // Rankings are seeded out of order, seq 2 before seq 1. The first list row being the
        // 90-point entry therefore proves the screen orders by rank, not by insertion.
        String[][] ranks = {{"2", "李四", "80"}, {"1", "张三", "90"}};
        for (String[] r : ranks) {
            Map<String, Object> row = new HashMap<>();
            row.put("actId", "8");
            row.put("seq", Integer.parseInt(r[0]));
            row.put("name", r[1]);
            row.put("score", Integer.parseInt(r[2]));
            StandInServer.table("pay.rankings").add(row);
        }
        WWHappyWelcomeActivity welcome = open(WWHappyWelcomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WWHappyWelcomeActivity.class)
                        .putExtra("wwhappy_id", "8").putExtra("appType", 3));
        assertNotNull(await(welcome, "我的排名：第2名"));
        welcome.findViewById(R.id.ll_ranking).performClick();
        WWHappyRankingListActivity ranking = open(WWHappyRankingListActivity.class,
                shadowOf(welcome).getNextStartedActivity());
        assertNotNull(await(ranking, "90分"));
        // Child 0 of the RecyclerView is the top laid-out row once await has seen the 90分 text.
        androidx.recyclerview.widget.RecyclerView rv = ranking.findViewById(R.id.rv);
        TextView first = rv.getChildAt(0).findViewById(R.id.tv_rank_name);
        assertEquals("张三", first.getText().toString());
        assertEquals("得分排行榜", ((TextView) ranking.findViewById(R.id.top_title)).getText().toString());
    }
}
