// Stand-in for the Volcengine TTSDK encoder settings (com.ss.avframework.livestreamv2.modularization.
// director.EncoderStreamConfig), which no registry here serves; IEncoderStream returns it.
package com.ss.avframework.livestreamv2.modularization.director;

public class EncoderStreamConfig {
    public int width;
    public int height;
    public int fps;
}
