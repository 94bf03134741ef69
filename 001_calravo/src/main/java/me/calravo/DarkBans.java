/*
 * Plugin entry point: on enable it writes the default config if absent, prints a startup banner,
 * registers the chat and login listeners, and binds the ban and mute commands, each holding this
 * instance. It also owns per-player storage. Every player has a YAML file under the data folder
 * named by UUID, which commands load, change and save back, and which the listeners read on chat
 * and login. Flags are stored as strings, so "Banned" and "Muted" hold the text "true".
 */
package me.calravo;

import java.io.File;
import java.io.IOException;

import me.calravo.commands.Ban;
import me.calravo.commands.Mute;
import me.calravo.utils.Listeners;
import me.calravo.utils.basic;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class DarkBans extends JavaPlugin {
    basic basic = new basic();
    @Override
    public void onEnable() {
        // Copies the bundled config.yml only when none exists yet, so later getConfig reads of
        // Ban_Default and the Shout_* keys see the bundled defaults on first run.
        saveDefaultConfig();
        this.basic.generateStartupMessage();
        getServer().getPluginManager().registerEvents(new Listeners(this), this);
        getCommand("ban").setExecutor(new Ban(this));
        getCommand("mute").setExecutor(new Mute(this));
    }

    @Override
    public void onDisable() {
        this.basic.generateShutdownMessage();
    }
    // Loads the player's data file from data/<uuid>.yml
    public YamlConfiguration getPlayerFile(Player player) {
        File file = new File(getDataFolder(), "data/" + player.getUniqueId() + ".yml");
        return YamlConfiguration.loadConfiguration(file);
    }
    /**
     * Uses the same path as the Player overload. A missing file loads as an empty configuration,
     * so a player never punished reads null for every key.
     */
    public YamlConfiguration getPlayerFile(OfflinePlayer player) {
        File file = new File(getDataFolder(), "data/" + player.getUniqueId() + ".yml");
        return YamlConfiguration.loadConfiguration(file);
    }
    // Writes a changed player file back to data/<uuid>.yml, where the listeners read it.
    public void savePlayerFile(OfflinePlayer player, YamlConfiguration config) {
        try {
            config.save(new File(getDataFolder(), "data/" + player.getUniqueId() + ".yml"));
        } catch (IOException e) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_RED + "Error trying to punish player!");
        }
    }
}
