/*
 * Runs a Bukkit minigame plugin with two teams, rojo and azul. On enable it loads kit definitions
 * from kits.yml into static tables, reads the arena list from config.yml, writes default chat
 * messages to messages.yml on first run and caches them, then registers four event listeners. The
 * /nexus command lets players join, leave and pick kits, and lets admins create arenas and store
 * lobby, core and spawn block coordinates under Arenas.<name> in config.yml. Team membership and
 * arena state live in NexoArenas and NexoTeams, which the command reads and changes.
 */
package com.quatelin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class NexoMain extends JavaPlugin {
	
	/**
	 * Alias of the plugin instance, used by loadConfiguration to reach the default config.
	 */
	Plugin plugin = this;
	/**
	 * Message key to text with & colour codes, filled once in onEnable and read by onCommand,
	 * which swaps & for § before sending.
	 */
	public static HashMap<String, String> messageData = new HashMap<String, String>();
	/**
	 * Kit name to its item stacks, built by Kits from kits.yml.
	 */
	public static Hashtable<String, ItemStack[]> kits = new Hashtable<String, ItemStack[]>();
	/**
	 * Kit names in file order; a name's index is its slot in the kits menu.
	 */
	public static List<String> kitNames = new ArrayList<String>();
	
	/**
	 * Listener instances built with the plugin and registered at the end of onEnable.
	 */
	public final NexoCore nc = new NexoCore(this);
	public final NexoDie nd = new NexoDie(this);
	public final NexoTest nt = new NexoTest(this);
	public final NexoWin nw = new NexoWin(this);
	
	public void onEnable(){
		
		// Kits runs before kits.yml is created below, so on a first start no kit is loaded until
		// the next enable.
		this.Kits();
		this.loadConfiguration();
		
		try {
			// Each name in ListaArenas is registered with NexoArenas; an exception stops the loop
			// and leaves only the arenas added before it.
			for (String s : this.getConfig().getStringList("ListaArenas")) {
				NexoArenas.addArena(s);
				System.out.print("[Nexus] Loaded arena: "+s);
			}
		} catch (Exception e) {
			System.out.print("[Nexus] Error loading arenas.");
		}
		
		File f = new File(this.getDataFolder()+File.separator+"messages.yml");
		File fa = new File(this.getDataFolder()+File.separator+"kits.yml");
		
		// Defaults are written only when messages.yml is new, so edits to an existing file are
		// kept.
		if (!f.exists()) {
			try {
				f.createNewFile();
				this.setMessage("BadCommand", "&cThis command does not exist.");
				this.setMessage("NotInGame", "&cYou are not in a game.");
				this.setMessage("LeftGame", "&aYou left the game.");
				this.setMessage("NoPermission", "&cYou don't have permissions to use this command.");
				this.setMessage("AlreadyPlaying", "&cYou are already playing!");
				this.setMessage("RedTeam", "&eYou are in the team: &c&lRED");
				this.setMessage("BlueTeam", "&eYou are in the team: &9&lBLUE");
				this.setMessage("InRedTeam", "&ePlayers in &cRED &eteam: ");
				this.setMessage("InBlueTeam", "&ePlayers in &9BLUE &eteam: ");
				this.setMessage("BlueWon", "&9&lAZUL &e&lHAS WON!");
				this.setMessage("RedWon", "&c&lRED &e&lHAS WON!");
				this.setMessage("DestroyCore", "&eDon't try to destroy your team's core...");
				this.setMessage("ChoseKit", "&eChose a KIT with &a/nexus kits");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(!fa.exists()){
			try {
				fa.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileConfiguration config = YamlConfiguration.loadConfiguration(f);
		// The empty path gives the root section, and getKeys(false) lists only top-level keys, so
		// each message must be a top-level string.
		for(String message : config.getConfigurationSection("").getKeys(false)){
			this.messageData.put(message, config.getString(message));
		}
		
		// Listeners are registered last, after kits, arenas and messages are loaded.
		this.getServer().getPluginManager().registerEvents(this.nc, this);
		this.getServer().getPluginManager().registerEvents(this.nd, this);
		this.getServer().getPluginManager().registerEvents(this.nt, this);
		this.getServer().getPluginManager().registerEvents(this.nw, this);
	}
	/**
	 * Reloads and re-saves messages.yml on each call and writes the key only if it is not set yet,
	 * so an existing value is never overwritten.
	 */
	private void setMessage(String name, String message){
		File f = new File(this.getDataFolder()+File.separator+"messages.yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(f);
		if(!config.isSet(name)){
			config.set(name, message);
			try {
				config.save(f);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * copyDefaults(true) merges defaults from the plugin's bundled config into the live config,
	 * and saveConfig writes the result to config.yml.
	 */
	public void loadConfiguration(){
		// Plugin Config.yml loading.
	    plugin.getConfig().options().copyDefaults(true);
	    plugin.saveConfig();
	}
	
	/**
	 * kits.yml is expected to hold a Kits list of names and, under each name, a list of "id[:data]
	 * amount" strings; for example "35:14 5" becomes 5 of item 35 with data 14.
	 */
	public void Kits(){
		try{
			File f = new File(this.getDataFolder()+File.separator+"kits.yml");
			FileConfiguration config = YamlConfiguration.loadConfiguration(f);
			// A missing Kits key gives an empty list, so no kits are added.
			List<String> kitNamestemp = config.getStringList("Kits");
			for (int i=0; i<kitNamestemp.size(); i++) {
				List<String> iKits = config.getStringList(kitNamestemp.get(i));
				ItemStack[] toAddToMap = new ItemStack[iKits.size()];
				for (int c=0; c<iKits.size(); c++) {
					String iKitsComponent = iKits.get(c);
					String[] componentSplit = iKitsComponent.split(" ");
					// The first token is parsed twice, once for the item id (index 0) and once for
					// the data value (index 1).
					int itemID = parseID(componentSplit[0], 0);
					int dataID = parseID(componentSplit[0], 1);
					// A line without an amount, or with a non-number amount, throws a
					// RuntimeException that the catch below reports.
					int amount = Integer.parseInt(componentSplit[1]);
					// The data value is kept whole as a short, so 200 stays 200.
					toAddToMap[c] = new ItemStack(Material.getMaterial(itemID), amount, (short)dataID);
				}
				kits.put(kitNamestemp.get(i), toAddToMap);
			}
			
			// Names are added only after every kit parses, so one bad line leaves kitNames
			// unchanged although earlier kits are already in kits.
			for (int z=0; z<kitNamestemp.size(); z++) {
				kitNames.add(kitNamestemp.get(z));
			}
		}catch(RuntimeException e){
			System.out.print("[Nexus] Error (" + e.getClass().getSimpleName() + ") review your kits.");
		}
	}
	/**
	 * Splits "id:data" and returns part index, or for a bare "id" returns it with data 0; for
	 * example ("35:14", 1) gives 14 and ("35", 1) gives 0.
	 */
	public static int parseID(String id, int index) {
		try {
			int[] intList = new int[2];
			if (id.contains(":")) {
				String[] tempString = id.split(":");
				intList[0] = Integer.parseInt(tempString[0]);
				intList[1] = Integer.parseInt(tempString[1]);
			}
			else {
				intList[0] = Integer.parseInt(id);
				intList[1] = 0;
			}
			return intList[index];		
		}
		catch (NumberFormatException e) {
			// A non-numeric part is logged and the method returns 0; "35:" still throws, because
			// split drops the trailing empty part and tempString[1] is out of range.
			System.out.println("An error occured parsing ID:" + id + " at index " + index);
			}
		return 0;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Every branch assumes a player sender, so the console is answered first.
		if (!(sender instanceof Player)) {
			sender.sendMessage("§5§l[Nexus] §cOnly players can use this command.");
			return true;
		}
		Player player = (Player) sender;
		
		// Only the nexus command is handled; any other name falls through to return true with no
		// reply.
		if (cmd.getName().equalsIgnoreCase("nexus")) {
			if (args.length < 1) { // Main /nexus
				player.sendMessage("§0§l████████████████████████████");
				player.sendMessage("");
				player.sendMessage("               §5§lDESTROY THE NEXUS §aMENU");
				player.sendMessage("               §fFor users: §b/nexus help");
				player.sendMessage("               §fCreator: §bnexusdev");
				player.sendMessage("");
				player.sendMessage("§0§l████████████████████████████");
			}
			else { // /nexus X
				// /nexus help
				if (args[0].equalsIgnoreCase("help")) {
					player.sendMessage("§0§l████████████████████████████");
					player.sendMessage("");
					player.sendMessage("               §5§lDESTROY THE NEXUS §eHELP");
					player.sendMessage("               §fEnter the game: §b/nexus play <arena>");
					player.sendMessage("               §fLeave the game: §b/nexus leave");
					player.sendMessage("");
					player.sendMessage("§0§l████████████████████████████");
				
				// /nexus admin
				}else if(args[0].equalsIgnoreCase("admin")){
					// The permission is checked on sender, which is the same object as player
					// here.
					if(sender.hasPermission("nexus.admin")){
						if (args.length == 1) { // /nexus admin
							player.sendMessage("§0§l████████████████████████████");
							player.sendMessage("");
							player.sendMessage("               §5§lDESTROY THE NEXUS §cADMIN");
							player.sendMessage("               §fSet the lobby: §b/nexus admin lobby <arena>");
							player.sendMessage("               §fSet the core: §b/nexus admin core (rojo|azul) <arena>");
							player.sendMessage("               §fSet the spawns: §b/nexus admin spawn (rojo|azul) <arena>");
							player.sendMessage("               §fCreate arena: §b/nexus admin create <arena>");
							player.sendMessage("§0§l████████████████████████████");
						}else if(args.length == 3){ // /nexus admin X X
							
							// Core & Spawn
							if (args[1].equalsIgnoreCase("core")) {
								// Core and spawn need a team word, so with three arguments only
								// the usage is shown.
								player.sendMessage("§5§l[Nexus] §aWrite /nexus admin core (rojo|azul) <arena>");
							
							}else if(args[1].equalsIgnoreCase("spawn")){
								player.sendMessage("§5§l[Nexus] §aWrite /nexus admin spawn (rojo|azul) <arena>");
							// /nexus admin create <X> SUCCESS
							}else if(args[1].equalsIgnoreCase("create")){
								// The arena key is set to its own name, then the name is appended
								// to ListaArenas so onEnable registers it on the next start;
								// addArena makes it usable now.
								if(!NexoArenas.arenaExists(args[2])){
									this.getConfig().set("Arenas." + args[2], args[2]);
									if (NexoArenas.arenas.contains("ListaArenas")) {
										List<String>list = this.getConfig().getStringList("ListaArenas");
										list.add(args[2]);
										this.getConfig().set("ListaArenas", list);
										
									}else {
										List<String>list = this.getConfig().getStringList("ListaArenas");
										list.add(args[2]);
										this.getConfig().set("ListaArenas", list);
										
									}
									NexoArenas.addArena(args[2]);
									this.saveConfig();
									player.sendMessage("§5§l[Nexus] §aYou have created the arena §f§l§n" + args[2]);
								}else{
									player.sendMessage("§5§l[Nexus] §cArena '"+ args[2] +"' already exists!");
								}
							}
							else if (args[1].equalsIgnoreCase("lobby")) {
								if(NexoArenas.arenaExists(args[2])){
									// Stores the block coordinates the player stands on; leave
									// later teleports to them in the leaving player's current
									// world.
									this.getConfig().set("Arenas." + args[2] + ".Lobby.X", player.getLocation().getBlockX());
									this.getConfig().set("Arenas." + args[2] + ".Lobby.Y", player.getLocation().getBlockY());
									this.getConfig().set("Arenas." + args[2] + ".Lobby.Z", player.getLocation().getBlockZ());
									player.sendMessage("§5§l[Nexus] §b[Arena §f§l"+args[2]+"§b] §aX:" + player.getLocation().getBlockX() + " Y:" + player.getLocation().getBlockY() + " Z:" + player.getLocation().getBlockZ());
									this.saveConfig();
								}else{
									player.sendMessage("§5§l[Nexus] §cArena '"+args[2]+"' does not exists!");
								}
							}else {
							sender.sendMessage("§5§l[Nexus] " + messageData.get("BadCommand").replaceAll("&", "§"));
							}
						}
						else if (args.length == 4){
							// The arena is checked first, and with four arguments a second word
							// other than core or spawn gets no reply.
							if(NexoArenas.arenaExists(args[3])){
								//CORE
								if (args[1].equalsIgnoreCase("core")) {
									//ROJO
									if (args[2].equalsIgnoreCase("rojo")) {
										int blockx = player.getLocation().getBlockX();
										// The core is the block under the player's feet: standing
										// at Y 65 stores 64, while X and Z are the player's own
										// block.
										int blocky = player.getLocation().getBlockY()-1;
										int blockz = player.getLocation().getBlockZ();
										this.getConfig().set("Arenas." + args[3] + ".Core.Rojo.X", player.getLocation().getBlockX());
										this.getConfig().set("Arenas." + args[3] + ".Core.Rojo.Y", blocky);
										this.getConfig().set("Arenas." + args[3] + ".Core.Rojo.Z", player.getLocation().getBlockZ());
										player.sendMessage("§5§l[Nexus] §b[Arena §f§l"+args[3]+"§b] §aX:" + blockx +  " Y:" + blocky + " Z:" + blockz);
										this.saveConfig();
									}//AZUL
									else if(args[2].equalsIgnoreCase("azul")){
										int blockx = player.getLocation().getBlockX();
										int blocky = player.getLocation().getBlockY()-1;
										int blockz = player.getLocation().getBlockZ();
										this.getConfig().set("Arenas." + args[3] + ".Core.Azul.X", player.getLocation().getBlockX());
										this.getConfig().set("Arenas." + args[3] + ".Core.Azul.Y", blocky);
										this.getConfig().set("Arenas." + args[3] + ".Core.Azul.Z", player.getLocation().getBlockZ());
										player.sendMessage("§5§l[Nexus] §b[Arena §f§l"+args[3]+"§b] §aX:" + blockx +  " Y:" + blocky + " Z:" + blockz);
										this.saveConfig();
									}
									//Unknown team
									else {
										player.sendMessage("§5§l[Nexus] §cWrite rojo o azul and not "+ args[2]);
									}
								}
								//SPAWN
								else if (args[1].equalsIgnoreCase("spawn")) {
									//ROJO
									if (args[2].equalsIgnoreCase("rojo")) {
										// Spawns keep the player's own block Y, unlike the core.
										this.getConfig().set("Arenas." + args[3] + ".Spawn.Rojo.X", player.getLocation().getBlockX());
										this.getConfig().set("Arenas." + args[3] + ".Spawn.Rojo.Y", player.getLocation().getBlockY());
										this.getConfig().set("Arenas." + args[3] + ".Spawn.Rojo.Z", player.getLocation().getBlockZ());
										player.sendMessage("§5§l[Nexus] §b[Arena §f§l"+args[3]+"§b] §aX:" + player.getLocation().getBlockX() + " Y:" + player.getLocation().getBlockY() + " Z:" + player.getLocation().getBlockZ());
										this.saveConfig();
									}//AZUL
									else if(args[2].equalsIgnoreCase("azul")){
										this.getConfig().set("Arenas." + args[3] + ".Spawn.Azul.X", player.getLocation().getBlockX());
										this.getConfig().set("Arenas." + args[3] + ".Spawn.Azul.Y", player.getLocation().getBlockY());
										this.getConfig().set("Arenas." + args[3] + ".Spawn.Azul.Z", player.getLocation().getBlockZ());
										player.sendMessage("§5§l[Nexus] §b[Arena §f§l"+args[3]+"§b] §aX:" + player.getLocation().getBlockX() + " Y:" + player.getLocation().getBlockY() + " Z:" + player.getLocation().getBlockZ());
										this.saveConfig();
									}
									//Unknown team
									else {
										player.sendMessage("§5§l[Nexus] §cWrite rojo o azul and not "+ args[2]);
									}
								}
							}else{
								player.sendMessage("§5§l[Nexus] §cArena '"+args[3]+"' does not exists!");
							}
						}
					}else{
						player.sendMessage("§5§l[Nexus] " + messageData.get("NoPermission").replaceAll("&", "§"));
					}
				}else if (args[0].equalsIgnoreCase("play")) { // /nexus play
					if(args.length == 1){
						player.sendMessage("§5§l[Nexus] §cYou need to write an arena.");
						return true;
					}
					// Unset spawn coordinates read as 0 through getInt, so an arena without spawns
					// sends joiners to 0, 0, 0.
					if(NexoArenas.arenaExists(args[1])){
						int xr = this.getConfig().getInt("Arenas." + args[1] + ".Spawn.Rojo.X");
						int yr = this.getConfig().getInt("Arenas." + args[1] + ".Spawn.Rojo.Y");
						int zr = this.getConfig().getInt("Arenas." + args[1] + ".Spawn.Rojo.Z");
						int xa = this.getConfig().getInt("Arenas." + args[1] + ".Spawn.Azul.X");
						int ya = this.getConfig().getInt("Arenas." + args[1] + ".Spawn.Azul.Y");
						int za = this.getConfig().getInt("Arenas." + args[1] + ".Spawn.Azul.Z");
						// Team choice and teleporting are left to NexoTeams.JoinTeam, which gets
						// both spawns and the arena name.
						NexoTeams.JoinTeam(player, xr, yr, zr, xa, ya, za, args[1]);
					}else{
						player.sendMessage("§5§l[Nexus] §cArena '"+args[1]+"' does not exists!");
					}	
				}else if (args[0].equalsIgnoreCase("arenas")) { // /nexus arenas
					if (player.hasPermission("nexus.arenas")) {
						player.sendMessage("§5§l[Nexus] §b§lArenas: §a"+NexoArenas.arenas);
					}else {
						player.sendMessage(messageData.get("NoPermission").replaceAll("&", "§"));
					}
				}else if(args[0].equalsIgnoreCase("kits")){
					// The kit menu opens only for players already in a game.
					if(NexoArenas.isPlaying(player)){
						
						if (player.hasPermission("nexus.kits")) {
							
							int kit = kitNames.size(); int slots = 9;
							// Inventory sizes must be multiples of 9: up to 9 kits give 9 slots,
							// 10 give 18, and more take as many rows of 9 as they fill.
							if(kit > 18){ slots = (kit + 8) / 9 * 9; }
							else if(kit > 9){ slots = 18; }
							Inventory chest = Bukkit.getServer().createInventory(player, slots, "§6Nexus Kits");
							// Counts down from the kit count to 1, so kit i goes in slot i; with 3
							// kits slots 2, 1 and 0 are filled.
							for(; kit!=0; kit--){
								ItemStack itemKit = new ItemStack(Material.NETHER_STAR);
								ItemMeta im = itemKit.getItemMeta();
								// Each kit is a nether star whose display name and single lore
								// line are both the kit name.
								im.setDisplayName(kitNames.get(kit-1));
								List<String> ls = new ArrayList<String>();
								ls.add(kitNames.get(kit-1));
								im.setLore(ls); itemKit.setItemMeta(im);
								chest.setItem(kit-1, itemKit);
							}
							player.openInventory(chest);
						}else{
							player.sendMessage(messageData.get("NoPermission").replaceAll("&", "§"));
						}
					}else{
						player.sendMessage(messageData.get("NotInGame").replaceAll("&", "§"));
					}
				}else if(args[0].equalsIgnoreCase("leave")){
					String arena = "";
					// The player's arena is found by scanning both team maps for their name; a
					// match also removes them from that team's player list.
					for (Map.Entry<String, String> azulEntry : NexoArenas.managerAzul.entrySet()) {
					    String key = azulEntry.getKey();
					    String value = azulEntry.getValue();
					    if(player.getName().equals(key)){
					    	NexoTeams.jugadoresAzul.remove(player.getName());
					    	arena = value;
					    }
					}
					for (Map.Entry<String, String> rojoEntry : NexoArenas.managerRojo.entrySet()) {
					    String key = rojoEntry.getKey();
					    String value = rojoEntry.getValue();
					    if(player.getName().equals(key)){
					    	NexoTeams.jugadoresRojo.remove(player.getName());
					    	arena = value;
					    }
					}
					// Lobby coordinates are read before the playing check but used only when the
					// player is in a game.
					int x = this.getConfig().getInt("Arenas." + arena + ".Lobby.X");
					int y = this.getConfig().getInt("Arenas." + arena + ".Lobby.Y");
					int z = this.getConfig().getInt("Arenas." + arena + ".Lobby.Z");
					if(NexoArenas.isPlaying(player)){
						// NexoArenas.leave runs before the teleport and the clear.
						NexoArenas.leave(player);
						player.teleport(new Location(player.getWorld(), x, y, z));
						player.sendMessage("§5§l[Nexus] " + messageData.get("LeftGame").replaceAll("&", "§"));
						// clear() empties the main inventory, and the four armour slots are set to
						// air one by one.
						player.getInventory().clear();
						player.getInventory().setBoots(new ItemStack(Material.AIR));
						player.getInventory().setChestplate(new ItemStack(Material.AIR));
						player.getInventory().setHelmet(new ItemStack(Material.AIR));
						player.getInventory().setLeggings(new ItemStack(Material.AIR));
					}else{
						player.sendMessage("§5§l[Nexus] " + messageData.get("NotInGame").replaceAll("&", "§"));
					}
				}
				else {
					// Any unknown first argument gets the BadCommand message.
					sender.sendMessage("§5§l[Nexus] " + messageData.get("BadCommand").replaceAll("&", "§"));
				}
			}
		}
		// Returning true keeps Bukkit from also sending the command's usage message.
		return true;
	}
	

}
