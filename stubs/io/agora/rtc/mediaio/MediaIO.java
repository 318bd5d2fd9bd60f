package io.agora.rtc.mediaio;

/**
 * Stand-in for the Agora RTC SDK (not served): the custom video-render classes, only the members
 * the app names. Renders nothing.
 */
public class MediaIO {
    public enum BufferType {
        BYTE_BUFFER, BYTE_ARRAY, TEXTURE
    }

    public enum PixelFormat {
        I420, NV21, RGBA, TEXTURE_2D, TEXTURE_OES
    }
}
