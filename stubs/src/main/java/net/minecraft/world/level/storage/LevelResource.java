// Stand-in for the game's LevelResource (the game is not available here): only what the mod calls.
package net.minecraft.world.level.storage;

public class LevelResource {
    public static final LevelResource f_78182_ = new LevelResource("."); // ROOT: the world folder itself

    private final String id;

    public LevelResource(String id) { this.id = id; }

    public String getId() { return id; }
}
