package me.calravo.commands;

import me.calravo.DarkBans;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /clearchat. A chat can't be emptied, so every online player is sent enough blank lines
 * to push the old messages out of view.
 */
public class Clearchat implements CommandExecutor {

    DarkBans plugin;

    public Clearchat(DarkBans plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(command.getName().equalsIgnoreCase("clearchat")) {
            if (sender.hasPermission("darkbans.clearchat")) {
                for(Player p : plugin.getServer().getOnlinePlayers()){
                    for(int i = 0; i < 100; i++) {
                        p.sendMessage("");
                    }
                }
                sender.sendMessage(ChatColor.GREEN + "Successfully cleared the chat!");
            } else {
                sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
            }
        }
        return true;
    }
}
