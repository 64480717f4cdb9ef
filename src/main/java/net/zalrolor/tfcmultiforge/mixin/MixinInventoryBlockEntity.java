/*
 * Sends item capability requests on charcoal forges to the multiforge's north-west corner, so all
 * member forges share one inventory. For a forge asked for the item capability, it finds the
 * corner. If this forge is not the corner and a charcoal forge block entity stands there, the call
 * returns the corner's handler for the requested side. In every other case the original
 * getCapability runs.
 */
package net.zalrolor.tfcmultiforge.mixin;

import net.dries007.tfc.common.blockentities.CharcoalForgeBlockEntity;
import net.dries007.tfc.common.blockentities.InventoryBlockEntity;
import net.dries007.tfc.common.blockentities.TFCBlockEntities;
import net.dries007.tfc.common.capabilities.Capabilities;
import net.dries007.tfc.common.capabilities.SidedHandler;
import net.zalrolor.tfcmultiforge.util.MultiforgeAdjacencyHandler;
import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = InventoryBlockEntity.class, remap = false)
public abstract class MixinInventoryBlockEntity {
    @Unique
    private boolean tfcmultiforge$isForge() { return ((Object) this) instanceof CharcoalForgeBlockEntity; }
    @Unique
    private CharcoalForgeBlockEntity tfcmultiforge$asForge() { return (CharcoalForgeBlockEntity) (Object) this; }
    @Unique
    SidedHandler.Builder<IItemHandler> tfcmultiforge$exposeSidedInventory(CharcoalForgeBlockEntity forge) {
        return ((AccessInventoryBlockEntity) forge).tfcmultiforge$sidedInventory();
    }

    @Inject(method = "getCapability(Lnet/minecraftforge/common/capabilities/Capability;Lnet/minecraft/core/Direction;)Lnet/minecraftforge/common/util/LazyOptional;",
            at = @At("HEAD"),
            cancellable = true)
    private <T> void getCapability(Capability<T> cap, @Nullable Direction side, CallbackInfoReturnable<LazyOptional<T>> cir) {
        // Other block entity types and other capabilities fall through to the original method
        // untouched.
        if (!(this.tfcmultiforge$isForge()) || cap != Capabilities.ITEM) return;

        var level = this.tfcmultiforge$asForge().m_58904_();
        var pos = this.tfcmultiforge$asForge().m_58899_();

        // NOTE all capabilities from this multi-block are bound to the NW core
        var posNW = MultiforgeAdjacencyHandler.getNWCharcoalForge(level, pos);
        // The corner answers with its own inventory, which keeps the redirect from pointing at
        // itself.
        if (posNW.equals(pos)) {
            // we are the north-west corner, don't interfere
            return;
        }

        // If no forge block entity is found at the corner, nothing is set and the original method
        // runs for this block.
        level.m_141902_(posNW, TFCBlockEntities.CHARCOAL_FORGE.get()).ifPresent(forge -> {
            // Takes the side-specific handler from the corner's sidedInventory builder through the
            // accessor, instead of calling the corner's getCapability; cast() retypes it to the
            // requested T.
            cir.setReturnValue(this.tfcmultiforge$exposeSidedInventory(forge).getSidedHandler(side).cast());
        });
    }
}
