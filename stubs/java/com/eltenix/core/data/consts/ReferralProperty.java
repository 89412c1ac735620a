// Stand-in for the core of the renamed analytics SDK (com.eltenix.core), which no registry serves: a
// referral (UTM) property, by name; equal names are equal keys.
package com.eltenix.core.data.consts;

public class ReferralProperty {
    private final String name;

    protected ReferralProperty(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ReferralProperty && name.equals(((ReferralProperty) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }

    public static class Custom extends ReferralProperty {
        public Custom(String name) {
            super(name);
        }
    }
}
