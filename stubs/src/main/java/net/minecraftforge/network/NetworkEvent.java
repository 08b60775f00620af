// Stand-in for Forge's NetworkEvent (the game is not available here): only what the mod calls.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraftforge.eventbus.api.Event;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent extends Event {
    /** Handed to a message handler on the receiving (client) side. */
    public static class Context {
        private boolean packetHandled;

        /** Queues the work for the client's next tick; the future completes when it has run. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            // Always the client's executor; Forge uses the receiving side's thread.
            Minecraft.m_91087_().execute(() -> {
                work.run();
                done.complete(null);
            });
            return done;
        }

        public void setPacketHandled(boolean packetHandled) { this.packetHandled = packetHandled; }
    }
}
