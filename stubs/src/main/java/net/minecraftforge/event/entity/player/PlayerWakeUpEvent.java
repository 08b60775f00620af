// Stand-in for Forge's PlayerWakeUpEvent (the game is not available here): only what the mod calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerWakeUpEvent extends PlayerEvent {
    private final boolean wakeImmediately;

    public PlayerWakeUpEvent(Player player, boolean wakeImmediately) {
        super(player);
        this.wakeImmediately = wakeImmediately;
    }

    /** True if the player woke without finishing the sleep. */
    public boolean wakeImmediately() { return wakeImmediately; }
}
