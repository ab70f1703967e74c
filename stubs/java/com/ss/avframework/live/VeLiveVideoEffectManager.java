// Stand-in for the Volcengine TTSDK effect manager type (com.ss.avframework.live.VeLiveVideoEffectManager),
// which no registry here serves. No effect engine is present; the pusher API only names the type.
package com.ss.avframework.live;

public interface VeLiveVideoEffectManager {
}
