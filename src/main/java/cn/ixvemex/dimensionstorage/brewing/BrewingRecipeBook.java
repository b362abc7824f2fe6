/*
 * Builds, for each potion form, the list of every brewable potion with the ordered steps that make
 * it from a water bottle. POTIONS is parsed into a map from potion to source and ingredient, and
 * ingredients walks that chain back to water. Each recipe therefore lists the water bottle, then
 * the ingredients from first to last, then gunpowder for splash, or gunpowder and dragon's breath
 * for lingering. Each form's list is built once and kept in an unmodifiable cache.
 */
package cn.ixvemex.dimensionstorage.brewing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Every brewable potion of each form (potion, splash, lingering) with the steps that brew it. */
public final class BrewingRecipeBook {
    private static final String WATER = "water";
    private static final String AWKWARD = "awkward";
    private static final String[] FORM_ITEMS = {"potion", "splash_potion", "lingering_potion"};
    // Each line: potion id, the potion it is brewed from, the ingredient.
    private static final String[] POTIONS = {
        "awkward water nether_wart",
        "night_vision awkward golden_carrot", "long_night_vision night_vision redstone",
        "invisibility night_vision fermented_spider_eye", "long_invisibility invisibility redstone",
        "leaping awkward rabbit_foot", "long_leaping leaping redstone", "strong_leaping leaping glowstone_dust",
        "fire_resistance awkward magma_cream", "long_fire_resistance fire_resistance redstone",
        "swiftness awkward sugar", "long_swiftness swiftness redstone", "strong_swiftness swiftness glowstone_dust",
        "slowness swiftness fermented_spider_eye", "long_slowness slowness redstone", "strong_slowness slowness glowstone_dust",
        "turtle_master awkward turtle_helmet", "long_turtle_master turtle_master redstone", "strong_turtle_master turtle_master glowstone_dust",
        "water_breathing awkward pufferfish", "long_water_breathing water_breathing redstone",
        "healing awkward glistering_melon_slice", "strong_healing healing glowstone_dust",
        "harming healing fermented_spider_eye", "strong_harming harming glowstone_dust",
        "poison awkward spider_eye", "long_poison poison redstone", "strong_poison poison glowstone_dust",
        "regeneration awkward ghast_tear", "long_regeneration regeneration redstone", "strong_regeneration regeneration glowstone_dust",
        "strength awkward blaze_powder", "long_strength strength redstone", "strong_strength strength glowstone_dust",
        "weakness water fermented_spider_eye", "long_weakness weakness redstone",
        "slow_falling awkward phantom_membrane", "long_slow_falling slow_falling redstone"
    };
    /**
     * Keyed by the clamped form, so it holds at most the three keys 0, 1 and 2.
     */
    private static final Map<Integer, List<Recipe>> CACHE = new HashMap<>();

    private BrewingRecipeBook() {
    }

    public record Recipe(class_1799 output, List<Step> steps) {
    }

    /**
     * bottleBase is true only for the water bottle step that opens every recipe; all ingredient
     * steps carry false.
     */
    public record Step(class_1799 item, boolean bottleBase) {
    }

    /** The recipes of one form: 0 potion, 1 splash, 2 lingering. */
    public static List<Recipe> forForm(int form) {
        // Out-of-range forms are clamped before lookup: -1 gives the plain potion list and 5 gives
        // the lingering one.
        return CACHE.computeIfAbsent(Math.max(0, Math.min(2, form)), BrewingRecipeBook::build);
    }

    public static class_1799 waterBottle() {
        return potionStack("potion", WATER);
    }

    /**
     * A LinkedHashMap keeps the POTIONS order, so recipe indices are stable. With awkward skipped,
     * night_vision is index 0 and swiftness is index 9, and the 38 table lines give 37 recipes.
     */
    private static List<Recipe> build(int form) {
        Map<String, String[]> table = new LinkedHashMap<>();
        for (String line : POTIONS) {
            String[] parts = line.split(" ");
            table.put(parts[0], new String[] {parts[1], parts[2]});
        }
        List<Recipe> recipes = new ArrayList<>();
        // awkward is only a step between water and other potions and gets no recipe of its own,
        // but its nether wart still appears in every recipe brewed from it.
        for (String potion : table.keySet()) {
            if (potion.equals(AWKWARD)) {
                continue;
            }
            List<Step> steps = new ArrayList<>();
            // Every form starts from the same plain water bottle; the form changes only the output
            // item and the steps added at the end.
            steps.add(new Step(waterBottle(), true));
            for (String ingredient : ingredients(table, potion)) {
                steps.add(new Step(new class_1799(item(ingredient)), false));
            }
            // Splash adds gunpowder after the effect ingredients, and lingering adds dragon's
            // breath after that gunpowder, so a lingering recipe ends with both.
            if (form >= 1) {
                steps.add(new Step(new class_1799(item("gunpowder")), false));
            }
            if (form >= 2) {
                steps.add(new Step(new class_1799(item("dragon_breath")), false));
            }
            // form is already clamped to 0..2 by forForm, so the FORM_ITEMS index stays in range.
            recipes.add(new Recipe(potionStack(FORM_ITEMS[form], potion), List.copyOf(steps)));
        }
        return List.copyOf(recipes);
    }

    /**
     * Example: strong_swiftness leads back through swiftness and awkward to water and yields
     * nether_wart, sugar, glowstone_dust. Each ingredient is appended after the recursive call
     * returns, so the earliest step comes first.
     */
    private static List<String> ingredients(Map<String, String[]> table, String potion) {
        if (potion.equals(WATER)) {
            return new ArrayList<>();
        }
        String[] source = table.get(potion);
        List<String> result = ingredients(table, source[0]);
        result.add(source[1]);
        return result;
    }

    private static class_1799 potionStack(String itemId, String potion) {
        // Builds a stack of the bottle item and stores on it the potion named by id.
        return class_1844.method_8061(new class_1799(item(itemId)), class_1842.method_8048(potion));
    }

    private static class_1792 item(String id) {
        // Every id here is looked up in the minecraft namespace, so table names must be vanilla
        // item ids.
        return class_7923.field_41178.method_10223(new class_2960("minecraft", id));
    }
}
