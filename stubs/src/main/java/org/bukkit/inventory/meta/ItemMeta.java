// Stand-in for the Paper 1.21.1 API (stubs/).
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta extends Cloneable {
    String getDisplayName();

    void setDisplayName(String name);

    List<String> getLore();

    void setLore(List<String> lore);

    void setEnchantmentGlintOverride(Boolean override);

    ItemMeta clone();
}
