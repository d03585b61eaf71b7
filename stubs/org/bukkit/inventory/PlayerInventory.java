// Stand-in for the Minecraft server: the Bukkit 1.13 members that TnTRun calls, with their real signatures.
// A player's 36 storage slots; an item stack takes one slot.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

public class PlayerInventory implements Iterable<ItemStack> {
	private final List<ItemStack> items = new ArrayList<>();

	public ListIterator<ItemStack> iterator() {
		return new ArrayList<>(items).listIterator();
	}

	public void clear() {
		items.clear();
	}

	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			if (this.items.size() < 36) {
				this.items.add(items[i]);
			} else {
				leftover.put(i, items[i]);
			}
		}
		return leftover;
	}

	@Override
	public String toString() {
		return items.toString();
	}
}
