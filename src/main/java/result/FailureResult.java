package result;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Класс для проброса ошибки с сообщением и причиной.
 */
public abstract class FailureResult {
    /**
     * @return сообщение об ошибке.
     */
    @NonNull
    public abstract String getMessage();

    /**
     * @return объект ошибки, если она есть.
     */
    @Nullable
    public abstract Exception getError();
}
