// Stand-in for the Vault plugin with an in-memory economy: registers Economy, command "eco give".
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class VaultPlugin extends JavaPlugin implements Economy, CommandExecutor {

    private final Map<UUID, Double> balances = new HashMap<>();

    @Override
    public void onEnable() {
        // Vault itself provides no economy and only hooks others, but here the plugin registers
        // itself as the Economy, keeping balances in memory.
        getServer().getServicesManager().register(Economy.class, this, this, ServicePriority.Normal);
        getCommand("eco").setExecutor(this);
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getUniqueId(), 0.0);
    }

    /** eco give <player> <amount>: adds the amount (negative takes) to an offline player by name. */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        double amount;
        try {
            amount = args.length == 3 && args[0].equalsIgnoreCase("give") ? Double.parseDouble(args[2]) : Double.NaN;
        } catch (NumberFormatException e) {
            amount = Double.NaN;
        }
        if (Double.isNaN(amount) || Double.isInfinite(amount)) {
            sender.sendMessage("Usage: /eco give <player> <amount>");
            return true;
        }
        OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
        double balance = getBalance(player) + amount;
        balances.put(player.getUniqueId(), balance);
        sender.sendMessage(player.getName() + " now has " + balance);
        return true;
    }
}
