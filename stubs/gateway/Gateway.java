// Stand-in for the home-automation gateway that loads device drivers, which cannot be had here: it
// hands the relay driver a GPIO interface holding the pins given as arguments (channels 1 to 8, in
// order), then runs one "<ECommandType> <channel>" line of standard input after another.
package gateway;

import c5277_interfaces.enums.ECommandType;
import c5277_interfaces.enums.EMeasureType;
import c5277_interfaces.enums.EParamType;
import c5277_interfaces.instances.Instance;
import c5277_interfaces.interfaces.Interface;
import root.x0006x0003_unknown_hl58s;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class Gateway extends Instance {

    public static void main(String[] args) throws IOException {
        HashMap<Integer, String> params = new HashMap<>();
        for (int channel = 1; channel <= args.length; channel++) {
            params.put(channel << 24 | EParamType.GPIO_PIN.get_id(), args[channel - 1]);
        }
        x0006x0003_unknown_hl58s relay = new x0006x0003_unknown_hl58s(
                (type, ex) -> System.err.println(type + " " + ex), 1000);
        System.out.println("init " + relay.init(new Gateway(), new Interface(params), params));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] cmd = line.trim().split("\\s+");
            System.out.println("exec " + relay.exec(ECommandType.valueOf(cmd[0]), Integer.parseInt(cmd[1]), null));
            HashMap<Integer, Object> measures = new HashMap<>();
            StringBuilder out = new StringBuilder("inquire " + relay.inquire(measures, new HashMap<>()));
            for (int channel = 1; channel <= 8; channel++) {
                out.append(' ').append(channel).append('=')
                        .append(measures.get(channel << 24 | EMeasureType.CNTR_PORT.get_id()));
            }
            System.out.println(out);
        }
    }
}
