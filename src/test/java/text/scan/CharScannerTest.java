/*
 * Checks CharScanner's escaped-terminator reads, its error-context window and caret, and its digit
 * and peek helpers, along with the cached digit array of CharTables.
 */
package text.scan;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.NoSuchElementException;
import org.junit.Test;

public class CharScannerTest {
    @Test public void readUntilSkipsOnlyEscapedTerminators() {
        // Read as the text a\}b}c, the first brace is escaped and skipped; the read returns
        // everything before the second brace, backslash kept, and consumes that brace, so next()
        // gives c.
        CharScanner s = new CharScanner("a\\}b}c");
        assertEquals("a\\}b", s.readUntil(new CharIndexFunction(), 1, true));
        assertEquals('c', (char) s.next());
        s = new CharScanner("a\\\\\\Ez");
        // The text is a\\\Ez: the doubled backslash counts as a literal pair, so the backslash
        // after it starts the \E that ends the read.
        assertEquals("a\\\\", s.readUntil(new StringIndexFunction(), 2, true));
        assertEquals('z', (char) s.next());
    }

    @Test public void readUntilWithoutTerminator() {
        // With true a terminator is required, and its absence throws; with false the rest of the
        // text is returned and used up.
        assertThrows(NoSuchElementException.class, () -> new CharScanner("ab").readUntil(new CharIndexFunction(), 1, true));
        CharScanner s = new CharScanner("ab");
        assertEquals("ab", s.readUntil(new CharIndexFunction(), 1, false));
        assertFalse(s.hasNext());
    }

    @Test public void errorContextPutsCaretUnderPosition() {
        CharScanner s = new CharScanner("0123456789abcdefghij");
        // Position 12 ('c') gets the window from index 7 to 16; the caret sits at column 6, which
        // is one column for the quote plus the offset 12 - 7 = 5.
        assertEquals("\n'789abcdefg'\n      ^", s.errorContextAt(12));
        assertEquals("\n'0123456'\n   ^", s.errorContextAt(2));
    }

    @Test public void readDigitsAndPeekAt() {
        CharScanner s = new CharScanner("42x7");
        assertEquals("42", s.readDigits());
        assertEquals('x', s.peekAt(0));
        // Reading stopped at x (index 2), so offset 2 is index 4, past the end, and offset -3 is
        // index -1; both give 0.
        assertEquals(0, s.peekAt(2));
        assertEquals(0, s.peekAt(-3));
        s.advance(1);
        assertEquals("7", s.readDigits());
    }

    @Test public void digitsAreZeroToNineAndCached() {
        CharTables t = new CharTables();
        assertEquals("[0, 1, 2, 3, 4, 5, 6, 7, 8, 9]", Arrays.toString(t.getDigits()));
        assertSame(t.getDigits(), t.getDigits());
    }
}
