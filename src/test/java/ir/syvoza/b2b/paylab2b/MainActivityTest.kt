/*
 * Robolectric tests check that MainActivity's WebView loads the shop with JavaScript on and
 * caching off, injects CSS hiding the extra login after each page load, and steps back through
 * history but finishes on the login page.
 */
package ir.syvoza.b2b.paylab2b

import android.webkit.WebSettings
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val webView = activity.paylaWebView
    /**
     * The shadow records loaded URLs and evaluated scripts, and lets tests fake history entries.
     */
    private val shadow = shadowOf(webView)

    @Test
    fun opensTheShop() {
        assertEquals("https://www.shop.example", shadow.lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertEquals(WebSettings.LOAD_NO_CACHE, webView.settings.cacheMode)
    }

    @Test
    fun hidesExtraLoginAfterEachPageLoad() {
        shadow.webViewClient.onPageFinished(webView, "https://www.shop.example/")
        assertTrue(shadow.lastEvaluatedJavascript.contains(".extra-login { display: none; }"))
    }

    @Test
    fun backStepsBackButClosesOnLogin() {
        shadow.pushEntryToHistory("https://www.shop.example/")
        shadow.pushEntryToHistory("https://www.shop.example/cart")
        activity.onBackPressed()
        assertEquals("https://www.shop.example/", webView.url)
        assertFalse(activity.isFinishing)
        // With login current, back must finish the activity instead of navigating.
        shadow.pushEntryToHistory("https://www.shop.example/account/login")
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
