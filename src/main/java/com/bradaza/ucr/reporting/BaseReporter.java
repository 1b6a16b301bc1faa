/*
 * Abstract contract for reporters. start or startReporting sets the reporter up, and the
 * listener's onReady says it is ready. sendEvents then posts batches and fills the caller's list
 * with the ids that were confirmed.
 */
package com.bradaza.ucr.reporting;

import android.content.Context;

import com.bradaza.ucr.ConfigStore;
import com.bradaza.ucr.ReportSettings;
import com.bradaza.ucr.events.EventData;

import java.util.List;

/** A reporter: it learns where to report, tells its listener when it is ready, then sends events. */
public abstract class BaseReporter {

    public interface Listener {
        void onReady();
    }

    /**
     * Null until setListener is called; subclasses read it directly.
     */
    protected Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract void start(Context appContext);

    /**
     * The settings and store supply the key, the config URL, the limits and the last report time.
     */
    public abstract void startReporting(Context appContext, ReportSettings settings, ConfigStore configStore);

    /** Sends the events and adds their ids to confirmedEventIds; false when nothing was sent. */
    public abstract boolean sendEvents(List<EventData> events, List<String> confirmedEventIds);

    public abstract String getKey();
}
