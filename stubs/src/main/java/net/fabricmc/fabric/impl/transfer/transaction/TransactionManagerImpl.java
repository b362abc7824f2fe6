// Stand-in for Fabric API's TransactionManagerImpl (net.fabricmc.fabric.impl.transfer.transaction): the one open (outer) transaction; nothing here nests.
package net.fabricmc.fabric.impl.transfer.transaction;

import java.util.*;
import net.fabricmc.fabric.api.transfer.v1.transaction.*;

public final class TransactionManagerImpl {
    /**
     * All threads share this one field in this stub, where Fabric API keeps a separate transaction
     * stack for each thread.
     */
    private static TransactionImpl current;
    private TransactionManagerImpl() {}

    public static Transaction openOuter() {
        if (current != null) throw new IllegalStateException("An outer transaction is already active on this thread.");
        return current = new TransactionImpl();
    }

    private static final class TransactionImpl implements Transaction {
        private final List<CloseCallback> closeCallbacks = new ArrayList<>();

        @Override public void addCloseCallback(CloseCallback closeCallback) {
            checkOpen();
            closeCallbacks.add(closeCallback);
        }

        @Override public void abort() { close(Result.ABORTED); }
        @Override public void commit() { close(Result.COMMITTED); }
        @Override public void close() { if (current == this) abort(); }
        private void checkOpen() { if (current != this) throw new IllegalStateException("Transaction is closed."); }

        private void close(Result result) {
            checkOpen();
            for (int i = closeCallbacks.size() - 1; i >= 0; i--) closeCallbacks.get(i).onClose(this, result);
            current = null;
        }
    }
}
