package cn.zenrorio.dudumusic.entity.activity;

import java.util.List;

public class CrowdFundingRankEntity {
    private boolean is_show_buy_ticket_button;
    private CrowdFundingRankIteEntity user;
    private List<CrowdFundingRankIteEntity> list;

    public boolean isIs_show_buy_ticket_button() {
        return is_show_buy_ticket_button;
    }

    public void setIs_show_buy_ticket_button(boolean is_show_buy_ticket_button) {
        this.is_show_buy_ticket_button = is_show_buy_ticket_button;
    }

    public CrowdFundingRankIteEntity getUser() {
        return user;
    }

    public void setUser(CrowdFundingRankIteEntity user) {
        this.user = user;
    }

    public List<CrowdFundingRankIteEntity> getList() {
        return list;
    }

    public void setList(List<CrowdFundingRankIteEntity> list) {
        this.list = list;
    }
}
