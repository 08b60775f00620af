// Stand-in for the game's ModelPart (the game is not available here): only what the mod calls.
package net.minecraft.client.model.geom;

/** A baked model: here only the layer it was baked from. */
public class ModelPart {
    /**
     * The game's ModelPart holds cubes and child parts, not a layer.
     */
    private final ModelLayerLocation layer;

    public ModelPart(ModelLayerLocation layer) { this.layer = layer; }

    public ModelLayerLocation layer() { return layer; }
}
