/*
 * Base for end-to-end tests. Before each test it captures standard output, starts a game in a
 * fresh temporary world and ticks once; after each test it restores output and stops the game if
 * the client still has a player. Helpers drive the real screen: they click at pixels worked out
 * from the centered 392 by 228 panel, press buttons by label and hold keys for a number of ticks.
 * They read results back through the server and client handlers and the personal and shared
 * StorageState.
 */
package cn.ixvemex.dimensionstorage;

import static org.junit.jupiter.api.Assertions.fail;

import cn.ixvemex.dimensionstorage.client.StorageScreen;
import cn.ixvemex.dimensionstorage.screen.StorageScreenHandler;
import cn.ixvemex.dimensionstorage.storage.StorageState;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_3675;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

/** Runs each test in a new game of the launcher, as a player would play it. */
abstract class GameTest {
    @TempDir
    Path world;
    Main.Game game;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream console;

    @BeforeEach
    void startGame() {
        console = System.out;
        // The game reports action bar messages, sounds, particles and renders as printed lines,
        // which seen() hands to the tests.
        System.setOut(new PrintStream(out, true));
        game = Main.start(world);
        game.tick();
    }

    @AfterEach
    void stopGame() {
        System.setOut(console);
        if (game.client.field_1724 != null) {
            game.stop();
        }
    }

    /** What the player saw and heard since the last call. */
    String seen() {
        // Returns and clears the buffer, so each call sees only what was printed since the
        // previous one; tests call it once just to throw away older text.
        String text = out.toString();
        out.reset();
        return text;
    }

    static class_1799 stack(String id, int count) {
        return new class_1799(class_7923.field_41178.method_10223(new class_2960(id)), count);
    }

    class_1661 inventory() {
        return game.player.method_31548();
    }

    /** Holds the stack in the main hand and uses it on the server. */
    void use(class_1799 held) {
        // Selecting hotbar slot 0 and putting the stack there makes it the main-hand item that use
        // is then called on.
        inventory().field_7545 = 0;
        inventory().method_5447(0, held);
        // The tick after use lets the screen it opens reach the client before a test checks
        // screen() or clientHandler().
        held.method_7913(game.player.method_51469(), game.player, class_1268.field_5808);
        game.tick();
    }

    StorageScreen screen() {
        return (StorageScreen) game.client.field_1755;
    }

    StorageScreenHandler handler() {
        return (StorageScreenHandler) game.player.field_7512;
    }

    StorageScreenHandler clientHandler() {
        return (StorageScreenHandler) game.clientPlayer.field_7512;
    }

    int left() {
        // Centers the 392-pixel-wide panel: a 640-wide screen gives (640 - 392) / 2 = 124.
        return (screen().field_22789 - 392) / 2;
    }

    int top() {
        // The same for the 228-pixel height: a 480-high screen gives (480 - 228) / 2 = 126.
        return (screen().field_22790 - 228) / 2;
    }

    void click(double x, double y, int button) {
        screen().method_25402(x, y, button);
        game.tick();
    }

    void clickSlot(int slotId, int button, boolean shift) {
        class_1735 slot = clientHandler().method_7611(slotId);
        class_3675.setKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT, shift);
        // Adding 8 clicks the middle of the 16-pixel slot; shift is held only for this click and
        // released right after.
        click(left() + slot.field_7873 + 8, top() + slot.field_7872 + 8, button);
        class_3675.setKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT, false);
    }

    /** Clicks the first shown, active button whose label is that text. */
    void press(String label) {
        for (class_364 child : screen().method_25396()) {
            // Hidden or inactive widgets are skipped, so a matching label that is not currently
            // usable does not count.
            if (child instanceof class_339 widget && widget.field_22764 && widget.field_22763 && widget.method_25369().getString().equals(label)) {
                // Clicks one pixel inside the widget's top-left corner.
                click(widget.method_46426() + 1, widget.method_46427() + 1, 0);
                return;
            }
        }
        fail("no button " + label);
    }

    void holdControl(int ticks) {
        // Control is held for the given ticks, then released and followed by two ticks that
        // process the release; the tests use 2 ticks for a short press and 10 for a long hold.
        class_3675.setKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL, true);
        game.tick(ticks);
        class_3675.setKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL, false);
        game.tick(2);
    }

    StorageState personal() {
        // Both lookups go through the server world, so they read the server's storage state and
        // not the client's view.
        return StorageState.getPlayer(game.player.method_51469(), game.player.method_5667());
    }

    StorageState shared() {
        return StorageState.getShared(game.player.method_51469());
    }
}
