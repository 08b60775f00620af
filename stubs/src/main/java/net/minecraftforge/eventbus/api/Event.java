// Stand-in for Forge's Event (the game is not available here): only what the mod calls.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    /** Overridden to true by the events that may be cancelled. */
    public boolean isCancelable() { return false; }
    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("Attempted to cancel an uncancelable event: " + getClass().getName());
        canceled = cancel;
    }
}
