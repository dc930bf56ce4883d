package vo;

/** The answer of one command sent to the TV. */
public interface CommandCallback {

    void onSuccess();

    void onFailure(String message);
}
