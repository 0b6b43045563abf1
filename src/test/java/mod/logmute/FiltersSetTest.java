/*
 * Checks that a filter pattern mutes a matching line on all three outputs and leaves other lines
 * alone.
 */
package mod.logmute;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FiltersSetTest {
    @Test
    void mutesLinesThatHoldAPattern() throws Exception {
        GameRun.load("{\"filters\": [\"spam\", \"\"]}");
        // Two entries yield a count of 1 because the empty string is not counted as a pattern.
        assertTrue(GameRun.CONSOLE.toString().contains("LogMute initialized with 1 filter patterns"));
        GameRun.assertShown("some spam", 0);
        GameRun.assertShown("hello", 3);
        assertTrue(LogMute.shouldFilter("[game]: some spam"));
        assertFalse(LogMute.shouldFilter("hello"));
    }
}
