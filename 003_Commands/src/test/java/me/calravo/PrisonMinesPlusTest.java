/*
 * Starts the plug-in on a fresh server and checks that enabling and the prisonminesplus command,
 * from a player or the console, with or without words, all give an empty transcript.
 */
package me.calravo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** PrisonMinesPlus as the stand-in server loads it from its plugin.yml. */
class PrisonMinesPlusTest {
    @TempDir
    File root;

    @Test
    void theCommandIsTakenAndAnswersNothing() throws Exception {
        StandInServer server = new StandInServer(root, new PrintStream(OutputStream.nullOutputStream()));
        server.load(getClass().getClassLoader());
        // Enabling prints nothing to the console.
        assertEquals("", server.enable());
        server.run("join Steve");
        assertEquals("", server.run("as Steve prisonminesplus"));
        assertEquals("", server.run("prisonminesplus any words"));
    }
}
