/*
 * Runs the plugin's moderation features: it sets up config and data files on enable, hooks its own
 * event listeners and wires each command to its executor. State is shared through YAML files, not
 * fields. data.yml holds the server-wide mute and freeze flags, and data/<uuid>.yml holds each
 * player's Banned, Muted, Reason and Mute_Reason values. Both are re-read from disk on every
 * access. The listeners enforce freeze on movement, mute on chat and bans at login. The login
 * handler also creates a player's file the first time they log in, and the commands rely on that
 * file existing.
 */
package me.calravo;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import me.calravo.commands.Ban;
import me.calravo.commands.Banlist;
import me.calravo.commands.Clearchat;
import me.calravo.commands.Kick;
import me.calravo.commands.Kickall;
import me.calravo.commands.Mute;
import me.calravo.commands.Mutechat;
import me.calravo.commands.UnBan;
import me.calravo.commands.UnMute;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class DarkBans extends JavaPlugin implements Listener {

    public void generateStartupMessage() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "Enabling DarkBans " + getPluginVersion() + " by ExampleAuthor");
        Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "Running on " + Bukkit.getVersion());
    }
    public String getPluginVersion() {
        return "v0.3.2";
    }
    public void generateShutdownMessage() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "Disabling DarkBans " + getPluginVersion() + " by ExampleAuthor");
        Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "Server is running on " + Bukkit.getVersion());
    }
    /**
     * The steps run in this order for a reason: saveDefaultConfig must come before anything reads
     * getConfig, and makeDataFile must come before registering the listeners that read data.yml
     * flags.
     */
    public void onEnable() {
        saveDefaultConfig();
        generateStartupMessage();
        makeDataFile();
        getServer().getPluginManager().registerEvents(this, this);
        getCommand("darkbans").setExecutor(new MainCommand(this));
        // Banlist has to be set before Ban is built on the next line, because Ban's constructor
        // fetches and casts this executor to share its uuids list.
        getCommand("banlist").setExecutor(new Banlist(this));
        getCommand("ban").setExecutor(new Ban(this));
        getCommand("unban").setExecutor(new UnBan(this));
        getCommand("unmute").setExecutor(new UnMute(this));
        getCommand("mute").setExecutor(new Mute(this));
        getCommand("clearchat").setExecutor(new Clearchat(this));
        getCommand("mutechat").setExecutor(new Mutechat(this));
        getCommand("kick").setExecutor(new Kick(this));
        getCommand("kickall").setExecutor(new Kickall(this));
    }
    public void onDisable() {
        generateShutdownMessage();
    }
    /**
     * The file is loaded fresh on each call, so a value a command just saved is seen at once. If
     * the file is absent, this gives an empty configuration whose getString returns null.
     */
    public YamlConfiguration getPlayerFile(Player p) {
        File file = new File(getDataFolder(), "data/" + p.getUniqueId() + ".yml");
        return YamlConfiguration.loadConfiguration(file);
    }
    /**
     * Uses the same path as the Player overload, so commands can reach a player who is offline
     * through their UUID.
     */
    public YamlConfiguration getPlayerFile(OfflinePlayer p) {
        File file = new File(getDataFolder(), "data/" + p.getUniqueId() + ".yml");
        return YamlConfiguration.loadConfiguration(file);
    }
    /**
     * There is no cached copy, so a flag change saved to data.yml applies from the next event that
     * reads it.
     */
    public YamlConfiguration getDataFile() {
        File file = new File(getDataFolder(), "data.yml");
        return YamlConfiguration.loadConfiguration(file);
    }
    /**
     * It writes only when the file is missing, so flag values survive restarts. The flags are
     * stored as the strings "false" because the listeners compare them with string methods.
     */
    public void makeDataFile() {
        File file = new File(getDataFolder(), "data.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        if(file.exists()) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "File data.yml is already existing! Aborting setup.");
            Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "Successfully loaded the data.yml");
        } else {
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "The data.yml file does not exist. Generating now.");
            try {
                config.set("Server_Muted", "false");
                config.set("Server_Frozen", "false");
                config.save(file);
                Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "Generated the data.yml file and loaded it!");
            } catch (IOException e) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_RED + "Failed to setup the data.yml!");
            }
        }
    }

    // Event for onFreeze.
    @EventHandler
    public void onPlayerMoveEvent(PlayerMoveEvent pme) {
        // The freeze flag is compared ignoring case. Cancelling the move event keeps the player in
        // place; a move is never uncancelled, so other plug-ins' cancellations stand.
        if(getDataFile().getString("Server_Frozen").equalsIgnoreCase("true")) {
            Player p = pme.getPlayer();
            if(!p.hasPermission("darkbans.freezeall.exempt")) {
                pme.getPlayer().sendMessage(ChatColor.DARK_RED + "The server is frozen!");
                pme.setCancelled(true);
            }
        }
    }

    // Event for onChat.
    @EventHandler
    public void onChatEvent(PlayerChatEvent event) {
        // Defines the basics.
        Player p = event.getPlayer();
        YamlConfiguration c = getPlayerFile(p);
        // Checks whether the whole chat is muted in data.yml.
        if(getDataFile().getString("Server_Muted").equals("true")) {
            if (!p.hasPermission("darkbans.mutechat.exempt")) {
                p.sendMessage(ChatColor.DARK_RED + "The chat is currently muted!");
                event.setCancelled(true);
            }
        }
        // If the player is muted.
        if(c.getString("Muted").equalsIgnoreCase("true")) {
            event.setCancelled(true);
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getPlayerFile(p).getString("Mute_Reason").replace("_", " ")));
            // If the server shouts the muted chats.
            if (getConfig().getString("Shout_Muted_Chats").equalsIgnoreCase("true")) {
                Bukkit.broadcastMessage(ChatColor.RED + p.getName() + " tried to talk but they are muted!");
                Bukkit.getConsoleSender().sendMessage(p.getName() + " tried to chat but they are muted!");
            } else {
                Bukkit.getConsoleSender().sendMessage(p.getName() + " tried to chat but they are muted!");
            }
        }
    }

    // Event for onJoin.
    @EventHandler
    public void onPlayerJoin (PlayerLoginEvent event){
        final Player p = event.getPlayer();
        UUID uuid = p.getUniqueId();
        File file = new File(getDataFolder(), "data/" + uuid + ".yml");
        YamlConfiguration c = getPlayerFile(p);
        // For an existing player, only the ban is checked. A first-time player gets Banned and
        // Muted seeded as "false", so later reads of those keys find a value and Ban's "never
        // logged in" check passes.
        if(file.exists()){
            if(c.getString("Banned").equalsIgnoreCase("true")) {
                // Disallowing at the login event refuses the connection before the player joins,
                // and the reason appears on their disconnect screen.
                event.disallow(PlayerLoginEvent.Result.KICK_BANNED, ChatColor.translateAlternateColorCodes('&', c.getString("Reason").replace("_", " ")));
                if (getConfig().getString("Shout_Banned_Joins").equalsIgnoreCase("true")) {
                    Bukkit.broadcastMessage(ChatColor.RED + p.getName() + " tried to join but they are banned!");
                    Bukkit.getConsoleSender().sendMessage(p.getName() + " tried to join but they are banned!");
                } else {
                    Bukkit.getConsoleSender().sendMessage(p.getName() + " tried to join but they are banned!");
                }
            }
        } else {
            c.set("Banned", "false");
            c.set("Muted", "false");
            try {
                c.save(file);
            } catch (IOException | NullPointerException e) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_RED + "Error in the DarkBans core!!! Please take action.");
            }
        }
    }
}
