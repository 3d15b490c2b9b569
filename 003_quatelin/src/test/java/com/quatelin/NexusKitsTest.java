/*
 * Exercises the Nexus plugin with named arenas and kits through console sessions, checking chat
 * lines, look reports, chest clicks and the YAML files under plugins/Nexus. Most tests build arena
 * a in one session, overwrite kits.yml with two kits, and play in a second session that loads
 * both. A player's team is read from his first join line in the output, and the expected spawn,
 * helmet colour, rosters and winner follow from it.
 */
package com.quatelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.quatelin.consola.Consola;

public class NexusKitsTest {
	private static final String P = "§5§l[Nexus] ";
	/**
	 * Two kits in list order; each entry is an item id, an optional data value after a colon, and
	 * an amount, so '35:14 2' shows up as WOOL:14 x2 and '262 32' as ARROW x32.
	 */
	private static final String KITS = "Kits:\n- Guerrero\n- Arquero\nGuerrero:\n- '276 1'\n- '35:14 2'\nArquero:\n- '261 1'\n- '262 32'\n";
	/** Arena a: lobby 5 70 5, red spawn 10 65 10 over its core, blue spawn -10 65 -10 over its core. */
	private static final String[] ARENA = { "Ana op", "Ana /nexus admin create a", "Ana at 5 70 5",
			"Ana /nexus admin lobby a", "Ana at 10 65 10", "Ana /nexus admin spawn rojo a", "Ana /nexus admin core rojo a",
			"Ana at -10 65 -10", "Ana /nexus admin spawn azul a", "Ana /nexus admin core azul a" };
	/**
	 * What look prints for the open kit chest: one nether star per kit, in the order of the Kits
	 * list.
	 */
	private static final String COFRE = " open: §6Nexus Kits: NETHER_STAR x1 Guerrero, NETHER_STAR x1 Arquero";

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private File nexus(String archivo) {
		return new File(carpeta.getRoot(), "plugins/Nexus/" + archivo);
	}

	private String sesion(String... lineas) throws IOException {
		return Consola.sesion(carpeta.getRoot(), new File(System.getProperty("plugin.jar")), lineas);
	}

	/** The arena and kits.yml, then the lines in the next session, which loads both. */
	private String partida(String... lineas) throws IOException {
		sesion(ARENA);
		// Overwrites the default kits.yml; the first session's enable made plugins/Nexus, which
		// Files.write needs because it does not create folders.
		Files.write(nexus("kits.yml").toPath(), KITS.getBytes(StandardCharsets.UTF_8));
		return sesion(lineas);
	}

	/** Whether the player's first team was red. */
	private static boolean rojo(String salida, String jugador) {
		int rojo = salida.indexOf("[" + jugador + "] " + P + "§eYou are in the team: §c§lRED");
		int azul = salida.indexOf("[" + jugador + "] " + P + "§eYou are in the team: §9§lBLUE");
		// Compares first positions so a player who later joins the other team is still judged by
		// his first one: red at 100 and blue at -1 gives true, while red at 300 and blue at 120
		// gives false.
		return rojo >= 0 && (azul < 0 || rojo < azul);
	}

	private static String spawn(boolean rojo) {
		// The trailing newline ties the position to the look line that comes next.
		return rojo ? " at 10 65 10\n" : " at -10 65 -10\n";
	}

	@Test
	public void enablingWritesTheMessagesAndKitsYml() throws IOException {
		sesion();
		assertTrue(nexus("kits.yml").exists());
		YamlConfiguration mensajes = YamlConfiguration.loadConfiguration(nexus("messages.yml"));
		assertEquals(13, mensajes.getKeys(false).size());
		assertEquals("&eChose a KIT with &a/nexus kits", mensajes.getString("ChoseKit"));
	}

