/*
 * Process-wide publish/subscribe hub keyed by arbitrary tag objects. Each register call adds a
 * fresh PublishSubject to its tag's list, so a tag can have many subscribers. send pushes the
 * message to every subject in that list and does nothing for an unknown or empty tag.
 * PublishSubject keeps no history, so a subscriber gets only events sent after it subscribes.
 */
package cn.zenrorio.dudumusic.http.rxManager;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.Subject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息Bus
 */

public class RxEventBus {
    /**
     * Maps each tag to its subscribers; the list is copy-on-write so send can iterate while
     * register or unregister change it.
     */
    private ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();
    private static volatile RxEventBus mDefaultInstance;

    private RxEventBus() {
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance fully visible to
     * other threads.
     */
    public static RxEventBus getDefault() {
        if (mDefaultInstance == null) {
            synchronized (RxEventBus.class){
                if (mDefaultInstance == null) {
                    mDefaultInstance = new RxEventBus();
                }
            }
        }
        return mDefaultInstance;
    }

    @SuppressWarnings({"unchecked", "Convert2Diamond"})
    public <T> Observable<T> register(@NonNull Object tag) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (null == subjectList) {
            subjectList = new CopyOnWriteArrayList<>();
            // putIfAbsent settles a race between two first registrations for the same tag: the
            // loser adopts the winner's list, so no subject is lost.
            List<Subject> existing = subjectMapper.putIfAbsent(tag, subjectList);
            if (null != existing) {
                subjectList = existing;
            }
        }

        PublishSubject<T> subject = PublishSubject.create();
        subjectList.add(subject);
        return subject;
    }


    public void send(@NonNull Object tag) {
        send(tag, new RxEventBusMessage());
    }

    public void send(@NonNull Object tag, @NonNull Object msg) {
        if (subjectMapper.containsKey(tag)) {
            if (subjectMapper.get(tag) == null) {
                return;
            }
        } else {
            return;
        }
        List<Subject> subjectList = subjectMapper.get(tag);
        if (subjectList.isEmpty()) {

            return;
        }
        for (Subject subject : subjectList) {
            subject.onNext(msg);
        }
    }


    public void unregister(@NonNull Object tag) {
        if (subjectMapper.containsKey(tag)) {
            subjectMapper.remove(tag);
        }
    }


    public void unregister(@NonNull Object tag, @NonNull Observable<?> observable) {
        List<Subject> subjects =  subjectMapper.get(tag);

        if (null != subjects) {
            subjects.remove((Subject) observable);

            if (subjects.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
    }

}
