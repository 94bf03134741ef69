/*
 * hasAccount only checks that the player's file exists, and createAccount writes it with a Balance
 * of 0.0; EconomyX's login handler calls the first and, when it is false, the second. A failed
 * save is reported on the console rather than thrown, so the login goes on without an account.
 */
package me.calravo.utils;

import java.io.File;
import java.io.IOException;

import me.calravo.EconomyX;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * The players' accounts, one file each at data/<uuid>.yml, so they last a restart.
 */
public class EconomyUtils {
    EconomyX plugin;

    public EconomyUtils(EconomyX plugin) {
        this.plugin = plugin;
    }

    private File getAccountFile(Player player) {
        return new File(plugin.getDataFolder(), "data/" + player.getUniqueId() + ".yml");
    }

    public boolean hasAccount(Player player) {
        return getAccountFile(player).exists();
    }

    public void createAccount(Player player) {
        File file = getAccountFile(player);
        YamlConfiguration account = YamlConfiguration.loadConfiguration(file);
        account.set("Balance", 0.0);
        try {
            account.save(file);
        } catch (IOException e) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_RED + "Could not create the account of " + player.getName() + "!");
        }
    }
}
