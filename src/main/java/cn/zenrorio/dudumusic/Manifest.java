package cn.zenrorio.dudumusic;

/**
 * Compile-time String constant, so callers inline the literal and must be recompiled if it
 * changes.
 */
public final class Manifest {
    public static final class permission {
        public static final String dudumusic = "getui.permission.GetuiService.cn.zenrorio.dudumusic";
    }
}
