/*
 * Tests the eight-channel relay driver against the in-memory GPIO interface. Each test builds pin
 * parameters and runs init, then drives channels with exec and reads their states back through
 * inquire. The logger lambda records each log type, so tests can count error reports. Init must
 * come first, because it sets iface and opens the pins.
 */
package root;

import c5277_interfaces.enums.ECommandType;
import c5277_interfaces.enums.ELogType;
import c5277_interfaces.enums.EMeasureType;
import c5277_interfaces.enums.EParamType;
import c5277_interfaces.enums.EProcResult;
import c5277_interfaces.interfaces.Interface;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class RelayBoardTest {

    private final List<ELogType> logged = new ArrayList<>();
    /**
     * The stub base class ignores the idle period, so 1000 has no effect here.
     */
    private final x0006x0003_unknown_hl58s relay = new x0006x0003_unknown_hl58s((type, ex) -> logged.add(type), 1000);
    private Interface iface;

    /**
     * Channel n gets pin 10 + n; the channel named by missing gets no pin parameter.
     */
    private EProcResult init(int missing) {
        HashMap<Integer, String> params = new HashMap<>();
        for (int channel = 1; channel <= 8; channel++) {
            if (channel != missing) {
                // The channel sits in the key's top byte above the type id: channel 3 gives key 3
                // << 24 | 1 = 0x03000001, mapped to "13".
                params.put(channel << 24 | EParamType.GPIO_PIN.get_id(), String.valueOf(10 + channel));
            }
        }
        iface = new Interface(params);
        return relay.init(null, iface, params);
    }

    private HashMap<Integer, Object> inquire(EProcResult expected) {
        HashMap<Integer, Object> measures = new HashMap<>();
        assertEquals(expected, relay.inquire(measures, new HashMap<>()));
        return measures;
    }

    private static Object on(HashMap<Integer, Object> measures, int channel) {
        // Measures use the same key scheme as parameters: channel 4's state sits under 0x04000001.
        return measures.get(channel << 24 | EMeasureType.CNTR_PORT.get_id());
    }

    @Test
    void initOpensAllEightPinsOff() {
        assertEquals(EProcResult.OK, init(0));
        HashMap<Integer, Object> measures = inquire(EProcResult.OK);
        for (int channel = 1; channel <= 8; channel++) {
            assertEquals(false, on(measures, channel));
        }
        // Eight entries mean inquire reports one state per channel and nothing else.
        assertEquals(8, measures.size());
    }

    @Test
    void execTurnsOnOffAndSwitchesActiveLow() {
        init(0);
        assertEquals(EProcResult.OK, relay.exec(ECommandType.TURN_ON, 3, null));
        // Pin 13 belongs to channel 3. The interface only shows a set level after flush, so
        // reading it low checks that "on" drives the pin low.
        assertFalse(iface.gpio_get(13));
        assertEquals(EProcResult.OK, relay.exec(ECommandType.SWITCH, 5, null));
        assertEquals(EProcResult.OK, relay.exec(ECommandType.TURN_ON, 8, null));
        assertEquals(EProcResult.OK, relay.exec(ECommandType.TURN_OFF, 8, null));
        HashMap<Integer, Object> measures = inquire(EProcResult.OK);
        assertEquals(true, on(measures, 3));
        assertEquals(true, on(measures, 5));
        assertEquals(false, on(measures, 8));
        assertEquals(false, on(measures, 4));

        assertEquals(EProcResult.OK, relay.exec(ECommandType.SWITCH, 3, null));
        assertEquals(false, on(inquire(EProcResult.OK), 3));
    }

    @Test
    void missingPinFaultsInitInquireAndExec() {
        assertEquals(EProcResult.FAULT, init(5));
        // Pin 16 is channel 6's, not the missing channel 5's (pin 15). Its absence shows init
        // stops at the first channel without a pin.
        assertThrows(IllegalStateException.class, () -> iface.gpio_get(16));
        HashMap<Integer, Object> measures = inquire(EProcResult.FAULT);
        // Only channels 1 to 4, those before the missing one, get a measure.
        assertEquals(4, measures.size());
        assertEquals(false, on(measures, 4));
        assertEquals(EProcResult.FAULT, relay.exec(ECommandType.TURN_ON, 6, null));
        // Init, inquire and exec each log one error.
        assertEquals(List.of(ELogType.ERR, ELogType.ERR, ELogType.ERR), logged);
    }

    @Test
    void unsupportedChannelOrCommandChangesNoPin() {
        init(0);
        assertEquals(EProcResult.UNSUPPORTED, relay.exec(ECommandType.TURN_ON, 0, null));
        assertEquals(EProcResult.UNSUPPORTED, relay.exec(ECommandType.TURN_ON, 9, null));
        assertEquals(EProcResult.UNSUPPORTED, relay.exec(null, 3, null));
        // Turning on channel 1 alone proves the rejected calls above switched none of channels 2
        // to 8.
        relay.exec(ECommandType.TURN_ON, 1, null);
        HashMap<Integer, Object> measures = inquire(EProcResult.OK);
        for (int channel = 2; channel <= 8; channel++) {
            assertEquals(false, on(measures, channel));
        }
        assertEquals(List.of(), logged);
    }
}
