// Stand-in for a Minecraft server: runs the plug-in of /plugin.yml from console lines.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
    private final CommandSender console = new CommandSender("CONSOLE", true);
    private final JavaPlugin plugin;
    private Listener listener;

    public Server() throws ReflectiveOperationException {
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, (String) description.get("name"));
        plugin.onEnable();
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            server.input(in.nextLine());
        }
    }

    public void input(String line) throws ReflectiveOperationException {
        if (!line.matches("\\w+: /.*")) {
            dispatchCommand(console, line);
            return;
        }
        String[] typed = line.split(": ", 2);
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(new CommandSender(typed[0], false), typed[1]);
        // Every @EventHandler method gets this event, whatever its parameter type; Bukkit matches
        // handlers by event type.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                method.invoke(listener, event);
            }
        }
        if (!event.isCancelled()) {
            dispatchCommand(event.getPlayer(), event.getMessage().substring(1));
        }
    }

    public Server getPluginManager() {
        return this;
    }

    /**
     * Keeps only the latest listener and ignores the plugin, unlike Bukkit's plugin manager, which
     * registers each listener.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        this.listener = listener;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        System.out.println(sender.getName() + " issued server command: /" + line);
        String[] words = line.split(" ");
        return ((Map<?, ?>) description.get("commands")).containsKey(words[0])
                && plugin.onCommand(sender, () -> words[0], words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
