// Stand-in for the Bukkit API: a player's command before it runs.
package org.bukkit.event.player;

import org.bukkit.command.CommandSender;

public class PlayerCommandPreprocessEvent {
    private final CommandSender player;
    /**
     * Final here, unlike Bukkit's event, whose setMessage can change it.
     */
    private final String message;
    private boolean cancelled;

    public PlayerCommandPreprocessEvent(CommandSender player, String message) {
        this.player = player;
        this.message = message;
    }

    public CommandSender getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
