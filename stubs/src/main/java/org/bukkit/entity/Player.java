// Stand-in for the Bukkit API: a player online on the server.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends OfflinePlayer, CommandSender {
    /** Sends the player the message and takes them offline. */
    void kickPlayer(String message);
}
