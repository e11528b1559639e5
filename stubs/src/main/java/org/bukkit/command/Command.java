// Stand-in for the Bukkit API: a command that a plug-in declares.
package org.bukkit.command;

public interface Command {
    String getName();
}
