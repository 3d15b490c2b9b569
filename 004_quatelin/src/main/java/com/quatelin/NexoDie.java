/*
 * Listens for server events that drive the arena game: turning typed signs into join signs,
 * passing clicks on those signs to team joining, and keeping team players at their team spawn when
 * they fall into the void, die, respawn or quit. Spawn coordinates come from the plugin config
 * under Arenas.<arena>.Spawn.Rojo and .Azul. Team membership comes from the static maps in
 * NexoArenas, so each handler acts only on a player already put into one of those maps. The void,
 * death and respawn handlers find the player's arena by scanning both maps, with the red map
 * scanned last.
 */
package com.quatelin;

import java.util.Map;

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
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class NexoDie implements Listener{
	
	public NexoMain plugin;

    public NexoDie(NexoMain plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
	public void onSignCreate(SignChangeEvent sign) {
		Player player = sign.getPlayer();
		// Only a sign whose first line is [Nexus] and whose second is play, in any case, is
		// rewritten. The new lines carry § formatting codes, and those exact strings are what
		// onPlayerInteractEvent compares against later.
		if ((sign.getLine(0).equalsIgnoreCase("[Nexus]"))) {
			if (sign.getLine(1).equalsIgnoreCase("play")) {
				player.sendMessage("[Nexus] Sign created!");
				sign.setLine(0, "§5§l[Nexus]");
				sign.setLine(1, "§aPLAY");
			}
		}
	}
    
    @EventHandler(priority=EventPriority.NORMAL)
    public void onPlayerInteractEvent(PlayerInteractEvent event) {
        Action action = event.getAction();
        if (action == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock() != null) {
            // SIGN_POST and WALL_SIGN cover standing and wall signs. The type is checked before
            // the state is cast to Sign, so the cast only happens for sign blocks.
            if (event.getClickedBlock().getType().equals(Material.SIGN_POST)
                    || event.getClickedBlock().getType().equals(Material.WALL_SIGN)) {
                Block block = event.getClickedBlock();
                Sign cartel = (Sign) block.getState();
                if ((cartel.getLine(0).equalsIgnoreCase("§5§l[Nexus]")) && (cartel.getLine(1).equalsIgnoreCase("§aPLAY"))) {
                	// The third line names the arena and must already be registered through
                	// NexoArenas.addArena. A blank or unknown name does nothing.
                	if (NexoArenas.arenaExists(cartel.getLine(2))) {
                		String arena = cartel.getLine(2);
                		
                		// Config values are read as ints, so spawns land on whole-block
                		// coordinates. A missing key reads as 0, which is the standard getInt
                		// default.
                		int xr = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Rojo.X");
                		int yr = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Rojo.Y");
                		int zr = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Rojo.Z");
                		
                		int xa = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Azul.X");
                		int ya = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Azul.Y");
                		int za = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Azul.Z");
                		
                		NexoTeams.JoinTeam(event.getPlayer(), xr, yr, zr, xa, ya, za, arena);
                	}
                }
            }
        }
    }
    
	@EventHandler
	public void onDamage(EntityDamageEvent event) {
		Entity ent = event.getEntity();
		// Only void damage to a player is handled. Any other cause or entity lets the event
		// through unchanged.
		if (!(ent instanceof Player)) return;
		Player player = (Player) event.getEntity();
		if (event.getCause() != EntityDamageEvent.DamageCause.VOID) {
			return;
        }
		if (ent == null) {
			return;
		}
		if (ent instanceof Player) {
			// Stays empty when the player is on neither team. The config paths then become
			// Arenas..Spawn..., and no spawn is changed below.
			String arena = "";
			
			for (Map.Entry<String, String> e : NexoArenas.managerAzul.entrySet()) {
				String key = e.getKey();
			    String value = e.getValue();
			    if (player.getName().equals(key)) {
			    	arena = value;
			    }
			}for (Map.Entry<String, String> e : NexoArenas.managerRojo.entrySet()) {
				String key = e.getKey();
			    String value = e.getValue();
			    if (player.getName().equals(key)) {
			    	arena = value;
			    }
			}
			
			int xr = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Rojo.X");
    		int yr = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Rojo.Y");
    		int zr = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Rojo.Z");
    		
    		int xa = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Azul.X");
    		int ya = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Azul.Y");
    		int za = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Azul.Z");
    		
    		// The world spawn is used as a carrier: it is moved to the team spawn and the player
    		// is then teleported to it. A player on no team is sent to the world spawn as it
    		// currently stands.
    		if (NexoArenas.managerRojo.containsKey(player.getName())) {
    			player.getWorld().setSpawnLocation(xr, yr, zr);
        	} else if (NexoArenas.managerAzul.containsKey(player.getName())){
        		player.getWorld().setSpawnLocation(xa, ya, za);
        	}
    		player.teleport(ent.getWorld().getSpawnLocation());
    		// Fall distance is reset and the damage cancelled, so the player arrives at the spawn
    		// without dying and without fall damage from the drop.
    		player.setFallDistance(0.0f);
    		event.setCancelled(true);
					
		}
	}
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event)
	{	
		Player player = event.getEntity();
		String arena = "";
		
		for (Map.Entry<String, String> e : NexoArenas.managerAzul.entrySet()) {
			String key = e.getKey();
		    String value = e.getValue();
		    if (player.getName().equals(key)) {
		    	arena = value;
		    }
		}for (Map.Entry<String, String> e : NexoArenas.managerRojo.entrySet()) {
			String key = e.getKey();
		    String value = e.getValue();
		    if (player.getName().equals(key)) {
		    	arena = value;
		    }
		}
		
		int xr = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Rojo.X");
		int yr = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Rojo.Y");
		int zr = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Rojo.Z");
		
		int xa = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Azul.X");
		int ya = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Azul.Y");
		int za = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Azul.Z");
		
		// The world spawn is pointed at the team spawn at death; onPlayerRespawn sets the respawn
		// location itself, since another death may move the world spawn before this respawn. The
		// kit is added both here and in onPlayerRespawn.
		if (NexoArenas.managerRojo.containsKey(player.getName())) {
			player.getWorld().setSpawnLocation(xr, yr, zr);
			NexoItems.Items(player);
    	} else if (NexoArenas.managerAzul.containsKey(player.getName())){
    		NexoItems.Items(player);
    		player.getWorld().setSpawnLocation(xa, ya, za);
    	}
	}
	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event)
	{	
		Player player = event.getPlayer();
		String arena = "";
		
		for (Map.Entry<String, String> e : NexoArenas.managerAzul.entrySet()) {
			String key = e.getKey();
		    String value = e.getValue();
		    if (player.getName().equals(key)) {
		    	arena = value;
		    }
		}for (Map.Entry<String, String> e : NexoArenas.managerRojo.entrySet()) {
			String key = e.getKey();
		    String value = e.getValue();
		    if (player.getName().equals(key)) {
		    	arena = value;
		    }
		}
		int xr = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Rojo.X");
		int yr = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Rojo.Y");
		int zr = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Rojo.Z");
		
		int xa = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Azul.X");
		int ya = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Azul.Y");
		int za = this.plugin.getConfig().getInt("Arenas."+arena+".Spawn.Azul.Z");
		
		// Players on neither team keep whatever respawn location the server chose, and get no kit.
		if (NexoArenas.managerRojo.containsKey(player.getName())) {
			event.setRespawnLocation(new Location(player.getWorld(), xr, yr, zr));
			NexoItems.Items(player);
    	} else if (NexoArenas.managerAzul.containsKey(player.getName())){
    		NexoItems.Items(player);
    		event.setRespawnLocation(new Location(player.getWorld(), xa, ya, za));
    	}
	}
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event)
	{	
		Player player = event.getPlayer();
		String arena = "";
		
		// Removing names from NexoTeams.jugadoresAzul and jugadoresRojo while iterating the
		// NexoArenas maps is allowed because they are different collections. The NexoArenas entry
		// itself is removed afterwards by leave.
		for (Map.Entry<String, String> e : NexoArenas.managerAzul.entrySet()) {
			String key = e.getKey();
		    String value = e.getValue();
		    if (player.getName().equals(key)) {
		    	NexoTeams.jugadoresAzul.remove(player.getName());
		    	arena = value;
		    }
		}for (Map.Entry<String, String> e : NexoArenas.managerRojo.entrySet()) {
			String key = e.getKey();
		    String value = e.getValue();
		    if (player.getName().equals(key)) {
		    	NexoTeams.jugadoresRojo.remove(player.getName());
		    	arena = value;
		    }
		}
		// The inventory is cleared only for team players, so a player who quits outside an arena
		// keeps their items.
		if (NexoArenas.isPlaying(player)) {
			NexoArenas.leave(player);
			player.getInventory().clear();
		}
	}
}
