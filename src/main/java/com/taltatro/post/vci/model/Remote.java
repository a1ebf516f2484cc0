/*
 * Holds one mutable string, set by the constructor or the setter and read back unchanged.
 */
package com.taltatro.post.vci.model;

public class Remote {
    String remote;

    public String getRemote() {
        return remote;
    }

    public void setRemote(String remote) {
        this.remote = remote;
    }

    public Remote(String remote) {
        this.remote = remote;
    }
}
