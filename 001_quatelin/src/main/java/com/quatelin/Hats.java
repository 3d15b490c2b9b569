/*
 * Bukkit plugin that puts an item on a player's head through the hat command. When enabled, it
 * copies default config values to disk. The command handler reads the "Hat", "HatID" and
 * "NoPermissions" messages from that config, turning ampersands into colour section signs and
 * %name% into the sender's name. With no argument the held item becomes the helmet; with a numeric
 * argument a new one-item stack of that material does, and a previous non-air helmet goes back
 * into the inventory.
 */
package com.quatelin;

import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Hats extends JavaPlugin {
	
	public final Logger logger = Logger.getLogger("Minecraft");
	public static Hats plugin;
	
	@Override
	public void onDisable() {
		PluginDescriptionFile pdFile = this.getDescription();
        this.getLogger().info(pdFile.getVersion() + "Hats has been desactivated!");
		}

	@Override
	public void onEnable() {
		PluginDescriptionFile pdFile = this.getDescription();
        this.getLogger().info(pdFile.getVersion() + "Hats v" + pdFile.getVersion() + " has been activated!");
        loadConfiguration();
	}
	public void loadConfiguration() {
        // Defaults are copied and then saved so the message keys read in onCommand are present in
        // the config file.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }
   
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Console senders get a message and true, so no usage text is shown.
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cOnly players can wear hats.");
            return true;
        }
        Player player = (Player) sender;
        if(commandLabel.equalsIgnoreCase("hat")) {
        	
            if(player.hasPermission("hat.hat") || player.isOp()) {
            	
            // The helmet worn before goes back into the inventory once the new hat is on.
            ItemStack oldHelmet = player.getInventory().getHelmet();
            if (args.length == 0) {
            PlayerInventory playerInv = player.getInventory();
            ItemStack inHandItem = player.getItemInHand();
            playerInv.setHelmet(inHandItem);
            // Clearing the held stack after setting the helmet keeps the item from existing twice.
            playerInv.remove(inHandItem);
            player.sendMessage(this.getConfig().getString("Hat").replaceAll("&", "§").replaceAll("%name%", sender.getName()));
           }
           else {
        	   PlayerInventory playerInv = player.getInventory();
               // The argument is read as a numeric material id, and a new single item of that
               // material becomes the helmet without taking anything from the inventory. Anything
               // else gets the usage.
               if (!args[0].matches("\\d{1,9}") || Material.getMaterial(Integer.parseInt(args[0])) == null) {
                   return false;
               }
               ItemStack item = new ItemStack(Material.getMaterial(Integer.parseInt(args[0])),1);
        	   playerInv.setHelmet(item);
           player.sendMessage(this.getConfig().getString("HatID").replaceAll("&", "§").replaceAll("%name%", sender.getName()));
           
           }
            // An empty head gives null or AIR, and neither is added back.
            if (oldHelmet != null && oldHelmet.getType() != Material.AIR) {
                player.getInventory().addItem(oldHelmet);
            }
            } else {
            	player.sendMessage(this.getConfig().getString("NoPermissions").replaceAll("&", "§").replaceAll("%name%", sender.getName()));
            }
        }
        return true;
    } 
}
