/*
 * Bridges the SDK's custom video sink interface to a BaseVideoRenderer that draws incoming frames
 * onto a TextureView. The constructor creates the renderer and binds it to the view. Callers then
 * set the buffer type, pixel format and, optionally, an EGL context through init, all before the
 * SDK calls onInitialize; onInitialize picks the renderer's init form from whatever init stored.
 * onStart, onStop, onDispose and every consume*Frame call pass straight to the renderer, while the
 * SurfaceTextureListener callbacks only log.
 */
package io.agora.openvcall.model;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;

import io.agora.rtc.gl.EglBase;
import io.agora.rtc.gl.RendererCommon;
import io.agora.rtc.mediaio.BaseVideoRenderer;
import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.MediaIO;

import java.nio.ByteBuffer;

/**
 * 利用私有模式渲染视频裸数据
 * PrivateTextureHelper 类的主要功能包括：
 * 1 初始化 BaseVideoRenderer，设置视频数据的类型和编码格式
 * 2 将 SDK 传入的视频裸数据交给 BaseVideoRenderer
 * 3 将视频渲染到 TextureView 上
 */
public class PrivateTextureHelper implements IVideoSink, TextureView.SurfaceTextureListener {

    /**
     * The log tag and the renderer name both come from TextureView's simple class name, not from
     * this class.
     */
    private final static String TAG = TextureView.class.getSimpleName();

    // video render
    /** BaseVideoRenderer 类是 SDK 提供的视频渲染类，实现了渲染和回调的基本功能。*/
    private BaseVideoRenderer mRender;
    /** 渲染的目标，在构造函数中传入*/
    private TextureView mTextureView;

    /**
     * EGL context handed to the renderer in onInitialize; stays null unless an init overload runs
     * first.
     */
    private EglBase.Context mEglContext;
    /**
     * Used only together with mDrawer: if either is null, onInitialize falls back to the
     * context-only renderer init.
     */
    private int[] mConfigAttributes;
    private RendererCommon.GlDrawer mDrawer;

    /**
     * 在构造函数中新建 BaseVideoRenderer 实例，并将 mTextureView 设为其渲染视图。
     */
    public PrivateTextureHelper(Context context, TextureView view) {
        mTextureView = view;

        mRender = new BaseVideoRenderer(TAG);
        // Passes the target view along with this object as its SurfaceTextureListener.
        mRender.setRenderView(mTextureView, this);
    }

    public void init(EglBase.Context eglContext) {
        mEglContext = eglContext;
    }

    /**
     * Only stores values; nothing reaches the renderer until onInitialize reads them, so the call
     * must come before the SDK initializes the sink.
     */
    public void init(EglBase.Context eglContext, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        mEglContext = eglContext;
        mConfigAttributes = configAttributes;
        mDrawer = drawer;
    }

    /** 设置接收给定类型的视频数据。*/
    public void setBufferType(MediaIO.BufferType bufferType) {
        mRender.setBufferType(bufferType);
    }

    /** 设置接收给定编码格式的视频数据。*/
    public void setPixelFormat(MediaIO.PixelFormat pixelFormat) {
        mRender.setPixelFormat(pixelFormat);
    }

    /**
     * 设置 EGL 渲染的镜像模式。
     * @param mode true：开启镜像模式；false：关闭镜像模式。
     */
    public void setMirror(boolean mode) {
        mRender.getEglRender().setMirror(mode);
    }


    /**
     * 实现接口方法
     * 初始化私有模块。
     */
    @Override
    public boolean onInitialize() {
        Log.i(TAG, "onInitialize");
        // Both extras must be non-null to use the full init; for example, calling only init(ctx)
        // leaves them null and leads to mRender.init(ctx).
        if (mConfigAttributes != null && mDrawer != null) {
            mRender.init(mEglContext, mConfigAttributes, mDrawer);
        } else {
            mRender.init(mEglContext);
        }
        // Reports success whichever init branch ran.
        return true;
    }

    /**
     * 实现接口方法
     * 私有模块启动。
     */
    @Override
    public boolean onStart() {
        Log.i(TAG, "onStart");
        return mRender.start();
    }

    /**
     * 实现接口方法
     * 私有模块停止。
     */
    @Override
    public void onStop() {
        Log.i(TAG, "onStop");
        mRender.stop();
    }

    @Override
    public void onDispose() {
        Log.i(TAG, "onDispose");
        mRender.release();
    }

    @Override
    public long getEGLContextHandle() {
        return mRender.getEGLContextHandle();
    }

    @Override
    public int getPixelFormat() {
        int pixelFormat = mRender.getPixelFormat();
        // Per the message, -1 means setPixelFormat was never called, so the SDK's query fails with
        // an exception instead of receiving -1.
        if (pixelFormat == -1) {
            throw new IllegalArgumentException("Pixel format is not set");
        }
        return pixelFormat;
    }

    @Override
    public int getBufferType() {
        int type = mRender.getBufferType();
        // Same rule as getPixelFormat: a buffer type still at -1 throws rather than being
        // returned.
        if (type == -1) {
            throw new IllegalArgumentException("Buffer type is not set");
        }
        return type;
    }

    @Override
    public void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long ts, float[] matrix) {
        Log.d(TAG, "consumeTextureFrame");
        // Texture frames carry a transform matrix; the byte-based frames below reach the same
        // renderer without one.
        mRender.consume(textureId, format, width, height, rotation, ts, matrix);
    }

    @Override
    public void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long ts) {
        Log.d(TAG, "consumeByteBufferFrame");
        mRender.consume(buffer, format, width, height, rotation, ts);
    }

    @Override
    public void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long ts) {
        Log.d(TAG, "consumeByteArrayFrame");
        mRender.consume(data, format, width, height, rotation, ts);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureAvailable");
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureSizeChanged");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d(TAG, "onSurfaceTextureDestroyed");
        // Returning true tells the TextureView it may release the SurfaceTexture once this
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        Log.d(TAG, "onSurfaceTextureUpdated");
    }
}
