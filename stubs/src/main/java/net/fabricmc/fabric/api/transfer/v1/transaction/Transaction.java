// Stand-in for Fabric API's Transaction (net.fabricmc.fabric.api.transfer.v1.transaction): open, commit or abort (closing without commit aborts).
package net.fabricmc.fabric.api.transfer.v1.transaction;

import net.fabricmc.fabric.impl.transfer.transaction.TransactionManagerImpl;

public interface Transaction extends AutoCloseable, TransactionContext {
    static Transaction openOuter() { return TransactionManagerImpl.openOuter(); }
    void abort();
    void commit();
    @Override void close();
}
