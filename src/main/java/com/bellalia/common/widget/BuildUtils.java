/*
 * Debug helpers that give a running app a cached build-information text and a floating button that
 * shows it or opens a launch list. getBuildNum and getBuildType fill static strings on first use
 * from the app's BuildConfig via reflection, from PackageManager data and from the build time
 * given by QLaunchManager. onCreate posts a small BuildNumView into the activity's outer
 * FrameLayout, and onDestroy removes it by id. showLaunchList adds the overlay from launchListView
 * as a panel window over the current activity, backed by a BuildNumAdapter.
 */
package com.bellalia.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.bellalia.common.AppManager;
import com.bellalia.dccommon.R;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.pqixing.annotation.QLaunchManager;

import bellalia.aspectjx.track.ViewTrack;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BuildUtils {
    /**
     * Static description of the launch-list click lambda for the AspectJ runtime, built once and
     * passed to ViewTrack on each click.
     */
    private static JoinPoint.StaticPart lambdaClickJoinPoint = null;
    private static String buildNum = "";
    private static String buildType = "";

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BuildUtils.java", BuildUtils.class);
        lambdaClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$onCreate$1", "com.bellalia.common.widget.BuildUtils", "android.view.View", "v", "", "void"), 122);
    }

    /**
     * An empty value triggers init with the application from DApplicationLike, so the first call
     * does the reflection and package lookups on the caller's thread.
     */
    public static String getBuildNum() {
        if (TextUtils.isEmpty(buildNum)) {
            init(DApplicationLike.app);
        }
        return buildNum;
    }

    public static String getBuildType() {
        if (TextUtils.isEmpty(buildType)) {
            init(DApplicationLike.app);
        }
        return buildType;
    }


    private static void init(Context context) {
        // The assembled text always starts with "name:", so a finished init leaves buildNum
        // non-empty and later calls return at once.
        if (!TextUtils.isEmpty(buildNum)) return;
        try {
            // The BuildConfig class name comes from QLaunchManager when it gives one, otherwise
            // the package name plus ".BuildConfig". BUILD_TYPE is static, so get(null) reads it,
            // and on any failure buildType stays empty.
            String buildConfig = QLaunchManager.getBuildConfig();
            if (buildConfig == null || buildConfig.isEmpty())
                buildConfig = context.getPackageName() + ".BuildConfig";
            Class<?> clazz = Class.forName(buildConfig);
            Field field = clazz.getDeclaredField("BUILD_TYPE");
            field.setAccessible(true);
            buildType = (String) field.get(null);

        } catch (Exception e) {
            Log.w("BuildUtils", "Can not find BuildConfig", e);
        }
        String name = "", num = "", timeBuild = "", timeInstall = "", updateTime = "", version = "", code = "";
        String packageName = context.getPackageName();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.CHINA);
        // A failed package lookup leaves its fields as empty strings in the text. Times are
        // formatted in the default time zone.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            version = packageInfo.versionName;
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            name = packageManager.getApplicationLabel(applicationInfo).toString();
            code = packageInfo.versionCode + "";
            //firstInstallTime
            timeInstall = simpleDateFormat.format(new Date(packageInfo.firstInstallTime));
            //lastUpdateTime
            updateTime = simpleDateFormat.format(new Date(packageInfo.lastUpdateTime));

        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }

        num = QLaunchManager.getBuildTimeStr();
        long buildTime = 0l;
        // A build time string that is null or not a number leaves buildTime at 0, so buildTime
        // shows the Unix epoch.
        try {
            buildTime = Long.parseLong(num);
        } catch (Exception e) {
        }
        timeBuild = simpleDateFormat.format(new Date(buildTime));

        buildNum = "name:" + name + "\n" +
                "num: " + num + "\n" +
                "buildTime: " + timeBuild + "\n" +
                "installTime: " + timeInstall + "\n" +
                "updateTime: " + updateTime + "\n" +
                "buildType:" + buildType + " , version: " + version + "  ,  code: " + code + "\n" +
                "package: " + packageName;
    }

    /**
     * Starts at the content view and walks up the parents, returning the first FrameLayout
     * ancestor. Only when there is none is the content view itself used, if it is a FrameLayout,
     * and otherwise the result is null. The walk stops at the first parent that is not a
     * ViewGroup.
     */
    public static FrameLayout findParentFrameLayout(Activity activity) {
        View parent = activity.findViewById(android.R.id.content);
        FrameLayout frameLayout = parent instanceof FrameLayout ? (FrameLayout) parent : null;
        while (parent.getParent() instanceof ViewGroup) {
            parent = (View) parent.getParent();
            if (parent instanceof FrameLayout) {
                frameLayout = (FrameLayout) parent;
                break;
            }
        }
        return frameLayout;
    }

    public static void onCreate(Activity activity) {
        View.OnClickListener showBuildNum = v -> Toast.makeText(activity, getBuildNum(), Toast.LENGTH_LONG).show();
        View.OnClickListener showLaunchActivity = v -> {
            JoinPoint joinPoint = Factory.makeJP(lambdaClickJoinPoint, null, null, v);
            // The finally block reports the long click to ViewTrack even if opening the list
            // throws.
            try {
                BuildUtils.showLaunchList();
            } finally {
                ViewTrack.aspectOf().onLambdaClick(joinPoint);
            }
        };
        Runnable runnable = () -> {
            // The runnable runs 500 ms after posting, by which time the activity may already be
            // destroyed.
            if (activity.isDestroyed()) return;
            FrameLayout frameLayout = findParentFrameLayout(activity);
            if (frameLayout == null) return;
            // 40 dp in pixels, making the view 40 dp wide and 80 dp tall at the bottom-start
            // corner. The fixed id below lets onDestroy find it.
            int size = getSize(activity, 40);
            BuildNumView buildNumView = new BuildNumView(activity);
            buildNumView.setId(R.id.id_build_bum);
            frameLayout.addView(buildNumView, new FrameLayout.LayoutParams(size, size * 2, Gravity.START | Gravity.BOTTOM));
            buildNumView.setClickable(true);
            buildNumView.setOnLongClickOne(showBuildNum);
            buildNumView.setOnLongClickSecond(showLaunchActivity);
        };
        activity.getWindow().getDecorView().postDelayed(runnable, 500);
    }

    public static void onDestroy(Activity activity) {
        FrameLayout parent = findParentFrameLayout(activity);
        if (parent == null) return;
        View view = parent.findViewById(R.id.id_build_bum);
        if (view == null) return;
        parent.removeView(view);
    }

    public static void showLaunchList() {
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) return;
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // windowManager::removeView is the back action: a tap on the dimmed background passes that
        // root view in, which closes the overlay.
        View view = launchListView(activity, windowManager::removeView);

        // A TYPE_APPLICATION_PANEL window is tied to the activity's window through its token.
        // ADJUST_NOTHING keeps the keyboard from resizing the overlay.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, 0, PixelFormat.RGBA_8888);
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        lp.token = activity.getWindow().getDecorView().getWindowToken();
        lp.gravity = Gravity.CENTER;

        windowManager.addView(view, lp);
    }

    @Deprecated
    public static View launchListView(Activity activity, Object defaultShow, View.OnClickListener onBack) {
        // Without a back action, tapping the background finishes the activity.
        if (onBack == null) onBack = v -> activity.finish();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return launchListView(activity, onBack);

    }

    public static View launchListView(Activity activity, View.OnClickListener onBack) {


        ListView listView = new ListView(activity.getApplicationContext());
        // The panel is 90% of the screen width and 80% of its height: on a 1080 x 1920 display
        // that is 972 x 1536 pixels.
        int dialogWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
        int dialogHeight = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.8);
        BuildNumAdapter adapter = new BuildNumAdapter(activity, QLaunchManager.activitys);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(Color.parseColor("#88FFFFFF"));

        FrameLayout frameLayout = new FrameLayout(activity);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);

        LinearLayout content = new LinearLayout(activity.getApplicationContext());
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setBackgroundColor(Color.parseColor("#CC000000"));
        EditText editText = new EditText(activity.getApplicationContext());
        editText.setHint("Input class name");
        editText.setTextColor(0xFFFFFFFF);
        editText.setHintTextColor(0xFFFFFFFF);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit refilters with the whole current text, and an empty box shows every
                // entry.
                adapter.setAfterFilter(s.toString());
            }
        });
        content.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button button = new Button(activity.getApplicationContext());
        button.setText("跳转");
        content.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        linearLayout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the list take all the height left below the search row.
        linearLayout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        frameLayout.addView(linearLayout, new FrameLayout.LayoutParams(dialogWidth, dialogHeight, Gravity.CENTER));
        frameLayout.setBackgroundColor(Color.parseColor("#66000000"));
        // This listener makes a tap on the dimmed area around the panel run onBack.
        frameLayout.setOnClickListener(onBack);

        button.setOnClickListener(v -> {
            try {
                // The trimmed text must be a full class name. jump launches it, moves or adds it
                // in the list and saves it, and an unknown name only shows a toast.
                adapter.jump(Class.forName(editText.getText().toString().trim()));
            } catch (ClassNotFoundException e) {
                Toast.makeText(activity, "startActivity fail " + e.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        return frameLayout;
    }

    private static int getSize(Activity activity, int size) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Converts dp to px with rounding: density 1.3375 and 40 dp give 53.5 + 0.5 = 54.0, so 54.
        return (int) (dm.density * size + 0.5f);
    }

}
