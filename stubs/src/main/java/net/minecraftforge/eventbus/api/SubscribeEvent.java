// Stand-in for Forge's SubscribeEvent: marks a method that listens to the events of its parameter's type.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent {}
