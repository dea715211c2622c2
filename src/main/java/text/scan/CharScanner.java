/*
 * Cursor over a fixed string, where pos is the index of the next unread character and maxPos the
 * string's length. Single characters are read through the Iterator methods, peekAt and advance,
 * while readUntil and readDigits consume whole runs and sliceFrom returns text read since a saved
 * start. errorContext builds a short excerpt around a failing position with a caret under it for
 * error messages.
 */
package text.scan;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.BiFunction;

public final class CharScanner implements Iterator<Character> {

    static final int NEGATIVE_LOOK_BEHIND = 5;
    static final int POSITIVE_LOOK_AHEAD = 5;
    public final String source;
    public int pos, maxPos;

    public CharScanner(String source) {
        this.source = source;
        maxPos = source.length();
        pos = 0;
    }

    public final String errorContext() {
        return errorContextAt(pos - 1);
    }

    public final String errorContextAt(int errorAtPos) {
        // Example: errorAtPos 12 in a 30-character source shows indexes 7 to 16; errorAtPos
        // becomes 5 and then 6, so the caret sits under index 12.
        final int base = Math.max(0, errorAtPos - NEGATIVE_LOOK_BEHIND);
        final int end = Math.min(maxPos, errorAtPos + POSITIVE_LOOK_AHEAD);
        // Column of the caret inside the shown excerpt.
        if (base != 0)
            errorAtPos = NEGATIVE_LOOK_BEHIND;
        // One extra column accounts for the opening quote before the excerpt.
        errorAtPos++;
        final String padding;
        if (errorAtPos < 0) {
            padding = "";
        } else {
            final char[] spaces = new char[errorAtPos];
            Arrays.fill(spaces, ' ');
            padding = new String(spaces);
        }
        return "\n" + "'" + source.substring(base, end) + "'" + "\n" +
                padding + '^';
    }

    // Finds the next match of search not escaped by a backslash and returns the text before it;
    // pos moves past the match, or to the end when there is none.
    public final String readUntil(BiFunction<String, Integer, Integer> search, int strLen, boolean eof) {
        final int start = pos;
        int end;
        while (true) {
            pos = search.apply(source, pos);
            end = maxPos;
            if (pos + strLen <= end) {
                if (pos != -1) {
                    int run;
                    // The loop ends with run one more than the number of backslashes directly
                    // before the match.
                    for (run = 1; pos - run >= 0 && source.charAt(pos - run) == '\\'; run++) {}
                    // An odd run means an even number of backslashes, so the match is not escaped.
                    if (run % 2 != 0) {
                        end = pos;
                        // The returned text stops before the match, and pos skips all strLen
                        // characters of it.
                        pos = strLen + end;
                        break;
                    }
                    // An escaped match is skipped, and the search resumes one character past it.
                    pos++;
                    continue;
                }
                // With eof set, a missing terminator is an error; otherwise the rest of the string
                // is returned and pos moves to the end.
                if (eof)
                    throw new NoSuchElementException("Could not find termination sequence/character in string: '" + source.substring(start));
            }
            pos = end;
            break;
        }
        return source.substring(start, end);
    }

    @Override
    public boolean hasNext() {
        return pos < maxPos;
    }

    @Override
    public Character next() {
        try {
            // pos is incremented even when charAt throws, so a failed call still moves the cursor.
            return source.charAt(pos++);
        } catch (final StringIndexOutOfBoundsException exception) {
            final NoSuchElementException noSuchElement = new NoSuchElementException(exception.getMessage());
            noSuchElement.initCause(exception);
            throw noSuchElement;
        }
    }

    public final char peekAt(int offset) {
        final int nextPos = pos + offset;
        // Offsets are relative to pos, so peekAt(0) is the next unread character; out-of-range
        // positions yield the zero char.
        return !(nextPos < 0 || nextPos >= maxPos) ? source.charAt(nextPos) : 0x0;
    }

    public final void advance(int count) {
        // No bounds check; later reads handle a pos outside the string.
        pos += count;
    }

    public final String sliceFrom(int start) {
        return source.substring(start, pos);
    }

    public final String readDigits() {
        final int start = pos;
        while (hasNext()) {
            if (!Character.isDigit(next())) {
                // Steps back so the non-digit stays unread; for "12a" this returns "12" with pos
                // on 'a'.
                --pos;
                break;
            }
        }
        return source.substring(start, pos);
    }
}
