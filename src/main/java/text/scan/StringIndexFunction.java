/*
 * Search function for CharScanner.readUntil that finds the next backslash-E pair at or after
 * fromIndex, giving -1 when there is none.
 */
package text.scan;

import java.util.function.BiFunction;

public final class StringIndexFunction implements BiFunction<String, Integer, Integer> {

    public final String end;

    public StringIndexFunction() {
        this.end = "\\E";
    }

    @Override
    public Integer apply(String input, Integer fromIndex) {
        return input.indexOf(end, fromIndex);
    }
}
