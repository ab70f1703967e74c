/*
 * A mutable holder for one task entry, with string keys and text, three separate booleans and two
 * int amounts, each reached only through a plain getter and setter. Nothing ties done to finish or
 * value to duMoney, so callers must set each one themselves. Unset booleans read false and unset
 * ints read 0.
 */
package cn.zenrorio.dudumusic.entity;

public class UserTaskEntity {
    private String taskkey;
    private String title;
    private String subtitle;
    private boolean show;
    private boolean done;
    private String actiondesc;
    private int value;
    /**
     * This is separate from done above: setDone never changes it, and isFinish reads only this
     * field.
     */
    private boolean finish;
    private int duMoney;

    public String getActiondesc() {
        return actiondesc;
    }

    public int getDuMoney() {
        return duMoney;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTaskkey() {
        return taskkey;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

    public boolean isDone() {
        return done;
    }

    public boolean isFinish() {
        return finish;
    }

    public boolean isShow() {
        return show;
    }

    public void setActiondesc(String actiondesc) {
        this.actiondesc = actiondesc;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setDuMoney(int duMoney) {
        this.duMoney = duMoney;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTaskkey(String taskkey) {
        this.taskkey = taskkey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
