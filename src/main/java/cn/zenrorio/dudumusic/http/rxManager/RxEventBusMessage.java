/*
 * Generic event-bus message: an int what code plus optional text, an object payload, two long
 * arguments and a boolean flag. The constructors fill different subsets and leave the rest at the
 * Java defaults of null, 0 and false, and every field has a setter. RxEventBus.send hands one
 * instance to every subscriber of a tag, so a change made through a setter by one receiver is seen
 * by the rest.
 */
package cn.zenrorio.dudumusic.http.rxManager;

public class RxEventBusMessage {

    private String message;
    private Object obj;
    private long arg1;
    private long arg2;
    private int what;
    private boolean flag;
    /**
     * Used by RxEventBus.send(tag). It leaves what at 0, so receivers cannot tell it apart from an
     * explicit RxEventBusMessage(0).
     */
    public RxEventBusMessage(){}

    public long getArg1() {
        return arg1;
    }

    public long getArg2() {
        return arg2;
    }

    public String getMessage() {
        return message;
    }

    public Object getObj() {
        return obj;
    }

    public int getWhat() {
        return what;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setArg1(long arg1) {
        this.arg1 = arg1;
    }

    public void setArg2(long arg2) {
        this.arg2 = arg2;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setWhat(int what) {
        this.what = what;
    }


    public RxEventBusMessage(int what, String message) {
        this.what = what;
        this.message = message;
    }

    public RxEventBusMessage(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }

    public RxEventBusMessage(int what, Object obj, long arg1, long arg2) {
        this.what = what;
        this.obj = obj;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public RxEventBusMessage(int what) {
        this.what = what;
    }

    public RxEventBusMessage(int what, boolean flag) {
        this.what = what;
        this.flag = flag;
    }

    public RxEventBusMessage(int what, String message, Object obj, long arg1, long arg2) {
        this.what = what;
        this.message = message;
        this.obj = obj;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
