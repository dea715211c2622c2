/*
 * An IntFunction with two modes set by kind: 0 (ARRAY) makes a Character array of the given
 * length, and any other kind (CHAR) casts the int to a char.
 */
package text.scan;

import java.util.function.IntFunction;

public final class CharArrayFactory implements IntFunction {
    public final int kind;

    public static final CharArrayFactory ARRAY = new CharArrayFactory(0), CHAR = new CharArrayFactory(1);

    public CharArrayFactory (int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(int input) {
        return switch (kind) {
            case 0 -> new Character[input];
            default -> (char) input;
        };
    }
}
