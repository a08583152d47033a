/*
 * Holds fixed integer-to-integer lookup tables and pairs each one with a reverse table. Each table
 * is built once, when the class loads, by passing ValuePair entries or other listed entries to
 * MapBuilders.mapOf, and is stored as an Object field. Its reverse is built by invertMap in the
 * static initializer that follows it, so a lookup can go either way without rebuilding anything.
 * The tables are shared static state that the shown code never changes after loading. Most of them
 * are identity tables, where the forward and reverse directions give the same numbers.
 */
package app.mapping;

import java.util.LinkedHashMap;
import java.util.Map;

import collections.IterableSizes;
import collections.MapBuilders;
import tuples.ValuePair;

/**
 * Declared abstract and holding only static members, so callers reach the tables through the class
 * itself rather than an instance.
 */
public abstract class IntMapTables {

    /**
     * Every entry maps a number to itself, so the reverse holds the same six pairs; 5 is listed
     * first, ahead of 1 to 4 and 6.
     */
    public static final Object sixEntryMap = MapBuilders.mapOf(
            new ValuePair(5, 5),
            new ValuePair(1, 1),
            new ValuePair(2, 2),
            new ValuePair(3, 3),
            new ValuePair(4, 4),
            new ValuePair(6, 6));

    /**
     * The cast is needed because the table is typed Object, and invertMap reads it as a Map. This
     * line must stay below its table, because static fields are set in textual order, and an
     * earlier position would hand invertMap a null source.
     */
    public static final LinkedHashMap sixEntryMapInverse = invertMap((Map<?, ?>) sixEntryMap);

    /**
     * Identity table over 1 to 4, so reverse lookups return the same number that was looked up.
     */
    public static final Object fourEntryMap = MapBuilders.mapOf(
            new ValuePair(1, 1),
            new ValuePair(2, 2),
            new ValuePair(3, 3),
            new ValuePair(4, 4));

    /**
     * Same pattern as every reverse field: built straight after its table, so both are ready
     * together once the class has loaded.
     */
    public static final LinkedHashMap fourEntryMapInverse = invertMap((Map<?, ?>) fourEntryMap);

    /**
     * Keys run from 0 to 83 with gaps, and each of the values 1 to 61 occurs once, so the reverse
     * also has 61 entries and sends each value back to exactly one key.
     */
    public static final Object sixtyOneEntryMap = MapBuilders.mapOf(
            new ValuePair(0, 58),
            new ValuePair(2, 1),
            new ValuePair(4, 2),
            new ValuePair(5, 3),
            new ValuePair(8, 4),
            new ValuePair(9, 5),
            new ValuePair(10, 6),
            new ValuePair(11, 7),
            new ValuePair(13, 8),
            new ValuePair(14, 9),
            new ValuePair(16, 10),
            new ValuePair(25, 60),
            new ValuePair(26, 11),
            new ValuePair(27, 12),
            new ValuePair(28, 13),
            new ValuePair(29, 14),
            new ValuePair(31, 15),
            new ValuePair(32, 16),
            new ValuePair(33, 17),
            new ValuePair(34, 18),
            new ValuePair(35, 19),
            new ValuePair(36, 20),
            new ValuePair(37, 21),
            new ValuePair(38, 22),
            new ValuePair(39, 23),
            new ValuePair(44, 24),
            new ValuePair(46, 25),
            new ValuePair(47, 26),
            new ValuePair(48, 27),
            new ValuePair(50, 28),
            new ValuePair(51, 29),
            new ValuePair(52, 30),
            new ValuePair(53, 31),
            new ValuePair(54, 61),
            new ValuePair(55, 32),
            new ValuePair(56, 33),
            new ValuePair(57, 34),
            new ValuePair(58, 35),
            new ValuePair(59, 36),
            new ValuePair(60, 37),
            new ValuePair(61, 38),
            new ValuePair(62, 39),
            new ValuePair(63, 40),
            new ValuePair(64, 41),
            new ValuePair(65, 42),
            new ValuePair(66, 43),
            new ValuePair(68, 44),
            new ValuePair(69, 59),
            new ValuePair(70, 45),
            new ValuePair(71, 46),
            new ValuePair(72, 47),
            new ValuePair(73, 48),
            new ValuePair(74, 49),
            new ValuePair(75, 50),
            new ValuePair(76, 51),
            new ValuePair(78, 52),
            new ValuePair(79, 53),
            new ValuePair(80, 54),
            new ValuePair(81, 55),
            new ValuePair(82, 56),
            new ValuePair(83, 57));

