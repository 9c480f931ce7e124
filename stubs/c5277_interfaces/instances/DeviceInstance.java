// Stand-in for the gateway's API, which cannot be had here: only what the relay driver uses.
package c5277_interfaces.instances;

import c5277_interfaces.DeviceInfo;
import c5277_interfaces.LogHandler;
import c5277_interfaces.enums.ECommandType;
import c5277_interfaces.enums.ELogType;
import c5277_interfaces.enums.EProcResult;
import c5277_interfaces.events.Event;
import c5277_interfaces.interfaces.Interface;

import java.util.HashMap;

public abstract class DeviceInstance extends Instance {

    protected String version;
    protected Interface iface;
    protected HashMap<Integer, String> params;
    private final LogHandler logger;

    /**
     * The idle period is the gateway's to use; this stand-in does not poll.
     */
    public DeviceInstance(LogHandler logger, long idle_period) {
        this.logger = logger;
    }

    protected void log(ELogType type, Exception ex) {
        logger.log(type, ex);
    }

    public abstract EProcResult init(Instance gateway, Interface iface, HashMap<Integer, String> params);

    public abstract EProcResult inquire(HashMap<Integer, Object> measures, HashMap<Integer, Event> events);

    public abstract EProcResult exec(ECommandType cmd_type, int cmd_num, byte[] data);

    public abstract EProcResult info(DeviceInfo dinfo, boolean byUid);
}
