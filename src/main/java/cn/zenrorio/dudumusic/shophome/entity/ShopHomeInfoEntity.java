package cn.zenrorio.dudumusic.shophome.entity;

public class ShopHomeInfoEntity implements java.io.Serializable {
}
