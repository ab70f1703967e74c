// Stand-in for the Volcengine TTSDK screen lookup-table hook (com.ss.avframework.opengl.IGLScreenLutter),
// which no registry here serves; the vendor interfaces only pass it along.
package com.ss.avframework.opengl;

public interface IGLScreenLutter {
}
