/*
 * Changes charcoal forge blocks so that a shape of adjacent forges acts as one multiforge. When
 * the single-forge validity test fails, validity falls back to a multiforge check from the
 * north-west charcoal block. Air intake is passed to each forge block entity in the filled shape.
 * The neighbour-update hook clears heat only when the local multiforge check fails.
 */
package net.zalrolor.tfcmultiforge.mixin;

import net.dries007.tfc.common.blockentities.TFCBlockEntities;
import net.dries007.tfc.common.blocks.devices.CharcoalForgeBlock;
import net.zalrolor.tfcmultiforge.util.MultiforgeAdjacencyHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CharcoalForgeBlock.class)
public abstract class MixinCharcoalForgeBlock {

    @Inject(method = "isValid", at = @At("RETURN"), cancellable = true, remap = false)
    private static void isValid(LevelAccessor level, BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // Only a failed result is replaced; a forge that is valid on its own keeps true without
        // any shape check.
        if (!cir.getReturnValue()) {
            BlockPos posNW = MultiforgeAdjacencyHandler.getNWCharcoalBlock(level, pos);
            cir.setReturnValue(MultiforgeAdjacencyHandler.testMultiforgeValidity(level, posNW));
        }
    }

    @Overwrite(remap = false)
    public void intakeAir(Level level, BlockPos pos, BlockState state, int amount) {
        // Each position the iterator yields that holds a charcoal forge block entity gets the same
        // amount of air, so blowing into one member feeds them all; other positions are skipped by
        // ifPresent.
        var blocks = MultiforgeAdjacencyHandler.shapeFillCharcoalBlocks(level, pos);

        while (blocks.hasNext()) {
            level.m_141902_(blocks.next(), TFCBlockEntities.CHARCOAL_FORGE.get())
                    .ifPresent(forge -> forge.intakeAir(amount));
        }
    }

    @Overwrite
    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor world, BlockPos currentPos, BlockPos facingPos) {
        boolean valid = MultiforgeAdjacencyHandler.testLocalValidity(world, currentPos);
        // A lit block (HEAT above 0) that fails the local check drops to HEAT 0; an unlit block or
        // a valid one is returned unchanged.
        return state.m_61143_(CharcoalForgeBlock.HEAT) > 0 && !valid
                ? state.m_61124_(CharcoalForgeBlock.HEAT, 0)
                : state;
    }
}
