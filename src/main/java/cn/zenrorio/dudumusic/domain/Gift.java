package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;

/**
 * A gift product that comes with a product (old bean): its pid, name and how many.
 */
public class Gift implements Serializable {
    private String pid;
    private String name;
    private int count;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
