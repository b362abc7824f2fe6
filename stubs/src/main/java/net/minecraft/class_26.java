// Stand-in for Minecraft 1.20.1's PersistentStateManager (net.minecraft.world.PersistentStateManager): loads <dir>/<id>.dat lazily, saves dirty states.
package net.minecraft;

import java.io.File;
import java.util.*;
import java.util.function.*;

public class class_26 {
    private final Map<String, class_18> loadedStates = new LinkedHashMap<>();
    private final File directory;
    public class_26(File directory) { this.directory = directory; }

    public <T extends class_18> T method_17924(Function<class_2487, T> readFunction, Supplier<T> supplier, String id) {
        T state = method_20786(readFunction, id);
        if (state != null) return state;
        T created = supplier.get();
        method_123(id, created);
        return created;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_20786(Function<class_2487, T> readFunction, String id) {
        class_18 state = loadedStates.get(id);
        if (state == null && !loadedStates.containsKey(id)) {
            state = read(readFunction, id);
            loadedStates.put(id, state);
        }
        return (T) state;
    }

    private <T extends class_18> T read(Function<class_2487, T> readFunction, String id) {
        File file = new File(directory, id + ".dat");
        if (!file.exists()) return null;
        try {
            // The file is read as is, while Minecraft first runs the data through its data fixer
            // to upgrade older saves.
            return readFunction.apply(class_2507.method_10633(file).method_10562("data"));
        } catch (Exception e) {
            System.err.println("Error loading saved data: " + id + ": " + e);
            return null;
        }
    }

    public void method_123(String id, class_18 state) { loadedStates.put(id, state); }

    public void method_125() {
        directory.mkdirs();
        loadedStates.forEach((id, state) -> {
            if (state != null) state.method_17919(new File(directory, id + ".dat"));
        });
    }
}
