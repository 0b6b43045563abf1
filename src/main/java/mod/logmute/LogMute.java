/*
 * Reads logmute.json from the config directory once, when the class is first loaded, writing a
 * default file if none exists. When enabled, the constructor installs one substring check on
 * System.out, on the java.util.logging root logger and its handlers, and on the Log4j root logger
 * and every configured logger. Each of these paths calls shouldFilter, which drops a message if it
 * contains any configured pattern. For Log4j events the text checked is "[loggerName]: message",
 * so a pattern can also match on the logger name.
 */
package mod.logmute;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Filter;
import java.util.logging.LogRecord;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.filter.AbstractFilter;

@Mod(LogMute.MOD_ID)
public class LogMute {
    public static final String MOD_ID = "logmute";
    private static final Logger LOGGER = LogManager.getLogger(MOD_ID);
    /**
     * Declared after LOGGER because loadConfig logs its failures through LOGGER, and static fields
     * are initialised in declaration order.
     */
    private static final Config CONFIG = loadConfig();

    public LogMute() {
        if (CONFIG.enabled) {
            registerFilters();
            LOGGER.info("LogMute initialized with {} filter patterns", CONFIG.filters.size());
        } else {
            LOGGER.info("LogMute is DISABLED (set \"enabled\": true in config to enable)");
        }
    }

    public static boolean shouldFilter(String message) {
        // With the mod disabled, a null message or no patterns, nothing is suppressed.
        if (!CONFIG.enabled || message == null || CONFIG.filters.isEmpty()) {
            return false;
        }
        for (String pattern : CONFIG.filters) {
            // The match is a plain, case-sensitive substring test, and the first match decides.
            // For example, the pattern "Ticking" suppresses "Ticking entity at 10,64,3".
            if (message.contains(pattern)) {
                return true;
            }
        }
        return false;
    }

    private static class Config {
        final boolean enabled;
        final List<String> filters;

        Config(boolean enabled, List<String> filters) {
            this.enabled = enabled;
            this.filters = filters;
        }
    }

    private static Config loadConfig() {
        Path configPath = FMLPaths.CONFIGDIR.get().resolve("logmute.json");

        if (!Files.exists(configPath)) {
            createDefaultConfig(configPath);
        }

        try (FileReader reader = new FileReader(configPath.toFile())) {
            JsonObject config = JsonParser.parseReader(reader).getAsJsonObject();
            // A missing "enabled" key counts as true, while a value that is not a boolean throws
            // and falls to the catch.
            boolean enabled = !config.has("enabled") || config.get("enabled").getAsBoolean();
            JsonArray patterns = config.has("filters") ? config.getAsJsonArray("filters") : null;
            if (patterns == null || patterns.isEmpty()) {
                return new Config(enabled, Collections.emptyList());
            }
            List<String> result = new ArrayList<>(patterns.size());
            for (JsonElement element : patterns) {
                // A non-primitive element, such as a nested object, makes getAsString throw and
                // aborts the whole load. Empty strings are skipped.
                String pattern = element.getAsString();
                if (pattern != null && !pattern.isEmpty()) {
                    result.add(pattern);
                }
            }
            return new Config(enabled, Collections.unmodifiableList(result));
        } catch (Exception e) {
            // Any read or parse failure leaves the mod enabled with no patterns, so filters are
            // installed but suppress nothing.
            LOGGER.error("Failed to load config", e);
            return new Config(true, Collections.emptyList());
        }
    }

    private static void createDefaultConfig(Path configPath) {
        // If this write fails, the read that follows also fails, and loadConfig returns its
        // fallback.
        try (FileWriter writer = new FileWriter(configPath.toFile())) {
            writer.write("{\n");
            writer.write("  \"enabled\": true,\n");
            writer.write("  \"filters\": [\n");
            writer.write("  ]\n");
            writer.write("}\n");
        } catch (IOException e) {
            LOGGER.error("Failed to create default config", e);
        }
    }

    private void registerFilters() {
        LogFilter filter = new LogFilter();
        // Wraps whatever System.out is at this moment. Only print(String) and println(String) are
        // checked, so other overloads pass through unfiltered.
        System.setOut(new FilteredPrintStream(System.out));
        java.util.logging.Logger.getLogger("").setFilter(filter);
        // Only the handlers attached at this moment get the filter.
        for (java.util.logging.Handler handler : java.util.logging.Logger.getLogger("").getHandlers()) {
            handler.setFilter(filter);
        }

        ((org.apache.logging.log4j.core.Logger) LogManager.getRootLogger()).addFilter(filter);

        // Covers only the loggers present in the current configuration, since getConfiguration
        // returns the active configuration.
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        for (LoggerConfig loggerConfig : context.getConfiguration().getLoggers().values()) {
            loggerConfig.addFilter(filter);
        }
    }

    public static final class LogFilter extends AbstractFilter implements Filter {
        @Override
        public boolean isLoggable(LogRecord record) {
            // Checks the record's raw message, before any parameters are substituted into it.
            return !shouldFilter(record.getMessage());
        }

        @Override
        public Result filter(LogEvent event) {
            // A logger "net.minecraft.server" logging "Saving chunks" gives
            // "[net.minecraft.server]: Saving chunks". NEUTRAL leaves the decision to the other
            // filters.
            String message = "[" + event.getLoggerName() + "]: " + event.getMessage().getFormattedMessage();
            return shouldFilter(message) ? Result.DENY : Result.NEUTRAL;
        }
    }

    public static final class FilteredPrintStream extends PrintStream {
        public FilteredPrintStream(PrintStream out) {
            super(out);
        }

        @Override
        public void println(String x) {
            if (!shouldFilter(x)) {
                super.println(x);
            }
        }

        @Override
        public void print(String s) {
            if (!shouldFilter(s)) {
                super.print(s);
            }
        }
    }
}
