// Stand-in for the game's Attribute (the game is not available here): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String id;
    private final double defaultValue;

    public Attribute(String id, double defaultValue) { this.id = id; this.defaultValue = defaultValue; }

    public String getId() { return id; }

    public double getDefaultValue() { return defaultValue; }

    @Override
    public String toString() { return id; }
}
