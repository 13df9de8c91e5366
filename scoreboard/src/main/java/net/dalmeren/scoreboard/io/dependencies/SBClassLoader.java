/*
 * Contract for putting a jar file on a class path at run time.
 */
package net.dalmeren.scoreboard.io.dependencies;

import java.io.File;

public interface SBClassLoader {

    void loadJar(File file);
}
