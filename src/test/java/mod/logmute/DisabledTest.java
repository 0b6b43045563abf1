/*
 * With enabled set false, the mod must announce it is disabled and let a line holding a filter
 * pattern through all three outputs.
 */
package mod.logmute;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DisabledTest {
    @Test
    void mutesNothing() throws Exception {
        GameRun.load("{\"enabled\": false, \"filters\": [\"spam\"]}");
        assertTrue(GameRun.CONSOLE.toString().contains("LogMute is DISABLED"));
        GameRun.assertShown("some spam", 3);
    }
}
