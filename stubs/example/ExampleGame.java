// Stand-in for the game: loads the mod as Forge does, then logs each argument through
// log4j, java.util.logging and System.out, so one sees which lines are muted.
package example;

import mod.logmute.LogMute;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.config.Configurator;

public class ExampleGame {
    public static void main(String[] args) {
        Configurator.setRootLevel(Level.INFO);
        new LogMute();
        for (String line : args) {
            LogManager.getLogger("game").info(line);
            java.util.logging.Logger.getLogger("lib").info(line);
            System.out.println(line);
        }
    }
}
