/*
 * Recognizes square multiforges built from charcoal forges and full charcoal piles, and gathers
 * the positions that belong to one. setup() reads the size limit from Config and builds a
 * MultiBlock pattern for each square size from 2 up to that limit, plus a one-block pattern for a
 * forge's immediate surroundings; every test method reads these static fields, so setup() must run
 * first. The corner walks and the flood fill find the anchor and member blocks that the tests use,
 * and a global flag can switch the local test off.
 */
package net.zalrolor.tfcmultiforge.util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.function.BiPredicate;

import net.dries007.tfc.common.TFCTags;
import net.dries007.tfc.common.blocks.CharcoalPileBlock;
import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.devices.CharcoalForgeBlock;
import net.dries007.tfc.util.Helpers;
import net.dries007.tfc.util.MultiBlock;
import net.zalrolor.tfcmultiforge.Config;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public abstract class MultiforgeAdjacencyHandler
{
    private static int MAX_FORGE_SIZE;
    /**
     * One pattern per size, in ascending order: index 0 is the 2x2 square, the last is
     * MAX_FORGE_SIZE x MAX_FORGE_SIZE.
     */
    private static List<MultiBlock> MULTIFORGES;
    private static MultiBlock LOCALLY_VALID_FORGE;

    /**
     * While true, testLocalValidity passes every position without reading the level.
     */
    private static boolean localValiditySuspension;

    public static void setLocalValiditySuspension(boolean value)
    {
        localValiditySuspension = value;
    }

    /**
     * Rebuilds all patterns, replacing the previous list, so later Config changes only apply after
     * another call.
     */
    public static void setup()
    {
        MAX_FORGE_SIZE = Config.getMaxMultiforgeSize();
        MULTIFORGES = new ArrayList<>();

        // Sizes start at 2, so a limit of 3 yields two patterns (2x2 and 3x3), and a limit below 2
        // yields an empty list, which makes testMultiforgeValidity always false.
        for (int i = 2; i <= MAX_FORGE_SIZE; i++)
        {
            MultiBlock multiforge = new MultiBlock();
            for (int x = 0; x < i; x++)
            {
                for (int z = 0; z < i; z++)
                {
                    BlockPos pos = new BlockPos(x, 0, z);
                    // Each tile needs a forge or full pile, air or a whitelisted block at m_7494_,
                    // and insulation at m_7495_.
                    multiforge.match(pos, state -> isCharcoalForge(state) || isValidCharcoalPile(state))
                        .match(pos.m_7494_(), state -> state.m_60795_() || Helpers.isBlock(state, TFCTags.Blocks.FORGE_INVISIBLE_WHITELIST))
                        .match(pos.m_7495_(), CharcoalForgeBlock::isForgeInsulationBlock);

                    // Only tiles on the square's edge also need insulation on their outward side,
                    // so corner tiles get two such checks and interior tiles none.
                    if (x == 0)
                    {
                        multiforge.match(pos.m_122024_(), CharcoalForgeBlock::isForgeInsulationBlock);
                    }
                    else if (x == i - 1)
                    {
                        multiforge.match(pos.m_122029_(), CharcoalForgeBlock::isForgeInsulationBlock);
                    }

                    if (z == 0)
                    {
                        multiforge.match(pos.m_122012_(), CharcoalForgeBlock::isForgeInsulationBlock);
                    }
                    else if (z == i - 1)
                    {
                        multiforge.match(pos.m_122019_(), CharcoalForgeBlock::isForgeInsulationBlock);
                    }
                }
            }
            MULTIFORGES.add(multiforge);
        }

        // Check for locally invalid tile arrangement
        BiPredicate<LevelAccessor, BlockPos> isLocallyValidSide = (level, pos) ->
            CharcoalForgeBlock.isForgeInsulationBlock(level.m_8055_(pos))
            || isLitCharcoalForge(level.m_8055_(pos));
        // Pattern anchored at the forge itself (offset f_121853_), checking the block at m_7494_,
        // the block at m_7495_, and the five listed directions at distance 1.
        LOCALLY_VALID_FORGE = new MultiBlock()
            .match(BlockPos.f_121853_.m_7494_(), state -> state.m_60795_() || Helpers.isBlock(state, TFCTags.Blocks.FORGE_INVISIBLE_WHITELIST))
            .match(BlockPos.f_121853_.m_7495_(), CharcoalForgeBlock::isForgeInsulationBlock)
            .matchEachDirection(BlockPos.f_121853_, isLocallyValidSide, new Direction[] {
                Direction.NORTH,
                Direction.EAST,
                Direction.SOUTH,
                Direction.WEST,
                Direction.DOWN}, 1);
    }

    private static boolean isCharcoalForge(BlockState state)
    {
        return state.m_60734_() == TFCBlocks.CHARCOAL_FORGE.get();
    }

    private static boolean isLitCharcoalForge(BlockState state)
    {
        return state.m_60734_() == TFCBlocks.CHARCOAL_FORGE.get()
            && state.m_61143_(CharcoalForgeBlock.HEAT) > 0;
    }

    /**
     * Only piles with at least 7 layers count as filled tiles.
     */
    private static boolean isValidCharcoalPile(BlockState state)
    {
        return state.m_60734_() == TFCBlocks.CHARCOAL_PILE.get()
            && state.m_61143_(CharcoalPileBlock.LAYERS) >= 7;
    }

    /**
     * NWForgePos is the pattern's (0,0,0) anchor; the patterns are tried from the smallest size
     * up, and the first match wins.
     */
    public static boolean testMultiforgeValidity(LevelAccessor level, BlockPos NWForgePos)
    {
        for (MultiBlock multiforge : MULTIFORGES)
        {
            if (multiforge.test(level, NWForgePos))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean testLocalValidity(LevelAccessor level, BlockPos forgePos)
    {
        if (localValiditySuspension)
        {
            return true;
        }
        return LOCALLY_VALID_FORGE.test(level, forgePos);
    }

    public static boolean isForgeAdjacent(LevelAccessor level, BlockPos pos)
    {
        BlockPos[] neighbours = {
            pos.m_122012_(), pos.m_122019_(), pos.m_122029_(), pos.m_122024_()
        };
        for (BlockPos neighbour : neighbours)
        {
            if (isCharcoalForge(level.m_8055_(neighbour)))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns matches in the order m_122012_, m_122019_, m_122029_, m_122024_; the list is empty
     * when none match.
     */
    public static List<BlockPos> getAdjacentForges(LevelAccessor level, BlockPos pos)
    {
        BlockPos[] neighbours = {
            pos.m_122012_(), pos.m_122019_(), pos.m_122029_(), pos.m_122024_()
        };
        List<BlockPos> forges = new ArrayList<>();
        for (BlockPos neighbour : neighbours)
        {
            if (isCharcoalForge(level.m_8055_(neighbour)))
            {
                forges.add(neighbour);
            }
        }
        return forges;
    }

    /**
     * Walks from forgePos, preferring a forge at m_122012_ and otherwise one at m_122024_, and
     * stops at the first position with neither.
     */
    public static BlockPos getNWCharcoalForge(LevelAccessor level, BlockPos forgePos)
    {
        BlockPos pos = new BlockPos(forgePos);
        do
        {
            if (isCharcoalForge(level.m_8055_(pos.m_122012_())))
            {
                pos = pos.m_122012_();
            }
            else if (isCharcoalForge(level.m_8055_(pos.m_122024_())))
            {
                pos = pos.m_122024_();
            }
            else
            {
                return pos;
            }
        } while (forgePos.m_123341_() - pos.m_123341_() < MAX_FORGE_SIZE && forgePos.m_123343_() - pos.m_123343_() < MAX_FORGE_SIZE);
        return forgePos;
    }

    /**
     * Same walk as getNWCharcoalForge, but full charcoal piles also count as steps.
     */
    public static BlockPos getNWCharcoalBlock(LevelAccessor level, BlockPos forgePos)
    {
        BlockPos pos = new BlockPos(forgePos);
        do
        {
            if (isCharcoalForge(level.m_8055_(pos.m_122012_())) || isValidCharcoalPile(level.m_8055_(pos.m_122012_())))
            {
                pos = pos.m_122012_();
            }
            else if (isCharcoalForge(level.m_8055_(pos.m_122024_())) || isValidCharcoalPile(level.m_8055_(pos.m_122024_())))
            {
                pos = pos.m_122024_();
            }
            else
            {
                return pos;
            }
        } while (forgePos.m_123341_() - pos.m_123341_() < MAX_FORGE_SIZE && forgePos.m_123343_() - pos.m_123343_() < MAX_FORGE_SIZE);
        return forgePos;
    }

    /**
     * Flood-fill algorithm that attempts to find all adjacent multiforge-eligible blocks, put the forges first,
     * then return an iterator over those positions.
      */
    public static Iterator<BlockPos> shapeFillCharcoalBlocks(LevelAccessor level, BlockPos origin)
    {
        Queue<BlockPos> queue = new ArrayDeque<>();
        Set<BlockPos> forges = new HashSet<>();
        Set<BlockPos> piles = new HashSet<>();
        // The search stays within a square of side 2*maxDistance+1 around origin; a limit of 3
        // gives origin plus or minus 2, a 5x5 area.
        int maxDistance = MAX_FORGE_SIZE - 1;

        queue.add(origin);
        while (!queue.isEmpty())
        {
            BlockPos pos = queue.poll();
            BlockState state = level.m_8055_(pos);
            if (isCharcoalForge(state))
            {
                forges.add(pos);
            }
            else if (isValidCharcoalPile(state))
            {
                piles.add(pos);
            }
            else
            {
                // Positions that match nothing are not recorded, so they may be polled more than
                // once, but their neighbours are never queued.
                continue;
            }

            BlockPos[] neighbours = {
                pos.m_122012_(), pos.m_122019_(), pos.m_122029_(), pos.m_122024_()
            };
            for (BlockPos neighbour : neighbours)
            {
                // A neighbour can still be queued twice before it is polled; the sets drop the
                // duplicate.
                if (!forges.contains(neighbour) && !piles.contains(neighbour)
                        && Math.abs(origin.m_123341_() - neighbour.m_123341_()) <= maxDistance
                        && Math.abs(origin.m_123343_() - neighbour.m_123343_()) <= maxDistance)
                {
                    queue.add(neighbour);
                }
            }
        }

        // Forges come before piles, while the order within each group follows HashSet iteration
        // and is unspecified.
        List<BlockPos> list = new ArrayList<>(forges.size() + piles.size());
        list.addAll(forges);
        list.addAll(piles);
        return list.iterator();
    }
}
