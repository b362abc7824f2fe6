// Stand-in for Fabric API's TransactionContext (net.fabricmc.fabric.api.transfer.v1.transaction): an open transaction as seen by participants.
package net.fabricmc.fabric.api.transfer.v1.transaction;

public interface TransactionContext {
    void addCloseCallback(CloseCallback closeCallback);

    enum Result {
        ABORTED, COMMITTED;
        public boolean wasAborted() { return this == ABORTED; }
    }

    interface CloseCallback {
        void onClose(TransactionContext transaction, Result result);
    }
}
