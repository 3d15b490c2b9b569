/*
 * Cancels player-on-player damage when both players' names are keys in the same team map of
 * NexoArenas, either the blue one or the red one, so teammates cannot hurt each other.
 */
package com.quatelin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class NexoTest implements Listener{
	
	public NexoMain plugin = this.plugin;
	
	public NexoTest(NexoMain instance)
	{
		
		plugin = instance;
 
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onEntityDamage(EntityDamageByEntityEvent e)
	{
		// Damage from non-players, such as mobs or arrows, is left untouched.
		if (!(e.getDamager() instanceof Player)) return; 
	    if (!(e.getEntity() instanceof Player)) return;
	    
	    Player atacante = (Player)e.getDamager();
	    Player victima = (Player)e.getEntity();
	    
	    //HASHMAP COMPROBACION  
	    if((NexoArenas.managerAzul.containsKey(atacante.getName())&& NexoArenas.managerAzul.containsKey(victima.getName())
	    		))
	    {
	    	e.setCancelled(true);
	    }
	    // Players found in different maps match neither check, so hits between teams still land.
	    if((NexoArenas.managerRojo.containsKey(atacante.getName())&& NexoArenas.managerRojo.containsKey(victima.getName())))
	    {
	    	e.setCancelled(true);
	    }
	    }
	}
