package net.dalmeren.scoreboard.io.dependencies;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

/**
 * Turns a jar's entry enumeration into a list.
 */
public class JarEntryEnumerationParser {

    /**
     * Returns the entries in the order the enumeration gives them.
     */
    public static List<JarEntry> getAllEntries(Enumeration<JarEntry> entries) {
        return Collections.list(entries);
    }
}
