/*
 * Checks, under a plain Application so the app's own start-up does not run, that id constants held
 * in separate classes equal the generated R values and resolve to the expected resources. One view
 * id is compared to R directly, and a drawable and a color are checked through the Resources
 * lookups by entry name and type name.
 */
package com.jalrilia.trainingapps.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import unnamed.ColorRes;
import unnamed.DrawableIds;
import unnamed.ViewIds;

/** The id constants the code holds resolve to the resources aapt builds, by name and number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {
    @Test
    public void codeConstantsNameTheSameResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(ViewIds.wvLogin, R.id.wvLogin);
        // getResourceEntryName throws Resources.NotFoundException for a number that is no
        // resource, so this also proves the id exists.
        assertEquals("wvLogin", context.getResources().getResourceEntryName(ViewIds.wvLogin));
        assertEquals("notification_bg", context.getResources().getResourceEntryName(DrawableIds.notification_bg));
        assertEquals("color", context.getResources().getResourceTypeName(ColorRes.abc_background_cache_hint_selector_material_dark));
    }
}
