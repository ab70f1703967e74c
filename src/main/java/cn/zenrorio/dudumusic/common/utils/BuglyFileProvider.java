/*
 * Subclasses the AndroidX FileProvider with no added behaviour, so it can be declared as its own
 * provider class.
 */
package cn.zenrorio.dudumusic.common.utils;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
