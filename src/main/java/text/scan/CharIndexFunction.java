/*
 * Search function for CharScanner.readUntil that finds the next '}' at or after fromIndex, giving
 * -1 when there is none.
 */
package text.scan;

import java.util.function.BiFunction;

public final class CharIndexFunction implements BiFunction<String, Integer, Integer> {
    public final char end;

    public CharIndexFunction() {
        this.end = '}';
    }

    @Override
    public Integer apply(String input, Integer fromIndex) {
        return input.indexOf(end, fromIndex);
    }
}
