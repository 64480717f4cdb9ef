// Stand-in for FML's mod loading: finds mods by their mods.toml, constructs them, loads their configs, posts setup.
package net.minecraftforge.fml;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.function.Consumer;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.objectweb.asm.*;
import org.objectweb.asm.tree.ClassNode;

public class ModLoader {
    private static final Set<String> SCANNED = Set.of(Type.getDescriptor(Mod.class), Type.getDescriptor(Mod.EventBusSubscriber.class));

    public static void load(Path gameDir) throws Exception {
        for (URL modsToml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            Path toml = Path.of(modsToml.toURI());
            List<Class<?>> classes = annotatedClasses(toml.getParent().getParent());
            for (Class<?> modClass : classes) {
                Mod mod = modClass.getAnnotation(Mod.class);
                if (mod != null) {
                    loadMod(mod.value(), modClass, classes, Files.readString(toml), gameDir);
                }
            }
        }
    }

    private static void loadMod(String modId, Class<?> modClass, List<Class<?>> classes, String toml, Path gameDir) throws Exception {
        if (!Pattern.compile("\\[\\[mods]][^\\[]*modId\\s*=\\s*\"" + Pattern.quote(modId) + "\"").matcher(toml).find()) {
            throw new IllegalStateException("Mod " + modId + " is not declared in its mods.toml");
        }
        ModEventBus bus = new ModEventBus();
        for (Class<?> subscriber : classes) {
            Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            // Only MOD-bus subscribers are registered; FORGE-bus ones, which Forge registers on
            // its global bus, get nothing.
            if (annotation != null && annotation.modid().equals(modId) && annotation.bus() == Mod.EventBusSubscriber.Bus.MOD) {
                bus.register(subscriber);
            }
        }
        ModLoadingContext.get().configs.clear();
        FMLJavaModLoadingContext.get().modEventBus = bus;
        modClass.getConstructor().newInstance();

        for (var config : ModLoadingContext.get().configs.entrySet()) {
            Path file = gameDir.resolve("config/" + modId + "-" + config.getValue().name().toLowerCase(Locale.ROOT) + ".toml");
            Map<String, String> entries = new HashMap<>();
            for (String line : Files.exists(file) ? Files.readAllLines(file) : List.<String>of()) {
                // Lines are split at the first '=' without TOML parsing, so quotes stay in values
                // and keys under a [section] lack Forge's section prefix.
                String[] entry = line.split("=", 2);
                if (entry.length == 2) {
                    entries.put(entry[0].strip(), entry[1].strip());
                }
            }
            config.getKey().load(entries);
            bus.post(new ModConfigEvent.Loading());
        }
        bus.post(new FMLCommonSetupEvent());
    }

    private static List<Class<?>> annotatedClasses(Path root) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(annotation -> SCANNED.contains(annotation.desc))) {
                    classes.add(Class.forName(node.name.replace('/', '.')));
                }
            }
        }
        return classes;
    }

    private static class ModEventBus implements IEventBus {
        private final List<Map.Entry<Class<?>, Consumer<Event>>> listeners = new ArrayList<>();

        @Override
        @SuppressWarnings("unchecked")
        public <T extends Event> void addListener(Consumer<T> listener) {
            listeners.add(Map.entry(TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()), event -> listener.accept((T) event)));
        }

        void register(Class<?> subscriber) {
            for (Method method : subscriber.getDeclaredMethods()) {
                if (Modifier.isStatic(method.getModifiers()) && method.isAnnotationPresent(SubscribeEvent.class)) {
                    method.setAccessible(true);
                    listeners.add(Map.entry(method.getParameterTypes()[0], event -> {
                        try {
                            method.invoke(null, event);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }));
                }
            }
        }

        void post(Event event) {
            // Every matching listener runs even after cancellation, whereas Forge's bus skips a
            // canceled event's later listeners unless they receive canceled events.
            for (var listener : listeners) {
                if (listener.getKey().isInstance(event)) {
                    listener.getValue().accept(event);
                }
            }
        }
    }
}
