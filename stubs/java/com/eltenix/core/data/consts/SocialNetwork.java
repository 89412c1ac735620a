// Stand-in for the core of the renamed analytics SDK (com.eltenix.core), which no registry serves: a
// social network, by name.
package com.eltenix.core.data.consts;

public class SocialNetwork {
    private final String name;

    protected SocialNetwork(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class Custom extends SocialNetwork {
        public Custom(String name) {
            super(name);
        }
    }
}
