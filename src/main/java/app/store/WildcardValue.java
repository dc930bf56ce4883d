/*
 * A StoreBase built with argument 4 whose single value starts as the string "*".
 */
package app.store;

import v2.StoreBase;

public final class WildcardValue extends StoreBase implements ValueProvider {
    public String value = "*";

    public WildcardValue() {
        super(4);
    }

    @Override
    public final String getValue() {
        return value;
    }
}