	@Test
	public void aBadKitEntryLeavesThePluginRunningAndAKitFillsAsManyRowsAsItNeeds() throws IOException {
		sesion(ARENA);
		// An entry with no amount must not stop the plugin, which still answers the next session's
		// commands.
		Files.write(nexus("kits.yml").toPath(), "Kits:\n- Malo\nMalo:\n- '276'\n".getBytes(StandardCharsets.UTF_8));
		assertTrue(sesion("Bea /nexus dance").contains("[Bea] " + P + "§cThis command does not exist."));
		StringBuilder kits = new StringBuilder("Kits: [");
		// Builds the flow list "Kits: [K0, K1, ..., K27]": i 0 adds K0, each later i adds ", K"
		// and i, and i 27 also closes the bracket.
		for (int i = 0; i < 28; i++) {
			kits.append(i == 0 ? "K0" : ", K" + i).append(i == 27 ? "]\n" : "");
		}
		Files.write(nexus("kits.yml").toPath(), (kits + "K27:\n- '276:200 1'\n").getBytes(StandardCharsets.UTF_8));
		// Bea never types /nexus kits, so the chest must already be open after she joins with
		// nexus.kits. Slot 27 is the 28th star, which exists only if the chest has more than three
		// rows of nine. Its click is cancelled and gives the one K27 item, 276:200 read as
		// DIAMOND_SWORD:200.
		String salida = sesion("Bea perm nexus.kits", "Bea /nexus play a", "Bea pick 27", "Bea look");
		assertTrue(salida.contains("Bea pick 27: cancelled\nBea at"));
		assertTrue(salida.contains("Bea inventory: DIAMOND_SWORD:200 x1\n"));
	}

	@Test
	public void menuHelpAndAnUnknownSubcommand() throws IOException {
		// The last line has no name and runs as the console, which is refused as a non-player.
		String salida = sesion("Ana /nexus", "Ana /nexus help", "Ana /nexus dance", "/nexus help");
		assertTrue(salida.contains("[Ana]                §5§lDESTROY THE NEXUS §aMENU"));
		assertTrue(salida.contains("[CONSOLE] " + P + "§cOnly players can use this command."));
		assertFalse(salida.contains("[Ana] /nexus"));
		assertTrue(salida.contains("[Ana]                §fLeave the game: §b/nexus leave"));
		assertTrue(salida.contains("[Ana] " + P + "§cThis command does not exist."));
	}

	@Test
	public void adminCommandsWriteTheArenaWithTheCoreUnderTheAdminsFeet() throws IOException {
		String salida = sesion(ARENA);
		// Ana stood at 10 65 10, so the red core is stored one block lower, at Y 64, as is the
		// blue one.
		assertTrue(salida.contains("[Ana] " + P + "§b[Arena §f§la§b] §aX:10 Y:64 Z:10"));
		YamlConfiguration config = YamlConfiguration.loadConfiguration(nexus("config.yml"));
		assertEquals("[a]", config.getStringList("ListaArenas").toString());
		assertEquals(5, config.getInt("Arenas.a.Lobby.Z"));
		assertEquals(-10, config.getInt("Arenas.a.Spawn.Azul.X"));
		assertEquals(64, config.getInt("Arenas.a.Core.Rojo.Y"));
		assertEquals(64, config.getInt("Arenas.a.Core.Azul.Y"));
	}

	@Test
	public void adminRefusesWithoutPermissionAnUnknownOrTakenArenaAndAWrongTeam() throws IOException {
		// create a succeeds once and is refused the second time; z was never created.
		String salida = sesion("Bea /nexus admin create a", "Ana op", "Ana /nexus admin", "Ana /nexus admin create a",
				"Ana /nexus admin create a", "Ana /nexus admin core rojo z", "Ana /nexus admin spawn verde a");
		assertTrue(salida.contains("[Bea] " + P + "§cYou don't have permissions to use this command."));
		assertTrue(salida.contains("[Ana]                §fSet the lobby: §b/nexus admin lobby <arena>"));
		assertTrue(salida.contains("[Ana] " + P + "§cArena 'a' already exists!"));
		assertTrue(salida.contains("[Ana] " + P + "§cArena 'z' does not exists!"));
		assertTrue(salida.contains("[Ana] " + P + "§cWrite rojo o azul and not verde"));
	}

