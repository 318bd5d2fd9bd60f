package io.agora.rtc.gl;

/**
 * Stand-in for the Agora RTC SDK (not served): the custom video-render classes, only the members
 * the app names. Renders nothing.
 */
public class RendererCommon {
    public interface GlDrawer {
    }
}
