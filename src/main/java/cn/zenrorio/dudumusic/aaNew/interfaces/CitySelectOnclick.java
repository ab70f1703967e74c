/*
 * Receives the selected city as a string.
 */
package cn.zenrorio.dudumusic.aaNew.interfaces;

public interface CitySelectOnclick {

    public void citySelect(String cityStr);
}
