// Stand-in for CraftBukkit's v1_15_R1 server class: its package names the version the plugin reads.
package org.bukkit.craftbukkit.v1_15_R1;

import java.io.PrintStream;

public class CraftServer extends org.bukkit.Server {
    public CraftServer(String bukkitVersion, PrintStream out) {
        super(bukkitVersion, out);
    }
}
