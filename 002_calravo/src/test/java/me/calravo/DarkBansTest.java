/*
 * Each test gets a fresh StandInServer in a temporary folder with DarkBans 0.3.2 enabled, Steve
 * joined and made an op, and Bob joined; ops pass the permission checks and are spared by
 * mutechat, kickall and freezing, while Bob is not. Commands go in as text through run and its
 * transcript is compared, with "[name]" for a message to a player, "[kick name]" for a kick and
 * "[server]" for how the server settled an event. Files under plugins/DarkBans are read or written
 * directly to check what the plug-in keeps on disk.
 */
package me.calravo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** DarkBans 0.3.2 as the stand-in server loads it from its plugin.yml; Steve is an op, Bob is not. */
class DarkBansTest {
    @TempDir
    File root;
    StandInServer server;
    String started;

    @BeforeEach
    void start() throws Exception {
        started = startServer();
        server.run("join Steve");
        server.run("op Steve");
        // Bob's first login is what writes his player file, which firstLoginWritesThePlayerFile
        // relies on.
        server.run("join Bob");
    }

    /** Starts a new server; the listeners in first handle each event before the plug-in does. */
    private String startServer(Listener... first) throws Exception {
        server = new StandInServer(root, new PrintStream(OutputStream.nullOutputStream()));
        for (Listener listener : first) {
            server.getPluginManager().registerEvents(listener, null);
        }
        server.load(getClass().getClassLoader());
        // Replaces the server field, so later run calls go to the new server.
        return server.enable();
    }

    private File file(String name) {
        return new File(root, "plugins/DarkBans/" + name);
    }

    private YamlConfiguration playerFile(String name) {
        return YamlConfiguration.loadConfiguration(file("data/" + Bukkit.getOfflinePlayer(name).getUniqueId() + ".yml"));
    }

    @Test
    void startsMakesDataFileKeepsItAndStops() throws Exception {
        assertTrue(started.startsWith("[CONSOLE] §9Enabling DarkBans v0.3.2 by ExampleAuthor\n"));
        assertTrue(started.endsWith("[CONSOLE] §aGenerated the data.yml file and loaded it!\n"));
        assertTrue(file("config.yml").isFile());
        YamlConfiguration data = YamlConfiguration.loadConfiguration(file("data.yml"));
        assertEquals("false", data.getString("Server_Muted"));
        assertEquals("false", data.getString("Server_Frozen"));
        // Muting before disable shows the flag is saved: after the restart below, data.yml still
        // reads true.
        server.run("mutechat");
        assertTrue(server.disable().startsWith("[CONSOLE] §9Disabling DarkBans v0.3.2 by ExampleAuthor\n"));
        // A second start on the same folder finds data.yml and loads it instead of writing a new
        // one.
        assertTrue(startServer().endsWith("""
                [CONSOLE] §aFile data.yml is already existing! Aborting setup.
                [CONSOLE] §aSuccessfully loaded the data.yml
                """));
        assertEquals("true", YamlConfiguration.loadConfiguration(file("data.yml")).getString("Server_Muted"));
    }

    @Test
    void mainCommandAndItsSubCommands() throws Exception {
        assertTrue(server.run("darkbans").startsWith("[CONSOLE] §9Running DarkBans v0.3.2\n"));
        assertEquals("[CONSOLE] §9Running DarkBans v0.3.2 on server version StandInServer 1.0\n", server.run("darkbans info"));
        // help needs no permission, so even Bob gets the command list.
        assertTrue(server.run("as Bob darkbans help").contains("[Bob] §b/kickall\n"));
        assertEquals("[CONSOLE] §4Invalid Sub-Command!\n", server.run("darkbans nope"));
        assertEquals("[Bob] §4You do not have permission!\n", server.run("as Bob darkbans reload"));
        assertEquals("[Bob] §4You do not have permission!\n", server.run("as Bob darkbans info"));
        // After config.yml is replaced on disk and reloaded, kick uses the new default text,
        // uncoloured since it has no & code.
        Files.writeString(file("config.yml").toPath(), "Kick_Default: Reloaded\n");
        assertEquals("[CONSOLE] §9Reloaded the config.yml!\n", server.run("darkbans reload"));
        assertTrue(server.run("kick Bob").startsWith("[kick Bob] Reloaded\n"));
    }

    @Test
    void firstLoginWritesThePlayerFile() {
        assertEquals("false", playerFile("Bob").getString("Banned"));
        assertEquals("false", playerFile("Bob").getString("Muted"));
    }

