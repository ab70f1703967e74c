/*
 * Adapts an injected IVideoProcesser.Processer to the IVideoEffectProcessor interface that the
 * streaming engine calls. Frames reach the nine-argument process, and the seven-argument process
 * funnels into it. That method forwards the input texture, size, output texture and timestamp to
 * the processor only while setEnable(true) is in effect and setProcessor has supplied a processor.
 * release drops the processor reference but leaves the enable flag as it is. The name, version and
 * valid methods return constants. The beauty, filter, sticker, audio, touch, detection, composer
 * and processV2 methods do nothing, and those with a result return 0, null or false.
 */
package com.prirovio.ttsdk;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.ss.avframework.buffer.RoiInfo;
import com.ss.avframework.effect.EffectWrapper;
import com.ss.avframework.effect.IVideoEffectProcessor;
import com.ss.avframework.engine.AudioDeviceModule;

import java.nio.ByteBuffer;
import java.util.Map;

import org.json.JSONObject;

class VideoProcesser implements IVideoEffectProcessor, IVideoProcesser {


    /**
     * Starts false, so process returns -1 for every frame until setEnable(true) is called, even
     * when a processor is already set.
     */
    private boolean mEnable = false;
    /**
     * Written by setProcessor and cleared by release; a null value makes process return -1
     * whatever mEnable holds.
     */
    private Processer mProcesser;


    @Override
    public String name() {
        return "TTSDKLiveVideoProcessor";
    }

    @Override
    public String getEffectVersion() {
        return "1.0";
    }

    @Override
    public boolean valid() {
        // Reports true even with no processor and with forwarding disabled, so a caller learns
        // that a frame was not processed only from process returning -1.
        return true;
    }

    @Override
    public int process(int in2DTex, int in2DTexWidth, int in2DTexHeight, int out2DTex, int rotation, RoiInfo roiInfo, long timestampNs, boolean mirrorInput, long frameIndex) {
        // Reads the field once into a local, so a release or setProcessor between the null check
        // and the call cannot change which reference is used.
        Processer processer = mProcesser;
        // Short-circuits in order: disabled, then no processor, then the processor's own result.
        // The matrices are passed as null, and rotation, roiInfo, mirrorInput and frameIndex are
        // not forwarded. For example, with mEnable true and a processor returning false, success
        // is false and the engine gets -1.
        boolean success = mEnable && processer != null && processer.process(in2DTex, null, in2DTexWidth, in2DTexHeight, out2DTex, null, timestampNs);
        // 0 for success and -1 for every other case, with no difference between disabled, missing
        // processor and processor failure.
        return success ? 0 : -1;
    }

    @Override
    public int process(int in2DTex, int in2DTexWidth, int in2DTexHeight, int oesTexture, int out2DTex, long timestampNs, boolean mirrorInput) {
        // oesTexture is dropped, out2DTex fills both the output and the rotation slot, and
        // frameIndex is 0. The target overload ignores rotation, roiInfo, mirror and frame index,
        // so only the 2D textures, size and timestamp reach the processor.
        return process(in2DTex, in2DTexWidth, in2DTexHeight, out2DTex, out2DTex, null, timestampNs, mirrorInput, 0);
    }

    @Override
    public void release() {
        // Only drops the reference and leaves mEnable unchanged, so a later setProcessor makes
        // process work again without another setEnable call.
        mProcesser = null;
    }

    @Override
    public int setAssetManager(AssetManager assetManager) {
        // Accepted and ignored; 0 is returned without storing the AssetManager.
        return 0;
    }

    @Override
    public int setResourceFinder(Object finder) {
        return 0;
    }

    @Override
    public int setEffectLicense(String name) {
        return 0;
    }

    @Override
    public int setBeautify(String category, float intensity, float smoothIntensity, float capScale) {
        // Beauty, reshape and filter settings are not kept or forwarded here. Returning 0 means a
        // caller cannot tell them from a call that took effect.
        return 0;
    }

    @Override
    public int setBeautify(String category, float intensity, float smoothIntensity) {
        return 0;
    }

    @Override
    public int setReshape(String category, float intensity, float capScale) {
        return 0;
    }

    @Override
    public int setFilter(String category, float intensity) {
        return 0;
    }

    @Override
    public int setFilter(String category, float intensity, boolean checkLutModelCode) {
        return 0;
    }

