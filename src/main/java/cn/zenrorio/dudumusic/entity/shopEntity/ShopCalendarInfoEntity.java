package cn.zenrorio.dudumusic.entity.shopEntity;

public class ShopCalendarInfoEntity {
}
