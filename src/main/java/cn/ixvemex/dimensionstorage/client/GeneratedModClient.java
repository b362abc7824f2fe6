/*
 * Client setup: registers the storage screen, a backpack layer on player renderers, and receivers
 * for backpack, options and brewing packets. Each receiver decodes on the network thread and
 * applies its result through client.execute. A tick handler tracks either Ctrl key across ticks in
 * four static fields. A short press sends an open packet, and a hold of LONG_PRESS_TICKS sends a
 * toggle packet. This state is cleared on join, on disconnect, and whenever a screen is open or
 * the player or world is missing.
 */
package cn.ixvemex.dimensionstorage.client;

import cn.ixvemex.dimensionstorage.GeneratedMod;
import cn.ixvemex.dimensionstorage.brewing.BrewingPage;

import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1007;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_3929;

public final class GeneratedModClient implements ClientModInitializer {
    /**
     * Ten client ticks, half a second at 20 ticks per second. The same count is the retry window
     * for a failed open.
     */
    private static final int LONG_PRESS_TICKS = 10;
    private static boolean controlWasDown;
    private static int controlHeldTicks;
    /**
     * Makes sure a single hold sends the toggle only once.
     */
    private static boolean longPressHandled;
    /**
     * Ticks left to retry an open packet that could not be sent.
     */
    private static int pendingOpenTicks;

    @Override
    public void onInitializeClient() {
        class_3929.method_17542(GeneratedMod.STORAGE_SCREEN_HANDLER, StorageScreen::new);
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((entityType, entityRenderer, registrationHelper, context) -> {
            // Only player renderers get the backpack layer.
            if (entityRenderer instanceof class_1007 playerRenderer) {
                registrationHelper.register(new BackpackFeatureRenderer(playerRenderer, context.method_32168()));
            }
        });

        ClientPlayNetworking.registerGlobalReceiver(GeneratedMod.BACKPACK_SYNC_PACKET_ID, (client, handler, buf, response) -> {
            UUID playerId = buf.method_10790();
            class_2487 nbt = buf.method_10798();
            // A missing or empty compound becomes the empty stack, which clears that player's
            // client-side backpack.
            class_1799 stack = nbt == null || nbt.method_33133() ? class_1799.field_8037 : class_1799.method_7915(nbt);
            client.execute(() -> GeneratedMod.updateClientBackpack(playerId, stack));
        });

        ClientPlayNetworking.registerGlobalReceiver(GeneratedMod.STORAGE_OPTIONS_PACKET_ID, (client, handler, buf, response) -> {
            // The reads must stay in the order the sender wrote them: five booleans, then the long
            // read by method_10792.
            boolean toBackpackItems = buf.readBoolean();
            boolean toBackpackXp = buf.readBoolean();
            boolean toSharedItems = buf.readBoolean();
            boolean toSharedXp = buf.readBoolean();
            boolean autoFeed = buf.readBoolean();
            long storedXp = buf.method_10792();
            client.execute(() -> {
                // Updates that arrive while the storage screen is closed are dropped.
                if (client.field_1755 instanceof StorageScreen screen) {
                    screen.applyOptions(toBackpackItems, toBackpackXp, toSharedItems, toSharedXp, autoFeed, storedXp);
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(GeneratedMod.BREW_SYNC_PACKET_ID, (client, handler, buf, response) -> {
            BrewingPage page = BrewingPage.read(buf);
            client.execute(() -> {
                if (client.field_1755 instanceof StorageScreen screen) {
                    screen.applyBrewingPage(page);
                }
            });
        });

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> resetControlState());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            GeneratedMod.clearClientBackpacks();
            resetControlState();
        });
        ClientTickEvents.END_CLIENT_TICK.register(GeneratedModClient::onEndTick);
    }

    private static void onEndTick(class_310 client) {
        // Without a window the handle stays 0 and controlDown is false.
        long window = client.method_22683() == null ? 0L : client.method_22683().method_4490();
        boolean controlDown = client.method_22683() != null
                && (class_3675.method_15987(window, org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_CONTROL)
                || class_3675.method_15987(window, org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_CONTROL));
        // While a screen is open, Ctrl presses in menus reset the state instead of counting.
        if (client.field_1724 == null || client.field_1687 == null || client.field_1755 != null) {
            resetControlState();
            return;
        }
        // Retries once per tick until canSend succeeds or the countdown reaches zero.
        if (pendingOpenTicks > 0) {
            if (sendPacket(GeneratedMod.OPEN_BACKPACK_PACKET_ID)) {
                pendingOpenTicks = 0;
            } else {
                pendingOpenTicks--;
            }
        }
        // Rising edge: a new press starts counting from zero.
        if (controlDown && !controlWasDown) {
            controlHeldTicks = 0;
            longPressHandled = false;
        }
        // Holding Ctrl toggles the backpack; a short press opens it.
        if (controlDown) {
            controlHeldTicks++;
            // With Ctrl held from tick 1, the count reaches 10 on the tenth tick and the toggle is
            // sent. If sending fails, the next held tick tries again.
            if (!longPressHandled && controlHeldTicks >= LONG_PRESS_TICKS) {
                if (sendPacket(GeneratedMod.TOGGLE_BACKPACK_PACKET_ID)) {
                    longPressHandled = true;
                }
            }
        } else if (controlWasDown && !longPressHandled) {
            if (!sendPacket(GeneratedMod.OPEN_BACKPACK_PACKET_ID)) {
                pendingOpenTicks = LONG_PRESS_TICKS;
            }
        }
        controlWasDown = controlDown;
    }

    /**
     * Sends an empty payload and returns false, without sending, when the channel is not
     * available.
     */
    private static boolean sendPacket(class_2960 packetId) {
        if (!ClientPlayNetworking.canSend(packetId)) {
            return false;
        }
        ClientPlayNetworking.send(packetId, PacketByteBufs.create());
        return true;
    }

    private static void resetControlState() {
        controlWasDown = false;
        controlHeldTicks = 0;
        longPressHandled = false;
        pendingOpenTicks = 0;
    }
}
