/*
 * Toggles a server-wide chat mute, kept as the Server_Muted string in the plugin's data.yml. Each
 * run reads the current value from the configuration returned by getDataFile, flips it, and saves
 * the whole configuration to data.yml in the data folder.
 */
package me.calravo.commands;

import java.io.File;
import java.io.IOException;

import me.calravo.DarkBans;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class Mutechat implements CommandExecutor {

	DarkBans plugin;

	public Mutechat(DarkBans plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		// The configuration is fetched before the command name is checked, and the same object is
		// both edited and saved.
		YamlConfiguration configuration = plugin.getDataFile();
		File file = new File(plugin.getDataFolder(), "data.yml");

		if (command.getName().equalsIgnoreCase("mutechat")) {

			if (sender.hasPermission("darkbans.mutechat")) {

				// Only a case-insensitive "true" unmutes. Any other text, such as "false" or "no",
				// falls to the else branch and mutes.
				if (configuration.getString("Server_Muted").equalsIgnoreCase("true")) {

					try {
						
						// The value is set before the save, so if saving fails the in-memory
						// configuration holds the new value while data.yml keeps the old one.
						configuration.set("Server_Muted", "false");
						configuration.save(file);
						
						sender.sendMessage(ChatColor.GREEN + "Unmuted the server chat!");
						
					} catch (IOException e) {
						
						sender.sendMessage(ChatColor.DARK_RED + "Failed to complete action!");
					}
					
				} else {
					
					try {
						
						configuration.set("Server_Muted", "true");
						configuration.save(file);
						
						sender.sendMessage(ChatColor.GREEN + "Muted the server chat!");
						
					} catch (IOException e) {
						
						sender.sendMessage(ChatColor.DARK_RED + "Failed to complete action!");
					}
				}

			} else {
				
				sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
			}
		}

		return true;
	}
}
