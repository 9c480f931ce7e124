// Stand-in for the gateway's API, which cannot be had here: only what the relay driver uses.
package c5277_interfaces.instances;

/**
 * The base of the gateway's instances; the gateway hands itself to a device's init as one.
 */
public abstract class Instance {
}
