/*
 * Executes /kickall, disconnecting every online player without darkbans.kickall.exempt, which can
 * include the sender. The kick reason comes either from config key Kick_Default or from a single
 * argument. The sender needs darkbans.kickall, and two or more arguments are refused.
 */
package me.calravo.commands;

import me.calravo.DarkBans;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Kickall implements CommandExecutor {

    DarkBans plugin;

    public Kickall(DarkBans plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(command.getName().equalsIgnoreCase("kickall")) {
            if (sender.hasPermission("darkbans.kickall")) {
                // With no argument, the configured default is used. One argument becomes a custom
                // reason with underscores shown as spaces, so "Server_restart" appears as "Server
                // restart".
                if(args.length == 0){
                    for(Player p : Bukkit.getOnlinePlayers()){
                        // The sender receives one line per online player: with three online and
                        // one exempt, that is one exempt line and two success lines.
                        if(p.hasPermission("darkbans.kickall.exempt")) {
                            sender.sendMessage(ChatColor.GREEN + "You are exempt from kickall!");
                        }else {
                            p.kickPlayer(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Kick_Default")));
                            sender.sendMessage(ChatColor.GREEN + "Successfully kicked everyone in the server");
                        }
                    }
                } else if(args.length == 1){
                    for(Player p : Bukkit.getOnlinePlayers()){
                        if(p.hasPermission("darkbans.kickall.exempt")) {
                            sender.sendMessage(ChatColor.GREEN + "You are exempt from kickall!");
                        }else {
                            p.kickPlayer(ChatColor.translateAlternateColorCodes('&', args[0].replace("_", " ")));
                            sender.sendMessage(ChatColor.GREEN + "Successfully kicked everyone in the server");
                        }
                    }
                } else {
                    sender.sendMessage(ChatColor.DARK_RED + "Too many arguments!");
                }
            } else {
                sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
            }
        }
        return true;
    }
}
