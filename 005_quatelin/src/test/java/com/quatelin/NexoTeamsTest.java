/*
 * Runs the built plugin jar through the console harness, one scripted session per test, and checks
 * the printed text. Each test starts from a fresh folder that holds only a config with two arenas,
 * so the plugin must write messages.yml itself. The cases are balancing within one arena, spawn
 * and helmet per team, kits by permission, a refused rejoin, and the usage and console replies.
 */
package com.quatelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.quatelin.consola.Consola;

public class NexoTeamsTest {
	private static final String P = "§5§l[Nexus] ";
	/**
	 * Arena a puts red at 10 65 10 and blue at -10 65 -10, the positions the first test expects
	 * after a join.
	 */
	private static final String CONFIG = "Kits:\n- Guerrero\n- Arquero\nArenas:\n  a:\n    Spawn:\n"
			+ "      Rojo: {X: 10, Y: 65, Z: 10}\n      Azul: {X: -10, Y: 65, Z: -10}\n  b:\n    Spawn:\n"
			+ "      Rojo: {X: 20, Y: 65, Z: 20}\n      Azul: {X: -20, Y: 65, Z: -20}\n";

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Before
	public void config() throws IOException {
		// Written under plugins/Nexus because the harness gives each plugin the data folder
		// plugins/NAME under the base folder.
		File config = new File(carpeta.getRoot(), "plugins/Nexus/config.yml");
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), CONFIG.getBytes(StandardCharsets.UTF_8));
	}

	private String sesion(String... lineas) throws IOException {
		return Consola.sesion(carpeta.getRoot(), new File(System.getProperty("plugin.jar")), lineas);
	}

	private static boolean rojo(String salida, String jugador) {
		return salida.contains("[" + jugador + "] " + P + "§eYou are in the team: §c§lRED");
	}

	@Test
	public void joiningPutsThePlayerInTheSmallerTeamOfThatArena() throws IOException {
		// Eva joins arena b in between, so Cid lands opposite Bea only if teams are counted per
		// arena; only Cid gets nexus.kits, and so only he gets the kit menu.
		String salida = sesion("Bea /nexus play a", "Eva /nexus play b", "Cid perm nexus.kits", "Cid /nexus play a", "Bea look",
				"Cid look");
		boolean bea = rojo(salida, "Bea");
		// Bea's team is not fixed, so every later check is relative to it.
		assertTrue(rojo(salida, "Cid") != bea);
		assertTrue(salida.contains("[Cid] " + P + "§eYou are in the team: " + (bea ? "§9§lBLUE" : "§c§lRED")));
		assertTrue(salida.contains("[Cid] " + P + "§ePlayers in §cRED §eteam: §c[" + (bea ? "Bea" : "Cid") + "]"));
		assertTrue(salida.contains("[Cid] " + P + "§ePlayers in §9BLUE §eteam: §9[" + (bea ? "Cid" : "Bea") + "]"));
		assertTrue(salida.contains("Bea at " + (bea ? "10 65 10" : "-10 65 -10") + "\nBea helmet: WOOL:" + (bea ? 14 : 11)));
		assertTrue(salida.contains("Cid at " + (bea ? "-10 65 -10" : "10 65 10") + "\nCid helmet: WOOL:" + (bea ? 11 : 14)));
		assertTrue(salida.contains("Bea open: nothing\nBea sidebar: §5§l.:|[Nexus]|:."));
		assertTrue(salida.contains("Cid open: §6Nexus Kits: NETHER_STAR x1 Guerrero, NETHER_STAR x1 Arquero"));
		assertTrue(new File(carpeta.getRoot(), "plugins/Nexus/messages.yml").exists());
	}

	@Test
	public void aPlayerAlreadyInATeamStaysThere() throws IOException {
		// Bea moves to 1 1 1 before her second join, so her later look proves that this join did
		// not teleport her.
		String salida = sesion("Bea /nexus play a", "Bea at 1 1 1", "Bea /nexus play b", "Bea look", "Cid /nexus play b");
		assertTrue(salida.contains("[Bea] " + P + "§cYou are already playing!\nBea at 1 1 1"));
		assertEquals(2, salida.split("You are in the team").length - 1);
		assertTrue(salida.contains("[Cid] " + P + "§ePlayers in §cRED §eteam: §c[" + (rojo(salida, "Cid") ? "Cid" : "") + "]"));
	}

	@Test
	public void nexusWithoutAnArenaGetsTheUsageAndTheConsoleCannotJoin() throws IOException {
		String salida = sesion("Bea /nexus", "Bea /nexus play", "/nexus play a");
		assertEquals("[Bea] /nexus play <arena>\n[Bea] /nexus play <arena>\n[CONSOLE] " + P + "§cOnly players can join a team.\n", salida);
	}
}
