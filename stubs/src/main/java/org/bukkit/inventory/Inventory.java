// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
	String getTitle();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	/** Puts the items into the first free slots; returns what did not fit, by argument index. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	/** Takes out every stack equal to the item. */
	void remove(ItemStack item);

	void clear();

	ItemStack[] getContents();
}
