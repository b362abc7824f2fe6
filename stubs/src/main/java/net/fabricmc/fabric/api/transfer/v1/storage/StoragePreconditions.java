// Stand-in for Fabric API's StoragePreconditions (net.fabricmc.fabric.api.transfer.v1.storage): argument checks for transfers.
package net.fabricmc.fabric.api.transfer.v1.storage;

public final class StoragePreconditions {
    private StoragePreconditions() {}

    public static void notBlankNotNegative(TransferVariant<?> variant, long amount) {
        if (variant.isBlank()) throw new IllegalArgumentException("Transferred variant may not be blank.");
        if (amount < 0) throw new IllegalArgumentException("Cannot transfer a negative amount: " + amount);
    }
}
