/*
 * Tests two member flows on circle `c1` after signing in. The first hands ownership through
 * `CircleBasicSettingActivity` and the `ChangeCircleMasterActivity` chooser. The second invites
 * from `CircleMainDetailActivity`, feeding a colleague pick back as an activity result and then
 * opening an SMS invitation. For-result screens are not really launched. Each test reads the
 * recorded intent from the shadow, builds the next activity with it and returns the result by hand
 * through `receiveResult`. That is why the calls run in this order: click, read the intent, build
 * the screen, act, then deliver the result.
 */
package com.bellalia.mumcircle;

import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.model.ProfessionPeople;
import com.bellalia.itemprovider.ContentTestBase;
import com.bellalia.mumcircle.activity.ChangeCircleMasterActivity;
import com.bellalia.mumcircle.activity.CircleBasicSettingActivity;
import com.bellalia.mumcircle.activity.CircleMainDetailActivity;
import com.bellalia.mumcircle.entity.CircleEntity;
import com.bellalia.yiyaorenim.R;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ContentCircleMembersTest extends ContentTestBase {

    @Test
    public void theOwnerHandsTheCircleToTheMemberPicked() throws Exception {
        signIn();
        StandInServer.table("content.circles").add(row("id", "c1", "name", "县域药学交流圈", "leaderName", "王药师"));
        StandInServer.table("content.circle_members").add(row("circleId", "c1", "id", "m2", "userId", "u2", "name", "李药师", "canedit", 1));
        CircleEntity circle = new CircleEntity();
        circle.id = "c1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleBasicSettingActivity.class).putExtra("DETAILCIRCLE", circle);
        CircleBasicSettingActivity settings = Robolectric.buildActivity(CircleBasicSettingActivity.class, intent).setup().get();
        TextView owner = settings.findViewById(R.id.tv_name_master);
        // The owner's name comes from the server's `leaderName`, loaded after `setup`, hence the
        // wait.
        await(() -> "王药师".contentEquals(owner.getText()));

        settings.findViewById(R.id.introduce_llayout).performClick();
        // `getNextStartedActivityForResult` records the intent with its request code. The same
        // intent is needed at `receiveResult` to match the request.
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        ChangeCircleMasterActivity chooser = Robolectric.buildActivity(ChangeCircleMasterActivity.class, pick.intent).setup().get();
        RecyclerView members = chooser.findViewById(R.id.yyr_pl_recycleview_members);
        await(() -> members.findViewHolderForAdapterPosition(0) != null);
        // Ticks the first and only member (`u2`), then saves, which sets the chooser's result code
        // and intent.
        members.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.yyr_pl_people_check).performClick();
        chooser.findViewById(R.id.tv_title_save).performClick();
        // Returns whatever result the chooser set, without the test choosing the code.
        shadowOf(settings).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        await(() -> "李药师".contentEquals(owner.getText()));
        // The transfer is written to the server: `c1`'s `leaderUserId` becomes `u2`.
        assertEquals("u2", StandInServer.table("content.circles").get(0).get("leaderUserId"));
    }

    @Test
    public void colleaguesPickedFromTheDetailsInviteSheetAreInvitedAndTheSmsCarriesTheInvitation() throws Exception {
        signIn();
        StandInServer.table("content.circles").add(row("id", "c1", "name", "县域药学交流圈", "leaderName", "王药师", "memberCount", 1));
        CircleEntity circle = new CircleEntity();
        circle.id = "c1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleMainDetailActivity.class).putExtra("DETAILCIRCLE", circle);
        CircleMainDetailActivity detail = Robolectric.buildActivity(CircleMainDetailActivity.class, intent).setup().get();
        // Waits until the detail layout holding the add-member button exists.
        await(() -> detail.findViewById(R.id.iv_addmember) != null);

        inviteSheet(detail).findViewById(R.id.tv_invatefriend).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        // The colleague picker is started with request code 2001.
        assertEquals(2001, pick.requestCode);
        ProfessionPeople colleague = new ProfessionPeople();
        colleague.userId = "u7";
        ArrayList<ProfessionPeople> picked = new ArrayList<>(Collections.singletonList(colleague));
        // as the colleague picker answers: the picks under "data" and under EXTRA_RETURN_RESULT
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", picked).putExtra(Intent.EXTRA_RETURN_RESULT, picked));
        // `find` returns the matching row, or null until the invite has been saved.
        await(() -> StandInServer.find("content.circle_members", "userId", "u7") != null);
        assertEquals("c1", StandInServer.find("content.circle_members", "userId", "u7").get("circleId"));

        inviteSheet(detail).findViewById(R.id.layout_msg_invite).performClick();
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS intent uses `ACTION_SENDTO`, and its "sms_body" extra must carry the invitation
        // text.
        assertTrue(sms.getStringExtra("sms_body").contains("邀请您加入"));
    }

    /** The invite sheet that the detail's add-member button opens. */
    private static View inviteSheet(CircleMainDetailActivity detail) {
        // Each call clicks the add-member button again and returns the newest popup's content, so
        // every use gets a freshly opened sheet.
        detail.findViewById(R.id.iv_addmember).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
