/*
 * Walks the post-publishing flow screen by screen. The router's SendPost path opens the setup
 * screen, and the column picker's result is fed back by hand. Confirming opens the text editor or,
 * for a reprinted link, the share screen; sending from either stores a row in content.posts. Later
 * tests open a post's detail screen by id to check liking, comment refresh and how a stored status
 * and refusal reason are shown. Started intents are read from shadows and then built with
 * Robolectric, so a next screen only runs when a test builds it.
 */
package com.bellalia.medicinemanpost;

import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bellalia.android.auto.router.MedicineManPostapi.proxy.MedicineManPostapiPaths;
import com.bellalia.itemprovider.ContentTestBase;
import com.ixvetix.jieyao.ShellTestSupport;
import com.bellalia.medicinemanpost.activity.MedicinePostSendActivity;
import com.bellalia.medicinemanpost.activity.MedicineSelectColumnActivity;
import com.bellalia.medicinemanpost.activity.MedicineSendShareActivity;
import com.bellalia.medicinemanpost.activity.PostTextDetailsActivity;
import com.bellalia.medicinemanpost.comment.MedicineCommentSetActivity;
import com.ixvetix.standin.StandInServer;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContentPublishTest extends ContentTestBase {

    /**
     * Router paths started from the application context record their intent on the application's
     * shadow, not on an activity's, so it is read from there.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anOriginalPostIsPublishedToTheChosenColumnAndOpened() throws Exception {
        MedicineManPostapiPaths.SendPost.create().start(RuntimeEnvironment.getApplication());
        Intent opened = nextStarted();
        assertEquals(MedicineCommentSetActivity.class.getName(), opened.getComponent().getClassName());
        MedicineCommentSetActivity setup = Robolectric.buildActivity(MedicineCommentSetActivity.class, opened).setup().get();

        // Confirming before a column is chosen is refused with a toast and starts nothing.
        setup.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择栏目", ShadowToast.getTextOfLatestToast());
        setup.findViewById(R.id.tv_column).performClick();
        Intent picker = shadowOf(setup).getNextStartedActivity();
        assertEquals(MedicineSelectColumnActivity.class.getName(), picker.getComponent().getClassName());
        // The picker never runs here; its result, an id and a name, is delivered straight to the
        // setup screen.
        shadowOf(setup).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("id", "c7").putExtra("name", "临床药学"));
        assertEquals("临床药学", ((TextView) setup.findViewById(R.id.tv_column)).getText().toString());
        setup.findViewById(R.id.btn_confirm).performClick();

        // Only the column id travels on to the editor; the name was only shown on the setup
        // screen.
        Intent editor = shadowOf(setup).getNextStartedActivity();
        assertEquals("c7", editor.getStringExtra("columnId"));
        MedicinePostSendActivity send = Robolectric.buildActivity(MedicinePostSendActivity.class, editor).setup().get();
        ((EditText) send.findViewById(R.id.edit_content)).setText("今天分享一个合理用药的案例");
        send.findViewById(R.id.btn_right_medic).performClick();
        // Sending is asynchronous, and the editor finishes once the post has been accepted.
        await(send::isFinishing);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The posts table started empty, so its first row is the post just sent, with an id the
        // server assigned.
        Map<String, Object> post = StandInServer.table("content.posts").get(0);
        assertEquals("c7", post.get("columnId"));
        assertEquals("今天分享一个合理用药的案例", post.get("text"));
        Intent detail = shadowOf(send).getNextStartedActivity();
        assertEquals(PostTextDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is opened with that server-assigned id.
        assertEquals(post.get("id"), detail.getStringExtra("postId"));
    }

    /** Opens the post setup, picks column c7, reprints url and confirms; returns once it starts the next screen. */
    private MedicineCommentSetActivity reprintToColumnC7(String url) throws Exception {
        MedicineManPostapiPaths.SendPost.create().start(RuntimeEnvironment.getApplication());
        MedicineCommentSetActivity setup = Robolectric.buildActivity(MedicineCommentSetActivity.class, nextStarted()).setup().get();
        setup.findViewById(R.id.tv_column).performClick();
        shadowOf(setup).receiveResult(shadowOf(setup).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("id", "c7").putExtra("name", "临床药学"));
        ((CheckBox) setup.findViewById(R.id.cb_reprint)).setChecked(true);
        ((EditText) setup.findViewById(R.id.edit_reprint_url)).setText(url);
        setup.findViewById(R.id.btn_confirm).performClick();
        // peek leaves the intent queued, so callers can still take it with getNextStartedActivity.
        // The wait covers the link lookup that runs before the next screen starts.
        await(() -> shadowOf(setup).peekNextStartedActivity() != null);
        return setup;
    }

    @Test
    public void aReprintedLinkIsLookedUpAndSharedToTheColumnUnderItsTitle() throws Exception {
        // The lookup answers with this row's title and picture for the reprinted url.
        StandInServer.table("content.links").add(row("url", "https://news.example/a1", "title", "合理用药新规解读", "firstImage", "img.example/a1.png"));
        MedicineCommentSetActivity setup = reprintToColumnC7("https://news.example/a1");

        Intent share = shadowOf(setup).getNextStartedActivity();
        assertEquals("http://img.example/a1.png", share.getStringExtra("linkImage"));
        MedicineSendShareActivity send = Robolectric.buildActivity(MedicineSendShareActivity.class, share).setup().get();
        send.findViewById(R.id.btn_right_medic).performClick();
        await(send::isFinishing);
        // The stored post keeps the picked column, the title found by the lookup and the reprinted
        // url as its content url.
        Map<String, Object> post = StandInServer.table("content.posts").get(0);
        assertEquals("c7", post.get("columnId"));
        assertEquals("合理用药新规解读", post.get("title"));
        assertEquals("https://news.example/a1", post.get("contentUrl"));
    }

    @Test
    public void aReprintedLinkWithoutAPictureStillOpensTheShareScreen() throws Exception {
        StandInServer.table("content.links").add(row("url", "https://news.example/a2", "title", "无图的新闻"));
        MedicineCommentSetActivity setup = reprintToColumnC7("https://news.example/a2");
        // A link row with no firstImage still leads to the share screen, carrying the looked-up
        // title.
        assertEquals("无图的新闻", shadowOf(setup).getNextStartedActivity().getStringExtra("linkTitle"));
    }

    @Test
    public void aSignedInReaderLikesAPostAndTheCountGoesUp() throws Exception {
        signIn();
        StandInServer.table("content.posts").add(row("id", "p1", "columnId", "c1", "text", "抗菌药物分级管理要点", "likeCount", 4));
        MedicineManPostapiPaths.POSTTEXTDETAIL.create().setPostId("p1").start(RuntimeEnvironment.getApplication());
        PostTextDetailsActivity detail = Robolectric.buildActivity(PostTextDetailsActivity.class, nextStarted()).setup().get();
        TextView like = detail.findViewById(R.id.post_like);
        await(() -> shows(detail.findViewById(R.id.tv_post_data), "抗菌药物分级管理要点"));
        // The count shown comes from the seeded likeCount of 4.
        assertEquals("4", like.getText().toString());

        detail.findViewById(R.id.post_image_text_likes_layout).performClick();
        await(() -> "5".equals(like.getText().toString()));
        // The like is stored on the server: isLiked is set and the count rises from 4 to 5.
        assertTrue(Boolean.TRUE.equals(StandInServer.table("content.posts").get(0).get("isLiked")));
        // Read through Number so the check holds whatever numeric type the server stores the count
        // as.
        assertEquals(5, ((Number) StandInServer.table("content.posts").get(0).get("likeCount")).intValue());
    }

    @Test
    public void textWithTwoPicturesPublishesThroughThePicker() throws Exception {
        signIn();
        // The editor is built directly with a column id, skipping the setup screen.
        Intent editor = new Intent(RuntimeEnvironment.getApplication(), MedicinePostSendActivity.class).putExtra("columnId", "c7");
        MedicinePostSendActivity send = Robolectric.buildActivity(MedicinePostSendActivity.class, editor).setup().get();
        ShellTestSupport.findText(send.findViewById(R.id.photo_add_view), "+").performClick();
        // The picture picker is only recorded as started, never run.
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", shadowOf(send).getNextStartedActivity().getComponent().getClassName());
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            // Each picked file is real and holds three bytes, so the editor has content to read
            // when it sends.
            File f = File.createTempFile("pick", name);
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setMimeType(PictureMimeType.ofJPEG());
            picked.add(m);
        }
        // The picked list is handed to the callback the picker library keeps in this static field,
        // as the picker would do on finishing.
        PictureSelectionConfig.listener.onResult(picked);

        ((EditText) send.findViewById(R.id.edit_content)).setText("两张处方图");
        send.findViewById(R.id.btn_right_medic).performClick();
        await(send::isFinishing);
        Map<String, Object> post = StandInServer.table("content.posts").get(0);
        assertEquals("两张处方图", post.get("text"));
        // Both picked files end up in the stored post's pics list.
        assertEquals(2, ((List<?>) post.get("pics")).size());
    }

    @Test
    public void refreshingAPostShowsItsCommentsOnce() throws Exception {
        StandInServer.table("content.posts").add(row("id", "p1", "columnId", "c1", "text", "用药安全提示"));
        StandInServer.table("content.comments").add(row("id", "m1", "postId", "p1", "text", "很实用"));
        MedicineManPostapiPaths.POSTTEXTDETAIL.create().setPostId("p1").start(RuntimeEnvironment.getApplication());
        PostTextDetailsActivity detail = Robolectric.buildActivity(PostTextDetailsActivity.class, nextStarted()).setup().get();
        android.view.ViewGroup comments = detail.findViewById(R.id.my_comments);
        await(() -> shows(comments, "很实用"));

        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = detail.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // Waits until the refresh has fully ended, not just been released, before counting rows.
        await(() -> !refresh.isRefreshing() && refresh.getState() != com.scwang.smartrefresh.layout.constant.RefreshState.RefreshReleased);
        // One comment still gives one row, so a refresh replaces the list instead of adding to it.
        assertEquals(1, comments.getChildCount());
    }

    @Test
    public void theDetailShowsTheStoredPostsStateAndItsBodyText() throws Exception {
        signIn();
        // p1 carries status 3 and a reason; p2 has no status, so the two detail screens show the
        // state panel differently.
        StandInServer.table("content.posts").add(row("id", "p1", "columnId", "c1", "text", "阿司匹林的合理使用", "creator", "42", "status", 3, "reason", "含广告"));
        StandInServer.table("content.posts").add(row("id", "p2", "columnId", "c1", "text", "已发布的帖子正文", "creator", "42"));
        MedicineManPostapiPaths.POSTTEXTDETAIL.create().setPostId("p1").start(RuntimeEnvironment.getApplication());
        PostTextDetailsActivity refused = Robolectric.buildActivity(PostTextDetailsActivity.class, nextStarted()).setup().get();
        // Status 3 shows the refused state, and the stored reason appears in the audit panel.
        await(() -> shows(refused.findViewById(R.id.post_state_root), "审核不通过"));
        assertTrue(shows(refused.findViewById(R.id.post_audit_why), "含广告"));

        MedicineManPostapiPaths.POSTTEXTDETAIL.create().setPostId("p2").start(RuntimeEnvironment.getApplication());
        PostTextDetailsActivity published = Robolectric.buildActivity(PostTextDetailsActivity.class, nextStarted()).setup().get();
        TextView body = published.findViewById(R.id.tv_post_data);
        await(() -> "已发布的帖子正文".equals(body.getText().toString()));
        assertTrue(body.isShown());
        // Without a status the body is shown and the state panel is gone.
        assertEquals(android.view.View.GONE, published.findViewById(R.id.post_state_root).getVisibility());
    }
}
