/*
 * Wraps a list of TimeInfoEntity time entries, and an unset list stays null.
 */
package cn.zenrorio.dudumusic.show.entity;

import java.util.List;

public class OccupyScreenTimesEntity {

    private List<TimeInfoEntity> times;

    public List<TimeInfoEntity> getTimes() {
        return times;
    }

    public void setTimes(List<TimeInfoEntity> times) {
        this.times = times;
    }
}
