// Stand-in for the gateway's API, which cannot be had here: only what the relay driver uses.
package c5277_interfaces.enums;

public enum EProcResult {
    OK, FAULT, UNSUPPORTED
}
