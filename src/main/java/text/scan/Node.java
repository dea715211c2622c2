/*
 * Holds an empty nested Part type with no state or behavior.
 */
package text.scan;

/**
 * Holder of the Part type that CharTables lists its groups by.
 */
public final class Node {

    public static final class Part {
    }
}
