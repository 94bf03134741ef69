// Stand-in for the Bukkit API: what the plug-ins ask of the server; standin.StandInServer is the one.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
    String getVersion();

    CommandSender getConsoleSender();

    PluginManager getPluginManager();

    /** A snapshot of the players online, so a caller may kick them while it walks it. */
    Collection<? extends Player> getOnlinePlayers();

    /** The online player of that name (in any case), or null. */
    Player getPlayer(String name);

    OfflinePlayer getOfflinePlayer(String name);

    OfflinePlayer getOfflinePlayer(UUID uuid);

    /** Sends the message to every online player and the console. */
    void broadcastMessage(String message);
}
