/*
 * Recursively turns a JSONObject into an Android Bundle, picking the put method for each value
 * from a lookup keyed by the value's exact runtime class. Nested objects become nested Bundles and
 * JSON null values are dropped. Arrays must hold only strings, and any other value type aborts the
 * whole conversion with an IllegalArgumentException.
 */
package internal;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BundleJsonConverter {
    /**
     * Maps a value class to a TypeHandler whose kind number picks the switch branch in
     * convertToBundle. The map is public and mutable, so an entry added elsewhere changes which
     * classes are accepted.
     */
    public static final HashMap TYPE_HANDLERS = new HashMap();

    static {
        TYPE_HANDLERS.put(Boolean.class, new TypeHandler(0));
        TYPE_HANDLERS.put(Integer.class, new TypeHandler(1));
        TYPE_HANDLERS.put(Long.class, new TypeHandler(2));
        TYPE_HANDLERS.put(Double.class, new TypeHandler(3));
        TYPE_HANDLERS.put(String.class, new TypeHandler(4));
        TYPE_HANDLERS.put(String[].class, new TypeHandler(5));
        TYPE_HANDLERS.put(JSONArray.class, new TypeHandler(6));
    }

    /**
     * Walks the object's keys once and returns a new Bundle. For example
     * {"a":1,"b":{"c":"x"},"d":[]} yields int a, a nested Bundle b holding string c, and an empty
     * string list d. An exception partway through discards the partly built Bundle.
     */
    public static final Bundle convertToBundle(JSONObject jsonObject) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            Object obj = jsonObject.get(next);
            // A key whose value is JSONObject.NULL is skipped, so it is absent from the Bundle.
            if (obj != JSONObject.NULL) {
                if (obj instanceof JSONObject) {
                    bundle.putBundle(next, convertToBundle((JSONObject) obj));
                } else {
                    // The lookup uses getClass(), so only the exact registered classes match; a
                    // subclass or any other number type falls through to the unsupported-type
                    // error.
                    TypeHandler typeHandler = (TypeHandler) TYPE_HANDLERS.get(obj.getClass());
                    if (typeHandler != null) {
                        switch (typeHandler.kind) {
                            case 0:
                                boolean booleanValue = ((Boolean) obj).booleanValue();
                                bundle.putBoolean(next, booleanValue);
                                break;
                            case 1:
                                int intValue = ((Integer) obj).intValue();
                                bundle.putInt(next, intValue);
                                break;
                            case 2:
                                long longValue = ((Long) obj).longValue();
                                bundle.putLong(next, longValue);
                                break;
                            case 3:
                                double doubleValue = ((Double) obj).doubleValue();
                                bundle.putDouble(next, doubleValue);
                                break;
                            case 4:
                                bundle.putString(next, (String) obj);
                                break;
                            // A String[] value is registered but rejected here with its own
                            // message.
                            case 5:
                                throw new IllegalArgumentException("Unexpected type from JSON");
                            // Only a JSONArray (kind 6) reaches this branch. An empty array still
                            // stores an empty string list, so the key is present.
                            default:
                                JSONArray jsonArray = (JSONArray) obj;
                                ArrayList arrayList = new ArrayList();
                                if (jsonArray.length() == 0) {
                                    bundle.putStringArrayList(next, arrayList);
                                    break;
                                } else {
                                    int length = jsonArray.length();
                                    for (int i = 0; i < length; i++) {
                                        Object element = jsonArray.get(i);
                                        if (element instanceof String) {
                                            arrayList.add((String) element);
                                        } else {
                                            // Any non-string element, including a JSON null inside
                                            // the array, aborts the conversion.
                                            throw new IllegalArgumentException("Unexpected type in an array: " + element.getClass());
                                        }
                                    }
                                    bundle.putStringArrayList(next, arrayList);
                                    break;
                                }
                        }
                    } else {
                        // A class missing from TYPE_HANDLERS fails here instead of being skipped.
                        throw new IllegalArgumentException("Unsupported type: " + obj.getClass());
                    }
                }
            }
        }
        return bundle;
    }
}
