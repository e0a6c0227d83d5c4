// Stand-in for NeoForge's mod loader: reads each neoforge.mods.toml, builds the @Mod class and registers its subscribers.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.*;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModLoader {
    /** Each mod file's root and its neoforge.mods.toml. */
    static final Map<Path, Config> MOD_FILES = new LinkedHashMap<>();
    /** Each registered subscriber class and its bus. */
    public static final Map<String, String> SUBSCRIBERS = new LinkedHashMap<>();
    public static IEventBus modBus;

    static {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
                URI uri = url.toURI();
                Path toml = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()).getPath(uri.toString().split("!")[1]) : Path.of(uri);
                MOD_FILES.put(toml.getParent().getParent(), new TomlParser().parse(Files.readString(toml)));
            }
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Loads the mods on the given side onto new buses. */
    public static void load(Dist dist) throws Exception {
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        PayloadRegistrar.PLAY_TO_SERVER.clear();
        SUBSCRIBERS.clear();
        for (Map.Entry<Path, Config> modFile : MOD_FILES.entrySet()) {
            // Only the first mods entry is read here, whereas NeoForge loads every mod that a file
            // lists.
            String modId = modFile.getValue().<List<Config>>get("mods").get(0).get("modId");
            List<Class<?>> subscribers = new ArrayList<>();
            // Annotations are read from the bytes: Mixin refuses to load a mixin class.
            List<Path> classFiles;
            try (Stream<Path> files = Files.walk(modFile.getKey())) {
                classFiles = files.filter(path -> path.toString().endsWith(".class")).toList();
            }
            for (Path file : classFiles) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                Map<String, Object> mod = annotation(node, Mod.class);
                Map<String, Object> subscriber = annotation(node, EventBusSubscriber.class);
                if (mod != null && modId.equals(mod.get("value"))) {
                    // Only a no-argument constructor is used here, whereas NeoForge can also pass
                    // the mod's event bus, container or side to the constructor.
                    Class.forName(Type.getObjectType(node.name).getClassName()).getDeclaredConstructor().newInstance();
                }
                // An omitted modid is absent from the read values and never matches here, whereas
                // NeoForge infers it from the mod file.
                if (subscriber != null && modId.equals(subscriber.get("modid")) && (!subscriber.containsKey("value")
                        || ((List<?>) subscriber.get("value")).stream().anyMatch(side -> ((String[]) side)[1].equals(dist.name())))) {
                    subscribers.add(Class.forName(Type.getObjectType(node.name).getClassName()));
                }
            }
            for (Class<?> subscriber : subscribers) {
                for (Method method : subscriber.getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class)) {
                        listen(subscriber, method, method.getParameterTypes()[0].asSubclass(Event.class));
                    }
                }
            }
        }
        modBus.post(new RegisterPayloadHandlersEvent());
    }

    /** Mod bus events go to the mod bus, the others to the game bus. */
    private static <T extends Event> void listen(Class<?> subscriber, Method method, Class<T> eventType) {
        boolean modBusEvent = IModBusEvent.class.isAssignableFrom(eventType);
        (modBusEvent ? modBus : NeoForge.EVENT_BUS).addListener(eventType, event -> {
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        SUBSCRIBERS.put(subscriber.getName(), modBusEvent ? "mod bus" : "game bus");
    }

    private static Map<String, Object> annotation(ClassNode node, Class<?> type) {
        for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
            if (annotation.desc.equals(Type.getDescriptor(type))) {
                Map<String, Object> values = new HashMap<>();
                for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
                    values.put((String) annotation.values.get(i), annotation.values.get(i + 1));
                }
                return values;
            }
        }
        return null;
    }
}
