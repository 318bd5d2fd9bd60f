/*
 * Tests two admin screens for circle `c1`, each opened with a `CircleEntity` under "DETAILCIRCLE".
 * Renaming must refuse a one-character name with a toast and keep the screen open; a valid name is
 * saved while the description stays unchanged. Member removal is driven through the admin's action
 * sheet: `pick` opens it, and `findText` locates the action by its label. Saving with nothing
 * ticked must show a toast and delete nobody; ticking one member removes exactly that member.
 */
package com.bellalia.mumcircle;

import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.itemprovider.ContentTestBase;
import com.bellalia.mumcircle.activity.CircleChangeCircleNameActivity;
import com.bellalia.mumcircle.activity.CircleMembersAdminActivity;
import com.bellalia.mumcircle.entity.CircleEntity;
import com.bellalia.yiyaorenim.R;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentCircleTest extends ContentTestBase {

    @Test
    public void renamingACircleKeepsItsIntroductionAndRefusesAOneCharacterName() throws Exception {
        // The server row and the intent's entity hold the same values. The screen pre-fills the
        // name from the entity, as the next assertion checks.
        StandInServer.table("content.circles").add(row("id", "c1", "name", "旧圈名", "description", "药师交流", "logo", "http://img/c1.png"));
        CircleEntity circle = new CircleEntity();
        circle.id = "c1";
        circle.name = "旧圈名";
        circle.description = "药师交流";
        circle.logo = "http://img/c1.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleChangeCircleNameActivity.class).putExtra("DETAILCIRCLE", circle);
        CircleChangeCircleNameActivity screen = Robolectric.buildActivity(CircleChangeCircleNameActivity.class, intent).setup().get();
        EditText name = screen.findViewById(R.id.request_edit);
        assertEquals("旧圈名", name.getText().toString());

        // A one-character name is refused with the length toast, and the screen does not finish.
        name.setText("药");
        screen.findViewById(R.id.tv_title_save).performClick();
        assertEquals(screen.getString(R.string.yyr_pl_team_length_validate), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        name.setText("县域药学交流圈");
        screen.findViewById(R.id.tv_title_save).performClick();
        // A valid save finishes the screen. The server row then has the new name and still has the
        // original description.
        await(screen::isFinishing);
        assertEquals("县域药学交流圈", StandInServer.table("content.circles").get(0).get("name"));
        assertEquals("药师交流", StandInServer.table("content.circles").get(0).get("description"));
        assertTrue(ShadowToast.shownToastCount() >= 1);
    }

    @Test
    public void theAdminRemovesTheTickedMembersAndAsksWhenNoneIsTicked() throws Exception {
        StandInServer.table("content.circle_members").add(row("circleId", "c1", "userId", "u2", "name", "李药师"));
        StandInServer.table("content.circle_members").add(row("circleId", "c1", "userId", "u3", "name", "张药师"));
        CircleEntity circle = new CircleEntity();
        circle.id = "c1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleMembersAdminActivity.class).putExtra("DETAILCIRCLE", circle);
        CircleMembersAdminActivity screen = Robolectric.buildActivity(CircleMembersAdminActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.yyr_pl_recycleview_members);
        await(() -> shows(list, "李药师") && shows(list, "张药师"));

        // With the delete action chosen but nobody ticked, saving shows the no-selection toast,
        // and both member rows stay on the server.
        pick(screen, "删除成员");
        screen.findViewById(R.id.tv_title_save).performClick();
        assertEquals(screen.getString(R.string.yyr_pl_notselectpeople_str), ShadowToast.getTextOfLatestToast());
        assertEquals(2, StandInServer.table("content.circle_members").size());

        pick(screen, "删除成员");
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Position 0 is "李药师", the first seeded member, so only that member may disappear from the
        // list and the table.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.yyr_pl_people_check).performClick();
        screen.findViewById(R.id.tv_title_save).performClick();
        await(() -> !shows(list, "李药师"));
        assertTrue(shows(list, "张药师"));
        assertEquals(1, StandInServer.table("content.circle_members").size());
        assertEquals("张药师", StandInServer.table("content.circle_members").get(0).get("name"));
    }

    /** Opens the admin's action sheet and taps the action. */
    private static void pick(CircleMembersAdminActivity screen, String action) throws Exception {
        // Calls the screen's sheet opener directly, then waits until the newest dialog is showing
        // before searching its views.
        screen.operaDialog();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), action).performClick();
    }

    /**
     * Like the walker in `PaySchoolLessonTest`, this returns the first view whose text matches. It
     * compares with `contentEquals`, so styled text matches too, and it ignores visibility.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
