// Part of the stand-in CraftBukkit server: a logger that prints "[LEVEL] prefix message" to the
// server's output, as the server's and each plugin's logger.
package org.bukkit.craftbukkit;

import java.io.PrintStream;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class StandInLogger extends Logger {
    private final String prefix;
    private final PrintStream out;

    public StandInLogger(String prefix, PrintStream out) {
        super(null, null);
        this.prefix = prefix;
        this.out = out;
    }

    @Override
    public void log(LogRecord record) {
        if (!isLoggable(record.getLevel())) {
            return;
        }
        synchronized (out) {
            out.println("[" + record.getLevel() + "] " + prefix + record.getMessage());
            if (record.getThrown() != null) {
                record.getThrown().printStackTrace(out);
            }
        }
    }
}
