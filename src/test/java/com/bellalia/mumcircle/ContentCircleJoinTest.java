/*
 * Tests finding, applying to and creating circles, all starting from `SearchCircleActivity`.
 * `search` opens that screen and submits a word. The first test follows a found circle through its
 * introduction, where applying writes a `content.circle_applies` row, on to the detail screen. The
 * others create a circle, rejecting a one-character name, and open the gallery picker for a new
 * circle's logo, with and without the camera permission.
 */
package com.bellalia.mumcircle;

import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bellalia.itemprovider.ContentTestBase;
import com.bellalia.mumcircle.activity.CircleMainDetailActivity;
import com.bellalia.mumcircle.activity.CircleSimpleIntroductionActivity;
import com.bellalia.mumcircle.activity.MUMCreateCircleActivity;
import com.bellalia.mumcircle.activity.SearchCircleActivity;
import com.bellalia.yiyaorenim.R;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContentCircleJoinTest extends ContentTestBase {

    /**
     * Sets the text and then fires the IME search action, because the query runs on that action.
     */
    private static SearchCircleActivity search(String word) {
        SearchCircleActivity screen = Robolectric.buildActivity(SearchCircleActivity.class).setup().get();
        EditText box = screen.findViewById(R.id.et_search);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return screen;
    }

    @Test
    public void aFoundCircleIsAppliedToAndItsDetailShowsOwnerAndMembers() throws Exception {
        // Only `c1` contains "药学" in its name, so the search must list it and leave out `c2`. Its
        // two member rows feed the detail screen at the end.
        StandInServer.table("content.circles").add(row("id", "c1", "name", "县域药学交流圈", "description", "药师交流", "leaderName", "王药师", "leaderUserId", "u1", "memberCount", 2));
        StandInServer.table("content.circles").add(row("id", "c2", "name", "儿科用药"));
        StandInServer.table("content.circle_members").add(row("circleId", "c1", "userId", "u2", "name", "李药师"));
        StandInServer.table("content.circle_members").add(row("circleId", "c1", "userId", "u1", "name", "王药师"));

        SearchCircleActivity found = search("药学");
        await(() -> shows(found.findViewById(R.id.yyr_pl_recycleview), "县域药学交流圈"));
        // Checked after the `await`, so the missing `c2` means it was filtered out rather than not
        // yet loaded.
        assertFalse(shows(found.findViewById(R.id.yyr_pl_recycleview), "儿科用药"));
        androidx.recyclerview.widget.RecyclerView list = found.findViewById(R.id.yyr_pl_recycleview);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intro = shadowOf(found).getNextStartedActivity();
        assertEquals(CircleSimpleIntroductionActivity.class.getName(), intro.getComponent().getClassName());

        CircleSimpleIntroductionActivity introduction = Robolectric.buildActivity(CircleSimpleIntroductionActivity.class, intro).setup().get();
        await(() -> shows(introduction.getWindow().getDecorView(), "王药师"));
        assertTrue(shows(introduction.getWindow().getDecorView(), "药师交流"));
        introduction.findViewById(R.id.tv_addtocircle).performClick();
        // The apply request is asynchronous. `peekNextStartedActivity` waits for the detail
        // screen's intent without consuming it, so `getNextStartedActivity` below still returns
        // it.
        await(() -> shadowOf(introduction).peekNextStartedActivity() != null);
        assertEquals("c1", StandInServer.table("content.circle_applies").get(0).get("circleId"));
        Intent detailIntent = shadowOf(introduction).getNextStartedActivity();
        assertEquals(CircleMainDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        CircleMainDetailActivity detail = Robolectric.buildActivity(CircleMainDetailActivity.class, detailIntent).setup().get();
        // "2名成员" comes from the seeded `memberCount` of 2, and the owner line from `leaderName`.
        await(() -> shows(detail.getWindow().getDecorView(), "2名成员"));
        assertTrue(shows(detail.getWindow().getDecorView(), "群主: 王药师"));
        assertTrue(shows(detail.getWindow().getDecorView(), "李药师"));
    }

    @Test
    public void aCircleIsCreatedFromTheSearchScreenWithAValidName() throws Exception {
        SearchCircleActivity found = search("新圈");
        // On the search screen the title-bar save button starts `MUMCreateCircleActivity`.
        found.findViewById(R.id.tv_title_save).performClick();
        Intent create = shadowOf(found).getNextStartedActivity();
        assertEquals(MUMCreateCircleActivity.class.getName(), create.getComponent().getClassName());

        MUMCreateCircleActivity screen = Robolectric.buildActivity(MUMCreateCircleActivity.class, create).setup().get();
        EditText name = screen.findViewById(R.id.circle_name_et);
        // A one-character name is refused with the length toast, and no circle row is written.
        name.setText("药");
        screen.findViewById(R.id.next_btn).performClick();
        assertEquals(screen.getString(R.string.yyr_pl_team_length_validate), ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.table("content.circles").isEmpty());

        name.setText("基层合理用药圈");
        ((EditText) screen.findViewById(R.id.circle_introduce_et)).setText("基层药师交流用药经验");
        screen.findViewById(R.id.next_btn).performClick();
        // Creation is asynchronous, so the test waits for the row before reading it. The success
        // toast may come later still, hence the second `await`.
        await(() -> !StandInServer.table("content.circles").isEmpty());
        Map<String, Object> circle = StandInServer.table("content.circles").get(0);
        assertEquals("基层合理用药圈", circle.get("name"));
        assertEquals("基层药师交流用药经验", circle.get("description"));
        await(() -> screen.getString(R.string.yyr_pl_to_createteamsuccess).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewCirclesLogoIsPickedFromTheGallery() throws Exception {
        // All three permissions are granted, so the gallery choice can open the picker without
        // asking.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SearchCircleActivity found = search("新圈");
        found.findViewById(R.id.tv_title_save).performClick();
        MUMCreateCircleActivity screen = Robolectric.buildActivity(MUMCreateCircleActivity.class, shadowOf(found).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.rl_logo_content).performClick();
        // Calls the sheet's item handler directly with index 1 instead of tapping the sheet's
        // view.
        screen.onItemClick(null, 1); // the sheet's 从相册选取
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.luck.picture.lib.PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
    }

    @Test
    public void theGalleryOpensWithStorageAloneWhenTheCameraIsRefused() throws Exception {
        // Only the storage permissions are granted and the camera is denied; the picker must still
        // open.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        SearchCircleActivity found = search("新圈");
        found.findViewById(R.id.tv_title_save).performClick();
        MUMCreateCircleActivity screen = Robolectric.buildActivity(MUMCreateCircleActivity.class, shadowOf(found).getNextStartedActivity()).setup().get();
        // the picker drops a second open within 800 ms of the last, as another case's may be
        org.robolectric.util.ReflectionHelpers.setStaticField(com.luck.picture.lib.tools.DoubleUtils.class, "lastClickTime", 0L);
        screen.onItemClick(null, 1); // the sheet's 从相册选取
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.luck.picture.lib.PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
    }
}
