package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class UserInfoKeeper implements Serializable {
}
