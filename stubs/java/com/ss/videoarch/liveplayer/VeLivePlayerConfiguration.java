// Stand-in for the Volcengine TTSDK player settings (com.ss.videoarch.liveplayer.VeLivePlayerConfiguration),
// which no registry here serves: the fields the vendor URL builder reads.
package com.ss.videoarch.liveplayer;

public class VeLivePlayerConfiguration {
    public boolean enableHardwareDecode = true;
    public int networkTimeoutMs = 5000;
}
