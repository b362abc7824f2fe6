/*
 * Draws and drives a three-part storage screen: a left panel with an experience tank, a centre
 * storage grid that overlays compact counts, and a right control panel whose lower area switches
 * between crafting, smelting and a 7x3 brewing recipe grid. Nearly every control only reports a
 * numeric button id through clickButton and then relabels the widgets from the handler's state in
 * updateWidgetState. The public applyOptions and applyBrewingPage calls feed new state into the
 * handler and refresh the labels the same way. The search box matches item display names on this
 * side and sends the query and the matching ids in a packet. The brewing grid's drawing, hit
 * testing and tooltip lookup all share the same origin and cell-size constants.
 */
package cn.ixvemex.dimensionstorage.client;

import cn.ixvemex.dimensionstorage.GeneratedMod;
import cn.ixvemex.dimensionstorage.brewing.BrewingPage;
import cn.ixvemex.dimensionstorage.brewing.BrewingService;
import cn.ixvemex.dimensionstorage.screen.StorageScreenHandler;
import cn.ixvemex.dimensionstorage.storage.StorageState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_7919;
import net.minecraft.class_7923;

/**
 * Every coordinate outside drawForeground-style methods is offset by field_2776/field_2800, while
 * the foreground text and brewing icons use panel-relative positions, so the same constant can
 * appear with and without that offset.
 */
public final class StorageScreen extends class_465<StorageScreenHandler> {
    private static final class_2960 CHEST_TEXTURE = new class_2960("minecraft", "textures/gui/container/generic_54.png");
    private static final int LEFT_PANEL = StorageScreenHandler.LEFT_PANEL_WIDTH;
    private static final int CHEST_WIDTH = StorageScreenHandler.CHEST_WIDTH;
    // Right control panel flush against the centre storage block.
    private static final int RIGHT_PANEL = LEFT_PANEL + CHEST_WIDTH;
    private static final int RIGHT_PANEL_WIDTH = StorageScreenHandler.RIGHT_PANEL_WIDTH;
    /**
     * The full width is the left panel, then the chest-width storage block, then the right panel,
     * laid side by side.
     */
    private static final int BACKGROUND_WIDTH = RIGHT_PANEL + RIGHT_PANEL_WIDTH;
    private static final int BACKGROUND_HEIGHT = 228;
    private static final int CONTROL_MARGIN = 6;
    /**
     * Controls get a CONTROL_MARGIN inset on both sides of the right panel.
     */
    private static final int CONTROL_WIDTH = RIGHT_PANEL_WIDTH - CONTROL_MARGIN * 2;
    private static final int ICON_BUTTON_SIZE = 16;
    private static final int ICON_BUTTON_GAP = 2;
    /**
     * Panel-relative x of the right edge of the icon row; the first icon starts ICON_BUTTON_SIZE
     * to its left.
     */
    private static final int ICON_ROW_RIGHT = 246;
    private static final int ICON_ROW_Y = 1;
    /**
     * Horizontal centre, in panel-relative pixels, for the utility area's title and the brewing
     * page indicator.
     */
    private static final int UTILITY_CENTER_X = 323;
    private static final int TANK_X = 8;
    private static final int TANK_Y = 20;
    private static final int TANK_WIDTH = 22;
    private static final int TANK_HEIGHT = 120;
    private static final int TANK_TEXT_X = 36;
    /**
     * Top-left of the brewing grid in panel-relative pixels; brewCellAt, drawBrewingGrid and
     * drawUtilitySlots all derive cells from these values, so they must change together.
     */
    private static final int BREW_GRID_LEFT = 258;
    private static final int BREW_GRID_TOP = 104;
    private static final int BREW_CELL = 18;
    private static final int BREW_CONTROL_Y = 70;
    private class_342 search;
    private class_4185 previous;
    private class_4185 next;
    private class_4185 itemToggle;
    private class_4185 xpToggle;
    private class_4185 feedToggle;
    private class_4185 depositXp;
    private class_4185 withdrawXp;
    private class_4185 brewFormButton;
    private class_4185 brewPrev;
    private class_4185 brewNext;
    /**
     * Page number shown in the page indicator; clickButton moves it ahead of the handler on
     * previous/next, and method_37432 puts it back to the handler's page whenever they differ.
     */
    private int shownPage;

