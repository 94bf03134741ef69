// Stand-in for the Bukkit API: the code behind a command; false asks for the command's usage text.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
