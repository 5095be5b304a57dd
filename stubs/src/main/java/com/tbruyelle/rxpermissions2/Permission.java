// Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2): the outcome of a permission request.
package com.tbruyelle.rxpermissions2;

public class Permission {

    /**
     * Only granted is kept here; RxPermissions' Permission also carries the permission name and
     * whether a rationale should be shown.
     */
    public final boolean granted;

    public Permission(boolean granted) {
        this.granted = granted;
    }
}
