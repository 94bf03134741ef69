/*
 * Handles /unban <player> by setting Banned to "false" in the player's data/<uuid>.yml and
 * removing that UUID from the Banlist command's uuids collection. The name is resolved with
 * getOfflinePlayer, so the player need not be online. Exactly one argument is accepted: none
 * prints usage and more are refused.
 */
package me.calravo.commands;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import me.calravo.DarkBans;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class UnBan implements CommandExecutor {

	DarkBans plugin;
	Banlist banlist;

	public UnBan(DarkBans plugin) {
		this.plugin = plugin;
		// This reuses the executor registered for the banlist command. The banlist executor must
		// already be a Banlist when this constructor runs, or the cast throws ClassCastException.
		this.banlist = (Banlist) plugin.getCommand("banlist").getExecutor();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("unban")) {
			if (sender.hasPermission("darkbans.unban")) {

				if (args.length == 0) {

					sender.sendMessage(ChatColor.DARK_RED + "/unban <player>");

				} else if (args.length == 1) {

					OfflinePlayer player = plugin.getServer().getOfflinePlayer(args[0]);

					UUID uuid = player.getUniqueId();

					File file = new File(plugin.getDataFolder(), "data/" + uuid + ".yml");

					// The record is loaded before the existence check but is only used when
					// data/<uuid>.yml exists.
					YamlConfiguration configuration = plugin.getPlayerFile(player);

					if (file.exists()) {
						
						// The comparison is case-sensitive, so a stored "TRUE" counts as not
						// banned.
						if (configuration.getString("Banned").equals("true")) {

							try {

								configuration.set("Banned", "false");
								configuration.save(file);

								sender.sendMessage(ChatColor.GREEN + "Successfully completed action!");
								
								// This runs only after the save succeeds, so a failed write leaves
								// the in-memory list unchanged.
								banlist.uuids.remove(uuid);
								

							} catch (NullPointerException | IOException e) {

								sender.sendMessage(ChatColor.DARK_RED + "Error, could not complete action!");
							}

						} else {
							
							sender.sendMessage(ChatColor.DARK_RED + "Player is not banned!");
						}

					} else {
						
						sender.sendMessage(ChatColor.DARK_RED + "That player has never logged into the server!");
					}

				} else {

					sender.sendMessage(ChatColor.DARK_RED + "Too many arguments!");
				}

			} else {
				
				sender.sendMessage(ChatColor.DARK_RED + "You do not have permission");
			}
		}

		return true;
	}
}
