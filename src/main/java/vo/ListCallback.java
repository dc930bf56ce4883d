package vo;

/** Receives the result of an asynchronous request (null when there is none). */
public interface ListCallback<T> {

    void onResult(T result);
}
