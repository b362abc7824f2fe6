// Stand-in for Fabric API's Storage (net.fabricmc.fabric.api.transfer.v1.storage): insert into / extract from a resource container.
package net.fabricmc.fabric.api.transfer.v1.storage;

import java.util.Iterator;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public interface Storage<T> extends Iterable<StorageView<T>> {
    @SuppressWarnings("unchecked")
    static <T> Class<Storage<T>> asClass() { return (Class<Storage<T>>) (Object) Storage.class; }
    long insert(T resource, long maxAmount, TransactionContext transaction);
    long extract(T resource, long maxAmount, TransactionContext transaction);
    @Override Iterator<StorageView<T>> iterator();
}
