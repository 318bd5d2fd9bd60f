package com.bellalia.itemprovider;

import static org.junit.Assert.assertEquals;

import com.bellalia.itemprovider.tools.WeiBoContentTextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContentWeiBoTextTest {

    @Test
    public void topicsWrittenIntoAPostAreReadBackInOrder() {
        String topics = WeiBoContentTextUtil.constructWeiboString(Arrays.asList("集采", "", "医保谈判"));
        assertEquals("#集采# #医保谈判# ", topics);
        assertEquals(Arrays.asList("集采", "医保谈判"), WeiBoContentTextUtil.getLabels(topics + "正文内容"));
    }
}