    @Override
    public int setFilter(String oldCategory, String category, float updateFrom, float updateTo, float duration, boolean checkLutModelCode) {
        return 0;
    }

    @Override
    public int setFilter(String oldCategory, String category, float updateFrom, float updateTo, float duration) {
        return 0;
    }

    @Override
    public float getFilterIntensity(String category) {
        // Always 0, since no filter intensity is stored.
        return 0;
    }

    @Override
    public int setEffect(String effectPath, boolean isBuildInEffect) {
        // Effect paths are ignored; 0 is returned without loading anything.
        return 0;
    }

    @Override
    public int setEffect(String effectPath) {
        return 0;
    }

    @Override
    public AudioDeviceModule.AudioRenderSink getEffectAudioRender() {
        // No audio sink is offered. The effect-audio setup, start, stop and data methods below
        // likewise return 0 without doing any work.
        return null;
    }

    @Override
    public int setupEffectAudioHandler() {
        return 0;
    }

    @Override
    public int destroyEffectAudioHandler() {
        return 0;
    }

    @Override
    public int sendEffectMsg(int i, int i1, int i2, String s) {
        return 0;
    }

    @Override
    public void setEffectMsgListener(EffectMsgListener effectMsgListener) {

    }

    @Override
    public int pauseEffect() {
        return 0;
    }

    @Override
    public int resumeEffect() {
        return 0;
    }

    @Override
    public void setEnableAlgorithmSyncer(boolean b) {

    }

    @Override
    public int startEffectAudio() {
        return 0;
    }

    @Override
    public int effectAudioSetPlaybackDeviceType(int i) {
        return 0;
    }

    @Override
    public int effectAudioProcessData(ByteBuffer byteBuffer, int i, int i1, int i2) {
        return 0;
    }

    @Override
    public int stopEffectAudio() {
        return 0;
    }

    @Override
    public int enableFindContour(boolean enable, String ini_path) {
        return 0;
    }

    @Override
    public void setContourInfoIndex(String contourInfoIndex) {

    }

    @Override
    public void setMusicNodeFilePath(String path) {

    }

    @Override
    public void setEffectLogLevel(int effectLogLevel) {

    }

    @Override
    public int enableMockFace(boolean enable) {
        return 0;
    }

    @Override
    public void configEffect(int w, int h, String tag, String effectConfig, boolean isStickerVideo, boolean isService, String config) {

    }

    @Override
    public void processDoubleClickEvent(float x, float y) {

    }

    @Override
    public void processLongPressEvent(float x, float y) {

    }

    @Override
    public void processPanEvent(float x, float y, float translationX, float translationY, float velocityX) {

    }

    @Override
    public void processRotationEvent(float x, float y) {

    }

    @Override
    public void processScaleEvent(float x, float y) {

    }

    @Override
    public void processTouchEvent(float x, float y) {

    }

    @Override
    public void processTouchDownEvent(float x, float y, int pointerId) {

    }

    @Override
    public void processTouchUpEvent(float x, float y, int pointerId) {

    }

    @Override
    public void processTouchEventWithTouchType(long timestamp_ms, float x, float y, float translationX, float translationY, int pointerId, int touchType) {

    }

    @Override
    public int processV2(int in2DTex, int in2DTexWidth, int in2DTexHeight, int oesTexture, int out2DTex, RoiInfo roiInfo, long[] index, boolean mirror, long frameIndex) {
        // Returns 0 without calling the processor or touching either texture, so frames sent this
        // way are not rendered by the processor.
        return 0;
    }

    @Override
    public ByteBuffer getContourInfo(EffectWrapper.AlgorithmResult algorithmResult) {
        return null;
    }

    @Override
    public void setRenderCacheInt(String type, int value) {

    }

    @Override
    public void setRenderCacheString(String type, String value) {

    }

    @Override
    public int setCustomEffect(String type, String effectName) {
        return 0;
    }

    @Override
    public int setCustomEffectBitmap(String type, Bitmap bitmap) {
        return 0;
    }

    @Override
    public int setCustomEffectOrientation(String type, int orientation) {
        return 0;
    }

    @Override
    public boolean detectFaceFromBitMap(Bitmap bm) {
        // No detection is done here: this returns false, and getFaceCount below reports 0.
        return false;
    }

    @Override
    public int getFaceCount() {
        return 0;
    }

