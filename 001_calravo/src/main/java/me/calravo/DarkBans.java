package me.calravo;

import java.io.File;
import java.util.UUID;

import me.calravo.utils.Listeners;
import me.calravo.utils.basic;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class DarkBans extends JavaPlugin {
    basic basic = new basic();
    @Override
    public void onEnable() {
        // Copies the bundled config.yml only when none exists yet; the Ban_Default and Shout_ keys
        // read by commands and listeners come from it.
        saveDefaultConfig();
        this.basic.generateStartupMessage();
        getServer().getPluginManager().registerEvents(new Listeners(this), this);
    }

    @Override
    public void onDisable() {
        this.basic.generateShutdownMessage();
    }
    // Loads the player's data file from data/<uuid>.yml
    public YamlConfiguration getPlayerFile(Player player) {
        UUID playeruuid = player.getUniqueId();
        String uuid = String.valueOf(playeruuid);
        File file = new File(getDataFolder(), "data/" + uuid + ".yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

        return config;
    }
    /**
     * Same path as the Player overload, so online and offline lookups for one UUID read the same
     * file. A missing file yields an empty configuration.
     */
    public YamlConfiguration getPlayerFile(OfflinePlayer player) {
        UUID playeruuid = player.getUniqueId();
        String uuid = String.valueOf(playeruuid);
        File file = new File(getDataFolder(), "data/" + uuid + ".yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

        return config;
    }
}
