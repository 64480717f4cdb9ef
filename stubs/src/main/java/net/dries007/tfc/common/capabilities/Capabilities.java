// Stand-in for TFC's Capabilities: the item handler capability.
package net.dries007.tfc.common.capabilities;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.items.IItemHandler;

public class Capabilities {
    public static final Capability<IItemHandler> ITEM = new Capability<>();
}