    /**
     * Traced through invertMap, the pair (0, 58) becomes 58 -> 0 and (54, 61) becomes 61 -> 54, so
     * looking up 61 here yields 54.
     */
    public static final LinkedHashMap sixtyOneEntryMapInverse = invertMap((Map<?, ?>) sixtyOneEntryMap);

    /**
     * Holds the same pairs as fourEntryMap but is a separately built map, so the two fields refer
     * to distinct objects.
     */
    public static final Object identityFourMap = MapBuilders.mapOf(
            new ValuePair(1, 1),
            new ValuePair(2, 2),
            new ValuePair(3, 3),
            new ValuePair(4, 4));

    public static final LinkedHashMap identityFourMapInverse = invertMap((Map<?, ?>) identityFourMap);

    /**
     * Identity table over 1 to 5; its reverse equals it entry for entry.
     */
    public static final Object fiveEntryMap = MapBuilders.mapOf(
            new ValuePair(1, 1),
            new ValuePair(2, 2),
            new ValuePair(3, 3),
            new ValuePair(4, 4),
            new ValuePair(5, 5));

    public static final LinkedHashMap fiveEntryMapInverse = invertMap((Map<?, ?>) fiveEntryMap);

    /**
     * Identity table over 1 to 3; a lookup of 0 or 4 finds no entry in either direction.
     */
    public static final Object threeEntryMap = MapBuilders.mapOf(
            new ValuePair(1, 1),
            new ValuePair(2, 2),
            new ValuePair(3, 3));

    public static final LinkedHashMap threeEntryMapInverse = invertMap((Map<?, ?>) threeEntryMap);

    /**
     * Identity table over 1 to 10, the largest of the plain identity tables.
     */
    public static final Object tenEntryMap = MapBuilders.mapOf(
            new ValuePair(1, 1),
            new ValuePair(2, 2),
            new ValuePair(3, 3),
            new ValuePair(4, 4),
            new ValuePair(5, 5),
            new ValuePair(6, 6),
            new ValuePair(7, 7),
            new ValuePair(8, 8),
            new ValuePair(9, 9),
            new ValuePair(10, 10));

    /**
     * With ten entries, the capacity floor in invertMap still applies unless mapCapacity returns
     * more than 16 for that count.
     */
    public static final LinkedHashMap tenEntryMapInverse = invertMap((Map<?, ?>) tenEntryMap);

    // "other" four-entry map (note: same shape as fourEntryMap)
    public static final Object fourEntryMapOther = MapBuilders.mapOf(
            new ValuePair(1, 1),
            new ValuePair(2, 2),
            new ValuePair(3, 3),
            new ValuePair(4, 4));

    public static final LinkedHashMap fourEntryMapOtherInverse = invertMap((Map<?, ?>) fourEntryMapOther);

    // four-entry map where last key maps to zero
    public static final Object fourEntryMapZeroTail = MapBuilders.mapOf(
            new ValuePair(1, 1),
            new ValuePair(2, 2),
            new ValuePair(3, 3),
            new ValuePair(0, 0));

    /**
     * 0 maps back to 0 in this reverse, so looking up 0 here finds an entry rather than getting
     * null.
     */
    public static final LinkedHashMap fourEntryMapZeroTailInverse = invertMap((Map<?, ?>) fourEntryMapZeroTail);

    // three-entry map with direct identity entries
    public static final Object threeEntryMapB = MapBuilders.mapOf(
            new ValuePair(1, 1),
            new ValuePair(2, 2),
            new ValuePair(3, 3));

    public static final LinkedHashMap threeEntryMapBInverse = invertMap((Map<?, ?>) threeEntryMapB);

