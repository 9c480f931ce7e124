// Stand-in for the gateway's API, which cannot be had here: the board's GPIO device, held in memory.
package c5277_interfaces.interfaces;

import c5277_interfaces.enums.EGPIOMode;

import java.util.HashMap;

public class Interface {

    private final HashMap<Integer, String> params;
    private final HashMap<Integer, Boolean> levels = new HashMap<>();
    private final HashMap<Integer, Boolean> held = new HashMap<>();

    public Interface(HashMap<Integer, String> params) {
        this.params = params;
    }

    public HashMap<Integer, String> get_params() {
        return params;
    }

    /**
     * OUT_VCC drives the pin to VCC (high).
     */
    public void gpio_open(int pin, EGPIOMode mode) {
        levels.put(pin, EGPIOMode.OUT_VCC == mode);
    }

    public boolean gpio_get(int pin) {
        return levels.get(opened(pin));
    }

    /**
     * The new level is held until flush.
     */
    public void gpio_set(int pin, boolean level) {
        held.put(opened(pin), level);
    }

    public void flush() {
        levels.putAll(held);
        held.clear();
    }

    private int opened(int pin) {
        if (!levels.containsKey(pin)) {
            throw new IllegalStateException("GPIO pin " + pin + " is not open");
        }
        return pin;
    }
}
