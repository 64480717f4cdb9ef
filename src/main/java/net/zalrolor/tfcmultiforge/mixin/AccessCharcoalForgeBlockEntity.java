/*
 * A mixin accessor that exposes a charcoal forge block entity's private burn tick count and burn
 * temperature, so code can read another forge's fuel state.
 */
package net.zalrolor.tfcmultiforge.mixin;

import net.dries007.tfc.common.blockentities.CharcoalForgeBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = CharcoalForgeBlockEntity.class, remap = false)
public interface AccessCharcoalForgeBlockEntity {
    @Accessor("burnTicks")
    int tfcmultiforge$getBurnTicks();

    @Accessor("burnTemperature")
    float tfcmultiforge$getBurnTemperature();
}
