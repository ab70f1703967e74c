package cn.zenrorio.dudumusic.myapplication;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;

import java.util.Iterator;
import java.util.Stack;

import cn.zenrorio.dudumusic.TZMusicApplication;

/**
 * The older classes' application object. It is not a second Application: it hands on to
 * TZMusicApplication (the manifest's) and keeps the stack of the older screens.
 */
public class DNApplication extends ContextWrapper {

    private static DNApplication instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private DNApplication(Application application) {
        super(application);
    }

    public static synchronized DNApplication getInstance() {
        if (instance == null) {
            instance = new DNApplication(getMainApplication());
        }
        return instance;
    }

    public static Application getMainApplication() {
        return TZMusicApplication.getInstance();
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** finishes the screen added last */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** finishes that screen and drops it from the stack */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** finishes every open screen of that class */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                iterator.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    private static Thread mMainThead;
    private static int mMainTheadId;

    /** the application's context */
    public static android.content.Context getAppContext() {
        return getMainApplication();
    }

    public static void setmMainThead(Thread thread) {
        mMainThead = thread;
    }

    public static void setmMainTheadId(int id) {
        mMainTheadId = id;
    }

    /** starts with no older screen open */
    public void init() {
        activityStack.clear();
    }

    /** an older screen joins the stack (as addActivity) */
    public void register(Activity activity) {
        addActivity(activity);
    }

    /** an older screen leaves the stack */
    public void unregister(Activity activity) {
        removeActivity(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /** whether a screen of that class is open */
    public boolean containActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    public void finishActivities() {
        finishAllActivity();
    }

    /** finishes every open older screen */
    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
