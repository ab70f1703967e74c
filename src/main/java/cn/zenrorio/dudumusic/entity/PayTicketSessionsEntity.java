/*
 * Holds one session: an id, a name, a sold-out flag, a list of PayTicketTypeEntity entries and an
 * isSelect flag.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class PayTicketSessionsEntity {

    private String id;
    private boolean is_sell_out;
    private List<PayTicketTypeEntity> list;
    private String name;

    /**
     * isSelect and is_sell_out are independent booleans, both false by default, and this class
     * does not stop a sold-out session from being marked selected.
     */
    private boolean isSelect;

    public PayTicketSessionsEntity() {
    }

    public String getId() {
        return id;
    }

    public List<PayTicketTypeEntity> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public boolean isIs_sell_out() {
        return is_sell_out;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_sell_out(boolean is_sell_out) {
        this.is_sell_out = is_sell_out;
    }

    public void setList(List<PayTicketTypeEntity> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
