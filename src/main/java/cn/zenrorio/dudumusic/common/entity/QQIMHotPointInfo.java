package cn.zenrorio.dudumusic.common.entity;

import java.io.Serializable;
import java.util.List;

public class QQIMHotPointInfo extends QQIMBaseInfo implements Serializable {
}
