/*
 * Runs the plug-in through the stub server: each test empties plugins/StaffSupport, enables a
 * fresh server, feeds it console or "Name: /command" lines, then checks the text of config.yml and
 * logs.txt on disk.
 */
package com.gmail.devildjoseph666.staffsupport;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class MainTest {
    private final File dir = new File("plugins/StaffSupport");
    private Server server;

    @Before
    public void start() throws Exception {
        // Clears old files first, so no config or log from an earlier test leaks into the next
        // one.
        for (File file : dir.exists() ? dir.listFiles() : new File[0]) {
            file.delete();
        }
        dir.delete();
        server = new Server();
    }

    private String read(String name) throws Exception {
        return Files.readString(new File(dir, name).toPath());
    }

    @Test
    public void enableWritesDefaultsAndLog() throws Exception {
        assertTrue(read("config.yml").contains("staffsupport.access"));
        assertEquals("", read("logs.txt"));
    }

    @Test
    public void blockedCommandIsCancelledAndLoggedOnce() throws Exception {
        server.input("staffcmd block Give");
        server.input("staffcmd block give");
        // A namespace, upper case and a double space still match, and the line is logged verbatim
        // only once; /giveall is not logged.
        server.input("Al: /Minecraft:GIVE  x");
        server.input("Al: /giveall");
        assertTrue(read("config.yml").contains("[Give, give]"));
        assertEquals("Player: Al, Command: /Minecraft:GIVE  x\r\n", read("logs.txt"));
    }

    @Test
    public void reloadReadsEditedEntries() throws Exception {
        Files.writeString(new File(dir, "config.yml").toPath(), "blocked: ['tp  Al', ' ']");
        assertTrue(server.dispatchCommand(server.getConsoleSender(), "staffcmd reload"));
        server.input("Al: /TP  al x");
        server.input("Al: /tp bo");
        // Neither a different second word nor the blank entry may produce a log line.
        server.input("Al: / x");
        assertEquals("Player: Al, Command: /TP  al x\r\n", read("logs.txt"));
    }

    @Test
    public void sendRunsAsConsole() throws Exception {
        server.input("staffcmd send staffcmd block tnt");
        assertTrue(read("config.yml").contains("tnt"));
    }

    @Test
    public void senderWithoutPermissionIsRefused() throws Exception {
        // Stub players lack op, so hasPermission fails and nothing is added to the block list.
        server.input("Al: /staffcmd block tnt");
        assertFalse(read("config.yml").contains("tnt"));
    }
}
