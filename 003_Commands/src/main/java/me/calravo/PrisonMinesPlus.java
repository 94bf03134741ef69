/*
 * When enabled, hands the prisonminesplus command to a same-named executor in the Commands
 * package.
 */
package me.calravo;

import org.bukkit.plugin.java.JavaPlugin;

public final class PrisonMinesPlus extends JavaPlugin {
    @Override
    public void onEnable() {
        getCommand("prisonminesplus").setExecutor(new me.calravo.Commands.PrisonMinesPlus());
    }
}
