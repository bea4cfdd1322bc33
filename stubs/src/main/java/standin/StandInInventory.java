// Stand-in for the Paper 1.21.1 server's inventories (stubs/): slots of item stacks; a player's has 36 and the off hand (40).
package standin;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
    static final int OFF_HAND = 40;

    private final InventoryType type;
    /**
     * Every type gets 41 slots here, a hopper too; a Paper hopper has 5.
     */
    final ItemStack[] contents = new ItemStack[41];

    StandInInventory(InventoryType type) {
        this.type = type;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    /** The stacks themselves, as Paper's mirrors: a change to one is a change to the inventory. */
    @Override
    public ItemStack[] getContents() {
        return contents.clone();
    }

    @Override
    public ItemStack getItem(int index) {
        return contents[index];
    }

    void add(ItemStack stack) {
        for (int slot = 0; slot < 36; slot++) {
            if (contents[slot] == null) {
                contents[slot] = stack;
                return;
            }
        }
        throw new IllegalStateException("inventory full");
    }

    ItemStack find(Material type) {
        for (ItemStack stack : contents) {
            if (stack != null && stack.getType() == type) {
                return stack;
            }
        }
        throw new IllegalArgumentException("no " + type + " in the inventory");
    }

    void remove(ItemStack stack) {
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] == stack) {
                contents[slot] = null;
            }
        }
    }
}
