// Stand-in for Qiniu PLDroidMediaStreaming's com.qiniu.pili.droid.streaming.MediaStreamingManager (a
// live push engine shipped as a jar + .so, not served). Plain stand-in: it pushes no stream and gives
// no picture; it keeps the face-beauty setting it is given.
package com.qiniu.pili.droid.streaming;

public class MediaStreamingManager {

    private CameraStreamingSetting.FaceBeautySetting faceBeautySetting;

    public void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting setting) {
        faceBeautySetting = setting;
    }
}
