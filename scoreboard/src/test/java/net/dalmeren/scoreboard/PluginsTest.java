/*
 * Renders one template full of other plugins' placeholders and checks the sidebar and tab list
 * lines it produces, with the plugins chosen per test through the standin.plugins setting. Every
 * test starts through start, which boots the server, writes all.json and loads it, so each later
 * "show" prints that template. The tests cover filled placeholders, the fallback texts when a
 * plugin is absent, the rank and tab order that each permission plugin gives, a config with no
 * loaded group, and two permission plugins installed together.
 */
package net.dalmeren.scoreboard;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The other plugins are the stand-ins of stubs/, loaded by the setting standin.plugins. */
class PluginsTest {

    /**
     * Ten sidebar lines; assertions match several of them in a row, so the order of the lines and
     * of the placeholders within each line must stay as it is.
     */
    private static final String TEMPLATE = "{\"title\":\"All\",\"isSidebarEnabled\":true,\"lines\":["
            + "\"%player_name% %server_online% %other%\",\"<balance> <vTop1> <vTop1Balance>\",\"<vTop2> <vTop2Balance> <vTop3>\","
            + "\"<clan> <clanTag> <clanMembers> <clanOwner>\",\"<clanWins> <clanLosses> <clanElo>\","
            + "\"<fTag> <fKills> <fOnline> <fMembers> <fPower>\",\"<fDescription>\",\"<points>\",\"<rank>\",\"<onlineBungeeCordPlayers>\"]}";

    /**
     * The first run() without lines lets the server finish starting and write its own files before
     * all.json is added, and the template only takes effect through the console load.
     */
    private static StandInServer start(String plugins) throws Exception {
        StandInServer server = new StandInServer("standin.plugins=" + plugins);
        server.run();
        StandInServer.write("plugins/Scoreboard/templates/all.json", TEMPLATE);
        server.run("templates load all");
        return server;
    }

    @Test
    void theOtherPluginsFillTheirPlaceholders() throws Exception {
        // With Steve and Alex online, giving Steve 5 points must show "5" on the points line.
        try (StandInServer server = start("PlaceholderAPI,Vault,Clans,Factions,PointsAPI")) {
            String out = server.run("join Steve", "join Alex", "wait 3", "points give Steve 5", "wait 3", "show Steve");
            assertTrue(out.contains("  | 5\n"), out);
            // Steve gets 12.50 and Alex 30.00, the clan Knights has both players and 3 wins, and
            // the faction Red has power 12.9 and a description with a literal "$1".
            server.run("eco give Steve 12.5", "eco give Alex 30", "clan create Knights KN Steve", "clan join Knights Alex", "clan set Knights wins 3",
                    "f create Red Steve", "f set Red kills 4", "f set Red power 12.9", "f set Red description Hello $1", "bungee 42");
            // Herobrine joins last, so three players are online and he is third in the balance top
            // list with no money.
            out = server.run("join Herobrine", "wait 3", "show Steve", "show Herobrine");
            // Traced: %other% is no known placeholder and stays as text, Alex leads the top list
            // with 30.00, the clan shows 2 members, the power 12.9 is shown as 12, "$1" survives
            // unchanged, and the rank line falls back because no permission plugin is loaded.
            assertTrue(out.contains("[Steve] sidebar: All\n  | Steve 3 %other%\n  | 12.50 Alex 30.00\n  | Steve 12.50 Herobrine\n"
                    + "  | Knights KN 2 Steve\n  | 3 0 0\n  | Red 4 1 1 12\n  | Hello $1\n  | 5\n  | No LuckPerms/Pex/GM\n  | 42\n"), out);
            // A player with no balance shows 0.00, and the clan placeholders show a "not in a
            // clan" text for players outside any clan.
            assertTrue(out.contains("[Herobrine] sidebar: All\n  | Herobrine 3 %other%\n  | 0.00 Alex 30.00\n  | Steve 12.50 Herobrine\n"
                    + "  | Not in a clan Not in a clan"), out);
            assertTrue(out.contains("  | Not in a faction Not in a faction"), out);
        }
    }

    @Test
    void withoutThemTheirPlaceholdersSaySo() throws Exception {
        // An empty plugin list, so every placeholder that belongs to another plugin must print its
        // fallback text.
        try (StandInServer server = start("")) {
            String out = server.run("join Steve", "wait 3", "show Steve");
            // Without PlaceholderAPI the %...% placeholders stay as raw text, and each Vault
            // placeholder prints "No Vault".
            assertTrue(out.contains("[Steve] sidebar: All\n  | %player_name% %server_online% %other%\n  | No Vault No Vault No Vault\n"), out);
            assertTrue(out.contains("  | Clans not installed Clans not installed"), out);
            assertTrue(out.contains("  | SavageFactions not installed"), out);
            assertTrue(out.contains("  | No PointsAPI\n  | No LuckPerms/Pex/GM\n"), out);
            // The tab list holds only Steve and is followed directly by the footer.
            assertTrue(out.contains("  | Steve\n[Steve] tab footer"), out);
        }
    }

