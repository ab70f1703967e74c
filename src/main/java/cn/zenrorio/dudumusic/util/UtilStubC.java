/*
 * Declares an empty final class with no fields or methods.
 */
package cn.zenrorio.dudumusic.util;

public final class UtilStubC {
}
