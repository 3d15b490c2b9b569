// Part of the console that stands in for the Minecraft server (see README): no registry serves one.
package com.quatelin.consola;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Slots of items; an empty slot is null. */
public class Inventario implements Inventory {
	protected final ItemStack[] ranuras;
	private final String titulo;

	public Inventario(int tamano, String titulo) {
		ranuras = new ItemStack[tamano];
		this.titulo = titulo;
	}

	public String getTitle() {
		return titulo;
	}

	public ItemStack getItem(int index) {
		return ranuras[index];
	}

	public void setItem(int index, ItemStack item) {
		ranuras[index] = item;
	}

	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> sobran = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int libre = Arrays.asList(ranuras).indexOf(null);
			if (libre < 0) {
				sobran.put(i, items[i]);
			} else {
				ranuras[libre] = items[i].clone();
			}
		}
		return sobran;
	}

	public void remove(ItemStack item) {
		for (int i = 0; i < ranuras.length; i++) {
			if (item.equals(ranuras[i])) {
				ranuras[i] = null;
			}
		}
	}

	public void clear() {
		Arrays.fill(ranuras, null);
	}

	public ItemStack[] getContents() {
		return ranuras.clone();
	}
}
