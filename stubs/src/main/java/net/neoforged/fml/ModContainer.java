// Stand-in for FML's ModContainer: builds a @Mod class, handing its constructor the mod bus and this container.
package net.neoforged.fml;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

public class ModContainer {
    private final IEventBus eventBus = new EventBus();

    public ModContainer(Class<?> modClass) throws ReflectiveOperationException {
        if (!modClass.isAnnotationPresent(Mod.class)) throw new IllegalArgumentException(modClass + " is not a @Mod class");
        Constructor<?> constructor = modClass.getConstructors()[0];
        constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                .map(t -> t == IEventBus.class ? eventBus : this).toArray());
    }

    public IEventBus getEventBus() {
        return eventBus;
    }
}
