// Stand-in for Minecraft 1.20.1's EntityRendererFactory (net.minecraft.client.render.entity.EntityRendererFactory): only its Context, which hands out the item renderer.
package net.minecraft;

public interface class_5617 {
    class class_5618 {
        private final class_918 field_27763;
        public class_5618(class_918 itemRenderer) { field_27763 = itemRenderer; }
        public class_918 method_32168() { return field_27763; }
    }
}
