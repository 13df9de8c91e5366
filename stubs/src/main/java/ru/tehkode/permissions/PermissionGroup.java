// Stand-in for PermissionsEx's group: one object per name, made by "pex group <name> create".
package ru.tehkode.permissions;

public class PermissionGroup {

    private final String name;

    PermissionGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
