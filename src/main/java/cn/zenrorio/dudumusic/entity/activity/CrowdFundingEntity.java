package cn.zenrorio.dudumusic.entity.activity;

import java.util.List;

public class CrowdFundingEntity {
    private int status;
    private int current_progress;
    private int min_total_progress;
    private int remaining_days;
    private long end_time;
    private int supporter_count;
    private List<CrowdFundingSupportersEntity> supporters;
    private List<MilestoneRulEntity> milestone_rule;
    private List<String> success_tips;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCurrent_progress() {
        return current_progress;
    }

    public void setCurrent_progress(int current_progress) {
        this.current_progress = current_progress;
    }

    public int getMin_total_progress() {
        return min_total_progress;
    }

    public void setMin_total_progress(int min_total_progress) {
        this.min_total_progress = min_total_progress;
    }

    public int getRemaining_days() {
        return remaining_days;
    }

    public void setRemaining_days(int remaining_days) {
        this.remaining_days = remaining_days;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getSupporter_count() {
        return supporter_count;
    }

    public void setSupporter_count(int supporter_count) {
        this.supporter_count = supporter_count;
    }

    public List<CrowdFundingSupportersEntity> getSupporters() {
        return supporters;
    }

    public void setSupporters(List<CrowdFundingSupportersEntity> supporters) {
        this.supporters = supporters;
    }

    public List<MilestoneRulEntity> getMilestone_rule() {
        return milestone_rule;
    }

    public void setMilestone_rule(List<MilestoneRulEntity> milestone_rule) {
        this.milestone_rule = milestone_rule;
    }

    public List<String> getSuccess_tips() {
        return success_tips;
    }

    public void setSuccess_tips(List<String> success_tips) {
        this.success_tips = success_tips;
    }
}
