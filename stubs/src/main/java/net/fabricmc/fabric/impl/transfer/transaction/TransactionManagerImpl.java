// Stand-in for Fabric API's TransactionManagerImpl (net.fabricmc.fabric.impl.transfer.transaction): the stack of open transactions.
package net.fabricmc.fabric.impl.transfer.transaction;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public final class TransactionManagerImpl {
    private static final List<TransactionImpl> STACK = new ArrayList<>();

    private TransactionManagerImpl() {
    }

    public static Transaction openOuter() {
        if (!STACK.isEmpty()) throw new IllegalStateException("An outer transaction is already active on this thread.");
        return open();
    }

    private static TransactionImpl open() {
        TransactionImpl transaction = new TransactionImpl(STACK.size());
        STACK.add(transaction);
        return transaction;
    }

    private static final class TransactionImpl implements Transaction {
        private final int depth;
        private final List<CloseCallback> closeCallbacks = new ArrayList<>();
        private final List<OuterCloseCallback> outerCloseCallbacks = new ArrayList<>();
        private boolean open = true;

        private TransactionImpl(int depth) {
            this.depth = depth;
        }

        private void checkInnermost() {
            if (!open || STACK.get(STACK.size() - 1) != this) throw new IllegalStateException("Transaction is closed or not the innermost open one.");
        }

        @Override
        public Transaction openNested() {
            checkInnermost();
            return open();
        }

        @Override
        public int nestingDepth() { return depth; }

        @Override
        public TransactionContext getOpenTransaction(int nestingDepth) {
            if (nestingDepth < 0 || nestingDepth >= STACK.size()) throw new IndexOutOfBoundsException("No open transaction at depth " + nestingDepth);
            return STACK.get(nestingDepth);
        }

        @Override
        public void addCloseCallback(CloseCallback closeCallback) {
            if (!open) throw new IllegalStateException("Transaction is closed.");
            closeCallbacks.add(closeCallback);
        }

        @Override
        public void addOuterCloseCallback(OuterCloseCallback outerCloseCallback) {
            if (!open) throw new IllegalStateException("Transaction is closed.");
            STACK.get(0).outerCloseCallbacks.add(outerCloseCallback);
        }

        @Override
        public void abort() { close(Result.ABORTED); }

        @Override
        public void commit() { close(Result.COMMITTED); }

        @Override
        public void close() {
            if (open) abort();
        }

        private void close(Result result) {
            checkInnermost();
            for (int i = closeCallbacks.size() - 1; i >= 0; i--) closeCallbacks.get(i).onClose(this, result);
            closeCallbacks.clear();
            open = false;
            STACK.remove(STACK.size() - 1);
            if (depth == 0) {
                for (OuterCloseCallback callback : outerCloseCallbacks) callback.afterOuterClose(result);
                outerCloseCallbacks.clear();
            }
        }
    }
}
