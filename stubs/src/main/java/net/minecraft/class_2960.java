// Stand-in for Minecraft 1.20.1's Identifier (net.minecraft.util.Identifier): a checked namespace:path id.
package net.minecraft;

public class class_2960 {
    private final String field_13353;
    private final String field_13355;

    /**
     * Bad characters throw IllegalArgumentException here, where Minecraft throws
     * InvalidIdentifierException.
     */
    public class_2960(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9/._-]*"))
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in identifier: " + namespace + ":" + path);
        field_13353 = namespace;
        field_13355 = path;
    }

    public class_2960(String id) { this(id.indexOf(':') <= 0 ? "minecraft" : id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1)); }
    public String method_12836() { return field_13353; }
    public String method_12832() { return field_13355; }

    @Override public boolean equals(Object o) {
        return o instanceof class_2960 id && field_13353.equals(id.field_13353) && field_13355.equals(id.field_13355);
    }

    @Override public int hashCode() { return 31 * field_13353.hashCode() + field_13355.hashCode(); }
    @Override public String toString() { return field_13353 + ":" + field_13355; }
}
