// Stand-in for the Volcengine TTSDK video processor (com.ss.avframework.engine.VideoProcessor), which no
// registry here serves. The vendor interfaces only pass it along; it changes no picture.
package com.ss.avframework.engine;

public class VideoProcessor {
}
