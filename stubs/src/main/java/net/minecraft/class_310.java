// Stand-in for Minecraft 1.20.1's MinecraftClient (net.minecraft.client.MinecraftClient): the one client, its tick, screen and frames.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.*;
import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;

public class class_310 implements Executor {
    private static final int PIXEL_SCALE = 2;
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public class_636 field_1761;
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    private final class_1007 playerRenderer;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private BufferedImage image;
    private List<String> drawnTexts = List.of();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_310() {
        instance = this;
        field_1761 = new class_636();
        class_5617.class_5618 context = new class_5617.class_5618(new class_918());
        playerRenderer = new class_1007(context, false);
        LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper helper = new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
            @Override public <T extends class_1309> void register(class_3887<T, ? extends class_583<T>> feature) { ((class_922) playerRenderer).method_4046(feature); }
        };
        // Passes null as the entity type, where Fabric passes the player entity type for player
        // renderers.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(null, playerRenderer, helper, context);
    }

    public static class_310 method_1551() { return instance; }
    public class_1041 method_22683() { return window; }
    /**
     * Every task waits here for the next tick, while Minecraft runs a task at once when called on
     * the client thread with nothing queued.
     */
    @Override public void execute(Runnable task) { tasks.add(task); }

    /**
     * A null screen stays null here, while Minecraft opens the title screen when no world is
     * loaded.
     */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (old != null && old != screen) old.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    public void method_1574() {
        for (int pending = tasks.size(); pending > 0; pending--) tasks.poll().run();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        if (field_1755 != null) field_1755.method_25393();
        if (field_1724 != null) {
            class_1661 inventory = field_1724.method_31548();
            for (int slot = 0; slot < 41; slot++) {
                class_1799 stack = inventory.method_5438(slot);
                if (!stack.method_7960()) stack.method_7917(field_1687, field_1724, slot, slot == inventory.field_7545);
            }
        }
    }

    public void renderFrame() { renderFrame(-1, -1); }

    public void renderFrame(int mouseX, int mouseY) {
        if (field_1687 != null) {
            class_4597 consumers = new class_4597() { };
            for (class_742 player : field_1687.method_18456()) playerRenderer.method_3936(player, 0.0F, 0.0F, new class_4587(), consumers, 15728880);
        }
        image = new BufferedImage(window.method_4486() * PIXEL_SCALE, window.method_4502() * PIXEL_SCALE, BufferedImage.TYPE_INT_RGB);
        List<String> texts = new ArrayList<>();
        if (field_1755 != null) {
            class_332 context = new class_332(this, image);
            field_1755.method_25394(context, mouseX, mouseY, 0.0F);
            texts = context.drawnTexts();
        }
        drawnTexts = List.copyOf(texts);
    }

    public void screenshot(Path png) throws IOException {
        renderFrame();
        ImageIO.write(image, "png", png.toFile());
    }

    public List<String> drawnTexts() { return drawnTexts; }
}
