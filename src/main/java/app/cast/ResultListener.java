package app.cast;

/** Hears the answer of one request to the Fire TV: its body, or that it failed. */
public interface ResultListener {
    void onSuccess(String str);

    void onFailure();
}
