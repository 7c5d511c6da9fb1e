/*
 * Hosts one WebView that opens a fixed shop site with JavaScript on and caching off, then adds a
 * style rule hiding one element class after each page finishes loading. Back presses step through
 * the WebView history, except on the root, login and logout pages, where the activity handles
 * them.
 */
package ir.syvoza.b2b.paylab2b

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {

    lateinit var paylaWebView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // The infix `and` binds tighter than `!=`, so this is true only when the app's
            // debuggable flag bit is set.
            WebView.setWebContentsDebuggingEnabled(0 != applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE);
        }

        paylaWebView = findViewById(R.id.web_view)

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            paylaWebView.settings.cacheMode =
                    WebSettings.LOAD_NO_CACHE;
        }


        paylaWebView.settings.javaScriptEnabled = true
        paylaWebView.setWebViewClient(object : WebViewClient() {
            // This runs on every finished page load, so each page gets its own style node.
            override fun onPageFinished(view: WebView, url: String) {
                injectCSS()
                super.onPageFinished(view, url)
            }
        })

        paylaWebView.loadUrl("https://www.shop.example")
    }

    override fun onBackPressed() {
        if(this.paylaWebView.canGoBack())
        {
            // Matching is on the exact URL string, so the root must end in a slash.
            when(this.paylaWebView.url){
                "https://www.shop.example/" -> super.onBackPressed()
                "https://www.shop.example/account/login" -> super.onBackPressed()
                "https://www.shop.example/account/logout" -> super.onBackPressed()
                else -> this.paylaWebView.goBack()
            }
        }
        else {
            super.onBackPressed()
        }
    }

    // Hides the extra login block on the loaded page
    private fun injectCSS() {
        val script  = """var node = document.createElement('style');

node.type = 'text/css';
node.innerHTML = '.extra-login { display: none; }';

document.head.appendChild(node);"""

        // `evaluateJavascript` requires API 19, so older versions run the same script as a
        // javascript: URL.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            paylaWebView.evaluateJavascript(script, null);
        } else {
            paylaWebView.loadUrl("javascript:" + script);
        }
    }
}
