package com.ss.videoarch.liveplayer;

/**
 * Final and without members, so no class can extend it.
 */
public final class LivePlayerPlaceholder {
    // this file is placeholder
}
