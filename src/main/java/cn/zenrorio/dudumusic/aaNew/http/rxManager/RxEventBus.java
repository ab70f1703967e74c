/*
 * Publishes events by tag through one shared instance. Each register call adds a new
 * PublishSubject under its tag and returns it, send pushes content to every subject under the tag,
 * and unregister drops one subject or the whole tag. A PublishSubject replays nothing, so content
 * sent before a subscriber exists, or after unregistering, is simply lost.
 */
package cn.zenrorio.dudumusic.aaNew.http.rxManager;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class RxEventBus {

    /**
     * Created on the first getDefault call and then shared by every caller.
     */
    private static RxEventBus mDefaultInstance;
    /**
     * Keys are compared with equals and hashCode. Each list holds one subject per register call
     * still active for that key.
     */
    private ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();

    private RxEventBus(){}

    public static RxEventBus getDefault(){
        if(mDefaultInstance == null){
            synchronized (RxEventBus.class){
                // This second check inside the lock stops a thread that waited on the lock from
                // replacing an instance another thread just created.
                if(mDefaultInstance == null){
                    mDefaultInstance = new RxEventBus();
                }
            }
        }
        return mDefaultInstance;
    }

    public <T> Observable<T> register(@NonNull Object tag){
        List<Subject> subjectList = subjectMapper.get(tag);
        if(subjectList == null){
            // A copy-on-write list lets send loop over subjects while other threads add or remove
            // them.
            subjectList = new CopyOnWriteArrayList<>();
            // If another thread stored a list for this tag between the get and this call, that
            // list is used instead, so neither subject is lost.
            List<Subject> existing = subjectMapper.putIfAbsent(tag,subjectList);
            if(existing != null){
                subjectList = existing;
            }
        }

        Subject<T, T> subject;
        // Each call makes a new subject, even for a tag already registered, so two registrations
        // on one tag both receive every event.
        subjectList.add(subject= PublishSubject.create());

        return subject;
    }


    public void unregister(@NonNull Object tag){
        if(subjectMapper.containsKey(tag)){
            // The tag's subjects are removed without being completed, so their subscribers never
            // receive onCompleted and simply stop getting events.
            subjectMapper.remove(tag);
        }
    }

    public void unregister(@NonNull Object tag, @NonNull Observable<?> observable){
        List<Subject> subjects = subjectMapper.get(tag);
        if(subjects != null){
            // The cast throws ClassCastException unless the argument is a Subject. Pass the exact
            // object register returned, because an observable derived from it through operators
            // will not match.
            subjects.remove((Subject)observable);
            if(subjects.isEmpty()){
                // Removing the tag once its last subject is gone keeps empty lists out of the map.
                subjectMapper.remove(tag);
            }
        }

    }

    public void send(@NonNull Object tag){
        // Sends a newly made RxEventBusMessage as the content.
        send(tag,new RxEventBusMessage());
    }

    public void send(@NonNull Object tag, @NonNull Object content){
        if(subjectMapper.containsKey(tag)){
            if(subjectMapper.get(tag) == null){
                return;
            }
            List<Subject> subjects = subjectMapper.get(tag);
            if (subjects != null && !subjects.isEmpty()) {
                for (Subject sub: subjects) {
                    // Delivery is synchronous on the sending thread and follows registration
                    // order. Subscribers that need another thread must switch schedulers
                    // themselves.
                    sub.onNext(content);
                }
            }

        }
    }
}
