/*
 * Immutable pair of a non-null name and an integer code, delivered to EventListener.onEvent.
 */
package events;

import androidx.annotation.NonNull;

/**
 * Событие с именем и кодом.
 */
public final class Event {
    public Event(@NonNull String name, int startValue) {
        this.name = name;
        this.code = startValue;
    }

    public final int code;
    @NonNull
    public final String name;
}
