/*
 * Takes over fire starting on charcoal forges so that one fire lights the whole multiforge. If
 * TFC's validity check passes and the fire is strong, it walks the filled shape from the fire
 * position and lights the first block. Only if that succeeds does it light the rest, with local
 * validity suspended around that loop. It then cancels the event and returns false, so TFC's
 * handler does nothing itself.
 */
package net.zalrolor.tfcmultiforge.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import net.dries007.tfc.ForgeEventHandler;
import net.dries007.tfc.common.blockentities.CharcoalForgeBlockEntity;
import net.dries007.tfc.common.blockentities.TFCBlockEntities;
import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.util.events.StartFireEvent;
import net.zalrolor.tfcmultiforge.util.MultiforgeAdjacencyHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = ForgeEventHandler.class, remap = false)
public abstract class MixinForgeEventHandler {
    /**
     * Converts a charcoal pile into a forge through TFC's creation helper, or calls light on an
     * existing forge and passes on its result. It returns false for any other block, or for a
     * forge block that has no forge block entity.
     */
    @Unique private static boolean tfcmultiforge$tryLight(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60734_() == TFCBlocks.CHARCOAL_PILE.get()) {
            CharcoalForgeBlockEntity.createFromCharcoalPile(level, pos);
            return true;
        } else if (state.m_60734_() == TFCBlocks.CHARCOAL_FORGE.get()) {
            var forge = level.m_141902_(pos, TFCBlockEntities.CHARCOAL_FORGE.get()).orElse(null);
            if (forge == null) {
                return false;
            } else {
                return forge.light(state);
            }
        } else {
            return false;
        }
    }

    @ModifyExpressionValue(method = "onFireStart", at = @At(value = "INVOKE", target = "Lnet/dries007/tfc/common/blocks/devices/CharcoalForgeBlock;isValid(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/core/BlockPos;)Z"))
    private static boolean tfcmultiforge$modifyIsValid(boolean isValid, @Local(argsOnly = true) StartFireEvent event) {
        // Quick return if there is nothing to do
        if (!isValid || !event.isStrong()) {
            // A weak fire or an invalid spot ends here, so the shape is never walked and nothing
            // is changed.
            return false;
        }

        Level level = event.getLevel();
        BlockPos pos = event.getPos();

        // When the fire hits a crucible, the walk starts from a shifted position rather than the
        // event's own.
        if (event.getState().m_60734_() == TFCBlocks.CRUCIBLE.get()) {
            pos = pos.m_7495_();
        }

        var blocks = MultiforgeAdjacencyHandler.shapeFillCharcoalBlocks(level, pos);

        // This should never happen
        if (!blocks.hasNext()) {
            return false;
        }

        // Only light the multiforge if everything is fine
        if (!tfcmultiforge$tryLight(level, blocks.next())) {
            // If the first block cannot be lit, no other block is touched and the suspension flag
            // is never set.
            return false;
        }

        // Suspending validity check while lighting
        MultiforgeAdjacencyHandler.setLocalValiditySuspension(true);

        // Performing actual light up
        while (blocks.hasNext()) {
            // The results of these lights are ignored; only the first block decides whether the
            // attempt counts.
            tfcmultiforge$tryLight(level, blocks.next());
        }

        // Remove suspension
        MultiforgeAdjacencyHandler.setLocalValiditySuspension(false);

        // Protect against other capturers
        event.setCanceled(true);

        // We don't want TFC's handler to do anything by itself
        return false;
    }
}
