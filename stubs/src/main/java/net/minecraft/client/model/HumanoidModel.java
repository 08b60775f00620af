// Stand-in for the game's HumanoidModel (the game is not available here): only what the mod calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/** The two-armed, two-legged model (head, body, arms, legs). */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    /**
     * Looks up no child parts, unlike the game, which reads head, body, arms and legs from the
     * root.
     */
    public HumanoidModel(ModelPart root) { super(root); }
}
