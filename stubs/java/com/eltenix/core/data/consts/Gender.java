// Stand-in for the core of the renamed analytics SDK (com.eltenix.core), which no registry serves.
package com.eltenix.core.data.consts;

public enum Gender {
    Unknown, Male, Female
}
