// Stand-in for TFC's SidedHandler: a handler chosen by the side it is asked for.
package net.dries007.tfc.common.capabilities;

import java.util.*;

import net.minecraft.core.Direction;
import net.minecraftforge.common.util.LazyOptional;

public interface SidedHandler {
    class Builder<T> {
        private final T internal;
        private final Map<Direction, T> handlers = new EnumMap<>(Direction.class);

        public Builder(T internal) { this.internal = internal; }

        public Builder<T> on(T handler, Direction... sides) {
            for (Direction side : sides) {
                handlers.put(side, handler);
            }
            return this;
        }

        public LazyOptional<T> getSidedHandler(Direction side) {
            T handler = side == null ? internal : handlers.get(side);
            return handler != null ? LazyOptional.of(() -> handler) : LazyOptional.empty();
        }
    }
}
