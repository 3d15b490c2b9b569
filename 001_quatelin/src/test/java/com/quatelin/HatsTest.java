/*
 * Runs the Hats plugin jar through console sessions and checks the chat lines, the helmet and
 * inventory that "look" reports, and the plugins/Hats/config.yml the plugin writes. Each test
 * starts in a fresh temporary folder that serves as the session root, and the one test that seeds
 * config.yml does so before its only session.
 */
package com.quatelin;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.quatelin.consola.Consola;

public class HatsTest {
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/**
	 * The jar path comes from the plugin.jar system property; if it is unset, new File(null)
	 * throws a NullPointerException before any session starts.
	 */
	private String sesion(String... lineas) throws IOException {
		return Consola.sesion(carpeta.getRoot(), new File(System.getProperty("plugin.jar")), lineas);
	}

	private File config() {
		return new File(carpeta.getRoot(), "plugins/Hats/config.yml");
	}

	@Test
	public void enablingWritesTheDefaultMessagesAndLogsBothLines() throws IOException {
		String salida = sesion();
		assertTrue(salida.contains("INFO: [Hats] 1.0Hats v1.0 has been activated!"));
		assertTrue(salida.contains("INFO: [Hats] 1.0Hats has been desactivated!"));
		String texto = new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8);
		assertTrue(texto.contains("Hat: '&aEnjoy your new hat, &e%name%&a!'"));
		assertTrue(texto.contains("HatID: '&aYou are wearing your new hat, &e%name%&a!'"));
		assertTrue(texto.contains("NoPermissions: '&cSorry &e%name%&c, you may not wear hats.'"));
	}

	@Test
	public void anEditedMessageIsKeptAndUsed() throws IOException {
		// The plugins/Hats folder does not exist yet in a fresh temporary folder, and Files.write
		// does not create parent folders.
		config().getParentFile().mkdirs();
		Files.write(config().toPath(), "Hat: '&6Nice hat %name%'\n".getBytes(StandardCharsets.UTF_8));
		// op grants the permission and "hold 86" gives the held item; the edited Hat text then
		// comes back with &6 turned into §6 and %name% into Ana.
		String salida = sesion("Ana op", "Ana hold 86", "Ana /hat");
		assertTrue(salida.contains("[Ana] §6Nice hat Ana"));
		String texto = new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8);
		assertTrue(texto.contains("Hat: '&6Nice hat %name%'") && texto.contains("HatID:"));
	}

	@Test
	public void hatWearsTheHeldItemAndTakesItOutOfTheInventory() throws IOException {
		String salida = sesion("Ana op", "Ana hold 1 5", "Ana /hat", "Ana look");
		assertTrue(salida.contains("[Ana] §aEnjoy your new hat, §eAna§a!"));
		assertTrue(salida.contains("Ana helmet: STONE x5"));
		assertTrue(salida.contains("Ana inventory: nothing"));
	}

	@Test
	public void hatWithAnIdWearsANewItemAndTakesNothing() throws IOException {
		String salida = sesion("Ana perm hat.hat", "Ana hold 1 5", "Ana /hat 35", "Ana look");
		assertTrue(salida.contains("[Ana] §aYou are wearing your new hat, §eAna§a!"));
		assertTrue(salida.contains("Ana helmet: WOOL x1"));
		assertTrue(salida.contains("Ana inventory: STONE x5"));
	}

	@Test
	public void theHelmetWornBeforeGoesBackIntoTheInventory() throws IOException {
		// Trace: the pumpkin goes on as a hat, then the stone replaces it and pushes it into the
		// inventory, then wool replaces the stone, which is added after the pumpkin.
		String salida = sesion("Ana op", "Ana hold 86", "Ana /hat", "Ana hold 1 5", "Ana /hat", "Ana look", "Ana /hat 35", "Ana look");
		assertTrue(salida.contains("Ana helmet: STONE x5\nAna inventory: PUMPKIN x1\n"));
		assertTrue(salida.contains("Ana helmet: WOOL x1\nAna inventory: PUMPKIN x1, STONE x5\n"));
	}

	@Test
	public void withoutPermissionThereIsNoHat() throws IOException {
		String salida = sesion("Ana hold 1 5", "Ana /hat", "Ana /hat 35", "Ana look");
		assertTrue(salida.contains("[Ana] §cSorry §eAna§c, you may not wear hats."));
		assertTrue(salida.contains("Ana helmet: nothing"));
		assertTrue(salida.contains("Ana inventory: STONE x5"));
	}
}
