/*
 * Parses a Branding with the app's own Gson and hands it to PropertyRepository. It then checks
 * that AppComponent's branding reports the same colours, with their alpha byte kept.
 */
package com.ralvaren.android.theme;

import static org.junit.Assert.assertEquals;

import com.ralvaren.android.AppTest;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.common.AppComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PropertyRepository;

@RunWith(RobolectricTestRunner.class)
public class PropertyBrandingTest extends AppTest {

    /** A branding kept on the device reads back with its see-through colours: a faint dim and a clear overlay. */
    @Test
    public void savedBrandingKeepsFaintAndClearColours() {
        // Uses the Gson from the app's service factory, so the colour strings go through the app's
        // own parsing. Each screen section is given as an empty object.
        Branding branding = RalvaRen.getInstance().getServiceFactory().getGson().fromJson(
                "{\"property\":{\"backgroundDimColor\":\"#0d000000\",\"backgroundGradientOverlayColor\":\"#00000000\","
                        + "\"hotelHomeScreen\":{},\"loginScreen\":{},\"myStayScreen\":{},\"menuScreen\":{},"
                        + "\"hoodView\":{},\"floatingCheckoutView\":{}},\"propertyGroup\":{\"propertySelectionScreen\":{}}}",
                Branding.class);
        PropertyRepository.getInstance().setBranding(branding);

        PropertyBranding saved = AppComponent.from(RuntimeEnvironment.getApplication()).getBranding().propertyBranding();
        // The top byte 0x0d is the alpha from #0d000000. A fully transparent colour reads back as
        // 0 rather than being dropped.
        assertEquals(0x0d000000, saved.backgroundDimColor());
        assertEquals(0x00000000, saved.backgroundGradientOverlayColor());
    }
}