    @Override
    public int resetFrameCostStatistics() {
        return 0;
    }

    @Override
    public String getFrameCostStatistics() {
        // No statistics are collected, so null is returned rather than an empty string; the
        // tracking-data getter below behaves the same.
        return null;
    }

    @Override
    public int resetEventTrackingData(int handleKey) {
        return 0;
    }

    @Override
    public String getEventTrackingData(int handleKey) {
        return null;
    }

    @Override
    public void enableExpressionDetect(boolean isOpen, boolean faceinfo_able, boolean expression_able, boolean enableAestheticsAttractive, boolean makeup_intensity_able, boolean race_able) {

    }

    @Override
    public int setFaceAttribute(boolean faceAttributeEnable) {
        return 0;
    }

    @Override
    public void setFaceDetectListener(FaceDetectListener faceDetectListener) {

    }

    @Override
    public void setExpressionDetectListener(ExpressionDetectListener expressionDetectListener) {

    }

    @Override
    public void setMicrophoneDetectListener(MicrophoneDetectListener microphoneDetectListener) {

    }

    @Override
    public void setEnableThreeBuffer(boolean enable) {

    }

    @Override
    public void insertEffectLicense(String licensePath) {

    }

    @Override
    public int setSendContourInfoType(int i) {
        return 0;
    }

    @Override
    public void releaseContetDetector() {

    }

    @Override
    public void setAlgorithmAB(boolean algorithmAB) {

    }

    @Override
    public void setDoubleViewRect(double x, double y, double width, double height) {

    }

    @Override
    public int setInputText(String key, int index, int len, String text) {
        return 0;
    }

    @Override
    public int setEffectABInfo(JSONObject abroad, String appChannel) {
        return 0;
    }

    @Override
    public int setAudioRecognizeDict(Map<String, String[]> containSynonym) {
        return 0;
    }

    @Override
    public boolean isAudioRecognizeAvailable() {
        return false;
    }

    @Override
    public int startAudioRecognize(ByteBuffer data, int dataLength, int numberOfChannels, int sampledRate) {
        return 0;
    }

    @Override
    public int notifyKeyboardHide(boolean isHide) {
        return 0;
    }

    @Override
    public int composerAppendNodes(String[] nodePaths, int nodeNum) {
        // Composer node calls return 0 without keeping the node paths, and the nodes are not
        // passed to the processor.
        return 0;
    }

    @Override
    public int composerRemoveNodes(String[] nodePaths, int nodeNum) {
        return 0;
    }

    @Override
    public int composerSetNodes(String[] nodePaths, int nodeNum) {
        return 0;
    }

    @Override
    public int composerReloadNodes(String[] nodePaths, int nodeNum) {
        return 0;
    }

    @Override
    public int composerSetNodesWithTags(String[] nodePaths, int nodeNum, String[] tags) {
        return 0;
    }

    @Override
    public int composerAppendNodesWithTags(String[] nodePaths, int nodeNum, String[] tags) {
        return 0;
    }

    @Override
    public int composerReloadNodesWithTags(String[] nodePaths, int nodeNum, String[] tags) {
        return 0;
    }

    @Override
    public int composerReplaceNodesWithTags(String[] oldNodes, int oldNodesNum, String[] newNodes, int newNodesNum, String[] newTags) {
        return 0;
    }

    @Override
    public int composerUpdateNode(String path, String key, float value) {
        return 0;
    }

    @Override
    public int composerSetMode(int length, int mode) {
        return 0;
    }

    @Override
    public int composerCheckNodeExclusion(String src, String dst, int[] exclusive) {
        return 0;
    }

    @Override
    public int composerExclusionCompare(String src, String dst, String key, int[] exclusive) {
        return 0;
    }

    @Override
    public int composerUpdateMultipleNodes(int nodesNum, String[] nodesPathArray, String[] tagsArray, float[] valuesArray) {
        return 0;
    }

    @Override
    public void setProcessor(Processer processer) {
        // Replaces any earlier processor; passing null has the same effect on process as release.
        mProcesser = processer;
    }

    @Override
    public void setEnable(boolean enable) {
        // Toggles frame forwarding without touching the processor; process reads the flag on every
        // call.
        mEnable = enable;
    }

    @Override
    public boolean isEnable() {
        return mEnable;
    }
}
