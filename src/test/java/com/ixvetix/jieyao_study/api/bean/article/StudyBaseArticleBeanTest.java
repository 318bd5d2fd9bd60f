/*
 * Parses a VideoArticleBean with nested video and audio objects from JSON using Gson, passes it
 * through an Intent written to and read back from a Parcel, and checks the innermost field
 * survives; this needs every nested object to serialize as well.
 */
package com.ixvetix.jieyao_study.api.bean.article;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A video article read from the server's JSON passes to another screen in an intent. */
@RunWith(RobolectricTestRunner.class)
public class StudyBaseArticleBeanTest {

    @Test
    public void aVideoArticleWithItsAudioPassesBetweenScreens() {
        VideoArticleBean article = new Gson().fromJson(
                "{\"title\":\"t\",\"video\":{\"video_name\":\"v\",\"audio\":{\"mp3_name\":\"a\"}}}", VideoArticleBean.class);
        Parcel parcel = Parcel.obtain();
        new Intent().putExtra("article", article).writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start rather than from past the
        // written data.
        parcel.setDataPosition(0);

        VideoArticleBean passed = (VideoArticleBean) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("article");
        assertEquals("a", passed.getVideo().getAudio().getMp3_name());
    }
}
