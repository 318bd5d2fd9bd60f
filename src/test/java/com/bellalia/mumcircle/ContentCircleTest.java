package com.bellalia.mumcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.bellalia.itemprovider.ContentTestBase;
import com.bellalia.mumcircle.activity.CircleChangeCircleNameActivity;
import com.bellalia.mumcircle.entity.CircleEntity;
import com.bellalia.yiyaorenim.R;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentCircleTest extends ContentTestBase {

    @Test
    public void renamingACircleKeepsItsIntroductionAndRefusesAOneCharacterName() throws Exception {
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

        name.setText("药");
        screen.findViewById(R.id.tv_title_save).performClick();
        assertEquals(screen.getString(R.string.yyr_pl_team_length_validate), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        name.setText("县域药学交流圈");
        screen.findViewById(R.id.tv_title_save).performClick();
        await(screen::isFinishing);
        assertEquals("县域药学交流圈", StandInServer.table("content.circles").get(0).get("name"));
        assertEquals("药师交流", StandInServer.table("content.circles").get(0).get("description"));
        assertTrue(ShadowToast.shownToastCount() >= 1);
    }
}
