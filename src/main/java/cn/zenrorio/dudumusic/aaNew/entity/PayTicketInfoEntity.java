/*
 * Bundles three separate lists of ticket types, sessions and shops, each null until set; nothing
 * here links an entry in one list to entries in the others.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import java.util.List;

//支付票 信息 Entity
public class PayTicketInfoEntity {
    /**
     * Named just list, yet it holds PayTicketTypeEntity items.
     */
    private List<PayTicketTypeEntity> list;
    private List<PayTicketSessionsEntity> sessions;
    private List<PayTicketShopEntity> shops;

    public List<PayTicketShopEntity> getShops() {
        return shops;
    }

    public void setShops(List<PayTicketShopEntity> shops) {
        this.shops = shops;
    }

    public List<PayTicketSessionsEntity> getSessions() {
        return sessions;
    }

    public void setSessions(List<PayTicketSessionsEntity> sessions) {
        this.sessions = sessions;
    }

    public List<PayTicketTypeEntity> getList() {
        return list;
    }

    public void setList(List<PayTicketTypeEntity> list) {
        this.list = list;
    }
}
