package io.agora.rtc.mediaio;

import java.nio.ByteBuffer;

/**
 * Stand-in for the Agora RTC SDK (not served): the custom video-render classes, only the members
 * the app names. Renders nothing.
 */
public interface IVideoSink {
    boolean onInitialize();

    boolean onStart();

    void onStop();

    void onDispose();

    long getEGLContextHandle();

    int getPixelFormat();

    int getBufferType();

    void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long ts, float[] matrix);

    void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long ts);

    void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long ts);
}
