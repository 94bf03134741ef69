/*
 * Handles the balancetoggle command: a permitted player with an account flips their own UUID in
 * the shared EconomyX.balancetoggled set. They get the toggledoff message when the UUID is added
 * and toggledon when it is removed. Senders without permission, the console, and players without
 * an account only receive a message.
 */
package me.calravo.commands;

import me.calravo.EconomyX;
import me.calravo.utils.StringUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BalanceToggle implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("balancetoggle")){
            if (sender.hasPermission("economyx.balancetoggle")){
                // The console is no player and has no account.
                if (sender instanceof Player p && EconomyX.getEconomyUtils().hasAccount(p)){
                    // Being in the set means the toggle is switched off, so removing the UUID
                    // reports toggledon.
                    if(EconomyX.balancetoggled.contains(p.getUniqueId())){
                        EconomyX.balancetoggled.remove(p.getUniqueId());
                        StringUtils.sendConfigMessage(p, "messages.balancetoggle.toggledon");
                    } else {
                        EconomyX.balancetoggled.add(p.getUniqueId());
                        StringUtils.sendConfigMessage(p, "messages.balancetoggle.toggledoff");
                    }
                } else {
                    StringUtils.sendConfigMessage(sender,"messages.balance.noaccount");
                }
            } else {
                StringUtils.sendConfigMessage(sender, "messages.nopermission");
            }

        }
        // Returning true in every branch keeps Bukkit from echoing the command's usage text.
        return true;
    }
}
