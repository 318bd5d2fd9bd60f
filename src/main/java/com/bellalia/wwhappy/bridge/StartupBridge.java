package com.bellalia.wwhappy.bridge;

/**
 * What the host app tells the quiz module about itself: the name of its points ("积分") and
 * whether a quiz result may be shared. The host sets its entry at start; without one the
 * defaults hold.
 */
public class StartupBridge {
    private static final StartupBridge INSTANCE = new StartupBridge();
    private WWHappyEntry wwHappyEntry = new WWHappyEntry();

    public static StartupBridge getInstance() {
        return INSTANCE;
    }

    public WWHappyEntry getWWHappyEntry() {
        return wwHappyEntry;
    }

    public void setWWHappyEntry(WWHappyEntry entry) {
        wwHappyEntry = entry;
    }

    public static class WWHappyEntry {
        public String getBusinessType() {
            return "积分";
        }

        public boolean isSupportShare() {
            return false;
        }
    }
}
