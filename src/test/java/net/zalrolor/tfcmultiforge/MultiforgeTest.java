/*
 * Tests the multiforge against the TFC classes by building squares of charcoal piles or forges on
 * a stone floor inside a stone ring. The tests then light, air, feed, tick or break these squares
 * and read back heat, block entity values and inventory contents. Forge (0,0) serves as the core.
 * The tests check that the other members share its air, burn on its fuel, pass items and inventory
 * access to it, and leave calendar catch-up to it. Each test starts from a fresh temp game dir
 * with the mod loaded, and square gives each case a fresh Level. The config test writes a TOML
 * file and reloads the mod.
 */
package net.zalrolor.tfcmultiforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.dries007.tfc.ForgeEventHandler;
import net.dries007.tfc.common.blockentities.CharcoalForgeBlockEntity;
import net.dries007.tfc.common.blocks.CharcoalPileBlock;
import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.devices.CharcoalForgeBlock;
import net.dries007.tfc.common.capabilities.Capabilities;
import net.dries007.tfc.util.events.StartFireEvent;
import net.zalrolor.tfcmultiforge.mixin.AccessCharcoalForgeBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.network.NetworkRegistry;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MultiforgeTest {
    private static final BlockState STONE = Blocks.STONE.defaultState();
    private static final BlockState AIR = Blocks.AIR.defaultState();
    /**
     * Eight layers is a full pile; validityNeedsAWholeSquareWithinTheSize shows that a six-layer
     * pile at one cell breaks the square.
     */
    private static final BlockState PILE = TFCBlocks.CHARCOAL_PILE.get().defaultState().m_61124_(CharcoalPileBlock.LAYERS, 8);
    /**
     * The default state has HEAT 0, so a square of these is a set of unlit forges.
     */
    private static final BlockState FORGE = TFCBlocks.CHARCOAL_FORGE.get().defaultState();

    /**
     * JUnit gives each test a new empty directory, so a config written by one test never carries
     * into the next.
     */
    @TempDir
    Path gameDir;
    private Level level;

    @BeforeEach
    void loadMod() throws Exception { ModLoader.load(gameDir); }

    // An n x n square of the block from the core at (0, 1, 0), on stone, walled with stone, open above.
    private void square(int n, BlockState block) {
        level = new Level();
        // The loops run from -1 to n to include the wall ring. For n = 2, 16 columns get a stone
        // floor, the 4 inner cells get the block and the other 12 get stone.
        for (int x = -1; x <= n; x++) {
            for (int z = -1; z <= n; z++) {
                level.m_46597_(new BlockPos(x, 0, z), STONE);
                level.m_46597_(at(x, z), x >= 0 && x < n && z >= 0 && z < n ? block : STONE);
            }
        }
    }

    private void lightSquare(int n) {
        square(n, PILE);
        // One strong fire on a corner is enough, because onlyAStrongFireOnAWholeSquareLightsIt
        // shows that one fire brings every cell of the square to heat 2.
        fire(at(0, 0), true);
    }

    private static BlockPos at(int x, int z) { return new BlockPos(x, 1, z); }

    private boolean fire(BlockPos pos, boolean strong) {
        StartFireEvent event = new StartFireEvent(level, pos, strong);
        ForgeEventHandler.onFireStart(event);
        // Canceled means the event was used to create or light a forge; false means it had no
        // effect.
        return event.isCanceled();
    }

    /**
     * Casts whatever block entity is at layer 1; callers use it only where a forge stands.
     */
    private CharcoalForgeBlockEntity forge(int x, int z) { return (CharcoalForgeBlockEntity) level.m_7702_(at(x, z)); }
    private int heat(int x, int z) { return level.m_8055_(at(x, z)).m_61143_(CharcoalForgeBlock.HEAT); }
    /**
     * The forge has no getter for its burn temperature, so it is read through the mod's accessor
     * mixin, and this cast needs that mixin applied.
     */
    private float burnTemperature(int x, int z) { return ((AccessCharcoalForgeBlockEntity) forge(x, z)).tfcmultiforge$getBurnTemperature(); }

    private void assertEveryHeat(int n, int heat) {
        for (int x = 0; x < n; x++) {
            for (int z = 0; z < n; z++) {
                assertEquals(heat, heat(x, z));
            }
        }
    }

    /**
     * Fails with IllegalStateException if the core at (0,0) offers no item capability.
     */
    private IItemHandler coreInventory() { return forge(0, 0).getCapability(Capabilities.ITEM).orElseThrow(IllegalStateException::new); }
    /**
     * Slot 0 is the slot that the forge's consumeFuel reads.
     */
    private void feedCore() { coreInventory().insertItem(0, new ItemStack(Items.CHARCOAL, 1), false); }

    private void tick(CharcoalForgeBlockEntity forge, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Calls serverTick directly, so only this one entity advances, unlike level.tick.
            CharcoalForgeBlockEntity.serverTick(level, forge.m_58899_(), forge.m_58900_(), forge);
        }
    }

    @Test
    void loadReadsTheSizeAndRegistersTheChannel() throws Exception {
        // 3 is the default, read while no config file exists.
        assertEquals(3, Config.getMaxMultiforgeSize());
        Path config = Files.createDirectories(gameDir.resolve("config")).resolve("tfcmultiforge-common.toml");
        // Both 1 and 20 are rejected, so the size stays at the default 3 after each reload.
        for (String size : new String[] {"1", "20"}) {
            Files.writeString(config, "maxMultiforgeSize = " + size);
            ModLoader.load(gameDir);
            assertEquals(3, Config.getMaxMultiforgeSize());
        }
        Files.writeString(config, "maxMultiforgeSize = 4");
        ModLoader.load(gameDir);
        assertEquals(4, Config.getMaxMultiforgeSize());
        square(4, PILE);
        // With the limit raised to 4, the far corner of a 4x4 square checks as valid.
        assertTrue(CharcoalForgeBlock.isValid(level, at(3, 3)));

        ResourceLocation channel = ResourceLocation.fromNamespaceAndPath("tfcmultiforge", "network");
        // The tfcmultiforge:network channel accepts remote protocol version 1 but not 2.
        assertTrue(NetworkRegistry.acceptsRemote(channel, "1"));
        assertFalse(NetworkRegistry.acceptsRemote(channel, "2"));
    }

    @Test
    void validityNeedsAWholeSquareWithinTheSize() {
        for (int n = 2; n <= 3; n++) {
            square(n, PILE);
            for (int x = 0; x < n; x++) {
                for (int z = 0; z < n; z++) {
                    assertTrue(CharcoalForgeBlock.isValid(level, at(x, z)));
                }
            }
        }
        // A crucible above a member does not break the square, but a six-layer pile at (1,1) makes
        // another cell, (2,2), invalid.
        level.m_46597_(new BlockPos(1, 2, 1), TFCBlocks.CRUCIBLE.get().defaultState());
        assertTrue(CharcoalForgeBlock.isValid(level, at(2, 2)));
        level.m_46597_(at(1, 1), PILE.m_61124_(CharcoalPileBlock.LAYERS, 6));
        assertFalse(CharcoalForgeBlock.isValid(level, at(2, 2)));

        square(3, PILE);
        // One gap in the wall ring makes the far corner invalid too, and a 4x4 square exceeds the
        // default limit of 3.
        level.m_46597_(at(3, 1), AIR);
        assertFalse(CharcoalForgeBlock.isValid(level, at(0, 0)));
        square(4, PILE);
        assertFalse(CharcoalForgeBlock.isValid(level, at(0, 0)));
    }

    @Test
    void onlyAStrongFireOnAWholeSquareLightsIt() {
        square(3, PILE);
        // A strong fire on the centre turns all nine piles into forges at heat 2.
        assertTrue(fire(at(1, 1), true));
        assertEveryHeat(3, 2);

        square(3, PILE);
        // Fire on a crucible standing over a corner lights the forge below it, and with it the
        // whole square.
        level.m_46597_(new BlockPos(2, 2, 2), TFCBlocks.CRUCIBLE.get().defaultState());
        assertTrue(fire(new BlockPos(2, 2, 2), true));
        assertEveryHeat(3, 2);

        square(3, PILE);
        // A weak fire does nothing; once the wall block at (-1,1) is removed, a strong fire does
        // nothing either and (0,0) stays a pile.
        assertFalse(fire(at(1, 1), false));
        level.m_46597_(at(-1, 1), AIR);
        assertFalse(fire(at(1, 1), true));
        assertEquals(PILE, level.m_8055_(at(0, 0)));
    }

    @Test
    void airIntoOneBlockReachesEveryForge() {
        lightSquare(2);
        ((CharcoalForgeBlock) TFCBlocks.CHARCOAL_FORGE.get()).intakeAir(level, at(1, 1), level.m_8055_(at(1, 1)), 100);
        for (int x = 0; x < 2; x++) {
            assertEquals(100, forge(x, 0).getAirTicks());
            assertEquals(100, forge(x, 1).getAirTicks());
        }
    }

    @Test
    void aForgeGoesOutWhenItsSurroundingsBreak() {
        lightSquare(3);
        BlockState lit = level.m_8055_(at(1, 1));
        // A shape update reporting air above the centre leaves the lit state as it was.
        assertEquals(lit, lit.m_60734_().m_7417_(lit, Direction.UP, AIR, level, at(1, 1), new BlockPos(1, 2, 1)));
        // Putting an unlit forge state in one cell puts out all nine forges; opening the wall at
        // (3,2) does the same.
        level.m_46597_(at(2, 2), FORGE);
        assertEveryHeat(3, 0);

        lightSquare(3);
        level.m_46597_(at(3, 2), AIR);
        assertEveryHeat(3, 0);

        lightSquare(3);
        // Blocking the top of the centre forge puts that forge out.
        level.m_46597_(new BlockPos(1, 2, 1), STONE);
        assertEquals(0, heat(1, 1));
    }

    @Test
    void aLesserForgeBurnsOnTheCore() {
        lightSquare(2);
        // The core has 200 burn ticks from the pile's first creation, plus 1800 for one charcoal,
        // which gives 2000 at a burn temperature of 1350.
        feedCore();
        forge(0, 0).light(level.m_8055_(at(0, 0)));
        // 200 ticks on a lesser forge leave it reporting the core's 2000 burn ticks and 1350 burn
        // temperature, with its own temperature still at 0.
        tick(forge(1, 1), 200);
        assertEquals(2000, forge(1, 1).getBurnTicks());
        assertEquals(1350, burnTemperature(1, 1));
        assertEquals(0, forge(1, 1).getTemperature());

        square(2, FORGE);
        // With no fuel in the core, a lesser forge that is set lit goes out on its first tick.
        level.m_46597_(at(1, 0), FORGE.m_61124_(CharcoalForgeBlock.HEAT, 2));
        tick(forge(1, 0), 1);
        assertEquals(0, heat(1, 0));
        feedCore();
        // Lighting a lesser forge takes the charcoal out of the core's slot 0 and gives 1800 burn
        // ticks.
        assertTrue(forge(1, 1).light(level.m_8055_(at(1, 1))));
        assertEquals(1800, forge(1, 1).getBurnTicks());
        assertEquals(1350, burnTemperature(1, 1));
        assertTrue(coreInventory().getStackInSlot(0).m_41619_());
    }

    @Test
    void calendarCatchUpRunsOnlyOnTheCore() {
        square(2, FORGE);
        level.m_46597_(at(0, 0), FORGE.m_61124_(CharcoalForgeBlock.HEAT, 2));
        // Catch-up called on a lesser forge does not put it out: it keeps heat 2.
        forge(1, 1).onCalendarUpdate(1000);
        assertEquals(2, heat(1, 1));
        assertEquals(1, forge(1, 1).getBurnTicks());

        feedCore();
        // The core starts at 0 burn ticks, so catch-up burns the fed charcoal at once: 1800 - 1000
        // = 800.
        forge(0, 0).onCalendarUpdate(1000);
        assertEquals(800, forge(0, 0).getBurnTicks());
    }

    @Test
    void everySideOfALesserForgeReachesTheCoreInventory() {
        square(2, FORGE);
        // One charcoal put through each of the six sides of a lesser forge ends up as 6 in the
        // core's slot 0.
        for (Direction side : Direction.values()) {
            forge(1, 1).getCapability(Capabilities.ITEM, side).orElseThrow(IllegalStateException::new)
                    .insertItem(0, new ItemStack(Items.CHARCOAL, 1), false);
        }
        assertEquals(6, coreInventory().getStackInSlot(0).count());
    }

    @Test
    void itemsDroppedOnALesserForgeGoToTheCore() {
        lightSquare(2);
        // The stack at y 2.2 lies in the pickup box above forge (1,1), which spans x and z from 1
        // to 2 and y from 2 to 3. One tick moves all 3 charcoal to the core and removes the
        // entity.
        level.items.add(new ItemEntity(1.5, 2.2, 1.5, new ItemStack(Items.CHARCOAL, 3)));
        level.tick();
        assertEquals(3, coreInventory().getStackInSlot(0).count());
        assertTrue(level.items.isEmpty());
    }
}
