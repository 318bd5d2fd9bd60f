package com.bellalia.microschool.bridge;

/**
 * What the host app tells the micro-school about itself: the lesson form of the create screen,
 * the screens that pick tags and the publish range, and the name of its points. The host sets its
 * entry at start; without one the defaults hold.
 */
public class StartupBridge {
    private static final StartupBridge INSTANCE = new StartupBridge();
    private WXTEntry wxtEntry = new WXTEntry();

    public static StartupBridge getInstance() {
        return INSTANCE;
    }

    public WXTEntry getWXTEntry() {
        return wxtEntry;
    }

    public void setWXTEntry(WXTEntry entry) {
        wxtEntry = entry;
    }

    public static class WXTEntry {
        public WXTCreateFragmentAbstract getCreateLessonFragment(String teacherId) {
            return WXTLessonFormFragment.newInstance(teacherId);
        }

        /** The class name of the screen that picks a lesson's tags; none by default. */
        public String getJumpWXTTagsActivity() {
            return null;
        }

        /** The class name of the screen that picks who may see a lesson; none by default. */
        public String getJumpWXTEditPublishRangeActivity() {
            return null;
        }

        public String getBusinessType() {
            return "积分";
        }
    }
}
