/*
 * A CreationExtras whose entries are copied from another instance, or from CreationExtras.Empty by
 * default, into the superclass's private map, which PrivateMembers reaches by reflection. get
 * reads the same map, so lookups see the copied entries.
 */
package app.viewmodel;

import androidx.lifecycle.viewmodel.CreationExtras;

import app.reflect.PrivateMembers;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultCreationExtras extends CreationExtras{
    public DefaultCreationExtras() {
        super();
        CreationExtras initialExtras = CreationExtras.Empty.INSTANCE;
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        ((Map) PrivateMembers.get(CreationExtras.class, this, "map")).putAll((Map) PrivateMembers.get(CreationExtras.class, initialExtras, "map"));
    }

    public DefaultCreationExtras(CreationExtras initialExtras) {
        super();
        // A null argument fails here, before anything is copied.
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        ((Map) PrivateMembers.get(CreationExtras.class, this, "map")).putAll((Map) PrivateMembers.get(CreationExtras.class, initialExtras, "map"));
    }

    // CreationExtras keeps its entries in a private map; a missing key gives null.
    @Override
    public <T> T get(CreationExtras.Key<T> key) {
        return (T) ((Map) PrivateMembers.get(CreationExtras.class, this, "map")).get(key);
    }
}
