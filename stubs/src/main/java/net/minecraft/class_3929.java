// Stand-in for Minecraft 1.20.1's HandledScreens (net.minecraft.client.gui.screen.ingame.HandledScreens): screen providers by handler type.
package net.minecraft;

import java.util.*;

public class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    /**
     * A second registration for the same type silently replaces the first, while the real method
     * throws IllegalStateException on a duplicate.
     */
    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        PROVIDERS.put(type, provider);
    }

    @SuppressWarnings("unchecked")
    public static void openScreen(class_3917<?> type, class_1703 handler, class_310 client, class_2561 title) {
        class_3930<class_1703, ?> provider = (class_3930<class_1703, ?>) PROVIDERS.get(type);
        if (provider == null) {
            System.err.println("No screen registered for handler type " + type);
            return;
        }
        client.method_1507(provider.create(handler, client.field_1724.method_31548(), title));
    }

    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
