package cn.zenrorio.dudumusic.common.entity;

import java.io.Serializable;
import java.util.List;

import cn.zenrorio.dudumusic.show.entity.HotPointsBean;

public class QQIMHotPointInfo extends QQIMBaseInfo implements Serializable {
}
