/*
 * Drives eight relay-style output channels over GPIO pins provided by an Interface. init reads
 * each channel's pin number from the interface parameters and opens it as an output. inquire
 * reports every channel's state as the inverted pin level. exec turns one channel on, off or
 * toggles it, then flushes. The eight pin fields are shared by all three methods, so init must
 * succeed before inquire or exec return meaningful data.
 */
package root;

import c5277_interfaces.DeviceInfo;
import c5277_interfaces.LogHandler;
import c5277_interfaces.enums.ECommandType;
import c5277_interfaces.enums.EGPIOMode;
import c5277_interfaces.enums.ELogType;
import c5277_interfaces.enums.EMeasureType;
import c5277_interfaces.enums.EParamType;
import c5277_interfaces.enums.EProcResult;
import c5277_interfaces.events.Event;
import c5277_interfaces.instances.DeviceInstance;
import c5277_interfaces.instances.Instance;
import c5277_interfaces.interfaces.Interface;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Channel n (1 to 8) maps to the field pin{n}_num throughout, and both parameter and measure keys
 * encode n as n << 24 ORed with a type id.
 */
public class x0006x0003_unknown_hl58s extends DeviceInstance {

    /**
     * Command types exec accepts; any other type returns UNSUPPORTED before a pin is touched.
     */
    private static final ECommandType[] SUPPORTED_CMDS = {
        ECommandType.TURN_OFF, ECommandType.TURN_ON, ECommandType.SWITCH
    };

    /**
     * Pin numbers start at -1 and keep that value for any channel whose parameter was not read
     * because an earlier step in init threw.
     */
    private int pin1_num = -1;
    private int pin2_num = -1;
    private int pin3_num = -1;
    private int pin4_num = -1;
    private int pin5_num = -1;
    private int pin6_num = -1;
    private int pin7_num = -1;
    private int pin8_num = -1;

    /**
     * idle_period is handed unchanged to DeviceInstance; this class does not read it.
     */
    public x0006x0003_unknown_hl58s(LogHandler logger, long idle_period) {
        super(logger, idle_period);
        version = "0.0.1";
    }

    /**
     * Stores iface and params on the instance so later calls can use them; the gateway argument is
     * not used here.
     */
    @Override
    public EProcResult init(
            Instance gateway,
            Interface iface,
            HashMap<Integer, String> params
    ) {
        EProcResult ret = EProcResult.OK;
        this.iface = iface;
        this.params = params;
        try {

            // The key puts the channel index above bit 24 and ORs in the GPIO_PIN id, so channel 1
            // adds 16777216 and channel 3 adds 50331648 to that id. A missing or non-numeric value
            // makes parseInt throw.
            pin1_num = Integer.parseInt(iface.get_params().get(
                    1 << 24 | EParamType.GPIO_PIN.get_id()));
            // Each pin is opened right after its number is parsed, so on a failure at channel k,
            // pins 1 to k-1 are already open and the rest stay at -1.
            iface.gpio_open(pin1_num, EGPIOMode.OUT_VCC);
            pin2_num = Integer.parseInt(iface.get_params().get(
                    2 << 24 | EParamType.GPIO_PIN.get_id()));
            iface.gpio_open(pin2_num, EGPIOMode.OUT_VCC);
            pin3_num = Integer.parseInt(iface.get_params().get(
                    3 << 24 | EParamType.GPIO_PIN.get_id()));
            iface.gpio_open(pin3_num, EGPIOMode.OUT_VCC);
            pin4_num = Integer.parseInt(iface.get_params().get(
                    4 << 24 | EParamType.GPIO_PIN.get_id()));
            iface.gpio_open(pin4_num, EGPIOMode.OUT_VCC);

            pin5_num = Integer.parseInt(iface.get_params().get(
                    5 << 24 | EParamType.GPIO_PIN.get_id()));
            iface.gpio_open(pin5_num, EGPIOMode.OUT_VCC);
            pin6_num = Integer.parseInt(iface.get_params().get(
                    6 << 24 | EParamType.GPIO_PIN.get_id()));
            iface.gpio_open(pin6_num, EGPIOMode.OUT_VCC);
            pin7_num = Integer.parseInt(iface.get_params().get(
                    7 << 24 | EParamType.GPIO_PIN.get_id()));
            iface.gpio_open(pin7_num, EGPIOMode.OUT_VCC);
            pin8_num = Integer.parseInt(iface.get_params().get(
                    8 << 24 | EParamType.GPIO_PIN.get_id()));
            iface.gpio_open(pin8_num, EGPIOMode.OUT_VCC);
        } catch (Exception ex) {
            // Any failure in parsing or opening is logged and turned into FAULT rather than
            // propagated.
            log(ELogType.ERR, ex);
            ret = EProcResult.FAULT;
        }

        return ret;
    }

