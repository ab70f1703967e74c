/*
 * Holds one ticket record as plain fields: status, name, ticket and activity identifiers, start
 * and end values and a remaining count. Each has a getter and setter, and there are no checks
 * between them.
 */
package cn.zenrorio.dudumusic.entity.live;

public class LiveTicketEntity {
    private int status;
    private String name;
    private String ticket_id;
    private String activity_id;
    /**
     * start and end are longs while remain_second is an int. Nothing here keeps remain_second
     * consistent with end, so callers must set each one themselves.
     */
    private long start;
    private long end;
    private int remain_second;
    
    public int getStatus() {
        return status;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getTicket_id() {
        return ticket_id;
    }
    
    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }
    
    public String getActivity_id() {
        return activity_id;
    }
    
    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }
    
    public long getStart() {
        return start;
    }
    
    public void setStart(long start) {
        this.start = start;
    }
    
    public long getEnd() {
        return end;
    }
    
    public void setEnd(long end) {
        this.end = end;
    }
    
    public int getRemain_second() {
        return remain_second;
    }
    
    public void setRemain_second(int remain_second) {
        this.remain_second = remain_second;
    }
    
}
