// Part of the console that stands in for the Minecraft server (see README): no registry serves one.
package com.quatelin.consola;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

/**
 * Starts plugin jars and reads lines "PLAYER ACTION [ARGS]" that act as players (see README).
 * Usage: java -jar bukkit-stubs.jar PLUGIN.jar...
 */
public class Consola {
	private final File base;
	private final PrintStream out;
	private final Servidor servidor;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, JavaPlugin> comandos = new HashMap<String, JavaPlugin>();
	private final Map<String, String> usos = new HashMap<String, String>();
	/** The server console: it holds every permission, and what it is sent is printed as [CONSOLE] text. */
	private final CommandSender consola = new CommandSender() {
		public void sendMessage(String message) {
			out.println("[CONSOLE] " + message);
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String name) {
			return true;
		}

		public boolean isOp() {
			return true;
		}

		public void setOp(boolean value) {
		}
	};

	/** Data folders go to plugins/NAME/ under base; all the output goes to out. */
	public Consola(File base, PrintStream out) {
		this.base = base;
		this.out = out;
		servidor = new Servidor(out);
		Bukkit.setServer(servidor);
	}

	public static void main(String[] args) throws IOException {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		System.setOut(out);
		Consola consola = new Consola(new File("."), out);
		for (String jar : args) {
			consola.cargar(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String linea = in.readLine(); linea != null; linea = in.readLine()) {
			consola.linea(linea);
		}
		consola.cerrar();
	}

	/** A whole session: starts the jar, runs the lines, stops, and returns what was printed. */
	public static String sesion(File base, File jar, String... lineas) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Consola consola = new Consola(base, new PrintStream(bytes, true, "UTF-8"));
		consola.cargar(jar);
		for (String linea : lineas) {
			consola.linea(linea);
		}
		consola.cerrar();
		return bytes.toString("UTF-8");
	}

	/** Builds the main class of the jar, enables it and takes its commands. */
	public void cargar(File jar) {
		try {
			CargadorPlugin cargador = new CargadorPlugin(jar, base, out);
			JavaPlugin plugin = cargador.cargar();
			// The plugin's onLoad is never called here, whereas a Bukkit server calls it before
			// onEnable.
			plugin.onEnable();
			plugins.add(plugin);
			// Only command names are registered: aliases, and the permission key that Bukkit
			// checks before onCommand, are ignored, so every sender reaches the plugin.
			for (Map.Entry<String, Map<String, Object>> comando : cargador.getDescripcion().getCommands().entrySet()) {
				comandos.put(comando.getKey().toLowerCase(), plugin);
				// As on the server, a command without a usage in plugin.yml has the usage /NAME.
				Object uso = comando.getValue().get("usage");
				usos.put(comando.getKey().toLowerCase(), uso == null ? "/" + comando.getKey() : uso.toString());
			}
		} catch (Throwable e) {
			out.println("Could not load " + jar);
			e.printStackTrace(out);
		}
	}

	public void cerrar() {
		for (JavaPlugin plugin : plugins) {
			try {
				plugin.onDisable();
			} catch (Throwable e) {
				e.printStackTrace(out);
			}
		}
	}

