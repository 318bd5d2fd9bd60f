package com.bellalia.common.utils;

/**
 * The logged-in user as the shared screens see it. The app sets method when it starts; until then
 * every value is empty.
 */
public class JumpHelper {

    public interface Method {
        String getUserId();

        String getUserName();

        String getUserHeadPic();
    }

    public static Method method = new Method() {
        @Override
        public String getUserId() {
            return "";
        }

        @Override
        public String getUserName() {
            return "";
        }

        @Override
        public String getUserHeadPic() {
            return "";
        }
    };
}
