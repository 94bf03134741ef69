package me.calravo.utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/**
 * Prints console banners when the plugin is enabled and disabled, each showing the plugin version
 * from getPluginVersion and the server version reported by Bukkit.
 */
public class basic {
    public void generateStartupMessage() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "Enabling DarkBans " + getPluginVersion() + " by PluginDev");
        Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "Running on " + Bukkit.getVersion());
    }
    /**
     * The version is hard-coded rather than read from plugin.yml, so both banners change only when
     * this string does.
     */
    public String getPluginVersion() {
        return "v0.1.1";
    }
    public void  generateShutdownMessage() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "Disabling DarkBans " + getPluginVersion() + " by PluginDev");
        Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "Server is running on " + Bukkit.getVersion());

    }
}
