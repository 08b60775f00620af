// Stand-in for the game's EntityModel (the game is not available here): only what the mod calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** A model for an entity type, built on a baked model part. */
public abstract class EntityModel<T extends Entity> {
    /**
     * The game's EntityModel holds no root part.
     */
    protected final ModelPart root;

    protected EntityModel(ModelPart root) { this.root = root; }

    public ModelPart root() { return root; }
}
