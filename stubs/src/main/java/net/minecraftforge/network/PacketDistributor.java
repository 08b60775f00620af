// Stand-in for Forge's PacketDistributor (the game is not available here): only what the mod calls.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

import java.util.function.Supplier;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(input); }

    /** Stand-in internal: target() gives the addressee (a ServerPlayer for PLAYER). */
    public record PacketTarget(Supplier<?> supplier) {
        public Object target() { return supplier.get(); }
    }
}
