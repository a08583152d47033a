/*
 * Groups a class, a second value class and a ResourceFactory as three final fields set once in the
 * constructor.
 */
package registry;

import codec.ResourceFactory;

public final class ComponentBinding {
	
    public final Class type;
    public final Class valueType;
    public final ResourceFactory factory;

    public ComponentBinding(Class cls, Class cls2, ResourceFactory factory) {
        this.type = cls;
        this.valueType = cls2;
        this.factory = factory;
    }
}
