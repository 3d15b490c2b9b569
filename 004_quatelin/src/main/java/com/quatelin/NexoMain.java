/*
 * Runs a team-based arena minigame plugin. On enable it saves the default config, registers the
 * arenas named in "ListaArenas" and makes sure messages.yml and kits.yml exist. The first time
 * messages.yml is created, it is filled with default chat texts. It then loads every message into
 * the shared messageData map and registers four event listeners. The "nexus" command stores arena
 * lobby, spawn and core coordinates under "Arenas.<name>" in the config and sends players into or
 * out of games through NexoTeams and NexoArenas. Kit parsing fills the static kits map and
 * kitNames list from item lines in the config.
 */
package com.quatelin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class NexoMain extends JavaPlugin {

	Plugin plugin = this;

	/**
	 * Message key to raw text read from messages.yml; callers swap "&" for "§" before sending, so
	 * the stored text keeps the "&" colour codes.
	 */
	public static HashMap<String, String> messageData = new HashMap<String, String>();
	/**
	 * Kit name to its parsed items, filled by Kits(); a Hashtable so each put and get is
	 * synchronized.
	 */
	public static Hashtable<String, ItemStack[]> kits = new Hashtable<String, ItemStack[]>();
	public static List<String> kitNames = new ArrayList<String>();

	public final NexoCore nc = new NexoCore(this);
	public final NexoDie nd = new NexoDie(this);
	public final NexoTest nt = new NexoTest(this);
	public final NexoWin nw = new NexoWin(this);

	/**
	 * Loads the config before reading "ListaArenas", so the defaults copied by loadConfiguration
	 * are already in place when the arena list is read.
	 */
	public void onEnable(){
		loadConfiguration();
		// Any exception while registering arenas is caught, so the plugin still goes on to set up
		// messages and listeners; arenas registered before the failure stay registered.
		try {
			for (String s : getConfig().getStringList("ListaArenas"))
			{
				NexoArenas.addArena(s);
				System.out.print("[Nexus] Loaded arena: " + s);
			}
		} catch (Exception e) {
			System.out.print("[Nexus] Error loading arenas.");
		}
		File f = new File(this.getDataFolder() + File.separator + "messages.yml");
		File fa = new File(this.getDataFolder() + File.separator + "kits.yml");
		// Defaults are written only when messages.yml is missing, so edits a server owner made to
		// an existing file are never overwritten at startup.
		if (!f.exists()) {
			try {
				f.createNewFile();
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
		if (!fa.exists()) {
			try {
				fa.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The file is read again after the defaults are saved, so a freshly created file yields
		// the same keys that setMessage just wrote.
		FileConfiguration config = YamlConfiguration.loadConfiguration(f);
		// Asking for the root section with getKeys(false) returns only top-level keys, which
		// matches the flat layout setMessage writes.
		for (String message : config.getConfigurationSection("").getKeys(false)) {
			messageData.put(message, config.getString(message));
		}
		// Each listener object is created with this plugin at field setup and registered here, so
		// its handlers start only once messages and arenas are loaded.
		this.getServer().getPluginManager().registerEvents(nc, this);
		this.getServer().getPluginManager().registerEvents(nd, this);
		this.getServer().getPluginManager().registerEvents(nt, this);
		this.getServer().getPluginManager().registerEvents(nw, this);
	}

	/**
	 * Reloads and saves messages.yml once per key; a key that is already set is left unchanged.
	 */
	private void setMessage(String name, String message) {
		File f = new File(this.getDataFolder() + File.separator + "messages.yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(f);
		if (!config.isSet(name)) {
			config.set(name, message);
			try {
				config.save(f);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * copyDefaults(true) merges the bundled default config into the live one, and saveConfig
	 * writes the result to disk, which creates config.yml on first run.
	 */
	public void loadConfiguration() {
		plugin.getConfig().options().copyDefaults(true);
		plugin.saveConfig();
	}

	@SuppressWarnings("deprecation")
	public void Kits() {
		try {
			List<String> kitNamestemp = plugin.getConfig().getStringList("Kits");
			for (int i = 0; i < kitNamestemp.size(); i++) {
				List<String> indivKit = plugin.getConfig().getStringList(kitNamestemp.get(i));
				ItemStack[] toAddToMap = new ItemStack[indivKit.size()];
				for (int c = 0; c < indivKit.size(); c++) {
					String indivKitComponent = indivKit.get(c);
					String[] componentSplit = indivKitComponent.split(" ");
					int itemID = parseID(componentSplit[0], 0);
					int dataID = parseID(componentSplit[0], 1);
					int amount = Integer.parseInt(componentSplit[1]);
					toAddToMap[c] = new ItemStack(Material.getMaterial(itemID), amount, (byte) dataID);
				}
				// A kit is stored only after all of its lines parse, so a kit that throws part-way
				// is not added.
				kits.put(kitNamestemp.get(i), toAddToMap);
			}
			// Names are copied to kitNames only after every kit has parsed, so a
			// NullPointerException leaves kitNames unchanged while earlier kits stay in the map.
			for (int z = 0; z < kitNamestemp.size(); z++) {
				kitNames.add(kitNamestemp.get(z));
			}
		} catch (NullPointerException e) {
			System.out.print("[Nexus] A NullPointerException occured while parsing the kits. Make sure they are properly defined.");
		}
	}

	/**
	 * Splits "id:data" into two numbers and returns the one at index, which must be 0 or 1.
	 * Without a colon the data part is 0. For example, parseID("35:14", 1) returns 14 and
	 * parseID("35", 1) returns 0. A non-numeric part prints an error and returns 0.
	 */
	public static int parseID(String id, int index) {
		try {
			int[] intList = new int[2];
			if (id.contains(":")) {
				String[] tempString = id.split(":");
				intList[0] = Integer.parseInt(tempString[0]);
				intList[1] = Integer.parseInt(tempString[1]);
			} else {
				intList[0] = Integer.parseInt(id);
				intList[1] = 0;
			}
			return intList[index];
		} catch (NumberFormatException e) {
			System.out.println("An error occured parsing ID:" + id + " at index " + index);
		}
		return 0;
	}

	/**
	 * Always returns true, so Bukkit never prints the command's usage text, whatever branch runs.
	 * Console senders are turned away first because every branch needs a Player for its location
	 * or inventory.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if (!(sender instanceof Player)) {
			sender.sendMessage("§5§l[Nexus] §cOnly players can use this command.");
			return true;
		}
		Player player = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("nexus")) {

			if(args.length < 1) {
				player.sendMessage("§0§l████████████████████████████");
				player.sendMessage("");
				player.sendMessage("               §5§lDESTROY THE NEXUS §aMENU");
				player.sendMessage("               §fFor users: §b/nexus help");
				player.sendMessage("               §fCreator: §bnexusdev");
				player.sendMessage("");
				player.sendMessage("§0§l████████████████████████████");
			} else if(args[0].equalsIgnoreCase("help")) {
				player.sendMessage("§0§l████████████████████████████");
				player.sendMessage("");
				player.sendMessage("               §5§lDESTROY THE NEXUS §eHELP");
				player.sendMessage("               §fEnter the game: §b/nexus play <arena>");
				player.sendMessage("               §fLeave the game: §b/nexus leave");
				player.sendMessage("");
				player.sendMessage("§0§l████████████████████████████");
			} else if(args[0].equalsIgnoreCase("admin")){

				if(sender.hasPermission("nexus.admin")){

					// The number of arguments picks the subcommand group. One argument shows the
					// admin menu, three handle create and lobby, and four handle core and spawn.
					// Any other count sends no reply.
					if (args.length == 1) {

						player.sendMessage("§0§l████████████████████████████");
						player.sendMessage("");
						player.sendMessage("               §5§lDESTROY THE NEXUS §cADMIN");	
						player.sendMessage("               §fSet the lobby: §b/nexus admin lobby <arena>");
						player.sendMessage("               §fSet the core: §b/nexus admin core (rojo|azul) <arena>");
						player.sendMessage("               §fSet the spawns: §b/nexus admin spawn (rojo|azul) <arena>");
						player.sendMessage("               §fCreate arena: §b/nexus admin create <arena>");
						player.sendMessage("§0§l████████████████████████████");

					} else if(args.length == 3) {
						if (args[1].equalsIgnoreCase("core")) {
							player.sendMessage("§5§l[Nexus] §aWrite /nexus admin core (rojo|azul) <arena>");
						}else if (args[1].equalsIgnoreCase("spawn")) {
							player.sendMessage("§5§l[Nexus] §aWrite /nexus admin spawn (rojo|azul) <arena>");
						} else if (args[1].equalsIgnoreCase("create")) {
							// Creating an arena writes the "Arenas.<name>" entry, appends the name
							// to "ListaArenas" so it loads again on the next enable, and registers
							// it in memory right away.
							if (!NexoArenas.arenaExists(args[2])) {

								getConfig().set("Arenas." + args[2], args[2]);

								if (NexoArenas.arenas.contains("ListaArenas")) {
									List list = getConfig().getStringList("ListaArenas");
									list.add(args[2]);
									getConfig().set("ListaArenas", list);
								} else {
									List list = getConfig().getStringList("ListaArenas");
									list.add(args[2]);
									getConfig().set("ListaArenas", list);
								}
								NexoArenas.addArena(args[2]);
							saveConfig();
							player.sendMessage("§5§l[Nexus] §aYou have created the arena §f§l§n" + args[2]);
							} else {
								player.sendMessage("§5§l[Nexus] §cArena '" + args [2] + "' already exists!");
							}
						} else if (args[1].equalsIgnoreCase("lobby")) {
							if (NexoArenas.arenaExists(args[2])) {
								// The lobby, like the spawns, is stored as the player's block
								// coordinates in the config, and the world is not saved with it.
								int x = player.getLocation().getBlockX();
								int y = player.getLocation().getBlockY();
								int z = player.getLocation().getBlockZ();
								getConfig().set("Arenas." + args[2] + ".Lobby.X", player.getLocation().getBlockX());
								getConfig().set("Arenas." + args[2] + ".Lobby.Y", player.getLocation().getBlockY());
								getConfig().set("Arenas." + args[2] + ".Lobby.Z", player.getLocation().getBlockZ());
								player.sendMessage("§5§l[Nexus] §b[Arena §f§l" + args[2] + "§b] §aX:" + x + " Y:" + y + " Z:" + z);
								saveConfig();
							} else {
								player.sendMessage("§5§l[Nexus] §cArena '" + args [2] + "' does not exists!");
							}
						} else {
							sender.sendMessage("§5§l[Nexus] " + messageData.get("BadCommand").replaceAll("&", "§"));
						}
					} else if(args.length == 4) {
						if (NexoArenas.arenaExists(args[3])) {
							if (args[1].equalsIgnoreCase("core")) {
								if (args[2].equalsIgnoreCase("rojo")) {
									int blockx = player.getLocation().getBlockX();
									// Cores are stored one block below the player's feet, the
									// block they stand on. Standing at Y 65 stores Core Y 64.
									int blocky = player.getLocation().getBlockY()-1;
									int blockz = player.getLocation().getBlockZ();
									getConfig().set("Arenas." + args[3] + ".Core.Rojo.X", player.getLocation().getBlockX());
									getConfig().set("Arenas." + args[3] + ".Core.Rojo.Y", blocky);
									getConfig().set("Arenas." + args[3] + ".Core.Rojo.Z", player.getLocation().getBlockZ());
									player.sendMessage("§5§l[Nexus] §b[Arena §f§l" + args[3] + "§b] §aX:" + blockx + " Y:" + blocky + " Z:" + blockz);
									saveConfig();
								} else if (args[2].equalsIgnoreCase("azul")) {
									int blockx = player.getLocation().getBlockX();
									int blocky = player.getLocation().getBlockY()-1;
									int blockz = player.getLocation().getBlockZ();
									getConfig().set("Arenas." + args[3] + ".Core.Azul.X", player.getLocation().getBlockX());
									getConfig().set("Arenas." + args[3] + ".Core.Azul.Y", blocky);
									getConfig().set("Arenas." + args[3] + ".Core.Azul.Z", player.getLocation().getBlockZ());
									player.sendMessage("§5§l[Nexus] §b[Arena §f§l" + args[3] + "§b] §aX:" + blockx + " Y:" + blocky + " Z:" + blockz);
									saveConfig();
								} else {
									player.sendMessage("§5§l[Nexus] §cWrite rojo o azul and not " +args[2]);
								}
							} else if (args[1].equalsIgnoreCase("spawn")) {
								if (args[2].equalsIgnoreCase("rojo")) {
									getConfig().set("Arenas." + args[3] + ".Spawn.Rojo.X", player.getLocation().getBlockX());
									getConfig().set("Arenas." + args[3] + ".Spawn.Rojo.Y", player.getLocation().getBlockY());
									getConfig().set("Arenas." + args[3] + ".Spawn.Rojo.Z", player.getLocation().getBlockZ());
									player.sendMessage("§5§l[Nexus] §b[Arena §f§l" + args[3] + "§b] §aX:" + player.getLocation().getBlockX() + " Y:" + player.getLocation().getBlockY() + " Z:" + player.getLocation().getBlockZ());
									saveConfig();
								} else if (args[2].equalsIgnoreCase("azul")) {
									getConfig().set("Arenas." + args[3] + ".Spawn.Azul.X", player.getLocation().getBlockX());
									getConfig().set("Arenas." + args[3] + ".Spawn.Azul.Y", player.getLocation().getBlockY());
									getConfig().set("Arenas." + args[3] + ".Spawn.Azul.Z", player.getLocation().getBlockZ());
									player.sendMessage("§5§l[Nexus] §b[Arena §f§l" + args[3] + "§b] §aX:" + player.getLocation().getBlockX() + " Y:" + player.getLocation().getBlockY() + " Z:" + player.getLocation().getBlockZ());
									saveConfig();
								} else {
									player.sendMessage("§5§l[Nexus] §cWrite rojo o azul and not " +args[2]);
								}
							}
						} else {
							player.sendMessage("§5§l[Nexus] §cArena '" + args [3] + "' does not exists!");
						}
					}
				} else {
					player.sendMessage("§5§l[Nexus] " + messageData.get("NoPermission").replaceAll("&", "§"));
				}
			} else if (args[0].equalsIgnoreCase("play")) {

				if (args.length == 1) {
					player.sendMessage("§5§l[Nexus] §cYou need to write an arena.");
					return true;
					} else {
					if (NexoArenas.arenaExists(args[1])) {
					// Missing spawn keys read as 0 through getInt, so an arena whose spawns were
					// never set sends players to 0,0,0 in their current world.
					int xr = getConfig().getInt("Arenas." + args[1] + ".Spawn.Rojo.X");
					int yr = getConfig().getInt("Arenas." + args[1] + ".Spawn.Rojo.Y");
					int zr = getConfig().getInt("Arenas." + args[1] + ".Spawn.Rojo.Z");
					int xa = getConfig().getInt("Arenas." + args[1] + ".Spawn.Azul.X");
					int ya = getConfig().getInt("Arenas." + args[1] + ".Spawn.Azul.Y");
					int za = getConfig().getInt("Arenas." + args[1] + ".Spawn.Azul.Z");
					NexoTeams.JoinTeam(player, xr, yr, zr, xa, ya, za, args[1]);
					} else {
						player.sendMessage("§5§l[Nexus] §cArena '" + args [1] + "' does not exists!");
					}
				}

			} else if (args[0].equalsIgnoreCase("leave")) {

				// Scans both team maps for the player's name. A match removes the name from that
				// team's list and records the arena. If neither map has the name, arena stays
				// empty and the lobby keys read as 0.
				String arena = "";
				
				for (Map.Entry<String, String> azulEntry : NexoArenas.managerAzul.entrySet()) {
					String key = azulEntry.getKey(), value = azulEntry.getValue();
					if (key.equals(player.getName())) {
						NexoTeams.jugadoresAzul.remove(player.getName());
						arena = value;
					}
				}
					
				for (Map.Entry<String, String> rojoEntry : NexoArenas.managerRojo.entrySet()) {
					String key = rojoEntry.getKey(), value = rojoEntry.getValue();
					if (key.equals(player.getName())) {
						NexoTeams.jugadoresRojo.remove(player.getName());
						arena = value;
					}
				}

				int x = getConfig().getInt("Arenas." + arena + ".Lobby.X");
				int y = getConfig().getInt("Arenas." + arena + ".Lobby.Y");
				int z = getConfig().getInt("Arenas." + arena + ".Lobby.Z");		
					// The in-game check runs after the team lists are already updated. The
					// teleport uses the player's current world with the stored lobby coordinates,
					// and the inventory is cleared last.
					if (NexoArenas.isPlaying(player)) {
					NexoArenas.leave(player);
					player.teleport(new Location(player.getWorld(), x, y, z));
					player.sendMessage("§5§l[Nexus] " + messageData.get("LeftGame").replaceAll("&", "§"));
					player.getInventory().clear();
					} else {
						player.sendMessage("§5§l[Nexus] " + messageData.get("NotInGame").replaceAll("&", "§"));
					}
			} else {
				sender.sendMessage("§5§l[Nexus] " + messageData.get("BadCommand").replaceAll("&", "§"));
			}
		}
		return true;
	}
}
