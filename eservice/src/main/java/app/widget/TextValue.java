/*
 * Mutable holder for one String, null until something assigns value.
 */
package app.widget;

public final class TextValue {
	public String value;

	public TextValue(){
	}
}
