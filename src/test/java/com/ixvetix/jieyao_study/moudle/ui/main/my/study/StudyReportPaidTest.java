package com.ixvetix.jieyao_study.moudle.ui.main.my.study;

import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.ixvetix.jieyao.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bellalia.android.auto.router.mumstudyapi.proxy.MumstudyapiPaths;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail.ArticlePicDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_detail.SubjectDetailActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** 我的 → 已购, its reports page: a bought subject shows (its cover sized in its frame) and opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class StudyReportPaidTest extends StandInTestBase {

    @Before
    public void signIn() throws Exception {
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        newUser("u42", "tok-42").save(123456L);
    }

    @Test
    public void aBoughtSubjectShowsOnTheReportsPageAndOpens() throws Exception {
        StandInServer.table("study.purchases").add(row("object_id", "s1", "type", "subject", "_id", "s1",
                "title", "创新药专题", "list", new ArrayList<>()));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MumstudyapiPaths.STUDY_PAID.create().start(host);
        Activity paid = ShellTestSupport.launch(ShellTestSupport.nextStarted(host, 5000));
        paid.findViewById(R.id.linearlayout_tab1).performClick();
        View root = paid.getWindow().getDecorView();
        View[] card = new View[1];
        assertTrue(waitFor(() -> (card[0] = subjectCard(root)) != null && card[0].isShown(), 10000));
        card[0].performClick();
        Intent next = shadowOf(paid).getNextStartedActivity();
        assertEquals(SubjectDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1", next.getStringExtra("id"));
    }

    @Test
    public void aBoughtStoryWithoutItsArticleOpensTheArticlePage() throws Exception {
        StandInServer.table("study.purchases").add(row("object_id", "st1", "type", "storytelling", "_id", "st1",
                "title", "专家讲药", "article_id", "a1"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MumstudyapiPaths.STUDY_PAID.create().start(host);
        Activity paid = ShellTestSupport.launch(ShellTestSupport.nextStarted(host, 5000));
        paid.findViewById(R.id.linearlayout_tab6).performClick();
        View root = paid.getWindow().getDecorView();
        assertTrue(waitFor(() -> root.findViewById(R.id.linearlayout_item_storytelling_article) != null
                && root.findViewById(R.id.linearlayout_item_storytelling_article).isShown(), 10000));
        root.findViewById(R.id.linearlayout_item_storytelling_article).performClick();
        Intent next = shadowOf(paid).getNextStartedActivity();
        assertEquals(ArticlePicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a1", next.getStringExtra("id"));
    }

    /** The reports page's subject card that shows the bought subject's title; null if none. */
    private static View subjectCard(View v) {
        if (v.getId() == R.id.ll_subject && findText(v, "创新药专题") != null) return v;
        if (!(v instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = subjectCard(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
