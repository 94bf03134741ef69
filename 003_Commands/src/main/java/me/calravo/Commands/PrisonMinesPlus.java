/*
 * Handles a Bukkit command by accepting every call without reading the sender, label or arguments.
 */
package me.calravo.Commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class PrisonMinesPlus implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {


        // Returning true tells Bukkit the command succeeded, so it never shows the registered
        // usage message.
        return true;
    }
}