    /**
     * The events map is left untouched; only measures is filled.
     */
    @Override
    public EProcResult inquire(
            HashMap<Integer, Object> measures,
            HashMap<Integer, Event> events
    ) {
        EProcResult ret = EProcResult.OK;
        try {

            // The value is the negated pin level, so a low pin reads as true. This matches exec,
            // where TURN_ON writes false. The key uses the same n << 24 layout with the CNTR_PORT
            // id.
            measures.put(1 << 24 | EMeasureType.CNTR_PORT.get_id(),
                    !iface.gpio_get(pin1_num));
            measures.put(2 << 24 | EMeasureType.CNTR_PORT.get_id(),
                    !iface.gpio_get(pin2_num));
            measures.put(3 << 24 | EMeasureType.CNTR_PORT.get_id(),
                    !iface.gpio_get(pin3_num));
            measures.put(4 << 24 | EMeasureType.CNTR_PORT.get_id(),
                    !iface.gpio_get(pin4_num));
            measures.put(5 << 24 | EMeasureType.CNTR_PORT.get_id(),
                    !iface.gpio_get(pin5_num));
            measures.put(6 << 24 | EMeasureType.CNTR_PORT.get_id(),
                    !iface.gpio_get(pin6_num));
            measures.put(7 << 24 | EMeasureType.CNTR_PORT.get_id(),
                    !iface.gpio_get(pin7_num));
            measures.put(8 << 24 | EMeasureType.CNTR_PORT.get_id(),
                    !iface.gpio_get(pin8_num));

        } catch (Exception ex) {
            log(ELogType.ERR, ex);
            ret = EProcResult.FAULT;
        }

        return ret;
    }

    /**
     * The data argument is ignored; only the command type and channel number select the action.
     */
    @Override
    public EProcResult exec(ECommandType cmd_type, int cmd_num, byte[] data) {
        EProcResult ret = EProcResult.OK;
        try {

            // Only channels 1 to 8 pass, so the default branches below are not reached with a
            // valid range.
            if (1 > cmd_num || 8 < cmd_num) {
                return EProcResult.UNSUPPORTED;
            }
            // Arrays.asList(...).contains compares by equals, which for enum constants means
            // identity.
            if (!Arrays.asList(SUPPORTED_CMDS).contains(cmd_type)) {
                return EProcResult.UNSUPPORTED;
            }
            // Turning on drives the pin low, the level that inquire reports as true.
            if (ECommandType.TURN_ON == cmd_type) { // Turn ON
                switch (cmd_num) {
                    case 1:
                        iface.gpio_set(pin1_num, false);
                        break;
                    case 2:
                        iface.gpio_set(pin2_num, false);
                        break;
                    case 3:
                        iface.gpio_set(pin3_num, false);
                        break;
                    case 4:
                        iface.gpio_set(pin4_num, false);
                        break;
                    case 5:
                        iface.gpio_set(pin5_num, false);
                        break;
                    case 6:
                        iface.gpio_set(pin6_num, false);
                        break;
                    case 7:
                        iface.gpio_set(pin7_num, false);
                        break;
                    case 8:
                        iface.gpio_set(pin8_num, false);
                        break;
                    default:
                        break;
                }
            } else if (ECommandType.TURN_OFF == cmd_type) { // Turn OFF
                // Turning off drives the pin high, which inquire reports as false.
                switch (cmd_num) {
                    case 1:
                        iface.gpio_set(pin1_num, true);
                        break;
                    case 2:
                        iface.gpio_set(pin2_num, true);
                        break;
                    case 3:
                        iface.gpio_set(pin3_num, true);
                        break;
                    case 4:
                        iface.gpio_set(pin4_num, true);
                        break;
                    case 5:
                        iface.gpio_set(pin5_num, true);
                        break;
                    case 6:
                        iface.gpio_set(pin6_num, true);
                        break;
                    case 7:
                        iface.gpio_set(pin7_num, true);
                        break;
                    case 8:
                        iface.gpio_set(pin8_num, true);
                        break;
                    default:
                        break;
                }
            } else if (ECommandType.SWITCH == cmd_type) { // Switch
                // Reads the current level and writes its inverse, so toggling twice restores the
                // original state.
                switch (cmd_num) {
                    case 1:
                        iface.gpio_set(pin1_num, !iface.gpio_get(pin1_num));
                        break;
                    case 2:
                        iface.gpio_set(pin2_num, !iface.gpio_get(pin2_num));
                        break;
                    case 3:
                        iface.gpio_set(pin3_num, !iface.gpio_get(pin3_num));
                        break;
                    case 4:
                        iface.gpio_set(pin4_num, !iface.gpio_get(pin4_num));
                        break;
                    case 5:
                        iface.gpio_set(pin5_num, !iface.gpio_get(pin5_num));
                        break;
                    case 6:
                        iface.gpio_set(pin6_num, !iface.gpio_get(pin6_num));
                        break;
                    case 7:
                        iface.gpio_set(pin7_num, !iface.gpio_get(pin7_num));
                        break;
                    case 8:
                        iface.gpio_set(pin8_num, !iface.gpio_get(pin8_num));
                        break;
                    default:
                        break;
                }
            }
            // Runs once after any accepted command; the early UNSUPPORTED returns skip it, so
            // nothing is flushed for rejected commands.
            iface.flush();

        } catch (Exception ex) {
            // A failure in set, get or flush is logged and reported as FAULT.
            log(ELogType.ERR, ex);
            ret = EProcResult.FAULT;
        }

        return ret;
    }

    /**
     * Throws UnsupportedOperationException on every call; no device info is filled in.
     */
    @Override
    public EProcResult info(DeviceInfo dinfo, boolean byUid) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
