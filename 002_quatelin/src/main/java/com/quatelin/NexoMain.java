/*
 * Plugin entry point for a two-team Nexus game. On enable it merges default config, creates
 * messages.yml with default texts if it is absent, loads the top-level entries of that file into
 * the static messageData map and registers four listeners. The nexus command handler writes
 * coordinates into config.yml (Lobby, Core.Rojo, Core.Azul, Spawn.Rojo, Spawn.Azul), and NexoDie
 * and NexoTeams later read them back. Joining is handed to NexoTeams.JoinTeam with both team
 * spawns, while leaving edits the NexoTeams lists directly. Message texts use & for colour codes
 * and are converted to § each time they are sent.
 */
package com.quatelin;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class NexoMain extends JavaPlugin implements CommandExecutor {
	
	// Start Values
	Plugin plugin = this;
	
	/**
	 * Filled once in onEnable and read statically by NexoTeams and the command handler; a key
	 * absent from messages.yml gives null here.
	 */
	public static HashMap<String,String> messageData = new HashMap<>();

	// Classes
	public final NexoCore nc = new NexoCore(this);
	/**
	 * The listeners are built during field initialisation, before onEnable runs, and each keeps
	 * this plugin so it can read the config.
	 */
	public final NexoDie nd = new NexoDie(this);
	public final NexoTest nt = new NexoTest(this);
	public final NexoWin nw = new NexoWin(this);
		
	public void onEnable() {
		// Runs first so that config.yml exists with its defaults before any handler reads
		// coordinates from it.
		loadConfiguration();
				
		File f = new File(getDataFolder() +  File.separator + "messages.yml");
		// Default texts are written only when the file is new; an existing messages.yml is read as
		// it stands.
		if(!f.exists()) {
			// Create messages.yml
			try {
				f.createNewFile();
				
				// Each call reopens the file, adds one key and saves, so the entries build up one
				// at a time in the empty file created above.
				setMessage("Join", "&eYou are in the team: &c&lRED");
				setMessage("BadCommand", "&cThis command does not exist.");
				setMessage("NotInGame", "&cYou are not in a game.");
				setMessage("LeftGame", "&aYou left the game.");
				setMessage("NoPermission", "&cYou don't have permissions to use this command.");
				setMessage("AlreadyPlaying", "&cYou are already playing!");
				
				setMessage("RedTeam", "&eYou are in the team: &c&lRED");
				setMessage("BlueTeam", "&eYou are in the team: &9&lBLUE");
				setMessage("InRedTeam", "&ePlayers in &cRED &eteam: ");
				setMessage("InBlueTeam", "&ePlayers in &9BLUE &eteam: ");

				setMessage("BlueWon", "&9&lAZUL &e&lHAS WON!");
				setMessage("RedWon", "&c&lRED &e&lHAS WON!");
				
				setMessage("DestroyCore", "&eDon't try to destroy your team's core...");
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// getKeys(false) lists top-level keys only, so each message must sit at the root of the
		// file rather than inside a section.
		FileConfiguration config = YamlConfiguration.loadConfiguration(f);
		for(String message : config.getConfigurationSection("").getKeys(false)) {
			messageData.put(message, config.getString(message));
		}
		
		// Register Events
		getServer().getPluginManager().registerEvents(nc, this);

		getServer().getPluginManager().registerEvents(nd, this);

		getServer().getPluginManager().registerEvents(nt, this);

		getServer().getPluginManager().registerEvents(nw, this);	
	} // OnEnable

	/**
	 * Writes the value only when the key is unset, so a text already in the file is never
	 * overwritten; a failed save is printed and skipped.
	 */
	private void setMessage(String name, String message) {
		File f = new File(getDataFolder() + File.separator + "messages.yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(f);
		
		if(!config.isSet(name)) {
			config.set(name, message);
			try {
				config.save(f);
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public void loadConfiguration() {
		// copyDefaults(true) merges the defaults from the plugin's bundled config into the loaded
		// one, and saveConfig then writes the merged result to config.yml.
		getConfig().options().copyDefaults(true);
		plugin.saveConfig();
	} // FileConfiguration

	
public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Only players are served, because the branches below read the sender's location, team or
		// inventory.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] " + ChatColor.RED + "Only players can use this command.");
			return true;
		}
		Player player = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("nexus")) {
			// Dispatch on args[0]: no argument shows the menu, then come help, admin, play and
			// leave, and any other word gets the BadCommand message.
			if (args.length < 1) {
				player.sendMessage("\u00a70\u00a7l\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588");
				player.sendMessage("");
				player.sendMessage("               §5§lDESTROY THE NEXUS §aMENU");
				player.sendMessage("               §fFor users: §b/nexus help");
				player.sendMessage("               §fCreator: §bmapmaker");
				player.sendMessage("");
				player.sendMessage("\u00a70\u00a7l\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588");
			} else if (args[0].equalsIgnoreCase("help")) {
				player.sendMessage("\u00a70\u00a7l\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588");
				player.sendMessage("");
				player.sendMessage("               §5§lDESTROY THE NEXUS §eHELP");
				player.sendMessage("               §fEnter the game: §b/nexus play");
				player.sendMessage("               §fLeave the game: §b/nexus leave");
				player.sendMessage("");
				player.sendMessage("\u00a70\u00a7l\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588");
			} else if (args[0].equalsIgnoreCase("admin")) {
				// The nexus.admin permission gates every admin subcommand. With one argument the
				// admin menu is shown; with two, core and spawn only print a usage hint while
				// lobby saves; with three, a team core or spawn is stored.
				if (sender.hasPermission("nexus.admin")) {
					if (args.length == 1) {
						player.sendMessage("\u00a70\u00a7l\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588");
						player.sendMessage("");
						player.sendMessage("               §5§lDESTROY THE NEXUS §cADMIN");
						player.sendMessage("               §fSet the lobby: §b/nexus admin lobby");
						player.sendMessage("               §fSet the core: §b/nexus admin core (rojo|azul)");
						player.sendMessage("               §fSet the spawns: §b/nexus admin spawn (rojo|azul)");
						player.sendMessage("");
						player.sendMessage("\u00a70\u00a7l\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588");
					} else if (args.length == 2) {
						if (args[1].equalsIgnoreCase("core")) {
							player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] " + ChatColor.GREEN
									+ "Write /nexus admin core (rojo|azul)");
						} 
						else if (args[1].equalsIgnoreCase("spawn")) {
						player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD
								+ "[Nexus] " + ChatColor.GREEN + "Write /nexus admin spawn (rojo|azul)");
						}
						else if (args[1].equalsIgnoreCase("lobby")) {
							// Only block coordinates are stored, not the world, so leave later
							// teleports to these numbers in whatever world the leaving player is
							// in.
							getConfig().set("Lobby.X", player.getLocation().getBlockX());
							getConfig().set("Lobby.Y", player.getLocation().getBlockY());
							getConfig().set("Lobby.Z", player.getLocation().getBlockZ());
							player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] " + ChatColor.GREEN 
									+ "X:" + player.getLocation().getBlockX() + " Y:" + player.getLocation().getBlockY() + " Z:" + player.getLocation().getBlockZ());
							saveConfig();
						}
						else {
							// An unknown second word gets BadCommand; with three words only core
							// and spawn are acted on.
							sender.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD 
									+ "[Nexus] " + messageData.get("BadCommand").replaceAll("&", "§"));
						}
					} else if (args.length == 3) {
						if (args[1].equalsIgnoreCase("core")) {
							if (args[2].equalsIgnoreCase("rojo")) {

								int blockx =  player.getLocation().getBlockX();
								// The core is recorded one block below the player's feet, on the
								// block being stood on: standing at block Y 65 stores Core.Rojo.Y
								// as 64.
								int blocky = player.getLocation().getBlockY() -1;
								int blockz =  player.getLocation().getBlockZ();
								
								getConfig().set("Core.Rojo.X", blockx);
								getConfig().set("Core.Rojo.Y", blocky);
								getConfig().set("Core.Rojo.Z", blockz);
								player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] " + ChatColor.GREEN + "X:" + blockx + " Y:" + blocky + " Z:" + blockz);
								saveConfig();
							} // Rojo
							else if (args[2].equalsIgnoreCase("azul")) {
								int blockx =  player.getLocation().getBlockX();
								int blocky = player.getLocation().getBlockY() -1;
								int blockz =  player.getLocation().getBlockZ();
								
								getConfig().set("Core.Azul.X", blockx);
								getConfig().set("Core.Azul.Y", blocky);
								getConfig().set("Core.Azul.Z", blockz);
								player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] " + ChatColor.GREEN + "X:" + blockx + " Y:" + blocky + " Z:" + blockz);
								saveConfig();
							} // Azul

							else {
								// Any third word other than rojo or azul, in any letter case, is
								// echoed back and nothing is stored.
								player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] " +
																							ChatColor.RED + "Write rojo o azul and not " + args[2]);
							}
						} else if (args[1].equalsIgnoreCase("spawn")) {
							if (args[2].equalsIgnoreCase("rojo")) {
								// Unlike cores, spawns are stored at the player's own block
								// position; NexoDie and NexoTeams teleport players to exactly
								// these coordinates.
								getConfig().set("Spawn.Rojo.X", player.getLocation().getBlockX());
								getConfig().set("Spawn.Rojo.Y", player.getLocation().getBlockY());
								getConfig().set("Spawn.Rojo.Z", player.getLocation().getBlockZ());
								player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] " + ChatColor.GREEN 
										+ "X:" + player.getLocation().getBlockX() + " Y:" + player.getLocation().getBlockY() + " Z:" + player.getLocation().getBlockZ());
								saveConfig();
							} // Rojo
							else if (args[2].equalsIgnoreCase("azul")) {
								getConfig().set("Spawn.Azul.X", player.getLocation().getBlockX());
								getConfig().set("Spawn.Azul.Y", player.getLocation().getBlockY());
								getConfig().set("Spawn.Azul.Z", player.getLocation().getBlockZ());
								player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] " + ChatColor.GREEN 
										+ "X:" + player.getLocation().getBlockX() + " Y:" + player.getLocation().getBlockY() + " Z:" + player.getLocation().getBlockZ());
								saveConfig();
							} // Azul
							else {
								player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] " + 
																							ChatColor.RED + "Write rojo o azul and not " + args[2]);
							}
						}

					}
				} else {
					player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] "
							+ messageData.get("NoPermission").replaceAll("&", "§"));
				}

			} // Admin
				else if (args[0].equalsIgnoreCase("play")) {
				// Both team spawns are read and passed on so that JoinTeam can place the player on
				// whichever team it picks; unset keys read as 0.
				int xr = getConfig().getInt("Spawn.Rojo.X");
				int yr = getConfig().getInt("Spawn.Rojo.Y");
				int zr = getConfig().getInt("Spawn.Rojo.Z");
				
				int xa = getConfig().getInt("Spawn.Azul.X");
				int ya = getConfig().getInt("Spawn.Azul.Y");
				int za = getConfig().getInt("Spawn.Azul.Z");
				
				NexoTeams.JoinTeam(player, xr, yr, zr, xa, ya, za);
				
			} 
			////////////////// START LEAVE
			else if (args[0].equalsIgnoreCase("leave")) {
				// Lobby coordinates come from admin lobby; if that was never run they read as 0,
				// 0, 0.
				int x = getConfig().getInt("Lobby.X");
				int y = getConfig().getInt("Lobby.Y");
				int z = getConfig().getInt("Lobby.Z");
				
				// The name is removed from whichever team list holds it, the player is teleported
				// to the lobby and the inventory is cleared; a name on neither list gets
				// NotInGame.
				if (NexoTeams.azul.contains(player.getName())) {
					NexoTeams.azul.remove(player.getName());
					player.teleport(new Location(player.getWorld(), x, y, z));
					player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] "
							+ messageData.get("LeftGame").replaceAll("&", "§"));
					player.getInventory().clear();
				} else if (NexoTeams.rojo.contains(player.getName())) {
					NexoTeams.rojo.remove(player.getName());
					player.teleport(new Location(player.getWorld(), x, y, z));
					player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] "
							+ messageData.get("LeftGame").replaceAll("&", "§"));
					player.getInventory().clear();
				} else {
						player.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] "
								+ messageData.get("NotInGame").replaceAll("&", "§"));
				}
				
			}
			else {
				sender.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[Nexus] "
							+ messageData.get("BadCommand").replaceAll("&", "§"));
			}
		}
		// Returning true on every path, error messages included, keeps Bukkit from also sending
		// the command's usage text.
		return true;
	} // Comandos
	
} // Main
