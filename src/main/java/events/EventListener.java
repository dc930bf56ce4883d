package events;

import androidx.annotation.NonNull;

/**
 * Интерфейс слушателя событий.
 */
public interface EventListener {
    /**
     * Метод, который вызывается при событии.
     * @param event событие.
     */
    void onEvent(@NonNull Event event);
}
