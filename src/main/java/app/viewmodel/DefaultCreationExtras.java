package app.viewmodel;

import common.Checks;

/**
 * Extras whose map starts as a copy of another set's entries. With no argument, it copies the
 * shared initial defaults.
 */
public final class DefaultCreationExtras extends ModelExtras{
    public DefaultCreationExtras() {
        super();
        ModelExtras initialExtras = ModelExtras.Defaults.INITIAL;
        Checks.checkNotNullParameter(initialExtras, "initialExtras");
        this.map.putAll(initialExtras.map);
    }

    public DefaultCreationExtras(ModelExtras initialExtras) {
        super();
        Checks.checkNotNullParameter(initialExtras, "initialExtras");
        this.map.putAll(initialExtras.map);
    }
}
