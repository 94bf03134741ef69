/*
 * Handles /unmute <player> by writing Muted as "false" into the player's data/<uuid>.yml, undoing
 * the "true" that Mute stores. The name is resolved both as an OfflinePlayer and as an online
 * Player. The record must exist and must currently read exactly "true"; otherwise the sender is
 * told the player never joined or is not muted. Exactly one argument is accepted.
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
import org.bukkit.entity.Player;

public class UnMute implements CommandExecutor {

	DarkBans plugin;

	public UnMute(DarkBans plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("unmute")) {
			if (sender.hasPermission("darkbans.unmute")) {

				if (args.length == 0) {

					sender.sendMessage(ChatColor.DARK_RED + "/unmute <player>");

				} else if (args.length == 1) {

					OfflinePlayer player = plugin.getServer().getOfflinePlayer(args[0]);
					Player player1 = plugin.getServer().getPlayer(args[0]);

					// uuid1 and uuid2 both come from the offline lookup, so file1 and file2 name
					// the same data/<uuid>.yml path.
					UUID uuid1 = player.getUniqueId();
					UUID uuid2 = player.getUniqueId();

					File file1 = new File(plugin.getDataFolder(), "data/" + uuid1 + ".yml");
					File file2 = new File(plugin.getDataFolder(), "data/" + uuid2 + ".yml");

					if (file1.exists() | file2.exists()) {

						// The check is case-sensitive, so a stored "TRUE" is reported as not
						// muted.
						if (plugin.getPlayerFile(player).getString("Muted").equals("true")) {

							// When the offline lookup is non-null, its record is loaded, changed
							// and saved to file1.
							if (player != null) {

								try {

									YamlConfiguration configuration = plugin.getPlayerFile(player);
									configuration.set("Muted", "false");

									// The value is set before the save, so on IOException the file
									// keeps its old Muted value.
									configuration.save(file1);

									sender.sendMessage(ChatColor.GREEN + "Successfully completed action!");

								} catch (IOException e) {

									sender.sendMessage(ChatColor.DARK_RED + "Error, could not complete action!");
								}

							} else {
								
								try {

									YamlConfiguration configuration = plugin.getPlayerFile(player1);
									configuration.set("Muted", "false");

									configuration.save(file2);

									sender.sendMessage(ChatColor.GREEN + "Successfully completed action!");

								} catch (IOException e) {

									sender.sendMessage(ChatColor.DARK_RED + "Error, could not complete action!");
								}
							}

						} else {
							
							sender.sendMessage(ChatColor.DARK_RED + "Player is not muted!");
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