    @Test
    void banWritesKicksAndListsThePlayer() {
        // For an online target the confirmation comes before the kick; the reason's underscores
        // become spaces and it gets a dark red prefix.
        assertEquals("""
                [CONSOLE] §aSuccessfully completed action!
                [kick Bob] §4Spamming in chat
                """, server.run("ban Bob Spamming_in_chat"));
        assertEquals("true", playerFile("Bob").getString("Banned"));
        assertEquals("[CONSOLE] §4That player is already banned!\n", server.run("ban Bob"));
        // The list has a header, one line per banned name and a closing hint.
        assertEquals("[CONSOLE] §9Bans-List\n[CONSOLE] Bob\n[CONSOLE] §cTo unban someone, use /unban <player>\n", server.run("banlist"));
    }

    @Test
    void unbanClearsTheFlagAndTheList() {
        server.run("ban Bob");
        assertEquals("[CONSOLE] §aSuccessfully completed action!\n", server.run("unban Bob"));
        assertEquals("false", playerFile("Bob").getString("Banned"));
        // After unban the list keeps only its header and hint, and Bob can join again.
        assertEquals("[CONSOLE] §9Bans-List\n[CONSOLE] §cTo unban someone, use /unban <player>\n", server.run("banlist"));
        assertEquals("[server] Bob joined\n", server.run("join Bob"));
        assertEquals("[CONSOLE] §4Player is not banned!\n", server.run("unban Bob"));
    }

    @Test
    void aBannedPlayersLoginIsRefusedWithTheReason() {
        assertTrue(server.run("ban Bob").endsWith("[kick Bob] §cYou have been banned from this server!\n"));
        assertEquals("""
                [Steve] §cBob tried to join but they are banned!
                [CONSOLE] §cBob tried to join but they are banned!
                [CONSOLE] Bob tried to join but they are banned!
                [server] Bob was refused (KICK_BANNED): §cYou have been banned from this server!
                """, server.run("join Bob"));
    }

    @Test
    void muteAndUnmute() {
        assertEquals("[CONSOLE] §aSuccessfully completed action!\n", server.run("mute Bob"));
        assertTrue(server.run("chat Bob hello").endsWith("[server] Bob's chat was cancelled\n"));
        assertEquals("[CONSOLE] §aSuccessfully completed action!\n", server.run("unmute Bob"));
        assertEquals("[Steve] <Bob> hello\n[Bob] <Bob> hello\n", server.run("chat Bob hello"));
        assertEquals("[CONSOLE] §4Player is not muted!\n", server.run("unmute Bob"));
    }

    @Test
    void aMutedPlayersChatIsCancelledAndShownTheReason() {
        server.run("mute Bob &eNo_spam");
        // The reason, with &e turned into §e and _ into spaces, reaches Bob first, then the
        // muted-player notices follow.
        assertEquals("""
                [Bob] §eNo spam
                [Steve] §cBob tried to talk but they are muted!
                [Bob] §cBob tried to talk but they are muted!
                [CONSOLE] §cBob tried to talk but they are muted!
                [CONSOLE] Bob tried to chat but they are muted!
                [server] Bob's chat was cancelled
                """, server.run("chat Bob hello"));
    }

    @Test
    void mutechatSilencesAllButExemptPlayers() {
        assertEquals("[CONSOLE] §aMuted the server chat!\n", server.run("mutechat"));
        // Bob is not an op, so the muted chat stops him, while Steve, an op, still talks.
        assertEquals("[Bob] §4The chat is currently muted!\n[server] Bob's chat was cancelled\n", server.run("chat Bob hi"));
        assertEquals("[Steve] <Steve> hi\n[Bob] <Steve> hi\n", server.run("chat Steve hi"));
        assertEquals("[CONSOLE] §aUnmuted the server chat!\n", server.run("mutechat"));
        // The second mutechat toggles the flag back and writes it to data.yml.
        assertEquals("false", YamlConfiguration.loadConfiguration(file("data.yml")).getString("Server_Muted"));
    }

    @Test
    void kickTakesOneOnlinePlayerOff() {
        // The kick comes before the confirmation; a second kick finds Bob already offline.
        assertEquals("[kick Bob] §cYou have been kicked from this server!\n[CONSOLE] §aSuccessfully completed action!\n",
                server.run("kick Bob"));
        assertEquals("[CONSOLE] §4That player is not online!\n", server.run("kick Bob"));
    }

