// Stand-in for the gateway's API, which cannot be had here: only what the relay driver uses.
package c5277_interfaces;

import c5277_interfaces.enums.ELogType;

/**
 * What a device logs to.
 */
public interface LogHandler {
    void log(ELogType type, Exception ex);
}
