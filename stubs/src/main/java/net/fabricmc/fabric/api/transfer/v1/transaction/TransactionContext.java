// Stand-in for Fabric API's TransactionContext (net.fabricmc.fabric.api.transfer.v1.transaction): an open transaction as seen by participants.
package net.fabricmc.fabric.api.transfer.v1.transaction;

public interface TransactionContext {
    Transaction openNested();

    int nestingDepth();

    TransactionContext getOpenTransaction(int nestingDepth);

    void addCloseCallback(CloseCallback closeCallback);

    void addOuterCloseCallback(OuterCloseCallback outerCloseCallback);

    enum Result {
        ABORTED, COMMITTED;

        public boolean wasAborted() { return this == ABORTED; }

        public boolean wasCommitted() { return this == COMMITTED; }
    }

    @FunctionalInterface
    interface CloseCallback {
        void onClose(TransactionContext transaction, Result result);
    }

    @FunctionalInterface
    interface OuterCloseCallback {
        void afterOuterClose(Result result);
    }
}
