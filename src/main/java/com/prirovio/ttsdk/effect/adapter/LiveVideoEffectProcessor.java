/*
 * Applies beauty, filter and sticker settings to video frames through one shared EffectManager.
 * create builds a single instance, and later calls return it unchanged. Building it starts a GL
 * thread on which the license helper and EffectManager are created; if init fails, both stay null
 * and every frame is refused. setBeauty, setFilter, setSticker and clearBeauty only record
 * requests under the instance lock, and process applies the pending requests on the calling thread
 * before rendering each frame. destroy releases the manager on the GL thread, stops that thread
 * and clears the singleton, so getInstance returns null afterwards.
 */
package com.prirovio.ttsdk.effect.adapter;

import android.content.Context;

import com.effectsar.labcv.effectsdk.EffectsSDKEffectConstants;
import com.prirovio.common.env.Env;
import com.prirovio.ttsdk.IVideoProcesser;
import com.prirovio.ttsdk.MonitorLog;
import com.prirovio.ttsdk.effect.core.effect.EffectManager;
import com.prirovio.ttsdk.effect.core.effect.EffectResourceHelper;
import com.prirovio.ttsdk.effect.core.license.EffectLicenseHelper;
import com.ss.avframework.opengl.GLThread;
import com.ss.avframework.utils.ThreadUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public class LiveVideoEffectProcessor implements VideoEffectHandler, IVideoProcesser.Processer {

    /**
     * Guarded by the class lock in create and destroy; getInstance reads it without that lock.
     */
    private static LiveVideoEffectProcessor sVideoEffectProcessor = null;

    /**
     * Set by clearBeauty and reset by clearAllBeauty, so one clear request empties the manager's
     * composer nodes once.
     */
    private boolean mNeedClearBeauty = false;
    private boolean mNeedUpdateBeauty;
    private boolean mNeedUpdateSticker;

    private String mFilterPath = null;
    private float mFilterIntensity = 0.0f;

    private String mBeautyPath = null;
    private String mBeautyKey = null;
    private float mBeautyIntensity = 0.0f;

    private EffectManager mEffectManager = null;

    private String mStickerPath = null;
    /**
     * Last input size seen by process. It is used only for the size-change log, so a first
     * 1080x1920 frame logs "720x1280 -> 1080x1920".
     */
    private int mWidth = 720;
    private int mHeight = 1280;
    private GLThread mGLThread;
    private EffectLicenseHelper mLicenseHelper;
    /**
     * Beauty nodes waiting for the next frame. Equality ignores intensity, so the set holds at
     * most one entry per node and key.
     */
    private Set<SavedComposerItem> mSavedComposerNodes = new HashSet<>();
    private LiveEffectResourceProvider mEffectResourceProvider;

    private boolean mNeedUpdateFilter = false;

    private LiveVideoEffectProcessor(LiveEffectResourceProvider effectResourceProvider) {
        mEffectResourceProvider = effectResourceProvider;
        mGLThread = new GLThread("VideoEffectMgrThread");
        mGLThread.start();

        // The manager is built on the GL thread started just above; mEffectManager stays null
        // until that runnable has run.
        ThreadUtils.invokeAtFrontUninterruptibly(mGLThread.getHandler(), new Runnable() {
            @Override
            public void run() {
                createEffectProcesserOnGlThread();
            }
        });
    }

    private void clearAllBeauty() {
        mNeedClearBeauty = false;
        // An empty array removes every composer node on the manager, including nodes appended
        // during earlier frames.
        mEffectManager.setComposeNodes(new String[0]);
    }

    public static LiveVideoEffectProcessor create(LiveEffectResourceProvider effectResourceProvider) {
        // A second create returns the existing instance and ignores the provider passed in.
        synchronized (LiveVideoEffectProcessor.class) {
            if (sVideoEffectProcessor == null) {
                sVideoEffectProcessor = new LiveVideoEffectProcessor(effectResourceProvider);
            }
            return sVideoEffectProcessor;
        }
    }

    private void createEffectProcesserOnGlThread() {
        Context context = Env.getApplicationContext();
        mLicenseHelper = new EffectLicenseHelper(context, mEffectResourceProvider);
        EffectResourceHelper resourceFinder = new EffectResourceHelper(mEffectResourceProvider);
        mEffectManager = new EffectManager(context, resourceFinder, mLicenseHelper);
        // A nonzero init result nulls both objects, so valid() is false, process returns false and
        // updateLicensePath does nothing.
        if (mEffectManager.init() != 0) {
            MonitorLog.e("init failed.");
            mEffectManager = null;
            mLicenseHelper = null;
        }
    }

    public static void destroy() {
        synchronized (LiveVideoEffectProcessor.class) {
            if (sVideoEffectProcessor != null) {
                // Runs under the class lock, so a concurrent create waits until the old GL thread
                // has been told to quit.
                sVideoEffectProcessor.release();
                sVideoEffectProcessor = null;
            }
        }
    }

    public static LiveVideoEffectProcessor getInstance() {
        return sVideoEffectProcessor;
    }

    /**
     * mGLThread is null after the first call, so a repeated release does nothing. The manager is
     * destroyed on the GL thread where it was built, before that thread is told to quit.
     */
    private synchronized void release() {
        if (mGLThread != null) {
            ThreadUtils.invokeAtFrontUninterruptibly(mGLThread.getHandler(), new Runnable() {
                @Override
                public void run() {
                    if (mEffectManager != null) {
                        mEffectManager.destroy();
                        mEffectManager = null;
                    }
                }
            });
            mGLThread.quit();
            mGLThread = null;
        }
    }

    private void updateBeautyLocked(Set<SavedComposerItem> savedComposerNodes) {
        Iterator<SavedComposerItem> iter = savedComposerNodes.iterator();
        while (iter.hasNext()) {
            SavedComposerItem composerItem = iter.next();
            // Nodes are appended, not set, so they add to the nodes already on the manager; only
            // clearAllBeauty removes them.
            mEffectManager.appendComposeNodes(new String[]{composerItem.node});
            mEffectManager.updateComposerNodeIntensity(composerItem.node, composerItem.key, composerItem.intensity);
        }
        // Emptying the queue makes each queued node apply once; only further setBeauty calls
        // refill it.
        savedComposerNodes.clear();
    }

    private void updateFilter(String filterPath, float intensityValue) {
        // The flag is reset before applying while mFilterPath stays stored, so the filter is
        // applied again only after another setFilter.
        mNeedUpdateFilter = false;
        mEffectManager.setFilter(filterPath);
        mEffectManager.updateFilterIntensity(intensityValue);
    }

    private void updateSticker(String stickerPath) {
        mNeedUpdateSticker = false;
        mEffectManager.setSticker(stickerPath);
    }

    @Override
    public synchronized void clearBeauty() {
        mSavedComposerNodes.clear();
        mNeedClearBeauty = true;
    }


    /**
     * Steps run in a fixed order: filter, beauty clear, queued beauty nodes, sticker, render. A
     * clear drops the nodes queued before it, so nodes set after it are applied. The matrices are
     * ignored and rotation is always 0.
     */
    @Override
    public boolean process(int in2DTex, float[] in2DTexMatrix, int inTexWidth, int inTexHeight, int out2DTex, float[] outTextureMatrix, long timestampNs) {
        if (mWidth != inTexWidth || mHeight != inTexHeight) {
            MonitorLog.i("Effect input size change " + mWidth + "x" + mHeight + " -> " + inTexWidth + "x" + inTexHeight);
            mWidth = inTexWidth;
            mHeight = inTexHeight;
        }

        // The nested synchronized(this) blocks re-enter the same monitor. The whole frame,
        // including EffectManager.process, therefore runs while holding the lock that the setters
        // and clearBeauty wait on.
        synchronized (this) {
        // Covers a failed init; the null check before rendering repeats the test just before the
        // manager is used.
        if (!valid()) {
            return false;
        }

        if (mNeedUpdateFilter) {
            updateFilter(mFilterPath, mFilterIntensity);
        }

        if (mNeedClearBeauty) {
            clearAllBeauty();
        }

        synchronized (this) {
            if (!mSavedComposerNodes.isEmpty()) {
                updateBeautyLocked(mSavedComposerNodes);
            }
        }

        if (mNeedUpdateSticker) {
            updateSticker(mStickerPath);
        }

        synchronized (this) {
            if (mEffectManager == null) {
                return false;
            }

            // Renders with the frame's own size passed in, not with mWidth and mHeight.
            return mEffectManager.process(in2DTex,
                    out2DTex,
                    inTexWidth, inTexHeight,
                    EffectsSDKEffectConstants.Rotation.CLOCKWISE_ROTATE_0, timestampNs);
        }
        }
    }

    @Override
    public void setBeauty(String category, String resourcePath, float intensity) {
        // Either argument may be null on its own; only a call with both null is ignored.
        if (category == null && resourcePath == null) {
            return;
        }

        synchronized (this) {
            // category becomes the composer node, and resourcePath becomes the key whose intensity
            // is updated.
            SavedComposerItem key = new SavedComposerItem(category, resourcePath, intensity);
            // HashSet.add keeps an existing equal element, so the old entry is removed first to
            // replace its intensity. For example, setBeauty("a", "k", 0.3f) and then
            // setBeauty("a", "k", 0.6f) leaves one item with 0.6.
            if (mSavedComposerNodes.contains(key)) {
                mSavedComposerNodes.remove(key);
            }
            mSavedComposerNodes.add(key);
        }
    }

    @Override
    public synchronized void setFilter(String resourcePath, float intensity) {
        mFilterPath = resourcePath;
        mFilterIntensity = intensity;
        mNeedUpdateFilter = true;
    }

    @Override
    public synchronized void setSticker(String stickerPath) {
        mNeedUpdateSticker = true;
        mStickerPath = stickerPath;
    }

    public void updateLicensePath() {
        if (null != mLicenseHelper) {
            mLicenseHelper.updateLicensePath();
        }
    }

    public boolean valid() {
        // Read without the lock; process checks it again inside the lock.
        return mEffectManager != null;
    }

    private static class SavedComposerItem {
        String node;
        String key;
        float intensity;

        SavedComposerItem(String node, String key, float intensity) {
            this.node = node;
            this.key = key;
            this.intensity = intensity;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SavedComposerItem that = (SavedComposerItem) o;

            // Intensity is left out of equals and hashCode, so a later value for the same node and
            // key replaces the queued one instead of sitting beside it.
            if (!Objects.equals(node, that.node)) return false;
            return Objects.equals(key, that.key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(node, key);
        }
    }
}
