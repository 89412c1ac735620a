// Stand-in for the core of the renamed analytics SDK (com.eltenix.core), which no registry serves:
// its log levels.
package com.eltenix.core.utils.log;

public enum LogLevel {
    No, Error, Warn, Info, Debug, Verbose
}
