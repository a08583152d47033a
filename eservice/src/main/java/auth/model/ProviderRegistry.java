/*
 * Resolves a provider by class: getProvider walks the bindings in list order and returns the first
 * whose type is the given class or a supertype of it.
 */
package auth.model;

import registry.ProviderBinding;
import auth.provider.Provider;

import java.util.ArrayList;

/**
 * List of provider bindings; lookups are synchronized.
 */
public final class ProviderRegistry {
    /**
     * Must be set before any lookup; when several bindings match, the earlier one wins.
     */
    public ArrayList<ProviderBinding> providers;

    public synchronized Provider getProvider(Class<?> providerClass) {
        for (int i = 0, size = providers.size(); i < size; i++) {
            ProviderBinding binding = providers.get(i);
            if (binding.type.isAssignableFrom(providerClass)) {
                return binding.provider;
            }
        }
        // No matching binding gives null.
        return null;
    }
}
