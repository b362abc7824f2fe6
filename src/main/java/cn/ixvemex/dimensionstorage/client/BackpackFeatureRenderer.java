/*
 * Draws the player's equipped backpack item on the player model, attached to the model part
 * field_3391 so that it follows that part's movement. Nothing is drawn unless
 * GeneratedMod.isBackpack accepts the equipped stack.
 */
package cn.ixvemex.dimensionstorage.client;

import cn.ixvemex.dimensionstorage.GeneratedMod;

import net.minecraft.class_1799;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_918;

public final class BackpackFeatureRenderer extends class_3887<class_742, class_591<class_742>> {
    private final class_918 itemRenderer;

    public BackpackFeatureRenderer(class_3883<class_742, class_591<class_742>> context, class_918 itemRenderer) {
        super(context);
        this.itemRenderer = itemRenderer;
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        class_1799 backpack = GeneratedMod.getEquippedBackpack(player);
        if (!GeneratedMod.isBackpack(backpack)) {
            return;
        }

        // The push and the pop at the end keep these transforms from reaching later feature
        // renderers.
        matrices.method_22903();
        // Applying the part's transform first means the offset, rotation and scale below are in
        // the part's local space.
        this.method_17165().field_3391.method_22703(matrices);
        matrices.method_46416(0.0F, 0.28F, 0.2F);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F));
        matrices.method_22905(1.15F, 1.15F, 1.15F);
        // Uses display context field_4319 and overlay field_21444, and passes the entity id
        // through to the item renderer.
        this.itemRenderer.method_23177(player, backpack, class_811.field_4319, false, matrices, vertexConsumers, player.method_37908(), light, class_4608.field_21444, player.method_5628());
        matrices.method_22909();
    }
}
