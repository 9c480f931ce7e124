// Stand-in for the gateway's API, which cannot be had here: only what the relay driver uses.
package c5277_interfaces.enums;

public enum EMeasureType {
    CNTR_PORT(1);

    private final int id;

    EMeasureType(int id) {
        this.id = id;
    }

    /**
     * Below 1 << 24: drivers put the channel in the key's top byte.
     */
    public int get_id() {
        return id;
    }
}
