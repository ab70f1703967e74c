package cn.zenrorio.dudumusic.entity;

/**
 * The JSON envelope of every API answer: {"result": int, "error": String, "data": T}.
 * result 1 means success; otherwise error holds the message to show.
 */
public class BaseEntity<T> {
    private int result;
    private String error;
    private T data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
