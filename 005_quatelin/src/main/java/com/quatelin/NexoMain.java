package com.quatelin;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point: loads the messages and kit names that NexoTeams reads, and handles
 * /nexus play.
 */
public class NexoMain extends JavaPlugin {

	public static HashMap<String, String> messageData = new HashMap<String, String>();
	public static List<String> kitNames = new ArrayList<String>();

	public void onEnable() {
		File f = new File(getDataFolder() + File.separator + "messages.yml");
		if (!f.exists()) {
			saveResource("messages.yml", false);
		}
		FileConfiguration config = YamlConfiguration.loadConfiguration(f);
		for (String message : config.getConfigurationSection("").getKeys(false)) {
			messageData.put(message, config.getString(message));
		}
		kitNames = getConfig().getStringList("Kits");
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (args.length == 2 && args[0].equalsIgnoreCase("play")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage("§5§l[Nexus] §cOnly players can join a team.");
				return true;
			}
			// The red spawn goes first: JoinTeam sends the red team to its first three coordinates.
			int xr = getConfig().getInt("Arenas." + args[1] + ".Spawn.Rojo.X");
			int yr = getConfig().getInt("Arenas." + args[1] + ".Spawn.Rojo.Y");
			int zr = getConfig().getInt("Arenas." + args[1] + ".Spawn.Rojo.Z");
			int xa = getConfig().getInt("Arenas." + args[1] + ".Spawn.Azul.X");
			int ya = getConfig().getInt("Arenas." + args[1] + ".Spawn.Azul.Y");
			int za = getConfig().getInt("Arenas." + args[1] + ".Spawn.Azul.Z");
			NexoTeams.JoinTeam((Player) sender, xr, yr, zr, xa, ya, za, args[1]);
			return true;
		}
		// Bukkit sends the command's usage when this returns false.
		return false;
	}
}
