/*
 * Applies an effects SDK, through a RenderManager, to live video frames. Setters such as
 * setFilter, setSticker and the composer-node methods may be called from any thread; they only
 * record the wanted state and raise dirty flags. onVideoProcess calls applyChanges before each
 * frame to push those changes, draws the input upright into a pooled RGB texture, runs
 * processTexture into a second pooled texture, and adopts the result into the output frame.
 * setEnable, release, clearPipeline and recoverStatus repost themselves to the vcap handler's
 * thread, where the constructor also creates the buffer pool and drawer. setupWithConfig and
 * setAlgorithmModelPath must run before setEnable(true) can create the RenderManager.
 */
package com.ss.avframework.live.filter.video.effect;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.effectsar.labcv.effectsdk.EffectsSDKEffectConstants;
import com.effectsar.labcv.effectsdk.RenderManager;
import com.ss.avframework.buffer.GlTextureFrameBuffer;
import com.ss.avframework.live.VeLiveObjectsBundle;
import com.ss.avframework.live.VeLivePusherConfiguration;
import com.ss.avframework.live.VeLivePusherDef;
import com.ss.avframework.live.VeLiveVideoFrame;
import com.ss.avframework.live.VideoEffectCallbacks;
import com.ss.avframework.live.filter.video.VeLiveVideoEffectMgr;
import com.ss.avframework.opengl.GLThreadManager;
import com.ss.avframework.opengl.GlRenderDrawer;
import com.ss.avframework.opengl.RendererCommon;
import com.ss.avframework.utils.AVLog;
import com.ss.avframework.utils.LoadYUVHelper;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public class CVEffectManager extends VeLiveVideoEffectMgr {
   private static final String TAG;
   private static final boolean USE_PIPELINE = true;
   private final VeLiveObjectsBundle mObjBundle;
   private final VeLivePusherConfiguration mConfig;
   /**
    * True only after setEnable(true) has a RenderManager; while false, onVideoProcess returns 1
    * and applyChanges does nothing.
    */
   private boolean mEnabled;
   /**
    * Set on the first release so any later release call returns without freeing anything twice.
    */
   private boolean mReleased;
   private CVEffectLicenseHelper mLicenseHelper;
   private RenderManager mRenderManager;
   private String mModelPath;
   private String mFilterPath;
   private float mFilterIntensity;
   /**
    * Each mNeed... or mUpdate... flag is raised by a setter on the caller's thread and cleared by
    * applyChanges once that change has been pushed to the RenderManager.
    */
   private boolean mNeedUpdateFilter;
   private String mStickerPath;
   private boolean mNeedUpdateSticker;
   /**
    * Composer node paths currently wanted, locked on the set itself; setEnable clears it, so later
    * additions count as new and trigger a resource load.
    */
   private final Set<String> mSavedComposerPaths = new HashSet();
   private boolean mNeedUpdateComposerNodes;
   /**
    * Per-node, per-key intensities; ComposerItem equality uses node and key only, so each (node,
    * key) pair is held at most once. Locked on the set itself.
    */
   private final Set<CVEffectManager.ComposerItem> mSavedComposerItems = new HashSet();
   private boolean mUpdateComposerNodesIntensity;
   private boolean mNeedLoadResource;
   private VideoBufferPool mBufferPool;
   private GlRenderDrawer mOffscreenDraw;
   private LoadYUVHelper mLoadYuvHelper;
   private boolean mNeedExecuteAdvancedApi;
   /**
    * Callback that applyChanges runs against the RenderManager; it is cleared after one run.
    */
   private VeLivePusherDef.VeLiveVideoEffectHandleCallback mEffectHandleCb;

   /**
    * The pool of 4 buffers and the drawer are created by a task posted to the vcap handler, so
    * they stay null until it runs; onVideoProcess and release use them without null checks on the
    * pool.
    */
   public CVEffectManager(VeLivePusherConfiguration config, VeLiveObjectsBundle objBundle) {
      this.mConfig = config;
      this.mObjBundle = objBundle;
      objBundle.getVCapHandler().post(() -> {
         this.mBufferPool = new VideoBufferPool(4);
         this.mOffscreenDraw = new GlRenderDrawer();
      });
   }

   // Pushes pending filter, sticker, composer and advanced-API changes to the render manager.
   private void applyChanges() {
      // Read once into a local so every check and call below uses the same instance, even if
      // setEnable(false) clears the field meanwhile.
      RenderManager renderManager = this.mRenderManager;
      if (this.mEnabled && renderManager != null) {
         // Path and intensity are sent together, so updateFilterIntensity's flag also re-sends the
         // filter path.
         if (this.mNeedUpdateFilter) {
            renderManager.setFilter(this.mFilterPath);
            renderManager.updateIntensity(EffectsSDKEffectConstants.IntensityType.Filter.getId(), this.mFilterIntensity);
            this.mNeedUpdateFilter = false;
         }

         if (this.mNeedUpdateSticker) {
            renderManager.setSticker(this.mStickerPath);
            this.mNeedUpdateSticker = false;
         }

         if (this.mNeedUpdateComposerNodes) {
            synchronized(this.mSavedComposerPaths) {
               // The array is copied under the lock so setters on other threads cannot change the
               // set while it is read.
               renderManager.setComposerNodes((String[])this.mSavedComposerPaths.toArray(new String[0]));
               this.mNeedUpdateComposerNodes = false;
            }
         }

         // Runs after setComposerNodes so that newly listed paths are loaded, and before the
         // intensity updates below that refer to them.
         if (this.mNeedLoadResource) {
            renderManager.loadResourceWithTimeout(-1);
            this.mNeedLoadResource = false;
         }

         if (this.mUpdateComposerNodesIntensity) {
            synchronized(this.mSavedComposerItems) {
               Iterator<CVEffectManager.ComposerItem> iterator = this.mSavedComposerItems.iterator();

               while(iterator.hasNext()) {
                  CVEffectManager.ComposerItem item = iterator.next();
                  // Only items not yet pushed are sent; updateComposerNodeIntensity replaces an
                  // item with a fresh one whose updated is false, so each new value goes out once.
                  if (!item.updated) {
                     renderManager.updateComposerNodes(item.node, item.key, item.intensity);
                     item.updated = true;
                  }
               }

               this.mUpdateComposerNodesIntensity = false;
            }
         }

         if (this.mNeedExecuteAdvancedApi) {
            VeLivePusherDef.VeLiveVideoEffectHandleCallback effectHandleCb = this.mEffectHandleCb;
            if (effectHandleCb != null) {
               // Holding the callback's monitor lets notify wake a caller blocked in
               // setAdvancedFeature's synchronous wait on the same object.
               synchronized(effectHandleCb) {
                  effectHandleCb.onEffectHandle(renderManager);
                  effectHandleCb.notify();
                  this.mNeedExecuteAdvancedApi = false;
                  this.mEffectHandleCb = null;
               }
            }
         }

      }
   }

   /**
    * TextUtils.equals is null-aware, so a null entry matches a null value.
    */
   private boolean contains(String[] values, String value) {
      for(String candidate : values) {
         if (TextUtils.equals(candidate, value)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Collapses items to their distinct nodes, e.g. items (a, k1), (a, k2) and (b, k1) give {a, b}
    * in no set order. The caller holds the mSavedComposerItems lock.
    */
   private String[] getSavedComposerNodes() {
      if (this.mSavedComposerItems.size() == 0) {
         return new String[0];
      } else {
         HashSet nodes = new HashSet();
         Iterator<CVEffectManager.ComposerItem> iterator = this.mSavedComposerItems.iterator();

         while(iterator.hasNext()) {
            CVEffectManager.ComposerItem item = iterator.next();
            nodes.add(item.node);
         }

         return (String[])nodes.toArray(new String[0]);
      }
   }

   private boolean set3Buffer(boolean enable) {
      RenderManager renderManager = this.mRenderManager;
      // False when no RenderManager exists; otherwise the SDK's boolean result.
      return renderManager != null && renderManager.set3Buffer(enable);
   }

   private boolean setUseBuiltinSensor(boolean enable) {
      AVLog.iod(TAG, "setUseBuiltinSensor " + enable);
      RenderManager renderManager = this.mRenderManager;
      // Success means the SDK returned 0; false also when no RenderManager exists.
      return renderManager != null && renderManager.useBuiltinSensor(enable) == 0;
   }

   @Override
   public int appendComposeNodes(String[] paths) {
      synchronized(this.mSavedComposerPaths) {
         for(String path : paths) {
            if (!this.mSavedComposerPaths.contains(path)) {
               this.mNeedLoadResource = true;
               this.mNeedUpdateComposerNodes = true;
               break;
            }
         }

         if (this.mNeedUpdateComposerNodes) {
            this.mSavedComposerPaths.addAll(Arrays.asList(paths));
         }

         return 0;
      }
   }

   public void clearPipeline() {
      // Runs on the vcap handler thread: other threads repost the call and return at once.
      if (this.mObjBundle.getVCapHandler().getLooper().getThread() != Thread.currentThread()) {
         this.mObjBundle.getVCapHandler().post(this::clearPipeline);
      } else {
         RenderManager renderManager = this.mRenderManager;
         if (renderManager != null) {
            renderManager.cleanPipeline();
         }

      }
   }

   @Override
   public boolean isEnabled() {
      return this.mEnabled;
   }

   @Override
   public int onVideoProcess(VeLiveVideoFrame inFrame, VeLiveVideoFrame outFrame) {
      RenderManager renderManager = this.mRenderManager;
      if (this.mEnabled && renderManager != null && inFrame != null && inFrame.checkFrameLegal()) {
         // Pending changes are applied first so that this frame already shows them.
         this.applyChanges();
         int width = inFrame.getRotatedWidth();
         int height = inFrame.getRotatedHeight();
         // srcBuffer receives the upright input and dstBuffer the effect output; both sized to the
         // rotated frame.
         VideoBufferPool.Recycle srcBuffer = this.mBufferPool.getBuffer(width, height);
         VideoBufferPool.Recycle dstBuffer = this.mBufferPool.getBuffer(width, height);
         if (srcBuffer != null && dstBuffer != null) {
            int srcTextureId;
            int dstTextureId;
            if (inFrame.getBufferType() == VeLivePusherDef.VeLiveVideoBufferType.VeLiveVideoBufferTypeTexture) {
               // Draw the input texture upright into an offscreen RGB texture.
               GLES20.glBindFramebuffer(36160, srcBuffer.getBuffer().getFrameBufferId());
               // The pre* calls act on a point in reverse order: shift by -0.5, flip V, rotate by
               // the frame's rotation about the centre, shift back, then apply the frame's own
               // texture matrix. With rotation 0, (0, 0) goes to (-0.5, -0.5), then (-0.5, 0.5),
               // then (0, 1).
               Matrix texMatrix = new Matrix(inFrame.getTextureMatrix());
               texMatrix.preTranslate(0.5F, 0.5F);
               texMatrix.preRotate((float)inFrame.getRotation().value());
               texMatrix.preScale(1.0F, -1.0F);
               texMatrix.preTranslate(-0.5F, -0.5F);
               float[] texMatrixValues = RendererCommon.convertMatrixFromAndroidGraphicsMatrix(texMatrix);
               if (inFrame.getPixelFormat() == VeLivePusherDef.VeLivePixelFormat.VeLivePixelFormatOesTexture) {
                  this.mOffscreenDraw.drawOes(inFrame.getTextureId(), (float[])null, texMatrixValues, 0, 0, width, height);
               } else {
                  this.mOffscreenDraw.drawRgb(inFrame.getTextureId(), (float[])null, texMatrixValues, 0, 0, width, height);
               }

               // glFinish blocks until the draw into srcBuffer completes, before its texture is
               // handed to the effect SDK.
               GLES20.glFinish();
               // Restores the default framebuffer so later drawing does not land in srcBuffer.
               GLES20.glBindFramebuffer(36160, 0);
               srcTextureId = srcBuffer.getBuffer().getTextureId();
               dstTextureId = dstBuffer.getBuffer().getTextureId();
            } else {
               // Only texture, ByteBuffer and byte-array frames are handled; any other type
               // releases both pooled buffers and drops the frame.
               if (inFrame.getBufferType() != VeLivePusherDef.VeLiveVideoBufferType.VeLiveVideoBufferTypeByteBuffer && inFrame.getBufferType() != VeLivePusherDef.VeLiveVideoBufferType.VeLiveVideoBufferTypeByteArray) {
                  srcBuffer.decRef();
                  dstBuffer.decRef();
                  return 1;
               }

               ByteBuffer[] planes = inFrame.toI420Planes();
               // The helper is created once, with the first YUV frame's rotated size.
               if (this.mLoadYuvHelper == null) {
                  this.mLoadYuvHelper = new LoadYUVHelper(width, height);
               }

               // Only a vertical flip is built here; the rotation is passed to loadYuvAndDraw as a
               // separate argument.
               Matrix yuvMatrix = new Matrix();
               yuvMatrix.preTranslate(0.5F, 0.5F);
               yuvMatrix.preScale(1.0F, -1.0F);
               yuvMatrix.preTranslate(-0.5F, -0.5F);
               if (this.mLoadYuvHelper.loadYuvAndDraw(planes[0], planes[1], planes[2], inFrame.getWidth(), inFrame.getHeight(), inFrame.getRotation().value(), yuvMatrix)) {
                  srcTextureId = this.mLoadYuvHelper.getTextureId();
               } else {
                  srcTextureId = -1;
               }

               // Any id of 0 or below, including the -1 set on a failed load, counts as failure.
               if (srcTextureId <= 0) {
                  srcBuffer.decRef();
                  dstBuffer.decRef();
                  return 1;
               }

               // In this path srcBuffer holds no image; the input lives in the helper's texture.
               dstTextureId = dstBuffer.getBuffer().getTextureId();
            }

            // The SDK reads one texture and writes the other, so both ids must be valid and
            // distinct.
            if (srcTextureId > 0 && dstTextureId > 0 && srcTextureId != dstTextureId) {
               // The pts is scaled by 1000 for the SDK; the drop log below divides the same pts by
               // 1000 to print milliseconds.
               if (!this.mRenderManager.processTexture(srcTextureId, dstTextureId, width, height, EffectsSDKEffectConstants.Rotation.CLOCKWISE_ROTATE_0, inFrame.getPts() * 1000L)) {
                  // On failure srcTextureId keeps the upright input, so the frame goes out without
                  // effects.
                  AVLog.logToIODevice2(6, TAG, "effect process failed", (Throwable)null, "CVEffectManager.onVideoProcess.1", 30000);
               } else {
                  // glFinish waits until the effect output is complete; glFlush only submits the
                  // commands.
                  if (GLThreadManager.isNeedFinish()) {
                     GLES20.glFinish();
                  } else {
                     GLES20.glFlush();
                  }

                  AVLog.logToIODevice2(3, TAG, "effect process success", (Throwable)null, "CVEffectManager.onVideoProcess.2", 30000);
                  srcTextureId = dstTextureId;
               }
            }

            // The output matrix only flips V: (u, v) maps to (u, 1 - v), e.g. v 0.25 becomes 0.75.
            Matrix outMatrix = new Matrix();
            outMatrix.preTranslate(0.5F, 0.5F);
            outMatrix.preScale(1.0F, -1.0F);
            outMatrix.preTranslate(-0.5F, -0.5F);
            VideoBufferPool.Recycle outBuffer;
            // The buffer owning the output texture is kept: dstBuffer after a successful effect
            // pass, srcBuffer otherwise.
            if (srcTextureId == dstBuffer.getBuffer().getTextureId()) {
               outBuffer = dstBuffer;
            } else {
               outBuffer = srcBuffer;
            }

            // The extra reference travels with outFrame as its release callback, so the texture
            // outlives the two decRef calls below that drop this method's own references.
            outBuffer.addRef();
            outFrame.adopt(width, height, inFrame.getPts(), srcTextureId, false, outMatrix).setReleaseCallback(outBuffer);
            srcBuffer.decRef();
            dstBuffer.decRef();
            return 0;
         } else {
            AVLog.ioe(TAG, "No enough in buffer space and drop frame at " + inFrame.getPts() / 1000L + "ms");
            // Either buffer may have been obtained while the other was not, so each is returned
            // only if non-null.
            if (srcBuffer != null) {
               srcBuffer.decRef();
            }

            if (dstBuffer != null) {
               dstBuffer.decRef();
            }

            return 1;
         }
      } else {
         return 1;
      }
   }

   /**
    * Replays all saved state straight into the current RenderManager, not through the dirty flags.
    * Runs on the vcap handler thread, reposting itself when called elsewhere.
    */
   public void recoverStatus() {
      if (this.mObjBundle.getVCapHandler().getLooper().getThread() != Thread.currentThread()) {
         this.mObjBundle.getVCapHandler().post(this::recoverStatus);
      } else {
         RenderManager renderManager = this.mRenderManager;
         if (renderManager != null) {
            AVLog.iow(TAG, "recover status");
            if (!TextUtils.isEmpty(this.mFilterPath)) {
               renderManager.setFilter(this.mFilterPath);
               // updateFilterIntensity only stores the value and raises the flag, so the intensity
               // reaches the SDK at the next applyChanges.
               this.updateFilterIntensity(this.mFilterIntensity);
            }

            if (!TextUtils.isEmpty(this.mStickerPath)) {
               renderManager.setSticker(this.mStickerPath);
            }

            // Only nodes that have intensity items are restored, and they replace the saved paths.
            // With paths {a, b, c} and items for a and b, paths become {a, b} and no load runs; an
            // item node d missing from paths sets needLoad.
            String[] savedNodes;
            synchronized(this.mSavedComposerItems) {
               AVLog.ioi(TAG, "mSavedComposerItems size " + this.mSavedComposerItems.size());
               savedNodes = this.getSavedComposerNodes();
            }

            if (savedNodes != null && savedNodes.length > 0) {
               int needLoad = 0;
               synchronized(this.mSavedComposerPaths) {
                  for(String node : savedNodes) {
                     if (!this.mSavedComposerPaths.contains(node)) {
                        needLoad = 1;
                        break;
                     }
                  }

                  this.mSavedComposerPaths.clear();
                  this.mSavedComposerPaths.addAll(Arrays.asList(savedNodes));
               }

               renderManager.setComposerNodes(savedNodes);
               if (needLoad != 0) {
                  renderManager.loadResourceWithTimeout(-1);
               }
            }

            // Every item is replayed regardless of its updated flag.
            synchronized(this.mSavedComposerItems) {
               Iterator<CVEffectManager.ComposerItem> iterator = this.mSavedComposerItems.iterator();

               while(iterator.hasNext()) {
                  CVEffectManager.ComposerItem item = iterator.next();
                  renderManager.updateComposerNodes(item.node, item.key, item.intensity);
               }
            }

         }
      }
   }

   @Override
   public synchronized void release() {
      if (this.mObjBundle.getVCapHandler().getLooper().getThread() != Thread.currentThread()) {
         this.mObjBundle.getVCapHandler().post(this::release);
      } else {
         if (!this.mReleased) {
            this.mReleased = true;
            this.setEnable(false, (VeLivePusherDef.VeLiveVideoEffectCallback)null);
            if (this.mLoadYuvHelper != null) {
               this.mLoadYuvHelper.release();
               this.mLoadYuvHelper = null;
            }

            VideoBufferPool.Recycle recycle;
            // Drains the pool; a buffer still holding references is logged and freed regardless.
            for(recycle = this.mBufferPool.pop(); recycle != null; recycle = this.mBufferPool.pop()) {
               if (recycle.getRefCounts() != 0) {
                  AVLog.e(TAG, "Texture buffer(" + recycle + ") not release");
               }

               GlTextureFrameBuffer buffer = recycle.getBuffer();
               recycle.release();
               buffer.release();
               if (recycle.getExtraData() != null) {
                  recycle.getExtraData().releaseExtraData(recycle.getExtraData());
               }
            }

            if (this.mOffscreenDraw != null) {
               this.mOffscreenDraw.release();
               this.mOffscreenDraw = null;
            }

         }
      }
   }

   @Override
   public int removeComposeNodes(String[] nodes) {
      synchronized(this.mSavedComposerItems) {
         for(String node : nodes) {
            Iterator<CVEffectManager.ComposerItem> iterator = this.mSavedComposerItems.iterator();

            while(iterator.hasNext()) {
               CVEffectManager.ComposerItem item = iterator.next();
               if (TextUtils.equals(item.node, node)) {
                  iterator.remove();
               }
            }
         }
      }

      synchronized(this.mSavedComposerPaths) {
         this.mSavedComposerPaths.removeAll(Arrays.asList(nodes));
         this.mNeedUpdateComposerNodes = true;
         return 0;
      }
   }

   @Override
   public int setAdvancedFeature(VeLivePusherDef.VeLiveVideoEffectHandleCallback callback, boolean onRenderThread, boolean async) {
      if (callback == null) {
         return -1;
      } else {
         if (onRenderThread) {
            // The callback is stored before any flag is raised, so applyChanges never sees the
            // flag without it.
            this.mEffectHandleCb = callback;
            if (!async) {
               // Wait up to one second for the render thread to run the callback.
               synchronized(callback) {
                  try {
                     // The flag is raised while holding the callback's monitor, which applyChanges
                     // also needs, so its notify cannot arrive before wait releases the monitor.
                     this.mNeedExecuteAdvancedApi = true;
                     callback.wait(1000L);
                  } catch (InterruptedException e) {
                     e.printStackTrace();
                     // Restores the interrupt status that catching InterruptedException cleared.
                     Thread.currentThread().interrupt();
                     return -1;
                  }
               }
            } else {
               this.mNeedExecuteAdvancedApi = true;
            }
         } else {
            RenderManager renderManager = this.mRenderManager;
            if (renderManager == null) {
               return -1;
            }

            callback.onEffectHandle(renderManager);
         }

         return 0;
      }
   }

   @Override
   public int setAlgorithmModelPath(String modelPath) {
      // Read only when setEnable(true) creates a RenderManager; a change does not affect an
      // existing one.
      this.mModelPath = modelPath;
      return 0;
   }

   @Override
   public int setComposeNodes(String[] nodes) {
      // Delegates with null tags, which the two-argument overload does not read.
      return this.setComposeNodes(nodes, (String[])null);
   }

   @Override
   public void setEnable(boolean enable, VeLivePusherDef.VeLiveVideoEffectCallback callback) {
      if (this.mObjBundle.getVCapHandler().getLooper().getThread() != Thread.currentThread()) {
         VeLivePusherDef.VeLiveVideoEffectCallback pendingCallback = callback;
         this.mObjBundle.getVCapHandler().post(() -> {
            this.setEnable(enable, pendingCallback);
         });
      } else {
         if (callback == null) {
            callback = new VeLivePusherDef.VeLiveVideoEffectCallback() {
               @Override
               public void onResult(int code, String message) {
                  VideoEffectCallbacks.notifyEffectError(this, code, message);
               }
            };
         }

         // Disabling frees the RenderManager and clears the saved paths; filter, sticker and
         // intensity items are kept.
         if (!enable) {
            this.mEnabled = false;
            RenderManager renderManager = this.mRenderManager;
            if (renderManager != null) {
               renderManager.release();
               this.mRenderManager = null;
            }

            synchronized(this.mSavedComposerPaths) {
               this.mSavedComposerPaths.clear();
            }
            callback.onResult(0, "release RenderManager ok.");
         } else {
            RenderManager renderManager = this.mRenderManager;
            // An existing RenderManager is reused; no init runs and the callback is not called.
            if (renderManager != null) {
               this.mEnabled = true;
            } else {
               // mEnabled stays false on every failure: -1 without a license helper, the helper's
               // own code when it has no license path, -2 without a model path.
               this.mEnabled = false;
               CVEffectLicenseHelper licenseHelper = this.mLicenseHelper;
               if (licenseHelper == null) {
                  callback.onResult(-1, "license is not setup yet.");
               } else {
                  String licensePath = licenseHelper.getLicensePath();
                  if (TextUtils.isEmpty(licensePath)) {
                     callback.onResult(licenseHelper.getErrorCode(), licenseHelper.getErrorMsg());
                  } else {
                     if (TextUtils.isEmpty(this.mModelPath)) {
                        callback.onResult(-2, "algorithm model path is not setup yet.");
                     } else {
                        Context context = this.mConfig.getContext();
                        // 196608 == 0x30000, i.e. OpenGL ES 3.0
                        boolean useGles3 = ((ActivityManager)context.getSystemService("activity")).getDeviceConfigurationInfo().reqGlEsVersion >= 196608;
                        this.mRenderManager = new RenderManager();
                        int result = this.mRenderManager.init(context, this.mModelPath, licensePath, true, this.mLicenseHelper.isOnlineMode(), useGles3 ? 1 : 0);
                        // 0, -11 and 1 are accepted as usable init results; any other code frees
                        // the new manager and is reported with its formatted message.
                        if (result != 0 && result != -11 && result != 1) {
                           this.mRenderManager.release();
                           this.mRenderManager = null;
                           callback.onResult(result, RenderManager.formatErrorCode(result));
                        } else {
                           AVLog.ioi(TAG, "RenderManager init returns " + result + ". Effect SDK version: " + this.mRenderManager.getSDKVersion());
                           // The sensor and triple-buffer settings are applied after init; their
                           // return values are ignored.
                           this.setUseBuiltinSensor(true);
                           this.set3Buffer(false);
                           // Cleared so the first later append or set treats every node as new and
                           // requests a resource load.
                           this.mSavedComposerPaths.clear();
                           this.mEnabled = true;
                           callback.onResult(0, "RenderManager init returns " + result);
                        }
                     }

                  }
               }
            }
         }
      }
   }

   @Override
   public int setFilter(String filterPath) {
      // Only recorded; applyChanges sends the path with the current intensity.
      this.mFilterPath = filterPath;
      this.mNeedUpdateFilter = true;
      return 0;
   }

   @Override
   public int setSticker(String stickerPath) {
      this.mStickerPath = stickerPath;
      this.mNeedUpdateSticker = true;
      return 0;
   }

   @Override
   public int setupWithConfig(VeLivePusherDef.VeLiveVideoEffectLicenseConfiguration configuration) {
      // A new helper replaces any earlier one; setEnable(true) needs it to get the license path.
      this.mLicenseHelper = new CVEffectLicenseHelper(this.mConfig.getContext(), configuration);
      return 0;
   }

   @Override
   public int updateComposerNodeIntensity(String node, String key, float intensity) {
      synchronized(this.mSavedComposerItems) {
         CVEffectManager.ComposerItem item = new CVEffectManager.ComposerItem(node, key, intensity);
         this.mSavedComposerItems.remove(item);
         this.mSavedComposerItems.add(item);
         this.mUpdateComposerNodesIntensity = true;
         AVLog.ioi(TAG, "updateComposerNodes(\"" + node + "\", \"" + key + "\", " + intensity + ")");
      }

      synchronized(this.mSavedComposerPaths) {
         if (!this.mSavedComposerPaths.contains(node)) {
            this.mNeedLoadResource = true;
            this.mNeedUpdateComposerNodes = true;
            this.mSavedComposerPaths.add(node);
         }

         return 0;
      }
   }

   @Override
   public int updateFilterIntensity(float intensity) {
      // Shares the filter flag, so the filter path is sent again with the new intensity.
      this.mFilterIntensity = intensity;
      this.mNeedUpdateFilter = true;
      return 0;
   }

   @Override
   public void updateLicense(VeLivePusherDef.VeLiveVideoEffectCallback callback) {
      // Only refreshes the helper's license path; an existing RenderManager is not re-initialised.
      if (this.mLicenseHelper != null) {
         this.mLicenseHelper.updateLicensePath();
      }

   }

   /**
    * Replaces the node list as a whole. With saved {a, b} and nodes [b, c], items of a are
    * dropped, paths become {b, c}, and c requests a load. Null or empty nodes clear every item and
    * all paths, so an empty list is sent.
    */
   private int setComposeNodes(String[] nodes, String[] tags) {
      synchronized(this.mSavedComposerItems) {
         if (nodes != null && nodes.length != 0) {
            Iterator<CVEffectManager.ComposerItem> iterator = this.mSavedComposerItems.iterator();

            while(iterator.hasNext()) {
               if (!this.contains(nodes, iterator.next().node)) {
                  iterator.remove();
               }
            }
         } else {
            this.mSavedComposerItems.clear();
         }
      }

      synchronized(this.mSavedComposerPaths) {
         if (nodes != null) {
            for(String node : nodes) {
               if (!this.mSavedComposerPaths.contains(node)) {
                  this.mNeedLoadResource = true;
                  break;
               }
            }
         }

         this.mSavedComposerPaths.clear();
         if (nodes != null) {
            this.mSavedComposerPaths.addAll(Arrays.asList(nodes));
         }
         this.mNeedUpdateComposerNodes = true;
         return 0;
      }
   }

   static {
      TAG = "CVEffectManager";
   }

   /**
    * Identity is node plus key; intensity and updated are left out of equals and hashCode, so
    * changing them does not move an item within its HashSet.
    */
   private static class ComposerItem {
      String node;
      String key;
      float intensity;
      /**
       * False until applyChanges has pushed this intensity to the RenderManager.
       */
      boolean updated;

      public ComposerItem(String node, String key, float intensity) {
         this.node = node;
         this.key = key;
         this.intensity = intensity;
         this.updated = false;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (other != null && this.getClass() == other.getClass()) {
            CVEffectManager.ComposerItem item = (CVEffectManager.ComposerItem)other;
            return Objects.equals(this.node, item.node) && Objects.equals(this.key, item.key);
         } else {
            return false;
         }
      }

      @Override
      public int hashCode() {
         return Objects.hash(new Object[]{this.node, this.key});
      }
   }
}
