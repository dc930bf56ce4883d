/*
 * Process-wide singleton holding one shared LinkedList of arbitrary objects.
 */
package app.media;

import java.util.LinkedList;

public final class ObjectQueue {
    public final LinkedList<Object> items = new LinkedList<Object>();

    public static final ObjectQueue instance = new ObjectQueue();
}
