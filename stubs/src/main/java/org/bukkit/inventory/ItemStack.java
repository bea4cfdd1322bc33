// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * There is no equals or hashCode, so stacks compare by identity, unlike Bukkit, where matching
 * type, amount and meta make them equal.
 */
public class ItemStack implements Cloneable {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** A copy of this stack's meta (null for air); changes show only after setItemMeta. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        return meta == null ? new Meta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Name, lore and glint of an item; empty until set. */
    private static final class Meta implements ItemMeta {
        private String displayName;
        private List<String> lore;
        private Boolean glintOverride;

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        @Override
        public List<String> getLore() {
            return lore == null ? null : new ArrayList<>(lore);
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = lore == null ? null : new ArrayList<>(lore);
        }

        @Override
        public void setEnchantmentGlintOverride(Boolean override) {
            glintOverride = override;
        }

        @Override
        public Meta clone() {
            try {
                return (Meta) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
