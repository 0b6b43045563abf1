/*
 * Drives the mod as a game would: load builds a fresh game directory and constructs the mod, then
 * assertShown logs a line three ways and counts its copies in the shared CONSOLE.
 */
package mod.logmute;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.config.Configurator;

/** Plays the game's part: captures the console, loads the mod as Forge does and logs lines. */
class GameRun {
    static final ByteArrayOutputStream CONSOLE = new ByteArrayOutputStream();

    static Path load(String config) throws Exception {
        System.setOut(new PrintStream(CONSOLE, true));
        System.setErr(System.out);
        Path gameDir = Files.createTempDirectory("game");
        // FMLPaths.CONFIGDIR reads this property, which places the mod's config under the fresh
        // temporary directory.
        System.setProperty("gameDir", gameDir.toString());
        if (config != null) {
            Files.writeString(Files.createDirectories(gameDir.resolve("config")).resolve("logmute.json"), config);
        }
        Configurator.setRootLevel(Level.INFO);
        new LogMute();
        return gameDir;
    }

    static void assertShown(String line, int copies) {
        CONSOLE.reset();
        LogManager.getLogger("game").error(line);
        java.util.logging.Logger.getLogger("lib").warning(line);
        System.out.println(line);
        // Splitting with limit -1 keeps trailing empty pieces, so copies equal pieces minus one:
        // "x spam spam" split on "spam" gives 3 pieces, which is 2 copies.
        assertEquals(copies, CONSOLE.toString().split(line, -1).length - 1, CONSOLE.toString());
    }
}
