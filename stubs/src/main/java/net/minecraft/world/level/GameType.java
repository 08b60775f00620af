// Stand-in for the game's GameType (the game is not available here): only what the mod calls.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL("survival"), CREATIVE("creative"), ADVENTURE("adventure"), SPECTATOR("spectator");

    private final String name;

    GameType(String name) { this.name = name; }

    public String getName() { return name; }

    /** The mode with this name, or null if there is none. */
    public static GameType byName(String name) {
        // Null on no match and any case counts; the game is case-sensitive and answers survival.
        for (GameType t : values()) if (t.name.equalsIgnoreCase(name)) return t;
        return null;
    }
}
