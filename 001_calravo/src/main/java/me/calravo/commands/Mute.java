/*
 * Handles /mute, resolving its target the same way /ban does: permission check, argument-count
 * branch, then an online player or an offline lookup by name. It sets "Muted" to "true" and stores
 * a "Mute_Reason" in the player's data file. The chat listener reads "Muted" to cancel that
 * player's messages. Unlike /ban it does not check for an existing mute, so repeating the command
 * overwrites the stored reason.
 */
package me.calravo.commands;

import me.calravo.DarkBans;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Mute implements CommandExecutor {
    DarkBans plugin;
    public Mute(DarkBans plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("mute")) {
            if (sender.hasPermission("darkbans.mute")) {
                // Zero args shows usage. More than two, which includes any reason typed with
                // spaces, is refused further down.
                if (args.length == 0) {
                    sender.sendMessage(ChatColor.DARK_RED + "/mute <player> [reason]");
                } else if (args.length == 1) {
                    Player target = plugin.getServer().getPlayer(args[0]);
                    OfflinePlayer offtarget = plugin.getServer().getOfflinePlayer(args[0]);
                    if (target != null) {
                        YamlConfiguration configuration = plugin.getPlayerFile(target);
                        configuration.set("Muted", "true");
                        // Fixed text used when no reason is given; the Ban_Default setting is not
                        // consulted here.
                        configuration.set("Mute_Reason", "Your muted!");
                        // Writing the file is enough for an online target too. The chat listener
                        // loads the file fresh on each message, so the mute applies to the next
                        // line the player sends.
                        plugin.savePlayerFile(target, configuration);
                    } else if (target == null) {
                        YamlConfiguration configuration = plugin.getPlayerFile(offtarget);
                        configuration.set("Muted", "true");
                        configuration.set("Mute_Reason", "Your muted!");
                        plugin.savePlayerFile(offtarget, configuration);
                    } else {
                        sender.sendMessage(ChatColor.DARK_RED + "EXTREME ERROR: The mute core is failing! Action should be taken fast!");
                    }
                } else if(args.length == 2) {
                    Player target = plugin.getServer().getPlayer(args[0]);
                    OfflinePlayer offtarget = plugin.getServer().getOfflinePlayer(args[0]);
                    if (target != null) {
                        YamlConfiguration configuration = plugin.getPlayerFile(target);
                        configuration.set("Muted", "true");
                        // & colour codes in the reason are translated before storing, so for
                        // example "&7spam" is saved with a colour code in front.
                        configuration.set("Mute_Reason", ChatColor.translateAlternateColorCodes('&', args[1]));
                        plugin.savePlayerFile(target, configuration);
                    } else if (target == null) {
                        YamlConfiguration configuration = plugin.getPlayerFile(offtarget);
                        configuration.set("Muted", "true");
                        configuration.set("Mute_Reason", ChatColor.translateAlternateColorCodes('&', args[1]));
                        plugin.savePlayerFile(offtarget, configuration);
                    } else {
                        sender.sendMessage(ChatColor.DARK_RED + "EXTREME ERROR: The mute core is failing! Action should be taken fast!");
                    }
                } else {
                    sender.sendMessage(ChatColor.DARK_RED + "Too many arguments!");
                }
            } else {
                sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
            }
        }
        // Always returns true, so Bukkit never falls back to the usage text from plugin.yml.
        return true;
    }
}
