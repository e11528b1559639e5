/*
 * A Bukkit plugin that lets staff with the configured permission add entries to a command
 * blacklist kept in the plugin config, reload that config, or run text as a console command. It
 * also cancels any player command that matches the blacklist. onEnable prepares the log file and
 * default config, then registers the class as its own listener. Each blocked attempt passes from
 * proccessCommand through matchesBlocked to logToFile, which appends to the file onEnable created.
 */
package com.gmail.devildjoseph666.staffsupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
    public void onEnable() {
        // A relative path resolves against the server's working directory, and logToFile writes to
        // the same path.
        File log = new File("plugins/StaffSupport/logs.txt");
        log.getParentFile().mkdirs();
        if(!log.exists()) {


            try {
                log.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // Fills keys missing from the on-disk config with the bundled defaults before it is
        // written back.
        getConfig().options().copyDefaults(true);
        saveConfig();
        getServer().getPluginManager().registerEvents(this, this);
        }

        public boolean onCommand(CommandSender sender, Command cmd, final String Label, final String[] args) {
        // The permission node is itself read from the config key perms.access.
        if(sender.hasPermission(getConfig().getString("perms.access"))) {
            if (cmd.getName().equalsIgnoreCase("staffcmd")) {
                if (args.length != 0) {
                    if (args[0].equalsIgnoreCase("block")) {
                        if(args.length >= 2) {
                            // Only args[1] is stored, and repeats are not checked, so the same
                            // entry can be listed twice.
                            List<String> blacklist = getConfig().getStringList("blocked");
                            blacklist.add(args[1]);
                            getConfig().set("blocked", blacklist);
                            saveConfig();
                            reloadConfig();
                            sender.sendMessage(colorize("&c" + args[1] + "&2 has been blacklisted."));

                        }
                        else{
                            sender.sendMessage(colorize("&cSpecify what to block"));
                        }
                        }
                        // These are separate ifs, so each subcommand word is tested independently.
                        if (args[0].equalsIgnoreCase("reload")) {
                            reloadConfig();
                            sender.sendMessage(colorize("&cReload successful"));

                        }
                        if (args[0].equalsIgnoreCase("send")) {
                            if (args.length >= 2) {
                                // For "/staffcmd send say hi" this builds "say hi " (trailing
                                // space) and runs it as the console.
                                String cmds = "";
                                for (int i = 1; i < args.length; i++) {
                                    cmds = cmds + args[i] + " ";
                                }
                                getServer().dispatchCommand(getServer().getConsoleSender(), cmds);
                            }
                            else{
                                sender.sendMessage(colorize("&cSpecify what to send"));
                            }
                        }




                }
            }
        }
        else{
            sender.sendMessage(colorize("&4You don't have access to this command"));
        }
        // Returning true in every case stops Bukkit from printing the command's usage text.
        return true;
        }
        public String colorize(String text){
        return ChatColor.translateAlternateColorCodes('&', text);
        }

    @EventHandler
    public void proccessCommand(PlayerCommandPreprocessEvent e) throws IOException {
        List<String> blacklist = getConfig().getStringList("blocked");
        String.join(", ", blacklist);
        // The loop stops at the first match, so one attempt yields one log line.
        for(String command : blacklist) {
            if (matchesBlocked(e.getMessage(), command)) {
                logToFile(e.getPlayer().getName(), e.getMessage());
                e.setCancelled(true);
                e.getPlayer().sendMessage(colorize("&cSorry that command is blacklisted."));
                break;
            }
        }

    }

    /**
     * Compares case-insensitively with whitespace collapsed, and the entry must end at a word
     * boundary. For example, "/Essentials:Give  Steve" becomes "essentials:give steve". It does
     * not match "give" directly. However, the label holds a colon at index 10, so "give steve" is
     * checked next and matches. "/giveall" never matches "give".
     */
    private static boolean matchesBlocked(String message, String command) {
        String normalized = message.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
        if (!normalized.startsWith("/")) {
            return false;
        }
        normalized = normalized.substring(1);
        String blocked = command.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
        // Blank entries are ignored so they cannot match everything.
        if (blocked.isEmpty()) {
            return false;
        }
        if (normalized.equals(blocked) || normalized.startsWith(blocked + " ")) {
            return true;
        }
        int space = normalized.indexOf(' ');
        String label = space < 0 ? normalized : normalized.substring(0, space);
        int colon = label.indexOf(':');
        if (colon >= 0) {
            String withoutNamespace = normalized.substring(colon + 1);
            return withoutNamespace.equals(blocked) || withoutNamespace.startsWith(blocked + " ");
        }
        return false;
    }

    public static void logToFile(String player, String cmd) throws IOException {



       // Each entry ends with CRLF, and getBytes uses the platform default charset.
       String textToAppend = "Player: " + player + ", Command: " + cmd + "\r\n" ;

            // The true flag opens the file for appending rather than overwriting.
            FileOutputStream outputStream = new FileOutputStream("plugins/StaffSupport/logs.txt",true);


            byte[] strToBytes = textToAppend.getBytes();
            outputStream.write(strToBytes);

            outputStream.close();


    }
}