    // two-entry identity map
    public static final Object twoEntryMap = MapBuilders.mapOf(
            new ValuePair(1, 1),
            new ValuePair(2, 2));

    /**
     * A two-entry table still gets a starting capacity of at least 16 inside invertMap.
     */
    public static final LinkedHashMap twoEntryMapInverse = invertMap((Map<?, ?>) twoEntryMap);

    // another six-entry variant
    public static final Object sixEntryMapB = MapBuilders.mapOf(
            new ValuePair(1, 1),
            new ValuePair(2, 2),
            new ValuePair(3, 3),
            new ValuePair(4, 4),
            new ValuePair(5, 5),
            new ValuePair(6, 6));

    public static final LinkedHashMap sixEntryMapBInverse = invertMap((Map<?, ?>) sixEntryMapB);

    // another four-entry variant
    public static final Object fourEntryMapC = MapBuilders.mapOf(
            new ValuePair(1, 1),
            new ValuePair(2, 2),
            new ValuePair(3, 3),
            new ValuePair(4, 4));

    /**
     * Like the other four-entry reverses, this one holds 1 to 4 mapped to themselves, built from
     * its own source map.
     */
    public static final LinkedHashMap fourEntryMapCInverse = invertMap((Map<?, ?>) fourEntryMapC);

    // seven-entry identity map
    public static final Object sevenEntryMap = MapBuilders.mapOf(
            new ValuePair(1, 1),
            new ValuePair(2, 2),
            new ValuePair(3, 3),
            new ValuePair(4, 4),
            new ValuePair(5, 5),
            new ValuePair(6, 6),
            new ValuePair(7, 7));

    /**
     * Identity table over 1 to 7, so this reverse maps each of 1 to 7 to itself.
     */
    public static final LinkedHashMap sevenEntryMapInverse = invertMap((Map<?, ?>) sevenEntryMap);

    // large mixed map (sixty-seven entries)
    public static final Object sixtySevenEntryMap = MapBuilders.mapOf(
            new ValuePair(1, 26),
            new ValuePair(2, 27),
            new ValuePair(3, 28),
            new ValuePair(4, 1),
            new ValuePair(5, 29),
            new ValuePair(6, 2),
            new ValuePair(7, 3),
            new ValuePair(8, 4),
            new ValuePair(9, 30),
            new ValuePair(10, 31),
            new ValuePair(11, 32),
            new ValuePair(12, 33),
            new ValuePair(13, 5),
            new ValuePair(14, 6),
            new ValuePair(15, 7),
            new ValuePair(16, 8),
            new ValuePair(17, 34),
            new ValuePair(18, 9),
            new ValuePair(19, 10),
            new ValuePair(20, 11),
            new ValuePair(21, 12),
            new ValuePair(22, 13),
            new ValuePair(23, 35),
            new ValuePair(24, 62),
            com.facebook.share.internal.e_2.I(25, 36),
            com.facebook.share.internal.e_2.I(26, 37),
            com.facebook.share.internal.e_2.I(27, 38),
            com.facebook.share.internal.e_2.I(28, 39),
            com.facebook.share.internal.e_2.I(29, 40),
            com.facebook.share.internal.e_2.I(30, 41),
            com.facebook.share.internal.e_2.I(31, 42),
            com.facebook.share.internal.e_2.I(32, 43),
            com.facebook.share.internal.e_2.I(33, 44),
            com.facebook.share.internal.e_2.I(34, 45),
            com.facebook.share.internal.e_2.I(35, 46),
            com.facebook.share.internal.e_2.I(36, 47),
            com.facebook.share.internal.e_2.I(37, 48),
            com.facebook.share.internal.e_2.I(38, 64),
            com.facebook.share.internal.e_2.I(39, 67),
            com.facebook.share.internal.e_2.I(40, 14),
            com.facebook.share.internal.e_2.I(41, 49),
            com.facebook.share.internal.e_2.I(42, 50),
            com.facebook.share.internal.e_2.I(43, 51),
            com.facebook.share.internal.e_2.I(44, 66),
            com.facebook.share.internal.e_2.I(45, 15),
            com.facebook.share.internal.e_2.I(46, 16),
            com.facebook.share.internal.e_2.I(47, 17),
            com.facebook.share.internal.e_2.I(48, 52),
            com.facebook.share.internal.e_2.I(49, 53),
            com.facebook.share.internal.e_2.I(50, 54),
            com.facebook.share.internal.e_2.I(51, 55),
            com.facebook.share.internal.e_2.I(52, 18),
            com.facebook.share.internal.e_2.I(53, 19),
            com.facebook.share.internal.e_2.I(54, 20),
            com.facebook.share.internal.e_2.I(55, 57),
            com.facebook.share.internal.e_2.I(56, 58),
            com.facebook.share.internal.e_2.I(57, 59),
            com.facebook.share.internal.e_2.I(58, 56),
            com.facebook.share.internal.e_2.I(59, 60),
            com.facebook.share.internal.e_2.I(60, 21),
            com.facebook.share.internal.e_2.I(61, 61),
            com.facebook.share.internal.e_2.I(62, 22),
            com.facebook.share.internal.e_2.I(63, 23),
            com.facebook.share.internal.e_2.I(64, 24),
            com.facebook.share.internal.e_2.I(65, 63),
            com.facebook.share.internal.e_2.I(66, 25),
            com.facebook.share.internal.e_2.I(67, 65));

