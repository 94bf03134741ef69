/*
 * Runs the kick command: a sender with darkbans.kick names an online player, who is kicked with
 * the second argument or the configured default as the reason, & colour codes translated. Every
 * path answers the sender itself and returns true, so Bukkit never adds the command's usage text.
 */
package me.calravo.commands;

import me.calravo.DarkBans;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /kick <player> [reason]. Only an online player can be kicked.
 */
public class Kick implements CommandExecutor {

    DarkBans plugin;

    public Kick(DarkBans plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(command.getName().equalsIgnoreCase("kick")) {
            if (sender.hasPermission("darkbans.kick")) {
                if(args.length == 0){
                    sender.sendMessage(ChatColor.DARK_RED + "/kick <player> [reason]");
                } else {
                    // Only args[1] becomes the reason, so "kick Bob Back_soon extra" kicks with
                    // "Back soon" and drops the rest.
                    Player target = plugin.getServer().getPlayer(args[0]);
                    if(target == null) {
                        sender.sendMessage(ChatColor.DARK_RED + "That player is not online!");
                    } else {
                        // With no reason, the Kick_Default config text is used. A given reason has
                        // underscores shown as spaces, as in Kickall.
                        String reason = args.length == 1 ? plugin.getConfig().getString("Kick_Default") : args[1].replace("_", " ");
                        target.kickPlayer(ChatColor.translateAlternateColorCodes('&', reason));
                        // Sent after the kick, so the kick comes first in the transcript.
                        sender.sendMessage(ChatColor.GREEN + "Successfully completed action!");
                    }
                }
            } else {
                sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
            }
        }
        return true;
    }
}
