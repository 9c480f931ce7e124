// Stand-in for the gateway's API, which cannot be had here: only what the relay driver uses.
package c5277_interfaces.enums;

public enum EParamType {
    GPIO_PIN(1);

    private final int id;

    EParamType(int id) {
        this.id = id;
    }

    /**
     * Below 1 << 24: drivers put the channel in the key's top byte.
     */
    public int get_id() {
        return id;
    }
}