	@Test
	public void playPutsTheNextPlayerInTheSmallerTeamWithItsHelmetAndTheKitChest() throws IOException {
		String salida = partida("Bea /nexus play a", "Cid perm nexus.kits", "Cid /nexus play a", "Bea look", "Cid look");
		boolean bea = rojo(salida, "Bea");
		assertTrue(rojo(salida, "Cid") != bea);
		assertTrue(salida.contains("[Cid] " + P + "§ePlayers in §cRED §eteam: §c[" + (bea ? "Bea" : "Cid") + "]"));
		assertTrue(salida.contains("[Cid] " + P + "§ePlayers in §9BLUE §eteam: §9[" + (bea ? "Cid" : "Bea") + "]"));
		// Red players wear WOOL:14 and blue ones WOOL:11; only Cid has nexus.kits, so only his kit
		// chest opens on joining.
		assertTrue(salida.contains("Bea" + spawn(bea) + "Bea helmet: WOOL:" + (bea ? 14 : 11) + " x1"));
		assertTrue(salida.contains("Cid" + spawn(!bea) + "Cid helmet: WOOL:" + (bea ? 11 : 14) + " x1"));
		assertTrue(salida.contains("Bea open: nothing") && salida.contains("Cid" + COFRE));
		assertTrue(salida.contains("Cid sidebar: §5§l.:|[Nexus]|:."));
	}

	@Test
	public void theRostersShowOnlyThePlayersOfTheJoinedArena() throws IOException {
		// Eva is in arena b, so Bea's rosters list Bea alone on her side and nothing on the other.
		String salida = partida("Ana op", "Ana /nexus admin create b", "Eva /nexus play b", "Bea /nexus play a");
		boolean bea = rojo(salida, "Bea");
		assertTrue(salida.contains("[Bea] " + P + "§ePlayers in §cRED §eteam: §c[" + (bea ? "Bea" : "") + "]"));
		assertTrue(salida.contains("[Bea] " + P + "§ePlayers in §9BLUE §eteam: §9[" + (bea ? "" : "Bea") + "]"));
	}

	@Test
	public void aRespawnAfterADeathOfTheOtherTeamIsAtTheOwnSpawn() throws IOException {
		String salida = partida("Bea /nexus play a", "Cid /nexus play a", "Bea die", "Cid die", "Bea respawn", "Cid respawn",
				"Bea look", "Cid look");
		boolean bea = rojo(salida, "Bea");
		assertTrue(salida.contains("Bea" + spawn(bea)) && salida.contains("Cid" + spawn(!bea)));
	}

	@Test
	public void playRefusesNoArenaAnUnknownArenaAndAPlayerAlreadyPlaying() throws IOException {
		String salida = partida("Bea /nexus play", "Bea /nexus play z", "Bea /nexus play a", "Bea /nexus play a");
		assertTrue(salida.contains("[Bea] " + P + "§cYou need to write an arena."));
		assertTrue(salida.contains("[Bea] " + P + "§cArena 'z' does not exists!"));
		assertTrue(salida.contains("[Bea] " + P + "§cYou are already playing!"));
	}

	@Test
	public void arenasAndKitsNeedTheirPermissionAndAGame() throws IOException {
		String salida = partida("Bea /nexus arenas", "Bea /nexus kits", "Bea /nexus play a", "Bea /nexus kits",
				"Bea perm nexus.arenas", "Bea /nexus arenas", "Bea perm nexus.kits", "Bea /nexus kits", "Bea look");
		// split takes a regex, so the brackets are escaped; this refusal has no Nexus prefix, and
		// the first four commands must produce exactly two of it.
		assertEquals(2, salida.split("\\[Bea\\] §cYou don't have permissions to use this command.").length - 1);
		assertTrue(salida.contains("[Bea] §cYou are not in a game."));
		assertTrue(salida.contains("[Bea] " + P + "§b§lArenas: §a[a]"));
		assertTrue(salida.contains("Bea" + COFRE));
	}

