/*
 * Handles /mute by writing Muted as the string "true" and a Mute_Reason into the player's
 * data/<uuid>.yml under the plugin's data folder, then saving it. The first argument is looked up
 * both as an online Player and as an OfflinePlayer, and the online UUID is used when there is one.
 * A record file must already exist; otherwise the sender is told the player has never joined. With
 * one argument the reason comes from the Default_Mute config entry, and with more the second
 * argument is the reason.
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

public class Mute implements CommandExecutor {

	/**
	 * Owning plugin, used for the server, the data folder, config.yml and per-player YAML through
	 * getPlayerFile.
	 */
	DarkBans plugin;

	public Mute(DarkBans plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if (command.getName().equalsIgnoreCase("mute")) {

			if (sender.hasPermission("darkbans.mute")) {

				if (args.length == 0) {

					sender.sendMessage(ChatColor.DARK_RED + "/mute <player> [reason]");

				} else if (args.length == 1) {

					Player target = plugin.getServer().getPlayer(args[0]);
					OfflinePlayer offtarget = plugin.getServer().getOfflinePlayer(args[0]);

					// file1 uses the online player's UUID when they are online and the offline
					// lookup's UUID otherwise. For a name with no online player, file1 and file2
					// are the same path, data/<offline uuid>.yml.
					File file1 = new File(plugin.getDataFolder(), "data/" + (target != null ? target.getUniqueId() : offtarget.getUniqueId()) + ".yml");
					File file2 = new File(plugin.getDataFolder(), "data/" + offtarget.getUniqueId() + ".yml");

					// The non-short-circuit | runs both exists() checks, and the mute goes ahead
					// if either record is on disk.
					if (file1.exists() | file2.exists()) {

						if (target != null) {

							// The edit below only reaches disk through the save to file1.
							YamlConfiguration configuration = plugin.getPlayerFile(target);

							// Muted is stored as text rather than a boolean, and UnMute compares
							// it with equals("true").
							configuration.set("Muted", "true");
							// Default_Mute must be set in config.yml. Its & colour codes are
							// translated before the reason is stored.
							configuration.set("Mute_Reason", ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Default_Mute")));

							try {
								
								configuration.save(file1);
								
								sender.sendMessage(ChatColor.GREEN + "Successfully completed action!");
								
							} catch (IOException | NullPointerException e) {
								
								// On failure only the console gets a message; the sender is told
								// nothing.
								Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_RED + "Error trying to punish player!");
							}

						} else if (target == null) {

							YamlConfiguration configuration = plugin.getPlayerFile(offtarget);

							configuration.set("Muted", "true");
							configuration.set("Mute_Reason", ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Default_Mute")));

							try {
								
								configuration.save(file2);
								
								sender.sendMessage(ChatColor.GREEN + "Successfully completed action!");
								
							} catch (IOException | NullPointerException e) {
								Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_RED + "Error trying to punish player!");
							}

						} else {
							
							sender.sendMessage(ChatColor.DARK_RED + "EXTREME ERROR: The mute core is failing! Action should be taken fast!");
						}

					} else {
						
						sender.sendMessage(ChatColor.DARK_RED + "Player has never logged into the server");
					}
					
				} else if (args.length > 1) {

					Player target = plugin.getServer().getPlayer(args[0]);
					OfflinePlayer offtarget = plugin.getServer().getOfflinePlayer(args[0]);

					File file1 = new File(plugin.getDataFolder(), "data/" + (target != null ? target.getUniqueId() : offtarget.getUniqueId()) + ".yml");
					File file2 = new File(plugin.getDataFolder(), "data/" + offtarget.getUniqueId() + ".yml");

					if (file1.exists() | file2.exists()) {

						if (target != null) {

							YamlConfiguration configuration = plugin.getPlayerFile(target);

							configuration.set("Muted", "true");
							// Only args[1] becomes the reason. Colour codes are translated first
							// and underscores then become spaces, so "/mute Alex spam_in_chat
							// extra" stores "spam in chat" and ignores "extra".
							configuration.set("Mute_Reason", ChatColor.translateAlternateColorCodes('&', args[1]).replace("_", " "));

							try {
								
								configuration.save(file1);
								
								sender.sendMessage(ChatColor.GREEN + "Successfully completed action!");
								
							} catch (IOException | NullPointerException e) {
								
								Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_RED + "Error trying to punish player!");
							}

						} else if (target == null) {

							YamlConfiguration configuration = plugin.getPlayerFile(offtarget);

							configuration.set("Muted", "true");
							configuration.set("Mute_Reason", ChatColor.translateAlternateColorCodes('&', args[1]).replace("_", " "));

							try {
								
								configuration.save(file2);
								
								sender.sendMessage(ChatColor.GREEN + "Successfully completed action!");
								
							} catch (IOException | NullPointerException e) {
								
								Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_RED + "Error trying to punish player!");
							}

						} else {
							
							sender.sendMessage(ChatColor.DARK_RED + "EXTREME ERROR: The mute core is failing! Action should be taken fast!");
						}

					} else {
						
						sender.sendMessage(ChatColor.DARK_RED + "Player has never logged into the server");
					}
				}

			} else {
				sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
			}
		}

		// This always returns true, so Bukkit never shows the command's usage text. Usage and
		// error messages are sent directly above instead.
		return true;
	}
}
