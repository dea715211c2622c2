/*
 * Same two modes as CharArrayFactory with the kinds swapped: 0 (CHAR) casts the int to a char, and
 * any other kind (ARRAY) makes a Character array that long.
 */
package text.scan;

import java.util.function.IntFunction;

public final class CharMapper implements IntFunction {
    public final int kind;

    public static final CharMapper CHAR = new CharMapper(0), ARRAY = new CharMapper(1);

    public CharMapper (int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(int input) {
        return switch (kind) {
            case 0 -> (char) input;
            default -> new Character[input];
        };
    }
}
