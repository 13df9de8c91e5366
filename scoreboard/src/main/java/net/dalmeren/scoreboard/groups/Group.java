/*
 * Bundles one group's handle from each of three permission back-ends with a display prefix; all
 * four values are fixed at construction and exposed only through getters.
 */
package net.dalmeren.scoreboard.groups;

import ru.tehkode.permissions.PermissionGroup;

public class Group {

    private final PermissionGroup pexGroup;
    private final net.luckperms.api.model.group.Group luckyGroup;
    private final org.anjocaido.groupmanager.data.Group groupManagerGroup;

    private final String prefix;

    /**
     * No argument is checked, so any handle or the prefix may be whatever the caller passed,
     * including null.
     */
    public Group(PermissionGroup pexGroup, net.luckperms.api.model.group.Group luckyGroup, org.anjocaido.groupmanager.data.Group groupManagerGroup, String prefix){
        this.pexGroup = pexGroup;
        this.luckyGroup = luckyGroup;
        this.prefix = prefix;
        this.groupManagerGroup = groupManagerGroup;
    }

    public net.luckperms.api.model.group.Group getLuckyGroup() {
        return luckyGroup;
    }

    public PermissionGroup getPexGroup() {
        return pexGroup;
    }

    public org.anjocaido.groupmanager.data.Group getGroupManagerGroup() {
        return groupManagerGroup;
    }

    public String getPrefix() {
        return prefix;
    }
}