    /**
     * For the entries given as ValuePair, (4, 1) becomes 1 -> 4 and (24, 62) becomes 62 -> 24 in
     * this reverse.
     */
    public static final LinkedHashMap sixtySevenEntryMapInverse = invertMap((Map<?, ?>) sixtySevenEntryMap);

    public static final Object threeEntryMapC = MapBuilders.mapOf(
            com.facebook.share.internal.e_2.I(1, 1),
            com.facebook.share.internal.e_2.I(2, 2),
            com.facebook.share.internal.e_2.I(3, 3));

    /**
     * invertMap casts both key and value of every entry to Number, so this table's entries must
     * yield numeric keys and values for the class to load.
     */
    public static final LinkedHashMap threeEntryMapCInverse = invertMap((Map<?, ?>) threeEntryMapC);

    /**
     * Builds an inverse map by swapping keys and values.
     * Example: {1=1,2=2} -> {1=1,2=2}
     * If several keys share a value, the last of them wins.
     *
     * @param original original mapping of int -> int
     * @return new map with key/value swapped
     */
    public static final LinkedHashMap<Integer, Integer> invertMap(Map<?, ?> original) {
        // The entries are walked in the source map's own iteration order, which therefore becomes
        // the key order of the returned LinkedHashMap.
        Iterable<? extends Map.Entry<?, ?>> entries = original.entrySet();
        // The starting capacity is taken from the entry count through MapBuilders.mapCapacity, so
        // the map is sized before the loop adds anything.
        int capacity = MapBuilders.mapCapacity(IterableSizes.collectionSize(entries));
        // Any mapCapacity result below 16 is replaced by 16, which is also HashMap's default
        // capacity, and larger results are kept as they are.
        int initialCapacity = capacity < 16 ? 16 : capacity;
        LinkedHashMap<Integer, Integer> inverse = new LinkedHashMap<>(initialCapacity);
        // Each entry writes value -> key. If a later entry has a value already seen, it replaces
        // the stored key, but the value keeps its first position, because a LinkedHashMap keeps
        // insertion order when an existing key is put again.
        for (Map.Entry<?, ?> entry : entries) {
            // Casting to Number and calling intValue accepts any boxed numeric type. A non-numeric
            // key throws ClassCastException and a null key throws NullPointerException. Because
            // invertMap runs inside static initializers here, such a failure stops the class from
            // initializing.
            int key = ((Number) entry.getKey()).intValue();
            // The value is cast and unboxed the same way as the key, so the same rules apply to
            // it, and it becomes the key of the reverse map.
            inverse.put(((Number) entry.getValue()).intValue(), key);
        }
        // The result is a newly created map, separate from the source, holding Integer keys and
        // values.
        return inverse;
    }
}
