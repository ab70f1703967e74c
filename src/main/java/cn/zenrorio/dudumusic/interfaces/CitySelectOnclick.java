/*
 * A callback that receives the selected city as a code string.
 */
package cn.zenrorio.dudumusic.interfaces;

/**
 * 选择城市的接口
 */
public interface CitySelectOnclick {

    void citySelect(String cityCode);
}
