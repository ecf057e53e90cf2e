// Stand-in for net.minecraftforge.common.capabilities.CapabilityManager (Forge 47): hands out one Capability per type name and marks it registered.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public enum CapabilityManager {
    INSTANCE;

    private final Map<String, Capability<?>> providers = new HashMap<>();

    public static <T> Capability<T> get(CapabilityToken<T> type) {
        return INSTANCE.get(type.getType(), false);
    }

    @SuppressWarnings("unchecked")
    synchronized <T> Capability<T> get(String realName, boolean registering) {
        Capability<T> cap = (Capability<T>) providers.computeIfAbsent(realName, Capability::new);
        if (registering) {
            if (cap.registered) throw new IllegalArgumentException("Cannot register a capability implementation multiple times : " + realName);
            cap.registered = true;
        }
        return cap;
    }
}
