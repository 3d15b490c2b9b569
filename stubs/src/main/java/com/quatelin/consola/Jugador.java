// Part of the console that stands in for the Minecraft server (see README): no registry serves one.
package com.quatelin.consola;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Scoreboard;

/** A player typed at the console; what he is sent is printed as [NAME] text. */
public class Jugador implements Player {
	private final String nombre;
	private final PrintStream out;
	private final Set<String> permisos = new HashSet<String>();
	private final InventarioJugador inventario = new InventarioJugador();
	private boolean op;
	private Location lugar;
	private Inventory abierto;
	private Scoreboard marcador;

	public Jugador(String nombre, Location lugar, PrintStream out) {
		this.nombre = nombre;
		this.lugar = lugar;
		this.out = out;
	}

	public String getName() {
		return nombre;
	}

	public void sendMessage(String message) {
		out.println("[" + nombre + "] " + message);
	}

	/**
	 * An op holds every permission and anyone else only those given, unlike Bukkit, where
	 * permission defaults also apply.
	 */
	public boolean hasPermission(String name) {
		return op || permisos.contains(name);
	}

	public void darPermiso(String permiso) {
		permisos.add(permiso);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	public Location getLocation() {
		return lugar;
	}

	public World getWorld() {
		return lugar.getWorld();
	}

	/**
	 * No PlayerTeleportEvent is fired and the move is never refused, unlike Bukkit.
	 */
	public boolean teleport(Location location) {
		lugar = location;
		return true;
	}

	public void setFallDistance(float distance) {
	}

	public InventarioJugador getInventory() {
		return inventario;
	}

	public ItemStack getItemInHand() {
		return inventario.getItemInHand();
	}

	public InventoryView openInventory(Inventory inventory) {
		abierto = inventory;
		return getOpenInventory();
	}

	/** The inventory opened last, or the player's own when none is. */
	public InventoryView getOpenInventory() {
		final Inventory arriba = abierto == null ? inventario : abierto;
		return new InventoryView() {
			public Inventory getTopInventory() {
				return arriba;
			}

			public HumanEntity getPlayer() {
				return Jugador.this;
			}
		};
	}

	public Inventory getAbierto() {
		return abierto;
	}

	public void closeInventory() {
		abierto = null;
	}

	public Scoreboard getScoreboard() {
		return marcador;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		marcador = scoreboard;
	}
}
