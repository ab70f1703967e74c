package cn.zenrorio.dudumusic.ui.widget.indicator.badge;

/**
 * The edge of a title (or of its content) a badge is placed against.
 */
public enum BadgeAnchor {
    LEFT, TOP, RIGHT, BOTTOM, CONTENT_LEFT, CONTENT_TOP, CONTENT_RIGHT, CONTENT_BOTTOM, CENTER_X, CENTER_Y
}
