package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class BaseUserTMoneyHistoryEntity {
    private List<UserTMoneyHistoryEntity> list;

    public List<UserTMoneyHistoryEntity> getList() {
        return list;
    }

    public void setList(List<UserTMoneyHistoryEntity> list) {
        this.list = list;
    }
}
