package net.zalrolor.tfcmultiforge.mixin;

import net.dries007.tfc.common.blockentities.CharcoalForgeBlockEntity;
import net.dries007.tfc.common.blockentities.TFCBlockEntities;
import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.devices.CharcoalForgeBlock;
import net.dries007.tfc.common.capabilities.Capabilities;
import net.dries007.tfc.util.Fuel;
import net.dries007.tfc.util.Helpers;
import net.zalrolor.tfcmultiforge.common.LazyInventoryReferencer;
import net.zalrolor.tfcmultiforge.util.MultiforgeAdjacencyHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Non-core forges mirror the north-west core's lit state, fuel and inventory instead of running
 * their own.
 */
@Mixin(value = CharcoalForgeBlockEntity.class, remap = false)
public abstract class MixinCharcoalForgeBlockEntity {
    @Shadow private float temperature;
    @Shadow private int burnTicks;
    @Shadow private float burnTemperature;

    @Unique
    private CharcoalForgeBlockEntity tfcmultiforge$asForge() { return (CharcoalForgeBlockEntity) (Object) this; }
    @Unique
    private int tfcmultiforge$exposeBurnTicks(CharcoalForgeBlockEntity forge) {
        return ((AccessCharcoalForgeBlockEntity) forge).tfcmultiforge$getBurnTicks();
    }
    @Unique
    private float tfcmultiforge$exposeBurnTemperature(CharcoalForgeBlockEntity forge) {
        return ((AccessCharcoalForgeBlockEntity) forge).tfcmultiforge$getBurnTemperature();
    }

    /**
     * The trailing Level and BlockPos capture serverTick's arguments. Gathered items go into the
     * core's inventory, and the core is resolved only if gatherAndConsumeItems touches the
     * handler.
     */
    @Redirect(method = "serverTick", at = @At(value = "INVOKE", target = "Lnet/dries007/tfc/util/Helpers;gatherAndConsumeItems(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/phys/AABB;Lnet/minecraftforge/items/IItemHandler;II)V"))
    private static void tfcmultiforge$redirectGatherAndConsumeItems(Level level, AABB bounds, IItemHandler inventory, int minSlotInclusive, int maxSlotInclusive, Level ignore, BlockPos pos) {
        Helpers.gatherAndConsumeItems(
                level,
                bounds,
                new LazyInventoryReferencer(level, pos),
                minSlotInclusive,
                maxSlotInclusive
        );
    }

    /**
     * Calendar catch-up runs only on the core. Other forges copy its heat and keep themselves lit.
     */
    @Inject(method = "onCalendarUpdate", cancellable = true, at = @At("HEAD"))
    private void onCalendarUpdate(long ticks, CallbackInfo ci) {
        var level = this.tfcmultiforge$asForge().m_58904_();
        var pos = this.tfcmultiforge$asForge().m_58899_();

        // NOTE we always put the heat value on the north-west corner
        var posNW = MultiforgeAdjacencyHandler.getNWCharcoalForge(level, pos);
        if (posNW.equals(pos)) {
            // we are the north-west corner, don't interfere
            return;
        }

        // copy the light state from the core to this lesser forge
        var heatNW = level.m_8055_(posNW).m_61143_(CharcoalForgeBlock.HEAT);
        level.m_46597_(pos, this.tfcmultiforge$asForge().m_58900_().m_61124_(CharcoalForgeBlock.HEAT, heatNW));

        // make sure we stay lit!
        if (heatNW > 0) {
            // Any positive value marks this forge as burning. Its real fuel state is taken from
            // the core in consumeFuel.
            burnTicks = 1; // any non-0 value will do
        }

        // don't run the logic, it would just extinguish us
        ci.cancel();
    }

    @Inject(method = "consumeFuel", cancellable = true, at = @At("HEAD"))
    private void consumeFuel(CallbackInfoReturnable<Boolean> cir) {
        var level = this.tfcmultiforge$asForge().m_58904_();
        var pos = this.tfcmultiforge$asForge().m_58899_();

        // Uses the charcoal-block lookup rather than the forge lookup, so an unconverted charcoal
        // pile can be found at the north-west position.
        var posNW = MultiforgeAdjacencyHandler.getNWCharcoalBlock(level, pos);
        if (posNW.equals(pos)) {
            // we are the north-west corner, don't interfere
            return;
        }

        BlockState stateNW = level.m_8055_(posNW);
        // Returning without setting a result falls through to TFC's own consumeFuel for this
        // block.
        if (stateNW.m_60734_() == TFCBlocks.CHARCOAL_PILE.get()) {
            // we discovered a charcoal pile necessary to fill out our shape;
            // upgrade it to a charcoal forge.
            this.tfcmultiforge$asForge().onFirstCreation();
            return; // we don't want to be lit yet
        }

        level.m_141902_(posNW, TFCBlockEntities.CHARCOAL_FORGE.get()).ifPresent(forgeNW -> {

            if (stateNW.m_61143_(CharcoalForgeBlock.HEAT) > 0) {
                // we linked to a lit NW core, so let's burn

                this.burnTicks = this.tfcmultiforge$exposeBurnTicks(forgeNW);
                this.burnTemperature = this.tfcmultiforge$exposeBurnTemperature(forgeNW);
                this.temperature = forgeNW.getTemperature();
            } else {
                // we didn't link to a lit core, so our core must not have had any fuel.
                // let's see if we can supply it some...

                forgeNW.getCapability(Capabilities.ITEM).ifPresent(inventory -> {
                    var fuelStack = inventory.getStackInSlot(0);
                    var fuel = Fuel.get(fuelStack);

                    // An empty slot or a non-fuel item leaves burnTicks unchanged.
                    if (fuelStack.m_41619_() || fuel == null) {
                        cir.setReturnValue(this.burnTicks > 0);
                        return;
                    }

                    // Example: burnTicks 0 plus a fuel duration of 1800 gives 1800, so the result
                    // is true.
                    this.burnTicks += fuel.getDuration();
                    this.burnTemperature = fuel.getTemperature();
                    inventory.extractItem(0, 1, false);
                    this.tfcmultiforge$asForge().markForSync();

                    // now that we've added some fuel from the core NW block's inventory
                    // to our burn time, we can do the normal vanilla behavior and simply
                    // return true/false based on whether we have any fuel now.
                });
            }
        });

        // Every non-core path reaches this line, including when no forge entity exists at the
        // north-west position. Setting the result here skips TFC's method.
        cir.setReturnValue(this.burnTicks > 0);
    }
}
