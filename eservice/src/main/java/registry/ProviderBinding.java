/*
 * Pairs a class with a ResourceProvider as two final fields set once at construction.
 */
package registry;

import codec.ResourceProvider;

public final class ProviderBinding {
	
    public final Class type;
    public final ResourceProvider provider;

    public ProviderBinding(Class cls, ResourceProvider provider) {
        this.type = cls;
        this.provider = provider;
    }
}
