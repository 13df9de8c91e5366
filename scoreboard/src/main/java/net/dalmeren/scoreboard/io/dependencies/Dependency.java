/*
 * Optional plugins the scoreboard can use, each with a display label; the labels differ from the
 * plugin names DependencyManager looks up.
 */
package net.dalmeren.scoreboard.io.dependencies;

public enum Dependency {

    PEX("Pex"),
    LUCKY_PERMS("Lucky Perms"),
    GROUP_MANAGER("Group Manager"),
    POINTS_API("Points API"),
    CLANS("Clans"),
    SAVAGE_FACTIONS("SavageFactions"),
    VAULT("Vault"),
    PLACEHOLDER_API("Placeholder API");

    private final String name;

    Dependency(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
