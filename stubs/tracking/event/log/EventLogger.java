// Stand-in for the event-log SDK's logger (see EventLogClient).
package tracking.event.log;

import android.util.Log;

import java.util.Map;

public final class EventLogger {
    public void log(String event, Map<String, String> params) {
        Log.i("EventLog", event + " " + params);
    }
}
