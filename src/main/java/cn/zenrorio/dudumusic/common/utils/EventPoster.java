package cn.zenrorio.dudumusic.common.utils;

/** Posts an event with its code to the screens registered on RxBus. */
public class EventPoster {
    private static EventPoster instance;

    public static synchronized EventPoster getInstance() {
        if (instance == null) {
            instance = new EventPoster();
        }
        return instance;
    }

    public void post(Object event, int code) {
        RxBus.getInstance().post(event, code);
    }
}
