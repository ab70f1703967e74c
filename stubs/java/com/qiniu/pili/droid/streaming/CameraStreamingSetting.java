// Stand-in for Qiniu PLDroidMediaStreaming's com.qiniu.pili.droid.streaming.CameraStreamingSetting
// (a live push engine shipped as a jar + .so, not served): here only its face-beauty setting, the
// three levels the beauty dialog edits.
package com.qiniu.pili.droid.streaming;

public class CameraStreamingSetting {

    public static class FaceBeautySetting {
        public float beautyLevel;
        public float whiten;
        public float redden;
    }
}
