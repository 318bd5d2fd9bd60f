/*
 * Stores only the buffer type and pixel format it is given, as enum ordinals; consume drops every
 * frame and the EGL handle is always 0, whereas the Agora renderer draws frames to its view.
 */
package io.agora.rtc.mediaio;

import android.view.TextureView;

import io.agora.rtc.gl.EglBase;
import io.agora.rtc.gl.RendererCommon;

import java.nio.ByteBuffer;

/**
 * Stand-in for the Agora RTC SDK (not served): the custom video-render classes, only the members
 * the app names. Renders nothing.
 */
public class BaseVideoRenderer {
    private int bufferType = -1;
    private int pixelFormat = -1;
    private final EglRender eglRender = new EglRender();

    public static class EglRender {
        public void setMirror(boolean mirror) {
        }
    }

    public BaseVideoRenderer(String name) {
    }

    public void setRenderView(TextureView view, TextureView.SurfaceTextureListener listener) {
    }

    public void setBufferType(MediaIO.BufferType type) {
        bufferType = type.ordinal();
    }

    public void setPixelFormat(MediaIO.PixelFormat format) {
        pixelFormat = format.ordinal();
    }

    public EglRender getEglRender() {
        return eglRender;
    }

    public void init(EglBase.Context context) {
    }

    public void init(EglBase.Context context, int[] configAttributes, RendererCommon.GlDrawer drawer) {
    }

    public boolean start() {
        return true;
    }

    public void stop() {
    }

    public void release() {
    }

    public long getEGLContextHandle() {
        return 0;
    }

    public int getPixelFormat() {
        return pixelFormat;
    }

    public int getBufferType() {
        return bufferType;
    }

    public void consume(int textureId, int format, int width, int height, int rotation, long ts, float[] matrix) {
    }

    public void consume(ByteBuffer buffer, int format, int width, int height, int rotation, long ts) {
    }

    public void consume(byte[] data, int format, int width, int height, int rotation, long ts) {
    }
}
