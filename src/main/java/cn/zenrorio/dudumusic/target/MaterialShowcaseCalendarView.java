package cn.zenrorio.dudumusic.target;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** A first-use guide of the calendar screens; its listeners are told with this type. */
public class MaterialShowcaseCalendarView extends MaterialShowcaseView {
    private final List<IShowcaseCalendarListener> calendarListeners = new ArrayList<>();
    private IDetachedCalendarListener detachedCalendarListener;

    public MaterialShowcaseCalendarView(Context context) {
        super(context);
    }

    public void addShowcaseListener(IShowcaseCalendarListener listener) {
        calendarListeners.add(listener);
    }

    public void setDetachedListener(IDetachedCalendarListener listener) {
        this.detachedCalendarListener = listener;
    }

    @Override
    protected void notifyDisplayed() {
        super.notifyDisplayed();
        for (IShowcaseCalendarListener listener : calendarListeners) {
            listener.onShowcaseDisplayed(this);
        }
    }

    @Override
    protected void notifyDismissed() {
        super.notifyDismissed();
        for (IShowcaseCalendarListener listener : calendarListeners) {
            listener.onShowcaseDismissed(this);
        }
    }

    @Override
    protected void notifyDetached(boolean dismissed) {
        super.notifyDetached(dismissed);
        if (detachedCalendarListener != null) {
            detachedCalendarListener.onShowcaseDetached(this, dismissed);
        }
    }

    public static class Builder extends MaterialShowcaseView.Builder {
        public Builder(Activity activity) {
            super(activity, new MaterialShowcaseCalendarView(activity));
        }

        @Override
        public MaterialShowcaseCalendarView build() {
            return (MaterialShowcaseCalendarView) super.build();
        }
    }
}
