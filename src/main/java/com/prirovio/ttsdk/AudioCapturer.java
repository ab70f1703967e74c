/*
 * Puts LiveCore audio capture behind the IAudioCapture interface and keeps its settings in a
 * Parameter under integer keys. On construction, the builder's channel, sample rate and device are
 * copied into the parameter, with LiveCore device codes mapped to parameter codes.
 * startAudioCapture writes them back through setupParameter, mapping the codes in reverse, just
 * before capture starts. Capture events arrive through the Listener methods and are forwarded to
 * the single listener set by setListener, if there is one.
 */
package com.prirovio.ttsdk;

import com.prirovio.common.Parameter;
import com.ss.avframework.livestreamv2.core.LiveCore;

class AudioCapturer extends ParameterHelper implements IAudioCapture, IAudioCapture.Listener {
    private Listener mListener;
    private LiveCore mLiveCore;

    public AudioCapturer(LiveCore liveCore) {
        super(liveCore.getBuilder());
        mLiveCore = liveCore;
    }

    @Override
    protected void fillParameter(LiveCore.Builder builder) {
        if (builder == null) {
            return;
        }
        mParameter.setInt("tt_audio_cap_channel", builder.getAudioCaptureChannel());
        mParameter.setInt("tt_audio_cap_sample", builder.getAudioCaptureSampleHZ());
        // Device codes map 1→3, 2→2 and 5→4, and anything else→0. convertLiveCoreAudioDevice
        // reverses the first three mappings.
        if (builder.getAudioCaptureDevice() == 1) {
            mParameter.setInt("tt_audio_cap_device", 3);
        } else if (builder.getAudioCaptureDevice() == 2) {
            mParameter.setInt("tt_audio_cap_device", 2);
        } else if (builder.getAudioCaptureDevice() == 5) {
            mParameter.setInt("tt_audio_cap_device", 4);
        } else {
            mParameter.setInt("tt_audio_cap_device", 0);
        }
    }

    @Override
    public boolean isMute() {
        return mLiveCore.audioMute();
    }

    @Override
    public void onAudioCaptureError(int error, Exception exception) {
        if (mListener != null) {
            mListener.onAudioCaptureError(error, exception);
        }
    }

    @Override
    public void onAudioCaptureInfo(int info, long ext, String msg) {
        if (mListener != null) {
            mListener.onAudioCaptureInfo(info, ext, msg);
        }
    }

    @Override
    public void onAudioCaptureStart() {
        if (mListener != null) {
            mListener.onAudioCaptureStart();
        }
    }

    @Override
    public void onAudioCaptureStop() {
        if (mListener != null) {
            mListener.onAudioCaptureStop();
        }
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void setMute(boolean mute) {
        mLiveCore.setAudioMute(mute);
    }

    @Override
    protected void setupParameter(Parameter parameter) {
        // With no stored device, the default 3 converts to LiveCore device 1. A stored 0 also
        // converts to 1.
        int device = parameter.getInt("tt_audio_cap_device", 3);
        mBuilder.setAudioCaptureDevice(convertLiveCoreAudioDevice(device));
        mBuilder.setAudioCaptureSampleHZ(parameter.getInt("tt_audio_cap_sample", mBuilder.getAudioCaptureSampleHZ()));
        mBuilder.setAudioCaptureChannel(parameter.getInt("tt_audio_cap_channel", mBuilder.getAudioCaptureChannel()));
    }

    @Override
    public void startAudioCapture() {
        // Values given through setParameter reach the builder only here, so they take effect at
        // the next start of capture.
        setupParameter(mParameter);
        mLiveCore.startAudioCapture();
    }

    @Override
    public void stopAudioCapture() {
        mLiveCore.stopAudioCapture();
    }

    private int convertLiveCoreAudioDevice(int device) {
        switch (device) {
            case 2:
                return 2;
            case 4:
                return 5;
            default:
                return 1;
        }
    }
}
