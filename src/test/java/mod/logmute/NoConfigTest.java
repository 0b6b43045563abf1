/*
 * With no config file, the mod must write a default logmute.json and mute none of a line's three
 * copies.
 */
package mod.logmute;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class NoConfigTest {
    @Test
    void writesTheDefaultConfigAndMutesNothing() throws Exception {
        assertTrue(Files.exists(GameRun.load(null).resolve("config/logmute.json")));
        GameRun.assertShown("some spam", 3);
    }
}
