// Stand-in for Minecraft 1.20.1's LivingEntityRenderer (net.minecraft.client.render.entity.LivingEntityRenderer): a model plus feature layers.
package net.minecraft;

import java.util.*;

public abstract class class_922<T extends class_1309, M extends class_583<T>> implements class_3883<T, M> {
    protected M field_4737;
    protected final List<class_3887<T, M>> field_4738 = new ArrayList<>();
    public class_922(class_5617.class_5618 context, M model, float shadowRadius) { field_4737 = model; }
    protected final boolean method_4046(class_3887<T, M> feature) { return field_4738.add(feature); }
    @Override public M method_4038() { return field_4737; }

    /**
     * Runs features only, with limb and head angles zero; Minecraft also draws the model and
     * computes those angles.
     */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        for (class_3887<T, M> feature : field_4738) {
            matrices.method_22903();
            feature.method_4199(matrices, vertexConsumers, light, entity, 0.0F, 0.0F, tickDelta, entity.field_6012 + tickDelta, 0.0F, 0.0F);
            matrices.method_22909();
        }
    }
}
