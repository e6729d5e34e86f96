// Stand-in for FML's ModContainer: builds a @Mod class, handing its constructor the mod bus and this container.
package net.neoforged.fml;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus = new EventBus();
    private final Object mod;

    public ModContainer(Class<?> modClass) throws ReflectiveOperationException {
        modId = modClass.getAnnotation(Mod.class).value();
        Constructor<?> constructor = modClass.getConstructors()[0];
        mod = constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                .map(t -> t == IEventBus.class ? eventBus : this).toArray());
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public Object getMod() {
        return mod;
    }
}
