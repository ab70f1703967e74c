/*
 * Declares an empty final class with no fields or methods.
 */
package cn.zenrorio.dudumusic.ui.activity;

public final class PlaceholderActivityUtils {

}
