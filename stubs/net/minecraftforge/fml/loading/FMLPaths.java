// Stand-in for Minecraft Forge's FMLPaths, which no registry here serves: the game directory
// is the system property gameDir, else the working directory.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    /**
     * Only CONFIGDIR here; Forge's FMLPaths also has GAMEDIR.
     */
    CONFIGDIR;

    public Path get() {
        Path dir = Path.of(System.getProperty("gameDir", ".")).resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
