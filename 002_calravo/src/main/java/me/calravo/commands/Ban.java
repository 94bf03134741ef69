/*
 * Executes /ban by marking a player's data/<uuid>.yml with Banned "true" and a Reason, which the
 * login handler in DarkBans then enforces. The target is looked up both as an online player and by
 * name as an offline player. A file at either UUID path means they have logged in before. Online
 * targets are written through their online UUID and kicked straight away, while offline targets
 * are written through the offline lookup's UUID. After each successful save, the UUID is appended
 * to the list shared with the /banlist executor.
 */
package me.calravo.commands;

import java.io.File;
import java.io.IOException;

import me.calravo.DarkBans;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Ban implements CommandExecutor {

    DarkBans plugin;
    /**
     * This is the same instance registered for /banlist, so additions here show up in its output.
     */
    Banlist banlist;

    public Ban(DarkBans plugin) {
        this.plugin = plugin;
        // The list that /banlist shows; onEnable registers it before this command.
        this.banlist = (Banlist) plugin.getCommand("banlist").getExecutor();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(command.getName().equalsIgnoreCase("ban")) {
            if(sender.hasPermission("darkbans.ban")) {
                if (args.length == 0) {
                    sender.sendMessage(ChatColor.DARK_RED + "/ban <player> [reason]");
                } else if (args.length == 1) {
                    Player target = plugin.getServer().getPlayer(args[0]);
                    OfflinePlayer offtarget = plugin.getServer().getOfflinePlayer(args[0]);
                    File file = new File(plugin.getDataFolder(), "data/" + (target != null ? target.getUniqueId() : offtarget.getUniqueId()) + ".yml");
                    File file2 = new File(plugin.getDataFolder(), "data/" + offtarget.getUniqueId() + ".yml");
                    // The non-short-circuit | evaluates both exists() checks, and a file at either
                    // path is enough to proceed.
                    if(file.exists() | file2.exists()) {
                        if (target != null) {
                            YamlConfiguration c = plugin.getPlayerFile(target);
                            // An existing ban is left untouched, so its stored reason is not
                            // overwritten.
                            if (c.getString("Banned").equalsIgnoreCase("true")) {
                                sender.sendMessage(ChatColor.DARK_RED + "That player is already banned!");
                            } else {
                                c.set("Banned", "true");
                                // The default reason comes from config key Ban_Default, with &
                                // colour codes translated before storing.
                                c.set("Reason", ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Ban_Default")));
                                try {
                                    c.save(file);
                                    // This line sits after save inside the try, so a failed save
                                    // never lists the player. Only the console hears about the
                                    // failure, and the sender gets no success message.
                                    banlist.uuids.add(target.getUniqueId());
                                    sender.sendMessage(ChatColor.GREEN + "Successfully completed action!");
                                } catch (IOException | NullPointerException e) {
                                    Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_RED + "Error trying to punish player!");
                                }
                                // The kick removes the player now, and the stored flag stops them
                                // rejoining at their next login.
                                target.kickPlayer(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Ban_Default")));
                            }
                        } else if (target == null) {
                            YamlConfiguration c = plugin.getPlayerFile(offtarget);
                            if (c.getString("Banned").equalsIgnoreCase("true")) {
                                sender.sendMessage(ChatColor.DARK_RED + "That player is already banned!");
                            } else {
                                c.set("Banned", "true");
                                c.set("Reason", ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Ban_Default")));
                                try {
                                    // The offline branch writes to file2, the offline lookup's
                                    // path. No kick is needed because the player is not connected.
                                    c.save(file2);
                                    sender.sendMessage(ChatColor.GREEN + "Successfully completed action!");
                                    banlist.uuids.add(offtarget.getUniqueId());
                                } catch (IOException | NullPointerException e) {
                                    Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_RED + "Error trying to punish player!");
                                }
                            }
                        } else {
                            sender.sendMessage(ChatColor.DARK_RED + "EXTREME ERROR: The ban core is failing! Action should be taken fast!");
                        }
                    } else {
                        sender.sendMessage(ChatColor.DARK_RED + "Player has never logged into the server");
                    }
                } else if (args.length > 1) {
                    Player target = plugin.getServer().getPlayer(args[0]);
                    OfflinePlayer offtarget = plugin.getServer().getOfflinePlayer(args[0]);
                    File file = new File(plugin.getDataFolder(), "data/" + (target != null ? target.getUniqueId() : offtarget.getUniqueId()) + ".yml");
                    File file2 = new File(plugin.getDataFolder(), "data/" + offtarget.getUniqueId() + ".yml");
                    if(file.exists() | file2.exists()) {
                        if (target != null) {
                            YamlConfiguration c = plugin.getPlayerFile(target);
                            if (c.getString("Banned").equalsIgnoreCase("true")) {
                                sender.sendMessage(ChatColor.DARK_RED + "That player is already banned!");
                            } else {
                                c.set("Banned", "true");
                                c.set("Reason", ChatColor.translateAlternateColorCodes('&', args[1].replace("_", " ")));
                                try {
                                    c.save(file);
                                    sender.sendMessage(ChatColor.GREEN + "Successfully completed action!");
                                    banlist.uuids.add(target.getUniqueId());
                                } catch (IOException | NullPointerException e) {
                                    Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_RED + "Error trying to punish player!");
                                }
                            }
                            target.kickPlayer(ChatColor.DARK_RED + ChatColor.translateAlternateColorCodes('&', args[1].replace("_", " ")));
                        } else if (target == null) {
                            YamlConfiguration c = plugin.getPlayerFile(offtarget);
                            if (c.getString("Banned").equalsIgnoreCase("true")) {
                                sender.sendMessage(ChatColor.DARK_RED + "That player is already banned!");
                            } else {
                                c.set("Banned", "true");
                                c.set("Reason", ChatColor.translateAlternateColorCodes('&', args[1].replace("_", " ")));
                                try {
                                    c.save(file2);
                                    sender.sendMessage(ChatColor.GREEN + "Successfully completed action!");
                                    banlist.uuids.add(offtarget.getUniqueId());
                                } catch (IOException | NullPointerException e) {
                                    Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_RED + "Error trying to punish player!");
                                }
                            }
                        } else {
                            sender.sendMessage(ChatColor.DARK_RED + "EXTREME ERROR: The ban core is failing! Action should be taken fast!");
                        }
                    } else {
                        sender.sendMessage(ChatColor.DARK_RED + "Player has never logged into the server");
                    }
                }
            } else {
                sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
            }
        }
        // Returning true on every path means Bukkit never shows the usage text.
        return true;
    }
}
