package cn.zenrorio.dudumusic.aaNew.entity;

import cn.zenrorio.dudumusic.entity.PayTicketTypeEntity;

/**
 * A ticket type as the ticket chips show it: the pay page's ticket type, plus the sold-out look
 * that the picker works out from the count and status (it is not read from the server, nor parcelled).
 */
public class TicketTypeInfoEntity extends PayTicketTypeEntity {

    private transient boolean soldOut;

    public boolean isSoldOut() {
        return soldOut;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }
}
