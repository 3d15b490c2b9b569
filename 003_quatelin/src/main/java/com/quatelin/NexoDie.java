/*
 * Bukkit listener for a two-team arena game, covering setup signs, team spawns and a kit chooser.
 * A player types a "[Nexus]" sign with "play" or "kit", and onSignCreate rewrites it into colored
 * text. onPlayerInteractEvent later recognizes only that exact text, either joining the arena
 * named on line three or opening a chest of nether stars. Team membership is read from the
 * NexoArenas.managerRojo and managerAzul maps, keyed by player name with the arena name as value.
 * Void damage, death and respawn use those maps to pick the red or blue spawn from config, and
 * onKitChoose hands out the kit named by the clicked star.
 */
package com.quatelin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class NexoDie implements Listener
{

	/**
	 * Kept so the handlers can read arena spawn coordinates from the plugin's configuration.
	 */
	public NexoMain plugin;

	
	public NexoDie(NexoMain instance)
	{
		this.plugin = instance;
	}

	
	@EventHandler
	public void onSignCreate(SignChangeEvent sign)
	{
		Player player = sign.getPlayer();

		// The match ignores case, so "[nexus]" also works; signs whose second line is neither play
		// nor kit are left as typed and get no message.
		if(sign.getLine(0).equalsIgnoreCase("[Nexus]")) 
		{
			if(sign.getLine(1).equalsIgnoreCase("play")){

				player.sendMessage("§5§l[Nexus] §eSign created!");
				// These colored strings are exactly what onPlayerInteractEvent compares against,
				// so a change here must be made there too or existing signs stop responding.
				sign.setLine(0, "§5§l[Nexus]");
				sign.setLine(1, "§aPLAY");

			} else if(sign.getLine(1).equalsIgnoreCase("kit")){

				player.sendMessage("§5§l[Nexus] §eSign created!");
				sign.setLine(0, "§5§l[Nexus]");
				sign.setLine(1, "§aKIT");

			}
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerInteractEvent(PlayerInteractEvent event) 
	{

		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) 
		{
			// The null check comes first because getClickedBlock is read twice in the condition;
			// only SIGN_POST and WALL_SIGN blocks count as signs.
			if ((event.getClickedBlock() != null) && (event.getClickedBlock().getType().equals(Material.SIGN_POST) || event.getClickedBlock().getType().equals(Material.WALL_SIGN)))
			{

				Block block = event.getClickedBlock();
				// The state is cast to Sign only after the type check above has limited the block
				// to sign materials.
				Sign cartel = (Sign) block.getState(); Player player = event.getPlayer();

				if(cartel.getLine(0).equalsIgnoreCase("§5§l[Nexus]") && cartel.getLine(1).equalsIgnoreCase("§aPLAY"))
				{
					// The third sign line names the arena; if NexoArenas.arenaExists rejects it,
					// the click does nothing.
					String arena = cartel.getLine(2);
					if(NexoArenas.arenaExists(arena)){
						
						// Bukkit's getInt returns 0 for a missing path, so an arena without a
						// configured spawn yields 0 for that coordinate.
						int xr = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Rojo.X"); 				
						int yr = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Rojo.Y");				
						int zr = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Rojo.Z");				
						int xa = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Azul.X");				
						int ya = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Azul.Y");
						int za = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Azul.Z");

						NexoTeams.JoinTeam(player, xr, yr, zr, xa, ya, za, arena);
					}
				} 

				else if (cartel.getLine(0).equalsIgnoreCase("§5§l[Nexus]") && cartel.getLine(1).equalsIgnoreCase("§aKIT"))
				{
					if(player.hasPermission("nexus.kits")){

						// Holds the kit count and then serves as the countdown index for filling
						// the chest.
						int kit = NexoMain.kitNames.size();
						
						
						// Size the chest so every kit gets a slot
						int slots = 9;
						
						// Chest sizes must be multiples of 9: 1 to 9 kits give 9 slots, 10 to 18
						// give 18, more as many rows as they fill. For example, 12 kits open an
						// 18-slot chest with stars in slots 0 to 11.
						if(kit > 18){
							// Rounds up to a whole row: 20 kits give (20 + 8) / 9 * 9 = 3 * 9 = 27
							// slots. With zero kits the chest stays at 9 slots and opens empty.
							slots = (kit + 8) / 9 * 9;
						} else if(kit > 9){
							slots = 18;
						}

						Inventory chest = Bukkit.getServer().createInventory(player, slots, "§6Nexus Kits");
						// Fills from the last kit down to slot 0, so slot i always holds
						// kitNames.get(i).
						while (kit != 0){

							ItemStack itemKit = new ItemStack(Material.NETHER_STAR);
							ItemMeta im = itemKit.getItemMeta();
							
							// onKitChoose looks the kit up by this display name, so it must stay
							// equal to the key used in NexoMain.kits.
							im.setDisplayName(NexoMain.kitNames.get(kit-1));

							List<String> ls = new ArrayList<String>();
							ls.add(NexoMain.kitNames.get(kit-1));
							im.setLore(ls);
							
							itemKit.setItemMeta(im);

							chest.setItem(kit - 1, itemKit);
							
							kit = kit-1;

						}
						
						player.openInventory(chest);
						
					} else {
						
						// Replaces "&" with "§" to turn color codes written in the message config
						// into Minecraft formatting codes.
						player.sendMessage(NexoMain.messageData.get("NoPermission").replaceAll("&", "§"));
					}
				}
			}
		}
	}

	@EventHandler
	public void onDamage (EntityDamageEvent event) {

		Entity ent = event.getEntity();
		
		// Only players are handled; any other damaged entity is ignored.
		if (!(ent instanceof Player))
		{
			return;
		}

		Player player = (Player) event.getEntity();

		if (event.getCause() == EntityDamageEvent.DamageCause.VOID) 
		{
			if (ent == null) 
			{
				return;
			}

			if (ent instanceof Player) 
			{
				
				
				// The arena stays empty if the player is in neither map. The red map is scanned
				// second, so if a name appeared in both, the red arena would win.
				String arena = "";
				for (Map.Entry<String, String> e : NexoArenas.managerAzul.entrySet()) 
				{
					String key = e.getKey();
					String value = e.getValue();
					if(key.equals(player.getName())){
						arena = value;
					}
				}
				for (Map.Entry<String, String> e : NexoArenas.managerRojo.entrySet()) 
				{
					String key = e.getKey();
					String value = e.getValue();
					if(key.equals(player.getName())){
						arena = value;
					}
				}
					
					
				int xr = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Rojo.X"); 				
				int yr = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Rojo.Y");				
				int zr = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Rojo.Z");				
				int xa = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Azul.X");				
				int ya = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Azul.Y");
				int za = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Azul.Z");

				// Sets the spawn of the whole world to the team's spawn, then teleports to that
				// world spawn. A player in neither map is teleported to the unchanged world spawn.
				if (NexoArenas.managerRojo.containsKey(player.getName())) 
				{
					player.getWorld().setSpawnLocation(xr, yr, zr);
				} 
				else if (NexoArenas.managerAzul.containsKey(player.getName())) 
				{
					player.getWorld().setSpawnLocation(xa, ya, za);
				}

				player.teleport(ent.getWorld().getSpawnLocation());
				// Clears the accumulated fall so the player takes no fall damage on landing after
				// the teleport.
				player.setFallDistance(0.0F);
				// Cancels the event, so the void damage does not apply after the teleport.
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) 
	{
		// Looks up the arena the same way as onDamage, by scanning both team maps for the player's
		// name.
		Player player = event.getEntity();
		
		String arena = "";
		for (Map.Entry<String, String> e : NexoArenas.managerAzul.entrySet()) 
		{
			String key = e.getKey();
			String value = e.getValue();
			if(key.equals(player.getName())){
				arena = value;
			}
		}
		for (Map.Entry<String, String> e : NexoArenas.managerRojo.entrySet()) 
		{
			String key = e.getKey();
			String value = e.getValue();
			if(key.equals(player.getName())){
				arena = value;
			}
		}
			
			
		int xr = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Rojo.X"); 				
		int yr = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Rojo.Y");				
		int zr = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Rojo.Z");				
		int xa = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Azul.X");				
		int ya = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Azul.Y");
		int za = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Azul.Z");

		// Only team members get the world spawn moved and NexoItems.Items called; any other death
		// is left to normal handling.
		if (NexoArenas.managerRojo.containsKey(player.getName())) 
		{
			player.getWorld().setSpawnLocation(xr, yr, zr);
			
			NexoItems.Items(player);
			
		} 
		else if (NexoArenas.managerAzul.containsKey(player.getName())) 
		{
			NexoItems.Items(player);
			
			player.getWorld().setSpawnLocation(xa, ya, za);
		}
	}

	
	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event) 
	{

		Player player = event.getPlayer();
		
		String arena = "";
		for (Map.Entry<String, String> e : NexoArenas.managerAzul.entrySet()) 
		{
			String key = e.getKey();
			String value = e.getValue();
			if(key.equals(player.getName())){
				arena = value;
			}
		}
		for (Map.Entry<String, String> e : NexoArenas.managerRojo.entrySet()) 
		{
			String key = e.getKey();
			String value = e.getValue();
			if(key.equals(player.getName())){
				arena = value;
			}
		}
			
			
		int xr = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Rojo.X"); 				
		int yr = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Rojo.Y");				
		int zr = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Rojo.Z");				
		int xa = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Azul.X");				
		int ya = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Azul.Y");
		int za = plugin.getConfig().getInt("Arenas." +arena+".Spawn.Azul.Z");


		// Here the respawn point is set on the event itself rather than through the world spawn.
		// The integer coordinates become the block corner, not its center.
		if (NexoArenas.managerRojo.containsKey(player.getName())) 
		{
			event.setRespawnLocation(new Location(player.getWorld(), xr, yr, zr));

			ItemStack item = new ItemStack(Material.WOOL, 1, DyeColor.RED.getData());
			player.getInventory().setHelmet(item);
			
			// The ChoseKit message is sent to red and blue members alike; players in neither map
			// get nothing.
			player.sendMessage(NexoMain.messageData.get("ChoseKit").replaceAll("&", "§"));
			
		} 
		else if (NexoArenas.managerAzul.containsKey(player.getName())) 
		{
			event.setRespawnLocation(new Location(player.getWorld(), xa, ya, za));

			ItemStack item = new ItemStack(Material.WOOL, 1, DyeColor.BLUE.getData());
			player.getInventory().setHelmet(item);
			
			player.sendMessage(NexoMain.messageData.get("ChoseKit").replaceAll("&", "§"));
		}
	}

	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) 
	{
		Player player = event.getPlayer();
		String arena="";
		// Team removal from NexoTeams.jugadoresAzul and jugadoresRojo happens for any name found
		// in the maps, whether or not isPlaying is true.
		for (Map.Entry<String, String> e : NexoArenas.managerAzul.entrySet()) 
		{
			String key = e.getKey();
			String value = e.getValue();
			if(key.equals(player.getName())){
				NexoTeams.jugadoresAzul.remove(player.getName());
				arena = value;
			}				
		}
		for (Map.Entry<String, String> e : NexoArenas.managerRojo.entrySet()) 
		{
			String key = e.getKey();
			String value = e.getValue();
			if(key.equals(player.getName())){
				NexoTeams.jugadoresRojo.remove(player.getName());
				arena = value;
			}
		}

		// Only players that NexoArenas reports as playing are passed to leave and stripped of
		// their inventory and all four armor slots.
		if(NexoArenas.isPlaying(player)){

			NexoArenas.leave(player);

			player.getInventory().clear();
			player.getInventory().setBoots(new ItemStack(Material.AIR));
			player.getInventory().setChestplate(new ItemStack(Material.AIR));
			player.getInventory().setHelmet(new ItemStack(Material.AIR)); 
			player.getInventory().setLeggings(new ItemStack(Material.AIR));
		}
	}

	/**
	 * A star clicked in the kit chest stays there; the player gets the kit of that name and the
	 * chest closes.
	 */
	@EventHandler
	public void onKitChoose(InventoryClickEvent event)
	{
		ItemStack item = event.getCurrentItem();
		// The chest is recognized by its title alone, and a null clicked item is checked before
		// its type is read.
		if (event.getInventory().getTitle().equals("§6Nexus Kits") && item != null && item.getType() == Material.NETHER_STAR)
		{
			event.setCancelled(true);
			Player player = (Player) event.getWhoClicked();
			// The star's display name, set when the chest is filled, is the key into
			// NexoMain.kits.
			player.getInventory().addItem(NexoMain.kits.get(item.getItemMeta().getDisplayName()));
			player.closeInventory();
		}
	}
}
