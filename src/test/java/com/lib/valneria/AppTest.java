/*
 * Checks that the test runtime creates the app's App class, that it publishes itself through
 * getInstance and getContext, and that a fresh install starts on the light theme.
 */
package com.lib.valneria;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.theme.ThemeLight;
import app.theme.ThemeUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void applicationStartsAndPublishesItself() {
        App app = (App) RuntimeEnvironment.getApplication();
        // assertSame checks identity, not equality.
        assertSame(app, App.getInstance());
        assertSame(app, App.getContext());
        // keyBG is unset on a fresh install, so initTheme chose the light theme
        assertTrue(ThemeUtil.getTheme() instanceof ThemeLight);
    }
}
