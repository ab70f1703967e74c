/*
 * Describes one task that earns points: title, subtitle and action texts, a key, two int amounts
 * and three boolean state flags. It holds values only; no method relates the flags to each other
 * or to the amounts. toString renders the whole state for logs.
 */
package cn.zenrorio.dudumusic.domain;

/**
 * 积攒积分的任务
 */

public class Tasts {
    private String subtitle;
    private String title;
    private String actiondesc;
    private String taskkey;
    private int value;
    /**
     * All three flags start false and are set independently, so nothing here stops done from being
     * true while finish is false.
     */
    private boolean show;
    private boolean finish;
    private boolean done;
    /**
     * Held separately from value; both start at 0 and are stored without a sign or range check.
     */
    private int duMoney;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActiondesc() {
        return actiondesc;
    }

    public void setActiondesc(String actiondesc) {
        this.actiondesc = actiondesc;
    }

    public String getTaskkey() {
        return taskkey;
    }

    public void setTaskkey(String taskkey) {
        this.taskkey = taskkey;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public int getDuMoney() {
        return duMoney;
    }

    public void setDuMoney(int duMoney) {
        this.duMoney = duMoney;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so a null title prints as title='null', while
        // numbers and flags print bare, for example value=5, show=true.
        return "Tasts{" +
                "subtitle='" + subtitle + '\'' +
                ", title='" + title + '\'' +
                ", actiondesc='" + actiondesc + '\'' +
                ", taskkey='" + taskkey + '\'' +
                ", value=" + value +
                ", show=" + show +
                ", finish=" + finish +
                ", done=" + done +
                ", duMoney=" + duMoney +
                '}';
    }
}
