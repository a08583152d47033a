/*
 * Pairs a class with an Encoder as two final fields set at construction.
 */
package registry;

import codec.Encoder;

public final class TypeBinding {
	
	public final Class type;
	public final Encoder encoder;
	
	public TypeBinding(Class cls, Encoder encoder) {
		this.type = cls;
		this.encoder = encoder;
	}
}
