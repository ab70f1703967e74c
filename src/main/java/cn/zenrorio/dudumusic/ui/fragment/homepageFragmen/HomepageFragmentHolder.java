/*
 * Empty final class with no fields, methods or constructors, so it holds no state or behaviour.
 */
package cn.zenrorio.dudumusic.ui.fragment.homepageFragmen;

public final class HomepageFragmentHolder {

}
