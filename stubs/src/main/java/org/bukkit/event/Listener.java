// Stand-in for the Bukkit API: a holder of event methods.
package org.bukkit.event;

public interface Listener {
}
