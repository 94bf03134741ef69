/*
 * Handles /darkbans. With no arguments it prints the sub-command list, and with one argument it
 * dispatches to reload, info or help. Reload and info each need their own permission, while help
 * needs none. The plugin reference supplies the version string and the config.
 */
package me.calravo;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MainCommand implements CommandExecutor {

    DarkBans plugin;

    public MainCommand(DarkBans plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(command.getName().equalsIgnoreCase("darkbans")) {
            // With two or more arguments, no branch matches and nothing is sent.
            if(args.length == 0) {
                sender.sendMessage(ChatColor.BLUE + "Running DarkBans " + plugin.getPluginVersion());
                sender.sendMessage(ChatColor.BLUE + "/darkbans reload");
                sender.sendMessage(ChatColor.BLUE + "/darkbans info");
                sender.sendMessage(ChatColor.BLUE + "/darkbans help");
            } else if(args.length == 1) {
                if(args[0].equalsIgnoreCase("reload")) {
                    if(sender.hasPermission("darkbans.reload")) {
                        // saveDefaultConfig first restores config.yml from the plugin's defaults
                        // if it was deleted, then reloadConfig reads the file from disk, so later
                        // getConfig calls see any edits.
                        plugin.saveDefaultConfig();
                        plugin.reloadConfig();
                        sender.sendMessage(ChatColor.BLUE + "Reloaded the config.yml!");
                    } else {
                        sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
                    }
                } else if(args[0].equalsIgnoreCase("info")) {
                    if(sender.hasPermission("darkbans.info")) {
                        sender.sendMessage(ChatColor.BLUE + "Running DarkBans " + plugin.getPluginVersion() + " on server version " + Bukkit.getVersion());
                    } else {
                        sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
                    }
                } else if(args[0].equalsIgnoreCase("help")){
                    sender.sendMessage(ChatColor.BLUE + "DarkBans help");
                    sender.sendMessage(ChatColor.DARK_BLUE + "Discord: https://invite.example/support");
                    sender.sendMessage(ChatColor.AQUA + "/ban");
                    sender.sendMessage(ChatColor.AQUA + "/unban");
                    sender.sendMessage(ChatColor.AQUA + "/mute");
                    sender.sendMessage(ChatColor.AQUA + "/unmute");
                    sender.sendMessage(ChatColor.AQUA + "/kick");
                    sender.sendMessage(ChatColor.AQUA + "/kickall");
                    sender.sendMessage(ChatColor.BLUE + "More features soon!");
                } else {
                    sender.sendMessage(ChatColor.DARK_RED + "Invalid Sub-Command!");
                }
            }
        }
        // Returning true on every path means Bukkit never prints the command's usage text, even
        // for unknown input.
        return true;
    }
}
