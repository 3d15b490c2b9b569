package com.quatelin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Cancels damage only when attacker and victim are listed in the same team map, matched by player
 * name.
 */
public class NexoTest implements Listener{
	
	public NexoMain plugin = this.plugin;
	
	public NexoTest(NexoMain instance)
	{
		
		plugin = instance;
 
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onEntityDamage(EntityDamageByEntityEvent e)
	{
		// Both checks must pass before the casts below.
		if (!(e.getDamager() instanceof Player)) return; 
	    if (!(e.getEntity() instanceof Player)) return;
	    
	    Player p = (Player)e.getDamager();
	    Player u = (Player)e.getEntity();
	    
	    //HASHMAP COMPROBACION  
	    if((NexoArenas.managerAzul.containsKey(p.getName())&& NexoArenas.managerAzul.containsKey(u.getName())
	    		))
	    {
	    	e.setCancelled(true);
	    }
	    // This only ever cancels, so earlier cancellations stay.
	    if((NexoArenas.managerRojo.containsKey(p.getName())&& NexoArenas.managerRojo.containsKey(u.getName())))
	    {
	    	e.setCancelled(true);
	    }
	    }
	}
