// Stand-in for a Minecraft server: loads plug-ins from their plugin.yml, enables them and reads
// console lines (join, quit, op, chat, move, as, stop, or a console command). It prints whatever a
// player or the console receives as "[whom] message", and its own notices as "[server] ...".
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike a real server, plug-ins are enabled in the order their jars are loaded, with no sorting
 * by depend or softdepend, and joining, quitting and kicking fire no join, quit or kick event;
 * only login, chat and move reach listeners.
 */
public class StandInServer implements Server {
    private final File root;
    private final PrintStream out;
    private final StringBuilder heard = new StringBuilder();
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    /** Every player the server has met, online or not, by lower-case name. */
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final Map<String, StandInPlayer> online = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("CONSOLE", message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /** A server whose plugins/ folder lies in root and whose lines go to out. */
    public StandInServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Loads the plug-in jars named on the command line and reads console lines until stop. */
    public static void main(String[] jars) throws IOException, ReflectiveOperationException {
        StandInServer server = new StandInServer(new File("."),
                new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        for (String jar : jars) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, StandInServer.class.getClassLoader()));
        }
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.run(line);
        }
        server.disable();
    }

    /** Loads the plug-in whose plugin.yml the loader holds: its main class and its commands. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, PluginCommand> declared = new HashMap<>();
        // Aliases declared in plugin.yml are ignored here, so a command answers only to its own
        // name, while Bukkit also registers its aliases.
        Map<String, Map<String, Object>> entries = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        entries.forEach((name, entry) -> {
            Object usage = entry == null ? null : entry.get("usage");
            declared.put(name, new PluginCommand(name, usage == null ? null : usage.toString()));
        });
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(root, "plugins/" + description.get("name")), loader, declared);
        plugins.add(plugin);
        commands.putAll(declared);
    }

    /** Enables the loaded plug-ins; gives back what was printed. */
    public String enable() {
        return capture(() -> plugins.forEach(plugin -> safely(plugin::onEnable)));
    }

    public String disable() {
        return capture(() -> plugins.forEach(plugin -> safely(plugin::onDisable)));
    }

    /** Handles one console line; gives back what was printed. */
    public String run(String line) {
        String[] words = line.trim().split("\\s+", 3);
        return capture(() -> {
            switch (words[0]) {
                case "" -> { }
                case "join" -> join(words[1]);
                case "quit" -> notice(online.remove(key(words[1])) != null ? words[1] + " left" : words[1] + " is not online");
                case "op" -> {
                    player(words[1]).op = true;
                    notice(words[1] + " is an op");
                }
                case "chat" -> chat(online(words[1]), words[2]);
                case "move" -> move(online(words[1]));
                case "as" -> {
                    Player player = online(words[1]);
                    if (player != null) {
                        dispatch(player, words[2]);
                    }
                }
                default -> dispatch(console, line.trim());
            }
        });
    }

    private void join(String name) {
        StandInPlayer player = player(name);
        player.name = name;
        PlayerLoginEvent event = new PlayerLoginEvent(player);
        pluginManager.callEvent(event);
        if (event.getResult() == PlayerLoginEvent.Result.ALLOWED) {
            online.put(key(name), player);
            notice(name + " joined");
        } else {
            notice(name + " was refused (" + event.getResult() + "): " + event.getKickMessage());
        }
    }

    private void chat(StandInPlayer player, String text) {
        if (player != null) {
            PlayerChatEvent event = new PlayerChatEvent(player, text);
            pluginManager.callEvent(event);
            if (event.isCancelled()) {
                notice(player.name + "'s chat was cancelled");
            } else {
                getOnlinePlayers().forEach(to -> to.sendMessage("<" + player.name + "> " + text));
            }
        }
    }

    private void move(StandInPlayer player) {
        if (player != null) {
            PlayerMoveEvent event = new PlayerMoveEvent(player);
            pluginManager.callEvent(event);
            notice(player.name + (event.isCancelled() ? " could not move" : " moved"));
        }
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else {
            safely(() -> command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length)));
        }
    }

    /** Prints an exception of a plug-in, as a server does, and goes on. */
    private void safely(Runnable action) {
        try {
            action.run();
        } catch (RuntimeException e) {
            notice("Error: " + e);
        }
    }

    private String capture(Runnable action) {
        heard.setLength(0);
        safely(action);
        return heard.toString();
    }

    private void notice(String message) {
        print("server", message);
    }

    private void print(String to, String message) {
        String line = "[" + to + "] " + message;
        out.println(line);
        heard.append(line).append('\n');
    }

    private static String key(String name) {
        return name.toLowerCase(Locale.ROOT);
    }

    private StandInPlayer player(String name) {
        // A Bukkit server in offline mode derives the UUID from "OfflinePlayer:" plus the name as
        // typed; this stub hashes the lower-case name alone, so its UUIDs differ from a real
        // server's.
        return players.computeIfAbsent(key(name), k -> new StandInPlayer(name,
                UUID.nameUUIDFromBytes(k.getBytes(StandardCharsets.UTF_8))));
    }

    private StandInPlayer online(String name) {
        StandInPlayer player = online.get(key(name));
        if (player == null) {
            notice(name + " is not online");
        }
        return player;
    }

    @Override
    public String getVersion() {
        return "StandInServer 1.0";
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    @Override
    public Player getPlayer(String name) {
        return online.get(key(name));
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        return player(name);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        return players.values().stream().filter(player -> player.uuid.equals(uuid)).findFirst()
                .orElseGet(() -> new StandInPlayer(null, uuid));
    }

    @Override
    public void broadcastMessage(String message) {
        // Bukkit's broadcastMessage returns how many received the line; this one returns nothing.
        getOnlinePlayers().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
    }

    /** A player the server knows, by name and UUID; online while in the online map. */
    private final class StandInPlayer implements Player {
        private final UUID uuid;
        private String name;
        private boolean op;

        StandInPlayer(String name, UUID uuid) {
            this.name = name;
            this.uuid = uuid;
        }

        @Override
        public UUID getUniqueId() {
            return uuid;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void sendMessage(String message) {
            print(name, message);
        }

        /** An op holds every permission; other players hold none. */
        @Override
        public boolean hasPermission(String permission) {
            // In Bukkit a permission's default decides this: ops lack permissions defaulting to
            // false or not-op, and every player holds those defaulting to true; this stub ignores
            // defaults.
            return op;
        }

        @Override
        public void kickPlayer(String message) {
            online.remove(key(name));
            print("kick " + name, message);
        }
    }
}
