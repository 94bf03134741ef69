/*
 * Each test starts a fresh StandInServer in its own temporary folder, loads DarkBans 0.1.1 from
 * the class path, enables it and joins Steve, then drives it with text commands. run returns a
 * transcript in which "[name]" marks a message to that player, "[kick name]" a kick and "[server]"
 * how the server settled an event; player state is read back from the plug-in's data/<uuid>.yml
 * files.
 */
package me.calravo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** DarkBans 0.1.1 as the stand-in server loads it from its plugin.yml. */
class DarkBansTest {
    @TempDir
    File root;
    StandInServer server;
    String started;

    @BeforeEach
    void start() throws Exception {
        // The log stream discards every write; the tests read only what enable, run and disable
        // return.
        server = new StandInServer(root, new PrintStream(OutputStream.nullOutputStream()));
        server.load(getClass().getClassLoader());
        started = server.enable();
        // Steve is online in every test, so notices sent to online players show up as [Steve]
        // lines.
        server.run("join Steve");
    }

    /**
     * The file is found by the UUID the server gives the name, so it works for players who never
     * joined.
     */
    private YamlConfiguration playerFile(String name) {
        return YamlConfiguration.loadConfiguration(new File(root,
                "plugins/DarkBans/data/" + Bukkit.getOfflinePlayer(name).getUniqueId() + ".yml"));
    }

    @Test
    void startsAndStops() {
        assertEquals("""
                [CONSOLE] §9Enabling DarkBans v0.1.1 by PluginDev
                [CONSOLE] §9Running on StandInServer 1.0
                """, started);
        assertTrue(new File(root, "plugins/DarkBans/config.yml").isFile());
        assertTrue(server.disable().startsWith("[CONSOLE] §9Disabling DarkBans v0.1.1 by PluginDev\n"));
    }

    @Test
    void banKicksAnOnlinePlayerAndRefusesTheirNextLogin() {
        server.run("join Bob");
        // Bob is online, so he is kicked with the default reason before the console is told the
        // ban worked.
        assertEquals("""
                [kick Bob] §4You have been banned from this server!
                [CONSOLE] §aYou have banned that player!
                """, server.run("ban Bob"));
        assertEquals("""
                [Steve] §cBob tried to join but they are banned!
                [CONSOLE] §cBob tried to join but they are banned!
                [CONSOLE] Bob tried to join but they are banned!
                [server] Bob was refused (KICK_BANNED): You have been banned from this server!
                """, server.run("join Bob"));
    }

    @Test
    void muteCancelsThePlayersChat() {
        server.run("join Bob");
        // Mute prints nothing on success, and the reason is stored with &c already turned into §c.
        assertEquals("", server.run("mute Bob &cSpam"));
        assertEquals("§cSpam", playerFile("Bob").getString("Mute_Reason"));
        // Bob is online too, so he gets the same notice as Steve before his chat is cancelled.
        assertEquals("""
                [Steve] §cBob tried to talk but they are muted!
                [Bob] §cBob tried to talk but they are muted!
                [CONSOLE] §cBob tried to talk but they are muted!
                [CONSOLE] Bob tried to chat but they are muted!
                [server] Bob's chat was cancelled
                """, server.run("chat Bob hello"));
    }

    @Test
    void aPlayerNeverBannedOrMutedJoinsAndChats() {
        assertEquals("[server] Bob joined\n", server.run("join Bob"));
        assertEquals("[Steve] <Bob> hello\n[Bob] <Bob> hello\n", server.run("chat Bob hello"));
    }

    @Test
    void offlineTargetsAndRefusals() {
        // Carl has never joined, so nobody is kicked and the ban lives only in his player file.
        assertEquals("", server.run("ban Carl &eGriefing"));
        assertEquals("true", playerFile("Carl").getString("Banned"));
        assertTrue(server.run("join Carl").endsWith("[server] Carl was refused (KICK_BANNED): §eGriefing\n"));
        assertEquals("[CONSOLE] §4That player is already banned!\n", server.run("ban Carl"));
        server.run("mute Dave");
        // With no reason given, mute stores this fixed text.
        assertEquals("Your muted!", playerFile("Dave").getString("Mute_Reason"));
        assertEquals("[CONSOLE] §4/ban <player> [reason]\n", server.run("ban"));
        assertEquals("[CONSOLE] §4/mute <player> [reason]\n", server.run("mute"));
        assertEquals("[CONSOLE] §4Too many arguments!\n", server.run("ban Carl a b"));
        // Steve was never made an op here, and both commands refuse him.
        assertEquals("[Steve] §4You do not have permission!\n", server.run("as Steve ban Bob"));
        assertEquals("[Steve] §4You do not have permission!\n", server.run("as Steve mute Bob"));
    }
}
