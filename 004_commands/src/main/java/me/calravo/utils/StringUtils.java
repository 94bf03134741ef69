package me.calravo.utils;

import me.calravo.EconomyX;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class StringUtils {
    // Sends the config text at that path, with & colour codes translated.
    public static void sendConfigMessage(CommandSender sender, String path) {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', EconomyX.getInstance().getConfig().getString(path)));
    }
}
