package cn.zenrorio.dudumusic.target;

/** Settings every showcase of a sequence takes: the delay before each shows (ms). */
public class ShowcaseConfig {
    public static final long DEFAULT_DELAY = 0;
    private long delay = DEFAULT_DELAY;

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
