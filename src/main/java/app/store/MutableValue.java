/*
 * A StoreBase built with argument 4 that also reports a public, settable name.
 */
package app.store;

import v2.StoreBase;

public final class MutableValue extends StoreBase implements FullStore {
    public String name;

    public MutableValue() {
        super(4);
    }

    @Override
    public final String getName() {
        return name;
    }
}
