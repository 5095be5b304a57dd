// Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2): the outcome of a permission request.
package com.tbruyelle.rxpermissions2;

public class Permission {

    /**
     * The permission's name; for a combined request, the names joined by ", ".
     */
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
