// Stand-in for the Volcengine TTSDK player definitions (com.ss.videoarch.liveplayer.VeLivePlayerDef),
// which no registry here serves: the stream enums the vendor URL builder reads.
package com.ss.videoarch.liveplayer;

public class VeLivePlayerDef {
    public enum VeLivePlayerStreamType { VeLivePlayerStreamTypeMain, VeLivePlayerStreamTypeBackup }

    public enum VeLivePlayerFormat { VeLivePlayerFormatFLV, VeLivePlayerFormatHLS, VeLivePlayerFormatRTM }

    public enum VeLivePlayerProtocol { VeLivePlayerProtocolTCP, VeLivePlayerProtocolQUIC, VeLivePlayerProtocolTLS }

    public enum VeLivePlayerResolution { VeLivePlayerResolutionOrigin, VeLivePlayerResolutionUHD, VeLivePlayerResolutionHD, VeLivePlayerResolutionSD, VeLivePlayerResolutionLD, VeLivePlayerResolutionAO }
}