    public StorageScreen(StorageScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // Sizes the screen to the combined panels: BACKGROUND_WIDTH across and 228 down.
        this.field_2792 = BACKGROUND_WIDTH;
        this.field_2779 = BACKGROUND_HEIGHT;
        // These four values are where method_2388 draws the two labels: field_22785 at (84, 6) and
        // field_29347 at (84, 128), both inside the centre block.
        this.field_25267 = 84;
        this.field_25268 = 6;
        this.field_25269 = 84;
        this.field_25270 = 128;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Start from the handler's page so the indicator is correct before any page button is
        // pressed.
        this.shownPage = this.field_2797.getPage();
        int left = this.field_2776 + RIGHT_PANEL;
        int top = this.field_2800;
        this.search = new class_342(this.field_22793, left + CONTROL_MARGIN, top + CONTROL_MARGIN, CONTROL_WIDTH, 16, class_2561.method_43471("gui.infinite_dimension_storage.search"));
        this.search.method_1880(32);
        this.search.method_1887(class_2561.method_43471("gui.infinite_dimension_storage.search_hint").getString());
        // Each change to the query recomputes the matching ids, stores both on the handler,
        // relabels the widgets, and then, if the packet channel can be sent on, writes the query
        // capped at 32, the id count, and each id in that order.
        this.search.method_1863(value -> {
            Set<class_2960> result = findMatchingItemIds(value);
            this.field_2797.setSearchQuery(value, result);
            updateWidgetState();
            if (this.field_22787 != null && ClientPlayNetworking.canSend(GeneratedMod.SEARCH_PACKET_ID)) {
                class_2540 searchBuf = PacketByteBufs.create();
                // The cap of 32 matches the figure passed to method_1880 above.
                searchBuf.method_10788(value, 32);
                searchBuf.method_10804(result.size());
                for (class_2960 id : result) {
                    searchBuf.method_10812(id);
                }
                ClientPlayNetworking.send(GeneratedMod.SEARCH_PACKET_ID, searchBuf);
            }
        });
        this.method_37063(this.search);

        // The sort icon sits flush against ICON_ROW_RIGHT; when the deposit-matching icon exists
        // it goes one icon plus a 2-pixel gap further left.
        int iconLeft = this.field_2776 + ICON_ROW_RIGHT - ICON_BUTTON_SIZE;
        this.method_37063(new SymbolButton(iconLeft, top + ICON_ROW_Y, Symbol.SORT, b -> clickButton(StorageScreenHandler.BUTTON_SORT)));
        if (this.field_2797.isDimensionStorage()) {
            iconLeft -= ICON_BUTTON_SIZE + ICON_BUTTON_GAP;
            this.method_37063(new SymbolButton(iconLeft, top + ICON_ROW_Y, Symbol.DEPOSIT_MATCHING, b -> clickButton(StorageScreenHandler.BUTTON_DEPOSIT_MATCHING)));
        }

        // Mode selector
        int smallWidth = (CONTROL_WIDTH - 8) / 3;
        // The three mode buttons split the control width with two 4-pixel gaps, hence the 8
        // subtracted before dividing by 3.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.infinite_dimension_storage.crafting"), b -> clickButton(StorageScreenHandler.BUTTON_CRAFTING)).method_46434(left + CONTROL_MARGIN, top + 28, smallWidth, 18).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.infinite_dimension_storage.smelting"), b -> clickButton(StorageScreenHandler.BUTTON_SMELTING)).method_46434(left + CONTROL_MARGIN + smallWidth + 4, top + 28, smallWidth, 18).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.infinite_dimension_storage.brewing"), b -> clickButton(StorageScreenHandler.BUTTON_BREWING)).method_46434(left + CONTROL_MARGIN + (smallWidth + 4) * 2, top + 28, smallWidth, 18).method_46431());
        // Brewing form toggle + page arrows (visible only in brewing mode).
        this.brewFormButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.infinite_dimension_storage.brew_form_potion"), b -> clickButton(StorageScreenHandler.BUTTON_BREW_FORM)).method_46434(left + CONTROL_MARGIN, top + BREW_CONTROL_Y, 58, 16).method_46431());
        this.brewPrev = this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> clickButton(StorageScreenHandler.BUTTON_BREW_PREV)).method_46434(left + CONTROL_MARGIN + 62, top + BREW_CONTROL_Y, 16, 16).method_46431());
        // Right-aligned to the control area's right edge, mirroring brewPrev at the left.
        this.brewNext = this.method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> clickButton(StorageScreenHandler.BUTTON_BREW_NEXT)).method_46434(left + CONTROL_MARGIN + CONTROL_WIDTH - 16, top + BREW_CONTROL_Y, 16, 16).method_46431());

        // Dimension page controls
        this.previous = this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> clickButton(StorageScreenHandler.BUTTON_PREVIOUS)).method_46434(left + CONTROL_MARGIN, top + 50, 20, 18).method_46431());
        this.next = this.method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> clickButton(StorageScreenHandler.BUTTON_NEXT)).method_46434(left + CONTROL_MARGIN + CONTROL_WIDTH - 20, top + 50, 20, 18).method_46431());

        // The starting "off" labels are placeholders; updateWidgetState reads the handler's flags
        // and relabels them at the end of this method.
        this.itemToggle = this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.infinite_dimension_storage.pickup_items_off"), b -> clickButton(StorageScreenHandler.BUTTON_TOGGLE_ITEMS)).method_46434(left + CONTROL_MARGIN, top + 158, CONTROL_WIDTH, 16).method_46431());
        this.xpToggle = this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.infinite_dimension_storage.pickup_xp_off"), b -> clickButton(StorageScreenHandler.BUTTON_TOGGLE_XP)).method_46434(left + CONTROL_MARGIN, top + 176, CONTROL_WIDTH, 16).method_46431());
        if (this.field_2797.isDimensionStorage()) {
            // feedToggle is only built for dimension storage and stays null otherwise, which is
            // why updateWidgetState null-checks it.
            this.feedToggle = this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.infinite_dimension_storage.auto_feed_off"), b -> clickButton(StorageScreenHandler.BUTTON_TOGGLE_FEED)).method_46434(left + CONTROL_MARGIN, top + 194, CONTROL_WIDTH, 16).method_46431());
        }

        // Percent arrows retarget both buttons below.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> cyclePercent(-1)).method_46434(this.field_2776 + CONTROL_MARGIN, top + 146, 16, 16).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> cyclePercent(1)).method_46434(this.field_2776 + CONTROL_MARGIN + 48, top + 146, 16, 16).method_46431());
        // Each XP button is half the control width; the "100" argument is replaced by the
        // handler's current percent in updateWidgetState.
        this.withdrawXp = this.method_37063(class_4185.method_46430(class_2561.method_43469("gui.infinite_dimension_storage.withdraw_xp_percent", "100"), b -> clickButton(StorageScreenHandler.BUTTON_WITHDRAW_XP)).method_46434(this.field_2776 + CONTROL_MARGIN, top + 164, CONTROL_WIDTH / 2, 16).method_46431());
        this.depositXp = this.method_37063(class_4185.method_46430(class_2561.method_43469("gui.infinite_dimension_storage.deposit_xp_percent", "100"), b -> clickButton(StorageScreenHandler.BUTTON_DEPOSIT_XP)).method_46434(this.field_2776 + CONTROL_MARGIN, top + 182, CONTROL_WIDTH / 2, 16).method_46431());
        // Done last so every widget field is set before labels and flags are derived from the
        // handler.
        this.updateWidgetState();
    }

    /**
     * Pushes a full set of option flags and the stored amount into the handler, then relabels the
     * toggles so the screen matches the new state.
     */
    public void applyOptions(boolean backpackItems, boolean backpackXp, boolean sharedItems, boolean sharedXp, boolean feed, long stored) {
        this.field_2797.applyOptions(backpackItems, backpackXp, sharedItems, sharedXp, feed, stored);
        this.updateWidgetState();
    }

    /**
     * Replaces the handler's brewing page and refreshes the arrows, whose flags depend on the page
     * index and count.
     */
    public void applyBrewingPage(BrewingPage page) {
        this.field_2797.setBrewingPage(page);
        this.updateWidgetState();
    }

    /**
     * Returns the registry ids of items whose default stack name contains the trimmed, lower-cased
     * query; a null or blank query yields an empty set instead of matching everything. For example
     * "iron" matches any item whose name contains that text in any case.
     */
    private static Set<class_2960> findMatchingItemIds(String query) {
        // Locale.ROOT keeps lower-casing the same on every system locale, so matching does not
        // shift with the player's language settings.
        String normalized = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        Set<class_2960> result = new HashSet<>();
        if (normalized.isEmpty()) {
            return result;
        }

        // Scans the whole item registry on every change to the query, comparing against each
        // item's default stack name.
        for (class_1792 item : class_7923.field_41178) {
            class_1799 stack = item.method_7854();
            if (stack.method_7964().getString().toLowerCase(Locale.ROOT).contains(normalized)) {
                result.add(class_7923.field_41178.method_10221(item));
            }
        }
        return result;
    }

    /**
     * Without field_22787 or its field_1761 nothing is sent and no local state changes, so a press
     * in that case is silently dropped.
     */
    private void clickButton(int id) {
        if (this.field_22787 == null || this.field_22787.field_1761 == null) {
            return;
        }
        // field_7763 identifies this handler, so the id is tied to the open screen.
        this.field_22787.field_1761.method_2900(this.field_2797.field_7763, id);
        // The shown page moves at once, clamped to 0..pageCount-1, before the handler reports its
        // own page; e.g. pressing next on page 3 of 3 keeps shownPage at 2.
        if (id == StorageScreenHandler.BUTTON_PREVIOUS) {
            this.shownPage = Math.max(0, this.shownPage - 1);
        } else if (id == StorageScreenHandler.BUTTON_NEXT) {
            this.shownPage = Math.min(this.field_2797.getPageCount() - 1, this.shownPage + 1);
        }
        this.updateWidgetState();
    }

    private void cyclePercent(int delta) {
        // Drive both buttons from the same cycle so they always share the chosen percent.
        this.field_2797.cycleXpPercent(delta);
        // The sign of delta picks which percent button id is reported, so the local cycle and the
        // reported step go the same direction.
        clickButton(delta < 0 ? StorageScreenHandler.BUTTON_PERCENT_PREV : StorageScreenHandler.BUTTON_PERCENT_NEXT);
    }

    /**
     * Rebuilds every label and flag from the handler, so it can be called after any state change
     * without tracking what changed.
     */
    private void updateWidgetState() {
        int serverPage = this.field_2797.getPage();
        if (serverPage != this.shownPage) {
            // A shown page that is out of range, for instance after the page count shrank, is
            // replaced by the handler's page; an in-range one is kept.
            if (this.shownPage < 0 || this.shownPage >= this.field_2797.getPageCount()) {
                this.shownPage = serverPage;
            }
        }
        // Final clamp into 0..pageCount-1; with a page count of 0 the min gives -1 and the max
        // lifts it back to 0.
        this.shownPage = Math.max(0, Math.min(this.shownPage, this.field_2797.getPageCount() - 1));
        if (this.previous != null) {
            // previous gets a true field_22763 only past the first page, next only before the
            // last.
            this.previous.field_22763 = this.shownPage > 0;
        }
        if (this.next != null) {
            this.next.field_22763 = this.shownPage + 1 < this.field_2797.getPageCount();
        }
        if (this.itemToggle != null) {
            this.itemToggle.method_25355(class_2561.method_43471(this.field_2797.isAutoPickupItems() ? "gui.infinite_dimension_storage.pickup_items_on" : "gui.infinite_dimension_storage.pickup_items_off"));
        }
        if (this.xpToggle != null) {
            this.xpToggle.method_25355(class_2561.method_43471(this.field_2797.isAutoPickupXp() ? "gui.infinite_dimension_storage.pickup_xp_on" : "gui.infinite_dimension_storage.pickup_xp_off"));
        }
        if (this.feedToggle != null) {
            this.feedToggle.method_25355(class_2561.method_43471(this.field_2797.isAutoFeed() ? "gui.infinite_dimension_storage.auto_feed_on" : "gui.infinite_dimension_storage.auto_feed_off"));
        }
        // One percent string feeds both XP buttons so they always show the same figure.
        String percent = Integer.toString(this.field_2797.getXpPercent());
        if (this.withdrawXp != null) {
            this.withdrawXp.method_25355(class_2561.method_43469("gui.infinite_dimension_storage.withdraw_xp_percent", percent));
        }
        if (this.depositXp != null) {
            this.depositXp.method_25355(class_2561.method_43469("gui.infinite_dimension_storage.deposit_xp_percent", percent));
        }
        // The brewing controls get a field_22764 flag that follows the brewing mode; the arrows
        // also need a page before or after the current one for field_22763.
        boolean brewing = this.field_2797.getMode() == StorageScreenHandler.MODE_BREWING;
        if (this.brewFormButton != null) {
            this.brewFormButton.field_22764 = brewing;
            this.brewFormButton.method_25355(class_2561.method_43471(brewFormKey(this.field_2797.getBrewForm())));
        }
        if (this.brewPrev != null) {
            this.brewPrev.field_22764 = brewing;
            this.brewPrev.field_22763 = brewing && this.field_2797.getBrewPage() > 0;
        }
        if (this.brewNext != null) {
            this.brewNext.field_22764 = brewing;
            this.brewNext.field_22763 = brewing && this.field_2797.getBrewPage() + 1 < this.field_2797.getBrewPageCount();
        }
    }

    /**
     * Maps the brew form number to a label key: 1 is splash, 2 is lingering, and 0 or any other
     * value falls back to the potion label.
     */
    private static String brewFormKey(int form) {
        return switch (form) {
            case 1 -> "gui.infinite_dimension_storage.brew_form_splash";
            case 2 -> "gui.infinite_dimension_storage.brew_form_lingering";
            default -> "gui.infinite_dimension_storage.brew_form_potion";
        };
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Background first, then the rest of the screen, then the tooltip last so it draws over
        // everything.
        this.method_25420(context);
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);
    }

    /**
     * Overlays a compact count on storage slots whose stored amount is above a normal stack;
     * plain-size stacks are skipped.
     */
    private void drawStoredCounts(class_332 context) {
        for (int slot = 0; slot < StorageScreenHandler.STORAGE_SLOTS; slot++) {
            class_1799 stored = this.field_2797.method_7611(slot).method_7677();
            if (stored.method_7960()) {
                continue;
            }
            long count = StorageState.getDisplayCount(stored);
            // Only counts above max(1, max stack) get the overlay; e.g. 64 of a 64-stack item
            // shows nothing here, while 100 shows "100". The max(1, ...) keeps items with a max
            // stack of 0 from showing every count.
            if (count <= Math.max(1, stored.method_7914())) {
                continue;
            }
            String text = compactCount(count);
            // Slots run nine to a row from (84, 18) at 18-pixel steps; slot 10 lands at (102, 36).
            int x = 84 + (slot % 9) * 18;
            int y = 18 + (slot / 9) * 18;
            // The push/pop pair keeps the depth shift from leaking into later slots and other
            // text.
            context.method_51448().method_22903();
            // Moves the text forward to depth 300 so it is drawn in front of content rendered at
            // lower depth in the slot.
            context.method_51448().method_46416(0.0F, 0.0F, 300.0F);
            // Right-aligned: the text ends 17 pixels from the slot's left edge whatever its width.
            context.method_25303(this.field_22793, text, x + 17 - this.field_22793.method_1727(text), y + 9, 0xFFFFFFFF);
            context.method_51448().method_22909();
        }
    }

    /**
     * Picks the largest unit the count reaches, stepping by thousands up to E; any count below
     * 1000, negatives included, is printed whole. Long.MAX_VALUE falls through to E and shows
     * "9.2E".
     */
    private static String compactCount(long count) {
        if (count < 1_000L) {
            return Long.toString(count);
        }
        if (count < 1_000_000L) {
            return compactUnit(count, 1_000L, "K");
        }
        if (count < 1_000_000_000L) {
            return compactUnit(count, 1_000_000L, "M");
        }
        if (count < 1_000_000_000_000L) {
            return compactUnit(count, 1_000_000_000L, "B");
        }
        if (count < 1_000_000_000_000_000L) {
            return compactUnit(count, 1_000_000_000_000L, "T");
        }
        if (count < 1_000_000_000_000_000_000L) {
            return compactUnit(count, 1_000_000_000_000_000L, "Q");
        }
        return compactUnit(count, 1_000_000_000_000_000_000L, "E");
    }

    /**
     * Shows one decimal only while the whole part is below 100, and drops it when it is zero. For
     * 1,234,567 with unit 1,000,000: whole is 1, decimal is 234,567 / 100,000 = 2, giving "1.2M";
     * 150,000 in K gives "150K"; 2,000 gives "2K". The decimal is truncated, not rounded.
     */
    private static String compactUnit(long count, long unit, String suffix) {
        long whole = count / unit;
        if (whole >= 100L) {
            return whole + suffix;
        }
        long decimal = (count % unit) / (unit / 10L);
        return decimal == 0L ? whole + suffix : whole + "." + decimal + suffix;
    }

    @Override
    protected List<class_2561> method_51454(class_1799 stack) {
        // Copies the standard tooltip lines into a new list so the exact-count line can be
        // appended.
        List<class_2561> lines = new ArrayList<>(class_437.method_25408(this.field_22787, stack));
        long count = StorageState.getDisplayCount(stack);
        // Same threshold as the grid overlay, so the exact count appears exactly when the slot
        // shows an oversized amount.
        if (count > Math.max(1, stack.method_7914())) {
            lines.add(class_2561.method_43469("gui.infinite_dimension_storage.exact_count", Long.toString(count)));
        }
        return lines;
    }

    @Override
    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        // In brewing mode a hovered recipe cell with a non-empty target shows its own tooltip and
        // returns, so the slot tooltip is not drawn over it.
        if (this.field_2797.getMode() == StorageScreenHandler.MODE_BREWING) {
            BrewingPage.Entry hovered = brewEntryAt(mouseX, mouseY);
            if (hovered != null && !hovered.target.method_7960()) {
                context.method_51434(this.field_22793, brewTooltip(hovered), mouseX, mouseY);
                return;
            }
        }
        super.method_2380(context, mouseX, mouseY);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // While the search box is typed in, it keeps every key but Escape.
        if (keyCode != org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE && this.search.method_20315()) {
            this.search.method_25404(keyCode, scanCode, modifiers);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only the left button in brewing mode is routed to the grid; a click outside any cell
        // falls through to normal slot handling.
        if (button == 0 && this.field_2797.getMode() == StorageScreenHandler.MODE_BREWING) {
            int cell = brewCellAt(mouseX, mouseY);
            if (cell >= 0) {
                // Cell indexes are offsets from BUTTON_BREW_SLOT_BASE; e.g. row 1, column 2 is
                // cell 9 and reports base + 9.
                clickButton(StorageScreenHandler.BUTTON_BREW_SLOT_BASE + cell);
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Returns the 0-based grid cell under the mouse, or -1 outside the 7x3 grid or past
     * RECIPES_PER_PAGE.
     */
    private int brewCellAt(double mouseX, double mouseY) {
        int gridX = this.field_2776 + BREW_GRID_LEFT;
        int gridY = this.field_2800 + BREW_GRID_TOP;
        // floor rather than a plain cast: a point 0.5 pixels left of the grid gives -1 here, where
        // casting would truncate to 0 and count it as column 0.
        int col = (int) Math.floor((mouseX - gridX) / BREW_CELL);
        int row = (int) Math.floor((mouseY - gridY) / BREW_CELL);
        if (col < 0 || col >= 7 || row < 0 || row >= 3) {
            return -1;
        }
        // Cells are numbered row by row; at (mouse 40 px right, 20 px down) col is 2, row is 1,
        // index 9.
        int index = row * 7 + col;
        return index < BrewingService.RECIPES_PER_PAGE ? index : -1;
    }

    private BrewingPage.Entry brewEntryAt(int mouseX, int mouseY) {
        BrewingPage page = this.field_2797.getBrewingPage();
        if (page == null) {
            return null;
        }
        int cell = brewCellAt(mouseX, mouseY);
        // Cells past the entries the page holds yield null, as does a page that has not arrived.
        return cell >= 0 && cell < page.entries.size() ? page.entries.get(cell) : null;
    }

    /**
     * Builds the recipe tooltip: target name, a ready or missing line in one of two formattings,
     * the batch size when above zero, then a need header and one line per ingredient.
     */
    private List<class_2561> brewTooltip(BrewingPage.Entry entry) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(entry.target.method_7964());
        lines.add(class_2561.method_43471(entry.ready
                ? "gui.infinite_dimension_storage.brew_ready"
                : "gui.infinite_dimension_storage.brew_missing")
                .method_27692(entry.ready ? class_124.field_1060 : class_124.field_1061));
        if (entry.batch > 0) {
            lines.add(class_2561.method_43469("gui.infinite_dimension_storage.brew_batch", entry.batch)
                    .method_27692(class_124.field_1075));
        }
        if (!entry.lines.isEmpty()) {
            lines.add(class_2561.method_43471("gui.infinite_dimension_storage.brew_need")
                    .method_27692(class_124.field_1080));
        }
        for (BrewingPage.Line line : entry.lines) {
            // An empty ingredient stack becomes empty text rather than a name, so its line still
            // shows the have/need numbers.
            class_2561 name = line.item.method_7960()
                    ? class_2561.method_43473()
                    : line.item.method_7964();
            // Each ingredient line reads "- name have/need", e.g. "- name 2/3", formatted by
            // whether have reaches need.
            lines.add(class_2561.method_43470("- ").method_10852(name)
                    .method_10852(class_2561.method_43470(" " + line.have + "/" + line.need))
                    .method_27692(line.have >= line.need ? class_124.field_1060 : class_124.field_1061));
        }
        return lines;
    }

    private void drawBrewingGrid(class_332 context) {
        BrewingPage page = this.field_2797.getBrewingPage();
        if (page != null) {
            // Stops at whichever is smaller, the page's entries or RECIPES_PER_PAGE, so an
            // oversized page cannot draw past the 21 slot boxes.
            for (int index = 0; index < page.entries.size() && index < BrewingService.RECIPES_PER_PAGE; index++) {
                BrewingPage.Entry entry = page.entries.get(index);
                if (entry.target.method_7960()) {
                    continue;
                }
                // Cell origins use the same 7-column, 18-pixel layout as brewCellAt, but without
                // the field_2776 offset because this draws in panel-relative space.
                int cellX = BREW_GRID_LEFT + (index % 7) * BREW_CELL;
                int cellY = BREW_GRID_TOP + (index / 7) * BREW_CELL;
                context.method_51427(entry.target, cellX, cellY);
                if (!entry.ready) {
                    // A translucent tint over the 16x16 icon marks recipes that are not ready.
                    context.method_25294(cellX, cellY, cellX + 16, cellY + 16, 0x66A02020);
                }
            }
        }
        drawCenteredCrisp(context, class_2561.method_43471("gui.infinite_dimension_storage.brewing_title"), UTILITY_CENTER_X, 90, 0xFF404040);
        // Brewing page indicator between the brewing page arrows.
        drawCenteredCrisp(context, class_2561.method_43470((this.field_2797.getBrewPage() + 1) + "/" + this.field_2797.getBrewPageCount()), UTILITY_CENTER_X + 25, 74, 0xFF303030);
    }

    @Override
    protected void method_37432() {
        super.method_37432();
        // search is null until method_25426 has run, hence the check.
        if (this.search != null) {
            this.search.method_1865();
        }
        int serverPage = this.field_2797.getPage();
        // Any drift between the shown page and the handler's page ends here: the handler's value
        // wins, undoing the optimistic step from clickButton.
        if (serverPage != this.shownPage) {
            this.shownPage = serverPage;
        }
        updateWidgetState();
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int x = this.field_2776;
        int y = this.field_2800;
        int middle = x + LEFT_PANEL;
        drawVanillaPanel(context, x, y, LEFT_PANEL, BACKGROUND_HEIGHT);
        drawXpTank(context, x + TANK_X, y + TANK_Y, TANK_WIDTH, TANK_HEIGHT, this.field_2797.getStoredXp());
        // The chest texture is drawn in two pieces: the top 125 rows, then 96 rows taken from
        // texture row 126 and placed right beneath, so the centre block is 221 pixels tall.
        int chestHeight = 125;
        context.method_25302(CHEST_TEXTURE, middle, y, 0, 0, CHEST_WIDTH, chestHeight);
        context.method_25302(CHEST_TEXTURE, middle, y + chestHeight, 0, 126, CHEST_WIDTH, 96);
        drawVanillaPanel(context, CHEST_WIDTH + middle, y, RIGHT_PANEL_WIDTH, BACKGROUND_HEIGHT);
        drawUtilitySlots(context, x, y);
    }

    /**
     * Draws a black outline one pixel outside the tank and a dark frame, then a liquid column
     * whose height follows StorageState.levelProgress, a left-side relief line, and three quarter
     * ticks.
     */
    private void drawXpTank(class_332 context, int tankX, int tankY, int tankWidth, int tankHeight, long xp) {
        int outer = 0xFF000000;
        int frame = 0xFF101010;
        int relief = 0x33FFFFFF;
        int water = 0xFF2F8A12;
        int waterDark = 0xFF1F6B0C;
        int waterHighlight = 0xFF58C41A;
        int spark = 0xFF80FF20;

        context.method_25294(tankX - 1, tankY - 1, tankX + tankWidth + 1, tankY + tankHeight + 1, outer);
        context.method_25294(tankX, tankY, tankX + tankWidth, tankY + tankHeight, frame);

        float ratio = StorageState.levelProgress(xp);
        int innerHeight = tankHeight - 4;
        // With the 120-pixel tank the inner height is 116; a ratio of 0.5 gives a fill of 58
        // pixels.
        int fill = Math.round(innerHeight * ratio);
        // At zero fill none of the liquid layers are drawn, leaving just the frame, relief and
        // ticks.
        if (fill > 0) {
            int fillLeft = tankX + 2;
            int fillRight = tankX + tankWidth - 2;
            int fillBottom = tankY + tankHeight - 2;
            int surfaceY = fillBottom - fill;
            context.method_25294(fillLeft, surfaceY, fillRight, fillBottom, water);
            // The lower third of the fill is darker; for a fill of 58 that is the bottom 19 rows.
            int darkStart = Math.min(fillBottom, fillBottom - fill / 3);
            context.method_25294(fillLeft, darkStart, fillRight, fillBottom, waterDark);
            // The highlight band is a sixth of the fill but at least one row and never taller than
            // the fill; 58 gives 9 rows, 3 gives 1.
            int waveHeight = Math.min(fill, Math.max(1, fill / 6));
            int waveBottom = Math.min(fillBottom, surfaceY + waveHeight);
            context.method_25294(fillLeft, surfaceY, fillRight, waveBottom, waterHighlight);
            // A 2-row bright line at the surface, clipped to the fill's bottom when the fill is
            // only 1 row.
            int sparkBottom = Math.min(fillBottom, surfaceY + 2);
            context.method_25294(fillLeft, surfaceY, fillRight, sparkBottom, spark);
        }
        context.method_25294(tankX + 1, tankY + 2, tankX + 2, tankY + tankHeight - 2, relief);

        for (int tick = 1; tick <= 3; tick++) {
            // Ticks sit at a quarter, half and three quarters of the inner height: 29, 58 and 87
            // pixels above the inner bottom for a 116-pixel height.
            int tickY = tankY + tankHeight - 2 - innerHeight * tick / 4;
            context.method_25294(tankX + tankWidth - 5, tickY, tankX + tankWidth - 2, tickY + 1, 0x66000000);
        }
    }

    /**
     * Draws slot boxes for the current mode: a 3x3 grid plus output for crafting, input, fuel and
     * output with fuel and progress gauges for smelting, and the 21 brewing cells otherwise.
     */
    private void drawUtilitySlots(class_332 context, int left, int top) {
        int slot = 0xFF8B8B8B;
        int shadow = 0xFF373737;
        int utilityX = left + StorageScreenHandler.UTILITY_SLOT_LEFT;
        int utilityY = top + StorageScreenHandler.UTILITY_SLOT_TOP;
        int resultX = left + StorageScreenHandler.UTILITY_OUTPUT_LEFT;
        int resultY = top + StorageScreenHandler.UTILITY_OUTPUT_TOP;
        if (this.field_2797.getMode() == StorageScreenHandler.MODE_CRAFTING) {
            for (int index = 0; index < 9; index++) drawSlotBox(context, utilityX + (index % 3) * 18, utilityY + (index / 3) * 18, slot, shadow);
            drawSlotBox(context, resultX, resultY, slot, shadow);
        } else if (this.field_2797.getMode() == StorageScreenHandler.MODE_SMELTING) {
            drawSlotBox(context, utilityX, utilityY, slot, shadow);
            drawSlotBox(context, utilityX, utilityY + 36, slot, shadow);
            drawSlotBox(context, resultX, resultY, slot, shadow);
            int totalFuel = this.field_2797.getFuelTime();
            int burnFuel = this.field_2797.getBurnTime();
            // The gauge is skipped unless both fuel values are positive, which also keeps
            // totalFuel from being a zero divisor.
            if (totalFuel > 0 && burnFuel > 0) {
                int gaugeX = utilityX - 8; int gaugeBottom = utilityY + 52;
                // Height is burn/total scaled to 16 and clamped to 1..16; 800 of 1600 gives 8
                // pixels.
                int gaugeHeight = Math.min(16, Math.max(1, burnFuel * 16 / totalFuel));
                context.method_25294(gaugeX, utilityY + 36, gaugeX + 4, gaugeBottom, 0xFF373737);
                context.method_25294(gaugeX, gaugeBottom - gaugeHeight, gaugeX + 4, gaugeBottom, 0xFFFFA000);
            }
            // Clamped to at least 1 so a zero total cannot divide by zero below.
            int totalProgress = Math.max(1, this.field_2797.getCookTimeTotal());
            int arrowStart = utilityX + 18 + 4; int arrowEnd = resultX - 6;
            context.method_25294(arrowStart, resultY + 5, arrowEnd, resultY + 11, 0xFF373737);
            // Fill is cook time over total scaled to the arrow width, clamped to 0..width; halfway
            // through fills half the arrow.
            int filled = Math.min(arrowEnd - arrowStart, Math.max(0, this.field_2797.getCookTime() * (arrowEnd - arrowStart) / totalProgress));
            context.method_25294(arrowStart, resultY + 5, arrowStart + filled, resultY + 11, 0xFFB85C20);
        } else {
            // 7x3 brewing grid.
            for (int index = 0; index < BrewingService.RECIPES_PER_PAGE; index++) {
                drawSlotBox(context, left + BREW_GRID_LEFT + (index % 7) * BREW_CELL, top + BREW_GRID_TOP + (index / 7) * BREW_CELL, slot, shadow);
            }
        }
    }

    /**
     * Draws an 18x18 edge square and a 16x16 face inset by one pixel, framing a standard item cell
     * at (x, y).
     */
    private static void drawSlotBox(class_332 context, int x, int y, int face, int edge) {
        context.method_25294(x - 1, y - 1, x + 17, y + 17, edge);
        context.method_25294(x, y, x + 16, y + 16, face);
    }

    /**
     * Order matters: the face fills first, the light top and left strips go over it, then the
     * 3-pixel shadows on the right and bottom overwrite the light strips where they meet, and a
     * 1-pixel outline runs inside the right shadow.
     */
    private static void drawVanillaPanel(class_332 context, int x, int y, int width, int height) {
        int face = 0xFFC6C6C6;
        int light = 0xFFFFFFFF;
        int shadow = 0xFF555555;
        int outline = 0xFF000000;
        context.method_25294(x, y, x + width, y + height, face);
        context.method_25294(x, y, x + width, y + 2, light);
        context.method_25294(x, y, x + 2, y + height, light);
        context.method_25294(x + width - 3, y, x + width, y + height, shadow);
        context.method_25294(x, y + height - 3, x + width, y + height, shadow);
        context.method_25294(x + width - 2, y + 2, x + width - 1, y + height - 2, outline);
    }

    /** Vector symbol drawn on an {@link SymbolButton}; no text glyphs involved. */
    private enum Symbol {
        SORT("gui.infinite_dimension_storage.sort_tooltip"),
        DEPOSIT_MATCHING("gui.infinite_dimension_storage.deposit_matching_tooltip");

        private final String tooltipKey;

        Symbol(String tooltipKey) {
            this.tooltipKey = tooltipKey;
        }
    }

    /** A small classic button that paints a vector {@link Symbol}, with a tooltip. */
    private final class SymbolButton extends class_4185 {
        private final Symbol symbol;

        private SymbolButton(int x, int y, Symbol symbol, class_4241 onPress) {
            // The message is empty text because the symbol is painted in place of a label; the
            // tooltip carries the text instead.
            super(x, y, ICON_BUTTON_SIZE, ICON_BUTTON_SIZE, class_2561.method_43473(), onPress, class_4185.field_40754);
            this.symbol = symbol;
            this.method_47400(class_7919.method_47407(class_2561.method_43471(symbol.tooltipKey)));
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            super.method_48579(context, mouseX, mouseY, delta);
            // Painted after super so the symbol lands on top of the button face at the button's
            // current position.
            drawSymbol(context, this.symbol, method_46426(), method_46427());
        }
    }

    /** Draws a vector glyph into the 16x16 button area at (x, y) — pure pixel art, no font glyphs. */
    private static void drawSymbol(class_332 context, Symbol symbol, int x, int y) {
        int dark = 0xFF3A3A3A;
        int accent = 0xFF2E6B2E;
        // Any symbol other than SORT draws the deposit-matching art, so a new Symbol constant
        // would need its own branch here.
        if (symbol == Symbol.SORT) {
            // Sort: three left-aligned bars shrinking downward + a down-pointing arrow.
            context.method_25294(x + 2, y + 3, x + 10, y + 5, dark);
            context.method_25294(x + 2, y + 6, x + 8, y + 8, dark);
            context.method_25294(x + 2, y + 9, x + 6, y + 11, dark);
            context.method_25294(x + 13, y + 2, x + 15, y + 9, dark); // shaft
            context.method_25294(x + 12, y + 9, x + 16, y + 10, dark); // arrowhead
            context.method_25294(x + 13, y + 10, x + 15, y + 11, dark);
            context.method_25294(x + 14, y + 11, x + 15, y + 12, dark);
        } else {
            // Deposit matching: down arrow into a tray.
            context.method_25294(x + 7, y + 1, x + 9, y + 6, accent); // shaft
            context.method_25294(x + 6, y + 6, x + 10, y + 7, accent); // arrowhead
            context.method_25294(x + 7, y + 7, x + 9, y + 8, accent);
            context.method_25294(x + 2, y + 8, x + 4, y + 15, dark); // tray sides
            context.method_25294(x + 12, y + 8, x + 14, y + 15, dark);
            context.method_25294(x + 4, y + 13, x + 12, y + 15, dark); // tray bottom
            context.method_25294(x + 4, y + 9, x + 12, y + 10, 0x553A3A3A); // open rim
        }
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, 0xFF404040, false);
        context.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, 0xFF404040, false);
        // The remaining text is drawn in panel-relative coordinates, matching the label positions
        // set in the constructor.
        drawStoredCounts(context);
        drawExperiencePanelText(context);
        // Shows shownPage rather than the handler's page, so a page press updates the indicator
        // before the handler does.
        drawCenteredCrisp(context, class_2561.method_43470((this.shownPage + 1) + "/" + this.field_2797.getPageCount()), RIGHT_PANEL + CONTROL_MARGIN + CONTROL_WIDTH / 2, 55, 0xFF303030);
        int mode = this.field_2797.getMode();
        if (mode == StorageScreenHandler.MODE_BREWING) {
            drawBrewingGrid(context);
        } else {
            drawCenteredCrisp(context, class_2561.method_43471(mode == StorageScreenHandler.MODE_CRAFTING ? "gui.infinite_dimension_storage.crafting_title" : "gui.infinite_dimension_storage.smelting_title"), UTILITY_CENTER_X, 90, 0xFF404040);
        }
        // The destination line only appears while at least one pickup option is on, and names
        // shared or personal storage.
        if (this.field_2797.hasAnyPickup()) {
            class_2561 destination = class_2561.method_43471(this.field_2797.isPickupToShared() ? "gui.infinite_dimension_storage.destination_shared" : "gui.infinite_dimension_storage.destination_personal");
            context.method_51439(this.field_22793, class_2561.method_43469("gui.infinite_dimension_storage.pickup_destination", destination), RIGHT_PANEL + CONTROL_MARGIN, 210, 0xFF606060, false);
        }
        context.method_51439(this.field_22793, class_2561.method_43469("gui.infinite_dimension_storage.capacity", this.field_2797.getCapacity()), RIGHT_PANEL + CONTROL_MARGIN, 219, 0xFF404040, false);
    }

    /**
     * Lays out the left panel text: title, level label and level number, total label and compact
     * total, the percent between its arrows, and a hint line.
     */
    private void drawExperiencePanelText(class_332 context) {
        long xp = this.field_2797.getStoredXp();
        int level = StorageState.levelForExperience(xp);
        drawCenteredCrisp(context, class_2561.method_43471("gui.infinite_dimension_storage.xp_tank"), TANK_TEXT_X + 2, 6, 0xFF404040);
        // Level first, then the compact total beneath it.
        context.method_51439(this.field_22793, class_2561.method_43471("gui.infinite_dimension_storage.xp_level"), TANK_TEXT_X, 28, 0xFF606060, false);
        String levelText = Integer.toString(level);
        // Wide level numbers fall back to normal scale.
        float scale = this.field_22793.method_1727(levelText) > 20 ? 1.0F : 2.0F;
        context.method_51448().method_22903();
        // Translating first and drawing at (0, 0) keeps the text's top-left at (36, 40) whatever
        // scale follows.
        context.method_51448().method_46416(TANK_TEXT_X, 40, 0.0F);
        context.method_51448().method_22905(scale, scale, 1.0F);
        context.method_51433(this.field_22793, levelText, 0, 0, 0xFF1F6B0C, false);
        context.method_51448().method_22909();
        context.method_51439(this.field_22793, class_2561.method_43471("gui.infinite_dimension_storage.xp_total"), TANK_TEXT_X, 68, 0xFF606060, false);
        context.method_51433(this.field_22793, compactCount(xp), TANK_TEXT_X, 80, 0xFF1F6B0C, false);
        // Percent sits between the percent arrows.
        drawCenteredCrisp(context, class_2561.method_43470(this.field_2797.getXpPercent() + "%"), TANK_TEXT_X + 2, 150, 0xFF303030);
        drawCenteredCrisp(context, class_2561.method_43471("gui.infinite_dimension_storage.xp_tank_hint"), TANK_TEXT_X + 2, 202, 0xFF606060);
    }

    /** Draws text centred on centerX, without a shadow. */
    private void drawCenteredCrisp(class_332 context, class_2561 text, int centerX, int y, int color) {
        // Integer division of the width can leave odd-width text one pixel left of exact centre.
        context.method_51439(this.field_22793, text, centerX - this.field_22793.method_27525(text) / 2, y, color, false);
    }
}
