/*
 * Executes /banlist for senders holding darkbans.banlist. It prints the name of each UUID in a
 * list that the /ban executor appends to, then a hint about /unban.
 */
package me.calravo.commands;

import java.util.ArrayList;
import java.util.UUID;

import me.calravo.DarkBans;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Banlist implements CommandExecutor {

    DarkBans plugin;

    public Banlist(DarkBans plugin) {
        this.plugin = plugin;
    }

    /**
     * This list is package-private so Ban can add to it directly. It lives only in memory, starts
     * empty whenever this executor is created, and keeps insertion order.
     */
    ArrayList<UUID> uuids = new ArrayList<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(command.getName().equalsIgnoreCase("banlist")) {
            if(sender.hasPermission("darkbans.banlist")) {
                sender.sendMessage(ChatColor.BLUE + "Bans-List");
                for(UUID uuid : uuids) {
                    // Banned players are usually offline, so look them up as offline players.
                    String name = Bukkit.getOfflinePlayer(uuid).getName();
                    sender.sendMessage(name);
                }
                sender.sendMessage(ChatColor.RED + "To unban someone, use /unban <player>");
            } else {
                sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
            }
        }
        return true;
    }
}
