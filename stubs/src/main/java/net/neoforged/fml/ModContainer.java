// Stand-in for FML's ModContainer: builds a @Mod class, handing its constructor the mod bus and this container,
// and registers the @EventBusSubscriber classes beside it on the game bus.
package net.neoforged.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

public class ModContainer {
    private final IEventBus eventBus = new EventBus();

    public ModContainer(Class<?> modClass) throws ReflectiveOperationException {
        if (!modClass.isAnnotationPresent(Mod.class)) throw new IllegalArgumentException(modClass + " is not a @Mod class");
        Constructor<?> constructor = modClass.getConstructors()[0];
        // Every parameter that is not IEventBus gets this container; FML also supplies a Dist
        // parameter.
        constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                .map(t -> t == IEventBus.class ? eventBus : this).toArray());
        String modId = modClass.getAnnotation(Mod.class).value();
        for (String name : classesBeside(modClass)) {
            Class<?> type = Class.forName(name, false, modClass.getClassLoader());
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)) NeoForge.EVENT_BUS.register(type);
        }
    }

    // The names of the classes in the classes folder or jar that holds the given class.
    private static List<String> classesBeside(Class<?> modClass) {
        try {
            Path location = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            try (FileSystem jar = Files.isDirectory(location) ? null : FileSystems.newFileSystem(location)) {
                Path root = jar == null ? location : jar.getPath("/");
                try (Stream<Path> files = Files.walk(root)) {
                    return files.map(f -> root.relativize(f).toString()).filter(f -> f.endsWith(".class"))
                            .map(f -> f.substring(0, f.length() - 6).replace(root.getFileSystem().getSeparator(), "."))
                            .toList();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public IEventBus getEventBus() {
        return eventBus;
    }
}
