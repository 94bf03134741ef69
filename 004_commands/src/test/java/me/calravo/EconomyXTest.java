/*
 * Each test starts EconomyX on a fresh server with Steve joined and made an op and Bob joined, so
 * both get account files at login, then compares the transcripts of the toggle commands.
 */
package me.calravo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** EconomyX as the stand-in server loads it from its plugin.yml; Steve is an op, Bob is not. */
class EconomyXTest {
    @TempDir
    File root;
    StandInServer server;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(root, new PrintStream(OutputStream.nullOutputStream()));
        server.load(getClass().getClassLoader());
        server.enable();
        server.run("join Steve");
        server.run("op Steve");
        server.run("join Bob");
    }

    @Test
    void balancetoggleTurnsTheDisplayOffThenOn() {
        assertEquals("[Steve] §cYour balance display is now off!\n", server.run("as Steve balancetoggle"));
        // A second call undoes the first.
        assertEquals("[Steve] §aYour balance display is now on!\n", server.run("as Steve balancetoggle"));
    }

    @Test
    void paystopStopsThenRestartsPaymentsToAnyPlayer() {
        assertEquals("[Steve] §cPayments to that player are stopped!\n", server.run("as Steve paystop Carl"));
        // Carl never joined, and the lower-case carl of the second call undoes the first, so the
        // target is matched without regard to case.
        assertEquals("[Steve] §aPayments to that player are back on!\n", server.run("as Steve paystop carl"));
    }

    @Test
    void noAccountUsageAndNoPermission() {
        assertEquals("[CONSOLE] §c/paystop <player>\n", server.run("paystop"));
        // The console has no account of its own.
        assertEquals("[CONSOLE] §cYou do not have an account!\n", server.run("balancetoggle"));
        assertEquals("[Bob] §cYou do not have permission!\n", server.run("as Bob balancetoggle"));
        assertEquals("[Bob] §cYou do not have permission!\n", server.run("as Bob paystop Steve"));
        // Deleting Steve's file is enough to take his account away, so the check reads the disk
        // each time.
        new File(root, "plugins/EconomyX/data/" + Bukkit.getOfflinePlayer("Steve").getUniqueId() + ".yml").delete();
        assertEquals("[Steve] §cYou do not have an account!\n", server.run("as Steve balancetoggle"));
    }
}
