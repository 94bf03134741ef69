/*
 * Handles the paystop command: a permitted sender names one player, whose UUID is flipped in the
 * shared EconomyX.paystopped set. The sender gets the toggledoff message when the UUID is added
 * and toggledon when it is removed. No arguments sends the usage message; more than one argument
 * sends nothing.
 */
package me.calravo.commands;

import me.calravo.EconomyX;
import me.calravo.utils.StringUtils;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class PaystopCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("paystop")){
            if (sender.hasPermission("economyx.paystop")){
                if (args.length == 0){
                    StringUtils.sendConfigMessage(sender, "messages.paystop.usage");
                } else if (args.length == 1){
                    // The name is resolved to an OfflinePlayer, so a target who is not online can
                    // still be toggled by UUID.
                    OfflinePlayer p = Bukkit.getOfflinePlayer(args[0]);
                    if (EconomyX.paystopped.contains(p.getUniqueId())) {
                        EconomyX.paystopped.remove(p.getUniqueId());
                        StringUtils.sendConfigMessage(sender, "messages.paystop.toggledon");
                    } else {
                        EconomyX.paystopped.add(p.getUniqueId());
                        StringUtils.sendConfigMessage(sender, "messages.paystop.toggledoff");
                    }
                }
            } else {
                StringUtils.sendConfigMessage(sender, "messages.nopermission");
            }
        }
        return true;
    }
}
