// Stand-in for TFC's CharcoalPileBlock: a pile of charcoal, 1 to 8 layers high.
package net.dries007.tfc.common.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class CharcoalPileBlock extends Block {
    public static final Property<Integer> LAYERS = new Property<>("layers", 1);

    public CharcoalPileBlock() { super(LAYERS); }
}
