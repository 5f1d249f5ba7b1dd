/*
 * Turns analytics events into breadcrumb log lines. Once registerBreadcrumbHandler supplies a
 * receiver, each onAnalyticsEvent serialises the event name and bundle to JSON and prefixes it.
 * The result is then queued as a write on the receiver core's log worker. Events that arrive
 * before registration are dropped.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseBreadcrumbLogger implements BreadcrumbProvider, BreadcrumbListener {
  private static final String BREADCRUMB_PREFIX = "$A$:";

  public BreadcrumbEvent breadcrumbReceiver;

  /**
   * Produces an object with "name" and "parameters", the latter holding one entry per bundle key.
   * Values are put as-is, so JSONObject decides how they render.
   */
  public static String toJsonEvent(String name, Bundle bundle) throws JSONException {
      JSONObject jsonObject = new JSONObject();
      JSONObject jsonObjectParams = new JSONObject();
      for (String key : bundle.keySet()) {
        jsonObjectParams.put(key, bundle.get(key));
      }
      jsonObject.put("name", name);
      jsonObject.put("parameters", jsonObjectParams);
      return jsonObject.toString();
  }

    @Override
    public void registerBreadcrumbHandler(final BreadcrumbEvent breadcrumbReceiver) {
        this.breadcrumbReceiver = breadcrumbReceiver;
        Logger5.DEFAULT.debug("Registered Firebase Analytics event receiver for breadcrumbs");
    }

    @Override
    public void onAnalyticsEvent(final String str, final Bundle bundle) {
        BreadcrumbEvent receiver = breadcrumbReceiver;
        if (receiver != null) {
            try {
                String breadcrumb = BREADCRUMB_PREFIX +
                        toJsonEvent(str, bundle);
                CoreLogger core = receiver.core;
                // Timestamp relative to the core's start time
                long timestamp = System.currentTimeMillis() - core.startTime;
                LogController controller = core.controller;
                // The timestamp is fixed now, before the write is handed to the controller's
                // worker.
                controller.worker.submit(new LogWriteRunnable(controller, timestamp, breadcrumb));
            } catch (JSONException e) {
                // A serialisation failure skips only this event; nothing is rethrown.
                Logger5.DEFAULT.warn("Unable to serialize Firebase Analytics event to breadcrumb.");
            }
        }
    }
}
