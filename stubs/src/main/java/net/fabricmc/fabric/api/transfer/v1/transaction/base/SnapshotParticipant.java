// Stand-in for Fabric API's SnapshotParticipant (net.fabricmc.fabric.api.transfer.v1.transaction.base): one snapshot per transaction, rollback on abort.
package net.fabricmc.fabric.api.transfer.v1.transaction.base;

import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public abstract class SnapshotParticipant<T> implements TransactionContext.CloseCallback {
    private T snapshot;
    protected abstract T createSnapshot();
    protected abstract void readSnapshot(T snapshot);

    public void updateSnapshots(TransactionContext transaction) {
        if (snapshot == null) {
            snapshot = createSnapshot();
            transaction.addCloseCallback(this);
        }
    }

    /**
     * Unlike Fabric API, this keeps one snapshot rather than one per nesting depth, and a commit
     * calls no onFinalCommit.
     */
    @Override public void onClose(TransactionContext transaction, TransactionContext.Result result) {
        T saved = snapshot;
        snapshot = null;
        if (result.wasAborted()) readSnapshot(saved);
    }
}
