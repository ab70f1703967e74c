/*
 * Holds one frame of 16-bit PCM audio in a ByteBuffer, along with its sample rate, channel layout,
 * timestamp in microseconds and a per-channel sample count. The count is derived from the buffer
 * size. adopt fills every field, and checkFrameLegal later verifies that the buffer still holds
 * that many bytes and that the count and timestamp are positive. getBuffer(true) hands back a
 * direct copy when the held buffer is heap-backed, and leaves the source position as it was.
 */
package com.ss.avframework.live;

import java.nio.ByteBuffer;

/**
 * 音频帧参数
 */

public class VeLiveAudioFrame {
    protected ByteBuffer buffer;
    protected VeLivePusherDef.VeLiveAudioBufferType bufferType;
    protected VeLivePusherDef.VeLiveAudioChannel channels;
    protected long ptsUs;
    protected VeLivePusherDef.VeLiveAudioSampleRate sampleRate;
    protected int samplesPerChannel;

    public VeLiveAudioFrame() {
        // Default timestamp is the wall clock in milliseconds scaled to microseconds.
        ptsUs = System.currentTimeMillis() *1000;
    }

    /**
     * 构建
     * @param sampleRate 采样率
     * @param channels 声道
     * @param ptsUs 时间戳，微妙
     * @param buffer 数据
     */
    public VeLiveAudioFrame(VeLivePusherDef.VeLiveAudioSampleRate sampleRate, VeLivePusherDef.VeLiveAudioChannel channels, long ptsUs, ByteBuffer buffer){
        // This value is overwritten at once by adopt, so the caller's ptsUs is what the frame
        // keeps.
        this.ptsUs = System.currentTimeMillis() *1000;
        adopt(sampleRate, channels, ptsUs, buffer);
    }

    /**
     * 构建
     * @param sampleRate 采样率
     * @param channels 声道
     * @param ptsUs 时间戳，微妙
     * @param buffer 数据
     * @return VeLiveAudioFrame
     */
    public VeLiveAudioFrame adopt(VeLivePusherDef.VeLiveAudioSampleRate sampleRate, VeLivePusherDef.VeLiveAudioChannel channels, long ptsUs, ByteBuffer buffer){
        this.bufferType = VeLivePusherDef.VeLiveAudioBufferType.VeLiveAudioBufferTypeByteBuffer;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.ptsUs = ptsUs;
        this.buffer = buffer;
        if(buffer != null && channels != null) {
            // Bytes per sample frame are channels.value() * 16 / 8. For a channel value of 2 that
            // is 4 bytes, so 4096 remaining bytes give 1024 samples per channel. Integer division
            // drops a trailing partial frame. The result depends on the buffer position at this
            // moment. If channels or buffer is null, the previous count is kept, which is 0 on a
            // new frame.
            this.samplesPerChannel = buffer.remaining() / (channels.value() * VeLivePusherDef.VeLiveAudioBitDepth.VeLiveAudioBitDepth16.value() / 8);
        }
        return this;
    }

    /**
     * 校验音频帧合法性
     * @return true/false
     */
    public boolean checkFrameLegal(){
        if(bufferType == VeLivePusherDef.VeLiveAudioBufferType.VeLiveAudioBufferTypeByteBuffer){
            if(channels == null) {
                throwCrashOnDebug("channels is null.");
                return false;
            }
            // Recomputes the byte size from the stored count, so the check fails if the buffer's
            // remaining bytes shrank after adopt.
            int bufferSize = samplesPerChannel * channels.value() * VeLivePusherDef.VeLiveAudioBitDepth.VeLiveAudioBitDepth16.value() / 8;
            if(buffer == null || buffer.remaining() < bufferSize) {
                throwCrashOnDebug("buffer type " + bufferType + " but buffer " + (buffer == null?"is null.":("remaining size "+buffer.remaining()+" is not enough.")));
                return false;
            }else if(buffer != null && !buffer.isDirect()){
                throwCrashOnDebug("The ByteBuffer is suppose to be a direct buffer.");
            }

            // The count is 0 when fewer bytes than one sample frame were present at adopt, or when
            // channels was null then.
            if(samplesPerChannel <= 0 || ptsUs <= 0) {
                throwCrashOnDebug("samplesPerChannel " + samplesPerChannel + ", pts "+ptsUs+" is illegal.");
                return false;
            }
        }else{
            throwCrashOnDebug("unsupported buffer type "+bufferType);
            return false;
        }
        return true;
    }

    /**
     * buffer数据
     * @return buffer数据
     */
    public ByteBuffer getBuffer(){return getBuffer(false);}
    public VeLivePusherDef.VeLiveAudioBufferType getBufferType(){return bufferType;}
    public VeLivePusherDef.VeLiveAudioChannel getChannels(){return channels;}
    public long getPts(){return ptsUs;}
    public VeLivePusherDef.VeLiveAudioSampleRate getSampleRate(){return sampleRate;}
    public int getSamplesPerChannel(){return samplesPerChannel;}
    /**
     * buffer数据
     * @param adoptIfDirect 为true时，非direct的buffer会被拷贝为direct buffer返回
     * @return buffer数据
     */
    public ByteBuffer getBuffer(boolean adoptIfDirect){
        if(adoptIfDirect) {
            if(buffer== null || buffer.isDirect()) {
                return buffer;
            }else{
                ByteBuffer pv;
                // The copy is sized to capacity, but only the bytes from position to limit are
                // copied.
                pv = ByteBuffer.allocateDirect(buffer.capacity());
                int posPrev = buffer.position();
                pv.put(buffer);
                // flip sets the copy's limit to the number of bytes put and its position to 0.
                pv.flip();
                // put advances the source position to its limit, so restoring it lets the original
                // be read again.
                buffer.position(posPrev);
                return pv;
            }
        }
        return buffer;
    }

    // No-op.
    private void throwCrashOnDebug(final String msg){
    }
}