    @Test
    void kickallSparesExemptPlayers() {
        // Steve, an op, is told he is spared, and Bob's reason gets no colour prefix, unlike
        // ban's.
        assertEquals("""
                [Steve] §aYou are exempt from kickall!
                [kick Bob] Back soon
                [Steve] §aSuccessfully kicked everyone in the server
                """, server.run("as Steve kickall Back_soon"));
        assertEquals("[CONSOLE] §4Too many arguments!\n", server.run("kickall a b"));
    }

    @Test
    void clearchatClearsEveryOnlinePlayersChat() {
        String out = server.run("clearchat");
        // split with limit -1 keeps a trailing empty piece, so the number of pieces minus one
        // counts the blank [Bob] lines: two such lines give three pieces.
        assertEquals(100, out.split("\\[Bob\\] \n", -1).length - 1);
        assertTrue(out.endsWith("[CONSOLE] §aSuccessfully cleared the chat!\n"));
    }

    @Test
    void aFrozenServerStopsAllButExemptPlayers() throws Exception {
        // data.yml is overwritten with the server frozen and no reload follows, yet the next move
        // already sees it.
        Files.writeString(file("data.yml").toPath(), "Server_Muted: 'false'\nServer_Frozen: 'true'\n");
        assertEquals("[Bob] §4The server is frozen!\n[server] Bob could not move\n", server.run("move Bob"));
        assertEquals("[server] Steve moved\n", server.run("move Steve"));
    }

    /** Stands for the server's own ban list and another plug-in, whose handlers run first. */
    public static class OtherPlugin implements Listener {
        /**
         * Refuses Bob before DarkBans sees the login, though DarkBans has not banned him.
         */
        @EventHandler
        public void onLogin(PlayerLoginEvent event) {
            if (event.getPlayer().getName().equals("Bob")) {
                event.disallow(PlayerLoginEvent.Result.KICK_BANNED, "Banned by an operator");
            }
        }

        @EventHandler
        public void onMove(PlayerMoveEvent event) {
            // Cancels every move, though the server is not frozen.
            event.setCancelled(true);
        }
    }

    @Test
    void anotherRefusedLoginOrCancelledMoveStands() throws Exception {
        // A second server with OtherPlugin ahead of DarkBans, which Steve has to join again below.
        startServer(new OtherPlugin());
        // The earlier handler's reason stays on the refusal.
        assertEquals("[server] Bob was refused (KICK_BANNED): Banned by an operator\n", server.run("join Bob"));
        server.run("join Steve");
        // DarkBans leaves the cancelled move cancelled.
        assertEquals("[server] Steve could not move\n", server.run("move Steve"));
    }

    @Test
    void refusalsAndErrorPaths() {
        // ban and mute word the unknown-player reply differently from unban and unmute.
        assertEquals("[CONSOLE] §4Player has never logged into the server\n", server.run("ban Nobody"));
        assertEquals("[CONSOLE] §4Player has never logged into the server\n", server.run("mute Nobody"));
        assertEquals("[CONSOLE] §4That player has never logged into the server!\n", server.run("unban Nobody"));
        assertEquals("[CONSOLE] §4That player has never logged into the server!\n", server.run("unmute Nobody"));
        assertEquals("[CONSOLE] §4Too many arguments!\n", server.run("unban Bob now"));
        for (String usage : new String[] {"/ban <player> [reason]", "/mute <player> [reason]", "/unban <player>", "/unmute <player>", "/kick <player> [reason]"}) {
            // Each command is sent as its first usage word, slash included, with no arguments, and
            // must answer with exactly that usage line.
            assertEquals("[CONSOLE] §4" + usage + "\n", server.run(usage.split(" ")[0]));
        }
        for (String command : new String[] {"ban Steve", "banlist", "mute Steve", "mutechat", "kick Steve", "kickall", "clearchat"}) {
            assertEquals("[Bob] §4You do not have permission!\n", server.run("as Bob " + command));
        }
        for (String command : new String[] {"unban Steve", "unmute Steve"}) {
            // unban and unmute word this refusal without the closing !.
            assertEquals("[Bob] §4You do not have permission\n", server.run("as Bob " + command));
        }
        // Bob's refused mute of Steve left Steve's file untouched.
        assertEquals("false", playerFile("Steve").getString("Muted"));
    }
}
