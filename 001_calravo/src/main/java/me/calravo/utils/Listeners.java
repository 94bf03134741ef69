/*
 * Enforces the stored punishments. On each chat message and each login it loads that player's data
 * file and acts when the matching string flag reads "true". A muted player's chat is cancelled,
 * and a banned player's login is refused with their stored reason. Either case is logged to the
 * console, and also broadcast to everyone when the matching Shout_* config value is "true".
 */
package me.calravo.utils;

import me.calravo.DarkBans;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;

public class Listeners implements Listener {
    DarkBans plugin;

    public Listeners(DarkBans plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onChatEvent(PlayerChatEvent playerChatEvent) {
        Player player = playerChatEvent.getPlayer();
        // Read from disk on every message rather than cached, so a mute written by the command
        // applies from the next message.
        YamlConfiguration configuration = plugin.getPlayerFile(player);
        if ("true".equalsIgnoreCase(configuration.getString("Muted"))) {
            playerChatEvent.setCancelled(true);
            // The config value is compared as text, so only "true" in any letter case turns on the
            // broadcast.
            if (plugin.getConfig().getString("Shout_Muted_Chats").equalsIgnoreCase("true")) {
                Bukkit.broadcastMessage(ChatColor.RED + player.getName() + " tried to talk but they are muted!");
                Bukkit.getConsoleSender().sendMessage(player.getName() + " tried to chat but they are muted!");
            } else {
                Bukkit.getConsoleSender().sendMessage(player.getName() + " tried to chat but they are muted!");
            }
        }
    }
    
    @EventHandler
    public void onPlayerJoin(PlayerLoginEvent playerLoginEvent) {
        Player player = playerLoginEvent.getPlayer();
        YamlConfiguration configuration = plugin.getPlayerFile(player);
        if ("true".equalsIgnoreCase(configuration.getString("Banned"))) {
            // The stored Reason is translated again here. A one-argument /ban saves Ban_Default
            // untranslated, so this is where its & codes become colours.
            playerLoginEvent.disallow(PlayerLoginEvent.Result.KICK_BANNED, ChatColor.translateAlternateColorCodes('&', configuration.getString("Reason")));
            if (plugin.getConfig().getString("Shout_Banned_Joins").equalsIgnoreCase("true")) {
                Bukkit.broadcastMessage(ChatColor.RED + player.getName() + " tried to join but they are banned!");
                Bukkit.getConsoleSender().sendMessage(player.getName() + " tried to join but they are banned!");
            } else {
                Bukkit.getConsoleSender().sendMessage(player.getName() + " tried to join but they are banned!");
            }
        }
    }
}
