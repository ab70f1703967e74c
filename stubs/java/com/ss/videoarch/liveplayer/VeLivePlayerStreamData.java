// Stand-in for the Volcengine TTSDK player stream list (com.ss.videoarch.liveplayer.VeLivePlayerStreamData),
// which no registry here serves: the fields the vendor URL builder reads.
package com.ss.videoarch.liveplayer;

import java.util.List;

public class VeLivePlayerStreamData {
    public List<VeLivePlayerStream> mainStreamList;
    public List<VeLivePlayerStream> backupStreamList;
    public boolean enableABR;
    public VeLivePlayerDef.VeLivePlayerFormat defaultFormat = VeLivePlayerDef.VeLivePlayerFormat.VeLivePlayerFormatFLV;
    public VeLivePlayerDef.VeLivePlayerProtocol defaultProtocol = VeLivePlayerDef.VeLivePlayerProtocol.VeLivePlayerProtocolTCP;
    public VeLivePlayerDef.VeLivePlayerResolution defaultResolution = VeLivePlayerDef.VeLivePlayerResolution.VeLivePlayerResolutionOrigin;

    public static class VeLivePlayerStream {
        public String url;
        public VeLivePlayerDef.VeLivePlayerFormat format = VeLivePlayerDef.VeLivePlayerFormat.VeLivePlayerFormatFLV;
        public VeLivePlayerDef.VeLivePlayerResolution resolution = VeLivePlayerDef.VeLivePlayerResolution.VeLivePlayerResolutionOrigin;
        public VeLivePlayerDef.VeLivePlayerStreamType streamType = VeLivePlayerDef.VeLivePlayerStreamType.VeLivePlayerStreamTypeMain;
        public int bitrate;
    }
}