    @Test
    void eachPermissionPluginGivesTheRankAndTheTabListOrder() throws Exception {
        // One row for each permission plugin: its name, the command that creates a group (with
        // <group> marking where the name goes, or the name appended), the command that sets a
        // player's group, and the message expected for the configured group vip that does not
        // exist in that plugin.
        String[][] backends = {
                {"LuckPerms", "lp creategroup ", "lp user <player> parent set ", "LuckyPerms group: vip does not exist."},
                {"PermissionsEx", "pex group <group> create", "pex user <player> group set ", "Pex group: vip does not exist."},
                {"GroupManager", "mangadd ", "manuadd <player> ", "GroupManager group: vip does not exist."}};
        for (String[] backend : backends) {
            try (StandInServer server = start(backend[0])) {
                for (String group : new String[]{"admin", "guest"}) {
                    // The PermissionsEx command has the group name in the middle, so it is
                    // substituted; the other two commands take the name at the end.
                    server.run(backend[1].contains("<group>") ? backend[1].replace("<group>", group) : backend[1] + group);
                }
                // Alex is put in admin and Herobrine in guest before anyone joins.
                server.run(backend[2].replace("<player>", "Alex") + "admin", backend[2].replace("<player>", "Herobrine") + "guest");
                // Adds a vip rank after admin in the rank section of config.yml; vip is never
                // created in the permission plugin, so the reload prints the backend's "does not
                // exist" message.
                StandInServer.write("plugins/Scoreboard/config.yml", StandInServer.read("plugins/Scoreboard/config.yml").replace("  admin: '&cAdmin'", "  admin: '&cAdmin'\n  vip: '&6VIP'"));
                // Steve's board is shown before and after his own change to admin, and Herobrine's
                // afterwards.
                String out = server.run("scoreboard reload", "join Steve", "join Alex", "join Herobrine", "wait 3", "show Steve",
                        backend[2].replace("<player>", "Steve") + "admin", "wait 3", "show Steve", "show Herobrine");
                assertTrue(out.contains(backend[3]), out);
                // Steve starts in the group "default" and is refreshed by his own group change; Herobrine's
                // group is not configured, so the last one is used. The tab list is sorted by group, then name.
                int before = out.indexOf("  | Player: Steve\n  | Rank: Player\n");
                // The Player line must be found and must come before the Admin line, which shows
                // the change is picked up by the refresh.
                assertTrue(before >= 0 && before < out.indexOf("  | Player: Steve\n  | Rank: Admin\n"), out);
                assertTrue(out.contains("  | Player: Herobrine\n  | Rank: Player\n"), out);
                // Alex and Steve are both Admin and sorted by name; Herobrine's Player group comes
                // after them.
                assertTrue(out.contains("[Steve] tab list: Scoreboard - 3/20 online\n  |  Admin Alex\n  |  Admin Steve\n  |  Player Herobrine\n"), out);
            }
        }
    }

    @Test
    void withNoConfiguredGroupLoadedTheRankSaysSo() throws Exception {
        try (StandInServer server = start("LuckPerms")) {
            // Removing the default rank leaves admin as the configured group, and that group was
            // never created in LuckPerms.
            StandInServer.write("plugins/Scoreboard/config.yml", StandInServer.read("plugins/Scoreboard/config.yml").replace("  default: '&7Player'\n", ""));
            String out = server.run("scoreboard reload", "join Steve", "wait 3", "show Steve");
            assertTrue(out.contains("LuckyPerms group: admin does not exist."), out);
            // The rank falls back to the text used without permission plugins, and the tab list
            // shows the bare name.
            assertTrue(out.contains("  | Rank: No LuckPerms/Pex/GM\n") && out.contains("tab list: Scoreboard - 1/20 online\n  | Steve\n"), out);
            assertFalse(out.contains("Exception"), out);
        }
    }

    @Test
    void withTwoPermissionPluginsLuckPermsIsUsedAndTheOtherIsAnAlternative() throws Exception {
        // admin is created in both plugins before the reload.
        try (StandInServer server = start("LuckPerms,PermissionsEx")) {
            server.run("lp creategroup admin", "pex group admin create", "scoreboard reload");
            // Steve's group is first set through PermissionsEx, then later through LuckPerms.
            String out = server.run("join Steve", "pex user Steve group set admin", "join Alex", "wait 3", "show Steve", "lp user Steve parent set admin", "wait 3", "show Steve");
            // Rank Player appears before Rank Admin, so only the LuckPerms change raised Steve to
            // Admin.
            assertTrue(out.contains("  | Rank: Player\n") && out.indexOf("  | Rank: Player\n") < out.indexOf("  | Rank: Admin\n"), out);
        }
    }
}
