/*
 * Cancels damage between two players whose names are on the same team list, running at HIGH
 * priority so it decides after lower-priority handlers.
 */
package com.quatelin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class NexoTest implements Listener {

	public NexoMain plugin;
	 
	public NexoTest(NexoMain plugin) {

		this.plugin = plugin;
		
	} // NexoTest
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onEntityDamage(EntityDamageByEntityEvent event){
	    // Only hits where the damaging entity is itself a player are checked; a player on neither
	    // list can hit and be hit by anyone.
	    if(event.getDamager() instanceof Player && event.getEntity() instanceof Player){
	        Player atacante = (Player) event.getDamager();
	        Player victima = (Player) event.getEntity();
	        // Cancel damage between teammates

	        if (NexoTeams.rojo.contains(atacante.getName()) && NexoTeams.rojo.contains(victima.getName())) {
	        	event.setCancelled(true);	
	        } else if (NexoTeams.azul.contains(atacante.getName()) && NexoTeams.azul.contains(victima.getName())) {
	        	event.setCancelled(true);
	        }
	       

	    }
	} // OnEntityDamage


} // NexoTest
