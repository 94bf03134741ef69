/*
 * Handles /ban. After a permission check it branches on argument count, resolves the name to an
 * online player or else an offline one, and marks that player's data file as banned with a reason.
 * "Banned" holds the string "true", and "Reason" holds the text the login listener shows when
 * refusing entry. With no reason given, the configured Ban_Default is used. A second argument
 * becomes the reason after & colour codes are translated.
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

public class Ban implements CommandExecutor {
    DarkBans plugin;
    public Ban(DarkBans plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only "ban" is handled here; any other command name falls through to return true with no
        // message.
        if (command.getName().equalsIgnoreCase("ban")) {
            if (sender.hasPermission("darkbans.ban")) {
                // Usage is shown only for zero args. A reason with spaces arrives as several args,
                // so "/ban Steve bad words" has three and is refused as too many.
                if (args.length == 0) {
                    sender.sendMessage(ChatColor.DARK_RED + "/ban <player> [reason]");
                } else if (args.length == 1) {
                    Player target = plugin.getServer().getPlayer(args[0]);
                    // Looked up even when the player is online, but it is only used in the branch
                    // where getPlayer found nobody.
                    OfflinePlayer offtarget = plugin.getServer().getOfflinePlayer(args[0]);
                    if (target != null) {
                   YamlConfiguration configuration = plugin.getPlayerFile(target);
                   // The flag is compared case-insensitively, so a hand-edited "TRUE" also counts.
                   // In that case nothing is written and the stored reason is kept.
                   if ("true".equalsIgnoreCase(configuration.getString("Banned"))) {
                       sender.sendMessage(ChatColor.DARK_RED + "That player is already banned!");
                   } else {
                       configuration.set("Banned", "true");
                       configuration.set("Reason", plugin.getConfig().getString("Ban_Default"));
                       plugin.savePlayerFile(target, configuration);
                       // The kick follows the save, so if the player reconnects at once the login
                       // listener already finds the ban in the file.
                       target.kickPlayer(ChatColor.DARK_RED + plugin.getConfig().getString("Ban_Default"));
                       sender.sendMessage(ChatColor.GREEN + "You have banned that player!");
                   }
                    } else if (target == null) {
                        YamlConfiguration configuration = plugin.getPlayerFile(offtarget);
                        if ("true".equalsIgnoreCase(configuration.getString("Banned"))) {
                            sender.sendMessage(ChatColor.DARK_RED + "That player is already banned!");
                        } else {
                            configuration.set("Banned", "true");
                            configuration.set("Reason", plugin.getConfig().getString("Ban_Default"));
                            // Offline targets are only recorded. The ban takes effect when the
                            // login listener reads this file on their next connection attempt.
                            plugin.savePlayerFile(offtarget, configuration);
                        }
                    } else {
                        sender.sendMessage(ChatColor.DARK_RED + "EXTREME ERROR: The ban core is failing! Action should be taken fast!");
                    }
                } else if(args.length == 2) {
                    Player target = plugin.getServer().getPlayer(args[0]);
                    OfflinePlayer offtarget = plugin.getServer().getOfflinePlayer(args[0]);
                    if (target != null) {
                        YamlConfiguration configuration = plugin.getPlayerFile(target);
                        if ("true".equalsIgnoreCase(configuration.getString("Banned"))) {
                            sender.sendMessage(ChatColor.DARK_RED + "That player is already banned!");
                        } else {
                            configuration.set("Banned", "true");
                            // The translated reason is stored, so for example "&cCheating" is
                            // saved with a real colour code in front and reaches the login screen
                            // coloured.
                            configuration.set("Reason", ChatColor.translateAlternateColorCodes('&', args[1]));
                            plugin.savePlayerFile(target, configuration);
                        }
                        // This sits outside the already-banned check, so an online target is
                        // kicked with the new argument as the message even when the stored reason
                        // stays unchanged.
                        target.kickPlayer(ChatColor.DARK_RED + ChatColor.translateAlternateColorCodes('&', args[1]));
                    } else if (target == null) {
                        YamlConfiguration configuration = plugin.getPlayerFile(offtarget);
                        if ("true".equalsIgnoreCase(configuration.getString("Banned"))) {
                            sender.sendMessage(ChatColor.DARK_RED + "That player is already banned!");
                        } else {
                            configuration.set("Banned", "true");
                            configuration.set("Reason", ChatColor.translateAlternateColorCodes('&', args[1]));
                            plugin.savePlayerFile(offtarget, configuration);
                        }
                    } else {
                        sender.sendMessage(ChatColor.DARK_RED + "EXTREME ERROR: The ban core is failing! Action should be taken fast!");
                    }
                } else {
                    sender.sendMessage(ChatColor.DARK_RED + "Too many arguments!");
                }
            } else {
                sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
            }
        }
        // Returning true stops Bukkit from printing the usage string from plugin.yml.
        return true;
    }
}
