/*
 * Checks that a notification style with its summary text and set flag filled in writes that text
 * into a bundle under the platform's summary-text key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A style's compat extras carry the summary text set on it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationStyleTest {

    @Test
    public void theSummaryTextSetOnTheStyleIsInItsExtras() {
        // The template name and builder hook are stubbed out, since only addCompatExtras is
        // exercised.
        NotificationStyle style = new NotificationStyle() {
            @Override
            public String getTemplateName() {
                return null;
            }

            @Override
            public void setBuilder(androidx.core.app.NotificationBuilderWithBuilderAccessor builderCompat) {
            }
        };
        style.summaryText = "3 new sessions";
        style.summaryTextSet = true;
        // An empty bundle, so any summary text found there came from addCompatExtras.
        Bundle extras = new Bundle();
        style.addCompatExtras(extras);
        // "android.summaryText" is the platform's Notification.EXTRA_SUMMARY_TEXT key.
        assertEquals("3 new sessions", extras.getCharSequence("android.summaryText"));
    }
}
