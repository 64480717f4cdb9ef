// Stand-in for TFC's CharcoalForgeBlockEntity: the fuel, burn, heat and air of one charcoal forge.
package net.dries007.tfc.common.blockentities;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.devices.CharcoalForgeBlock;
import net.dries007.tfc.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class CharcoalForgeBlockEntity extends InventoryBlockEntity {
    /**
     * This stub has only five fuel slots, whereas TFC's forge also has input and extra slots for
     * the items it heats.
     */
    private static final int FUEL_SLOTS = 5;
    private static final int MAX_AIR_TICKS = 600;

    private float temperature;
    private int burnTicks;
    private float burnTemperature;
    private int airTicks;

    public CharcoalForgeBlockEntity(Level level, BlockPos pos) {
        super(TFCBlockEntities.CHARCOAL_FORGE.get(), level, pos, FUEL_SLOTS);
        sidedInventory.on(inventory, Direction.values());
    }

    public static void createFromCharcoalPile(Level level, BlockPos pos) {
        level.m_46597_(pos, TFCBlocks.CHARCOAL_FORGE.get().defaultState().m_61124_(CharcoalForgeBlock.HEAT, 2));
        level.m_141902_(pos, TFCBlockEntities.CHARCOAL_FORGE.get()).ifPresent(CharcoalForgeBlockEntity::onFirstCreation);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, CharcoalForgeBlockEntity forge) {
        Helpers.gatherAndConsumeItems(level, new AABB(pos.x(), pos.y() + 1, pos.z(), pos.x() + 1, pos.y() + 2, pos.z() + 1), forge.inventory, 0, FUEL_SLOTS - 1);

        boolean lit = state.m_61143_(CharcoalForgeBlock.HEAT) > 0;
        float target = lit ? forge.burnTemperature : 0;
        forge.temperature += Math.max(-10, Math.min(10, target - forge.temperature));
        if (lit) {
            forge.burnTicks -= forge.airTicks > 0 ? 2 : 1;
            if (forge.burnTicks <= 0 && !forge.consumeFuel()) {
                forge.extinguish(state);
            }
        }
        forge.airTicks = Math.max(0, forge.airTicks - 1);
    }

    @Override
    public void tick() { serverTick(m_58904_(), m_58899_(), m_58900_(), this); }

    private boolean consumeFuel() {
        Fuel fuel = Fuel.get(inventory.getStackInSlot(0));
        if (fuel != null) {
            inventory.extractItem(0, 1, false);
            burnTicks += fuel.getDuration();
            burnTemperature = fuel.getTemperature();
            markForSync();
        }
        return burnTicks > 0;
    }

    public boolean light(BlockState state) {
        if (consumeFuel()) {
            m_58904_().m_46597_(m_58899_(), state.m_61124_(CharcoalForgeBlock.HEAT, 2));
            return true;
        }
        return false;
    }

    public void onCalendarUpdate(long ticks) {
        BlockState state = m_58900_();
        if (state.m_61143_(CharcoalForgeBlock.HEAT) == 0) {
            return;
        }
        while (ticks >= burnTicks) {
            ticks -= burnTicks;
            burnTicks = 0;
            if (!consumeFuel()) {
                extinguish(state);
                return;
            }
        }
        burnTicks -= (int) ticks;
    }

    private void extinguish(BlockState state) {
        burnTicks = 0;
        temperature = 0;
        m_58904_().m_46597_(m_58899_(), state.m_61124_(CharcoalForgeBlock.HEAT, 0));
    }

    public void intakeAir(int amount) { airTicks = Math.min(airTicks + amount, MAX_AIR_TICKS); }

    public float getTemperature() { return temperature; }

    public int getBurnTicks() { return burnTicks; }

    public int getAirTicks() { return airTicks; }

    public void onFirstCreation() {
        burnTicks = 200;
        burnTemperature = 500;
        markForSync();
    }

    // Sends the forge to the clients watching it: there are none here.
    public void markForSync() {}
}
