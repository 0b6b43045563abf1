/*
 * A truncated JSON config must produce a load-failure message and leave all three copies of a line
 * unmuted.
 */
package mod.logmute;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BadConfigTest {
    @Test
    void logsTheFailureAndRunsWithNoPatterns() throws Exception {
        GameRun.load("{\"filters\": [\"spam\"");
        assertTrue(GameRun.CONSOLE.toString().contains("Failed to load config"));
        GameRun.assertShown("some spam", 3);
    }
}
