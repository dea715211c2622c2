/*
 * Holds character tables and a list of Node.Part groups as public fields; getDigits maps code
 * points 0x30 to 0x39 through CharMapper.CHAR into a CharArrayFactory.ARRAY array and caches it in
 * digits.
 */
package text.scan;

import java.util.List;
import java.util.stream.IntStream;

public final class CharTables {
    public Character[] digits;
    public Character[] fallback;
    public List<Node.Part> groups;

    // Lazily built characters '0' to '9'.
    public final Character[] getDigits() {
        return (digits == null ? (digits = (Character[]) IntStream.rangeClosed(0x30, 0x39).mapToObj(CharMapper.CHAR).toArray(CharArrayFactory.ARRAY)) : digits);
    }
}
