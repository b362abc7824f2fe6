// Stand-in for Minecraft 1.20.1's AbstractFurnaceBlockEntity (net.minecraft.block.entity.AbstractFurnaceBlockEntity): only the vanilla fuel times.
package net.minecraft;

import java.util.*;

public abstract class class_2609 extends class_2586 {
    protected class_2609(class_2591<?> type, class_2338 pos, class_2680 state) { super(type, pos, state); }

    /**
     * Lists five fuels only, while Minecraft's map holds many more, such as lava buckets.
     */
    public static Map<class_1792, Integer> method_11196() {
        Map<class_1792, Integer> fuelTimes = new LinkedHashMap<>();
        String[] table = "coal 1600 oak_log 300 oak_planks 300 stick 100 chest 300".split(" ");
        for (int i = 0; i < table.length; i += 2) {
            fuelTimes.put(class_7923.field_41178.method_10223(new class_2960("minecraft", table[i])), Integer.parseInt(table[i + 1]));
        }
        return fuelTimes;
    }
}
