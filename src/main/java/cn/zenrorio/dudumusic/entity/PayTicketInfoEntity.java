/*
 * Gathers ticket purchase details: an introduction text, a list of PayTicketSessionsEntity
 * sessions, one PayTicketTypeEntity support ticket, and supporters with their count. Each is
 * stored as set, with no logic.
 */
package cn.zenrorio.dudumusic.entity;

import cn.zenrorio.dudumusic.entity.activity.CrowdFundingSupportersEntity;

import java.util.List;

public class PayTicketInfoEntity {

    private String introduce;
    private List<PayTicketSessionsEntity> sessions;
    private PayTicketTypeEntity support_ticket;
    /**
     * supporter_count is set on its own and is not taken from supporters.size(), so a count of 50
     * can sit beside a list of 10 entries.
     */
    private int supporter_count;
    private List<CrowdFundingSupportersEntity> supporters;

    public PayTicketInfoEntity() {
    }

    public String getIntroduce() {
        return introduce;
    }

    public List<PayTicketSessionsEntity> getSessions() {
        return sessions;
    }

    public PayTicketTypeEntity getSupport_ticket() {
        return support_ticket;
    }

    public int getSupporter_count() {
        return supporter_count;
    }

    public List<CrowdFundingSupportersEntity> getSupporters() {
        return supporters;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setSessions(List<PayTicketSessionsEntity> sessions) {
        this.sessions = sessions;
    }

    public void setSupport_ticket(PayTicketTypeEntity support_ticket) {
        this.support_ticket = support_ticket;
    }

    public void setSupporter_count(int supporter_count) {
        this.supporter_count = supporter_count;
    }

    public void setSupporters(List<CrowdFundingSupportersEntity> supporters) {
        this.supporters = supporters;
    }
}
