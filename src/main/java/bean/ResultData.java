package bean;

/**
 * The update server's JSON answer: result (0 means success) and its payload msg.
 */
public class ResultData<T> {
    private int result;
    private T msg;

    public int getResult() {
        return result;
    }

    /**
     * Callers read msg only when result is 0, and dereference it there.
     */
    public T getMsg() {
        return msg;
    }
}
