// Stand-in for Minecraft 1.20.1's Items (net.minecraft.item.Items): registers the vanilla items the jobs need, by real id, max count and food.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air b");
    public static final class_1792 field_8469 = register("glass_bottle");

    // id, then: xN max count, fH,S food (hunger, saturation modifier), r<id> recipe remainder, b named like its block.
    static {
        for (String row : ("potion x1|splash_potion x1|lingering_potion x1|nether_wart|sugar|gunpowder"
                + "|dragon_breath rminecraft:glass_bottle|golden_carrot f6,1.2|redstone|glowstone_dust|fermented_spider_eye"
                + "|rabbit_foot|magma_cream|turtle_helmet x1|pufferfish f1,0.1|glistering_melon_slice|spider_eye f2,0.8"
                + "|ghast_tear|blaze_powder|phantom_membrane|ender_pearl x16|ender_eye|diamond|amethyst_shard|emerald"
                + "|iron_ingot|gold_ingot|raw_iron|chest b|leather|obsidian b|oak_log b|oak_planks b|stick|coal"
                + "|cobblestone b|stone b|dirt b|bread f5,0.6|apple f4,0.3|beef f3,0.3|cooked_beef f8,0.8"
                + "|golden_apple f4,1.2|rotten_flesh f4,0.1").split("\\|")) {
            register(row);
        }
    }

    private static class_1792 register(String row) {
        String[] parts = row.split(" ");
        class_1792.class_1793 settings = new class_1792.class_1793();
        boolean blockName = false;
        for (int i = 1; i < parts.length; i++) {
            String value = parts[i].substring(1);
            switch (parts[i].charAt(0)) {
                case 'x' -> settings.method_7889(Integer.parseInt(value));
                // Food here has only hunger and saturation, unlike Minecraft, where some foods
                // also count as meat, are always edible or give status effects.
                case 'f' -> settings.method_19265(new class_4174.class_4175().method_19238(Integer.parseInt(value.split(",")[0]))
                        .method_19237(Float.parseFloat(value.split(",")[1])).method_19242());
                case 'r' -> settings.method_7896(class_7923.field_41178.method_10223(new class_2960(value)));
                default -> blockName = true;
            }
        }
        // Items flagged b are plain items with a block-style translation key, unlike Minecraft's
        // block items, so nothing ties them to a block.
        class_1792 item = !blockName ? new class_1792(settings) : new class_1792(settings) {
            @Override public String method_7876() { return "block" + super.method_7876().substring(4); }
        };
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", parts[0]), item);
    }
}