	/** One line; an exception from a plugin is printed, and the console goes on. A line "/COMMAND ARGS..." is typed at the server console. */
	public void linea(String linea) {
		String[] p = linea.trim().split("\\s+");
		if (p[0].startsWith("/")) {
			comando(consola, p[0].substring(1), Arrays.copyOfRange(p, 1, p.length));
			return;
		}
		if (p.length < 2) {
			return;
		}
		Jugador jugador = servidor.jugador(p[0]);
		String accion = p[1];
		try {
			if (accion.startsWith("/")) {
				comando(jugador, accion.substring(1), Arrays.copyOfRange(p, 2, p.length));
			} else if (accion.equals("op")) {
				jugador.setOp(true);
			} else if (accion.equals("perm")) {
				jugador.darPermiso(p[2]);
			} else if (accion.equals("at")) {
				jugador.teleport(new Location(servidor.mundo, Double.parseDouble(p[2]), Double.parseDouble(p[3]), Double.parseDouble(p[4])));
			} else if (accion.equals("hold")) {
				int cantidad = p.length > 3 ? Integer.parseInt(p[3]) : 1;
				jugador.getInventory().setItem(0, new ItemStack(Material.getMaterial(Integer.parseInt(p[2])), cantidad));
			} else if (accion.equals("sign")) {
				Bloque bloque = bloque(p);
				bloque.setType(Material.SIGN_POST);
				String[] lineas = { "", "", "", "" };
				for (int i = 5; i < p.length && i < 9; i++) {
					lineas[i - 5] = p[i];
				}
				SignChangeEvent evento = new SignChangeEvent(bloque, jugador, lineas);
				servidor.callEvent(evento);
				System.arraycopy(evento.getLines(), 0, bloque.lineas, 0, 4);
				out.println("sign: " + String.join(" | ", bloque.lineas));
			} else if (accion.equals("click")) {
				servidor.callEvent(new PlayerInteractEvent(jugador, Action.RIGHT_CLICK_BLOCK, bloque(p)));
			} else if (accion.equals("break")) {
				Bloque bloque = bloque(p);
				if (!cancelado(new BlockBreakEvent(bloque, jugador), p[0] + " break")) {
					bloque.setType(Material.AIR);
				}
			} else if (accion.equals("void")) {
				// An allowed void or hit only prints "allowed"; no health is lost and no death
				// follows, unlike on the server.
				cancelado(new EntityDamageEvent(jugador, DamageCause.VOID), p[0] + " void");
			} else if (accion.equals("hit")) {
				cancelado(new EntityDamageByEntityEvent(jugador, servidor.jugador(p[2]), DamageCause.ENTITY_ATTACK), p[0] + " hit " + p[2]);
			} else if (accion.equals("die")) {
				servidor.callEvent(new PlayerDeathEvent(jugador));
			} else if (accion.equals("respawn")) {
				PlayerRespawnEvent evento = new PlayerRespawnEvent(jugador, servidor.mundo.getSpawnLocation());
				servidor.callEvent(evento);
				jugador.teleport(evento.getRespawnLocation());
			} else if (accion.equals("quit")) {
				servidor.callEvent(new PlayerQuitEvent(jugador));
				servidor.jugadores.remove(jugador.getName());
			} else if (accion.equals("pick")) {
				cancelado(new InventoryClickEvent(jugador.getOpenInventory(), Integer.parseInt(p[2])), p[0] + " pick " + p[2]);
			} else if (accion.equals("look")) {
				mirar(jugador);
			} else {
				out.println("Unknown action: " + accion);
			}
		} catch (Throwable e) {
			e.printStackTrace(out);
		}
	}

	/** As on the server, an exception from the plugin is printed and the sender is told of an internal error. */
	private void comando(CommandSender sender, String etiqueta, String[] args) {
		final String nombre = etiqueta.toLowerCase();
		JavaPlugin plugin = comandos.get(nombre);
		if (plugin == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			if (!plugin.onCommand(sender, new Command(nombre) {
			}, etiqueta, args)) {
				sender.sendMessage(usos.get(nombre).replace("<command>", etiqueta));
			}
		} catch (Throwable e) {
			e.printStackTrace(out);
			sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
		}
	}

	private Bloque bloque(String[] p) {
		return servidor.mundo.getBlockAt(Integer.parseInt(p[2]), Integer.parseInt(p[3]), Integer.parseInt(p[4]));
	}

	/** Calls the event and prints whether a handler cancelled it. */
	private boolean cancelado(Event evento, String que) {
		servidor.callEvent(evento);
		boolean cancelado = ((Cancellable) evento).isCancelled();
		out.println(que + ": " + (cancelado ? "cancelled" : "allowed"));
		return cancelado;
	}

	private void mirar(Jugador jugador) {
		Location lugar = jugador.getLocation();
		String nombre = jugador.getName();
		out.println(nombre + " at " + lugar.getBlockX() + " " + lugar.getBlockY() + " " + lugar.getBlockZ());
		out.println(nombre + " helmet: " + objetos(jugador.getInventory().getHelmet()));
		out.println(nombre + " inventory: " + objetos(jugador.getInventory().getContents()));
		Inventory abierto = jugador.getAbierto();
		out.println(nombre + " open: " + (abierto == null ? "nothing" : abierto.getTitle() + ": " + objetos(abierto.getContents())));
		Objective lateral = jugador.getScoreboard() == null ? null : jugador.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		out.println(nombre + " sidebar: " + (lateral == null ? "nothing" : lateral.getDisplayName()));
	}

	/** Each stack as MATERIAL[:DATA] xAMOUNT [NAME], empty slots and air left out. */
	private static String objetos(ItemStack... items) {
		StringBuilder texto = new StringBuilder();
		for (ItemStack item : items) {
			if (item != null && item.getType() != Material.AIR) {
				texto.append(texto.length() == 0 ? "" : ", ").append(item.getType());
				texto.append(item.getDurability() == 0 ? "" : ":" + item.getDurability()).append(" x").append(item.getAmount());
				String nombre = item.getItemMeta().getDisplayName();
				texto.append(nombre == null ? "" : " " + nombre);
			}
		}
		return texto.length() == 0 ? "nothing" : texto.toString();
	}
}
