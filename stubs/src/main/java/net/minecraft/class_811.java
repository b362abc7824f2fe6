// Stand-in for Minecraft 1.20.1's ModelTransformationMode (net.minecraft.client.render.model.json.ModelTransformationMode): how an item model is placed.
package net.minecraft;

/**
 * Only fixed here; Minecraft also has hand, head, GUI and ground modes.
 */
public enum class_811 {
    field_4319("fixed");
    final String field_42471;
    class_811(String name) { field_42471 = name; }
}