	@Test
	public void aStarInTheChestGivesThatKitAndClosesTheChest() throws IOException {
		// Slot 5 holds no star, so that click is allowed. Slot 1 is Arquero, whose click is
		// cancelled, gives the bow and arrows and closes the chest. /nexus kits then reopens it,
		// and slot 0 adds Guerrero's items after the others.
		String salida = partida("Bea perm nexus.kits", "Bea /nexus play a", "Bea pick 5", "Bea pick 1", "Bea look",
				"Bea /nexus kits", "Bea pick 0", "Bea look");
		assertTrue(salida.contains("Bea pick 5: allowed\nBea pick 1: cancelled\n"));
		assertTrue(salida.contains("Bea inventory: BOW x1, ARROW x32\nBea open: nothing"));
		assertTrue(salida.contains("Bea inventory: BOW x1, ARROW x32, DIAMOND_SWORD x1, WOOL:14 x2\nBea open: nothing"));
	}

	@Test
	public void leaveSendsToTheLobbyWithoutInventoryOrArmour() throws IOException {
		String salida = partida("Bea /nexus leave", "Cid /nexus play a", "Cid /nexus leave", "Cid look");
		assertTrue(salida.contains("[Bea] " + P + "§cYou are not in a game."));
		assertTrue(salida.contains("[Cid] " + P + "§aYou left the game.\nCid at 5 70 5\nCid helmet: nothing\nCid inventory: nothing"));
	}

	@Test
	public void playAndKitSignsAreRewrittenAndRightClickingThemJoinsOrOpensTheChest() throws IOException {
		// Both headers match in any case and are rewritten. Clicking the kit sign is refused
		// without nexus.kits, the play sign joins arena a, and after perm the kit sign opens the
		// chest.
		String salida = partida("Bea sign 1 64 1 [nexus] Play a", "Bea sign 2 64 2 [Nexus] kit", "Bea click 2 64 2",
				"Bea click 1 64 1", "Bea perm nexus.kits", "Bea click 2 64 2", "Bea look");
		assertTrue(salida.contains("sign: §5§l[Nexus] | §aPLAY | a | "));
		assertTrue(salida.contains("sign: §5§l[Nexus] | §aKIT |  | "));
		assertTrue(salida.contains("[Bea] §cYou don't have permissions to use this command.\n[Bea] " + P + "§eYou are in the team"));
		assertTrue(salida.contains("Bea" + COFRE));
	}

	@Test
	public void voidDeathRespawnAndQuitOfATeamPlayer() throws IOException {
		String salida = partida("Bea /nexus play a", "Bea at 0 -70 0", "Bea void", "Bea look", "Bea die", "Bea look",
				"Bea at 0 0 0", "Bea respawn", "Bea look", "Bea quit", "Bea /nexus play a");
		String spawn = "Bea" + spawn(rojo(salida, "Bea"));
		// Three looks, after the void, the death and the respawn, all report the team spawn; the
		// final join is not refused, so quitting ended the game.
		assertEquals(3, salida.split(spawn).length - 1);
		assertTrue(salida.contains("Bea inventory: STONE_SWORD x1 §2§l☢ §b§lSWORD §2§l☢, BOW x1"));
		assertTrue(salida.contains("[Bea] §eChose a KIT with §a/nexus kits\n" + spawn + "Bea helmet: WOOL:"));
		assertFalse(salida.contains("You are already playing!"));
	}

	@Test
	public void teamMatesCannotHurtEachOtherAndTheCoresFollowTheTeams() throws IOException {
		String salida = partida("Bea /nexus play a", "Cid /nexus play a", "Dan /nexus play a", "Dan hit Bea", "Dan hit Cid",
				"Bea break 10 64 10", "Bea break -10 64 -10");
		boolean bea = rojo(salida, "Bea");
		boolean danConBea = rojo(salida, "Dan") == bea;
		assertTrue(salida.contains("Dan hit Bea: " + (danConBea ? "cancelled" : "allowed")));
		assertTrue(salida.contains("Dan hit Cid: " + (danConBea ? "allowed" : "cancelled")));
		assertTrue(salida.contains("[Bea] " + P + "§eDon't try to destroy your team's core...\nBea break: cancelled"));
		String gana = bea ? "§c§lRED §e§lHAS WON!" : "§9§lAZUL §e§lHAS WON!";
		// Bea, Cid and Dan all play in arena a, so the win line reaches three players.
		assertEquals(3, salida.split(gana).length - 1);
	}
}
