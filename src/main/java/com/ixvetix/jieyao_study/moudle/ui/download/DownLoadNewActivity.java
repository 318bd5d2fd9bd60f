/*
 * Activity that shows the activity_down_load_new layout and, on creation, passes an AspectJ join
 * point describing its own onCreate to ActivityStartTimeTrack before the base onCreate runs.
 */
package com.ixvetix.jieyao_study.moudle.ui.download;

import android.os.Bundle;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 下载界面
 */
public class DownLoadNewActivity extends Mp3BaseActivity{
    /**
     * Static descriptor of onCreate's execution, built once by the static initializer so it exists
     * before any instance's onCreate reads it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    @Override
    protected void initFindView() {
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_down_load_new);
    }

    @Override
    public String getPageName() {
        return null;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("DownLoadNewActivity.java", DownLoadNewActivity.class);
        // Signature of protected void onCreate(Bundle); "4" is
        // java.lang.reflect.Modifier.PROTECTED.
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onCreate", "com.ixvetix.jieyao_study.moudle.ui.download.DownLoadNewActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 14);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        // The tracker is called before super.onCreate, so it sees the start of creation.
        ActivityStartTimeTrack.aspectOf().onCreate(makeJP);
        super.onCreate(savedInstanceState);
    }
}
