// Stand-in for the event-log SDK the app calls under several names (tracking.event.log,
// analytics.*, the obfuscated a.a.a.j / b.a.a.j). Events go to the device log only.
package tracking.event.log;

import android.content.Context;

public final class EventLogClient {
    private static EventLogClient instance;
    private final EventLogger logger = new EventLogger();

    public static synchronized EventLogClient getInstance(Context context) {
        if (instance == null) {
            instance = new EventLogClient();
        }
        return instance;
    }

    public EventLogger getLogger() {
        return logger;
    }
}
