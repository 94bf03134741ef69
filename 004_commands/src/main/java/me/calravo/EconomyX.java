package me.calravo;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import me.calravo.commands.BalanceToggle;
import me.calravo.commands.PaystopCommand;
import me.calravo.utils.EconomyUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. Accounts live in data/<uuid>.yml; the toggles below are kept in memory.
 */
public class EconomyX extends JavaPlugin implements Listener {
    // Players whose balance display is off.
    public static Set<UUID> balancetoggled = new HashSet<>();
    // Players who can't be paid.
    public static Set<UUID> paystopped = new HashSet<>();

    private static EconomyX instance;
    private static EconomyUtils economyUtils;

    @Override
    public void onEnable() {
        instance = this;
        economyUtils = new EconomyUtils(this);
        saveDefaultConfig();
        getCommand("balancetoggle").setExecutor(new BalanceToggle());
        getCommand("paystop").setExecutor(new PaystopCommand());
        getServer().getPluginManager().registerEvents(this, this);
    }

    public static EconomyX getInstance() {
        return instance;
    }

    public static EconomyUtils getEconomyUtils() {
        return economyUtils;
    }

    // A player's account is made at their first login.
    @EventHandler
    public void onPlayerLogin(PlayerLoginEvent event) {
        if (!economyUtils.hasAccount(event.getPlayer())) {
            economyUtils.createAccount(event.getPlayer());
        }
    }
}
