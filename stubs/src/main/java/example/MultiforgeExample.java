// Example: the game's part for a 3x3 multiforge: loads the mod, builds the square, lights, airs, feeds and ticks it.
package example;

import java.nio.file.Path;

import net.dries007.tfc.ForgeEventHandler;
import net.dries007.tfc.common.blockentities.CharcoalForgeBlockEntity;
import net.dries007.tfc.common.blocks.*;
import net.dries007.tfc.common.blocks.devices.CharcoalForgeBlock;
import net.dries007.tfc.common.capabilities.Capabilities;
import net.dries007.tfc.util.events.StartFireEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.items.IItemHandler;

public class MultiforgeExample {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Path.of(""));

        // Full charcoal piles on stone, walled with stone, open to the sky.
        Level level = new Level();
        for (int x = -1; x <= 3; x++) {
            for (int z = -1; z <= 3; z++) {
                boolean inside = x >= 0 && x < 3 && z >= 0 && z < 3;
                level.m_46597_(new BlockPos(x, 0, z), Blocks.STONE.defaultState());
                level.m_46597_(new BlockPos(x, 1, z), inside ? TFCBlocks.CHARCOAL_PILE.get().defaultState().m_61124_(CharcoalPileBlock.LAYERS, 8) : Blocks.STONE.defaultState());
            }
        }
        ForgeEventHandler.onFireStart(new StartFireEvent(level, new BlockPos(1, 1, 1), true));
        for (int tick = 0; tick < 40; tick++) {
            if (tick == 20) {
                BlockPos corner = new BlockPos(2, 1, 2);
                ((CharcoalForgeBlock) TFCBlocks.CHARCOAL_FORGE.get()).intakeAir(level, corner, level.m_8055_(corner), 100);
                // Here a dropped item is added to the Level's plain items list. In Minecraft, an
                // ItemEntity is a real entity that is added to the level and ticked with it.
                level.items.add(new ItemEntity(1.5, 2.2, 2.5, new ItemStack(Items.CHARCOAL, 4)));
            }
            level.tick();
        }

        for (int x = 0; x < 3; x++) {
            for (int z = 0; z < 3; z++) {
                BlockPos pos = new BlockPos(x, 1, z);
                CharcoalForgeBlockEntity forge = (CharcoalForgeBlockEntity) level.m_7702_(pos);
                System.out.printf("forge %d,%d: heat %d, burn ticks %d, air ticks %d%n", x, z, level.m_8055_(pos).m_61143_(CharcoalForgeBlock.HEAT), forge.getBurnTicks(), forge.getAirTicks());
            }
        }
        IItemHandler core = level.m_7702_(new BlockPos(0, 1, 0)).getCapability(Capabilities.ITEM).orElseThrow(IllegalStateException::new);
        for (int slot = 0; slot < core.getSlots(); slot++) {
            System.out.printf("core fuel slot %d: %s%n", slot, core.getStackInSlot(slot));
        }
    }
}
