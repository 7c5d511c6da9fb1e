// Stand-in for androidx.appcompat's AppCompatActivity: a plain Activity, enough for MainActivity to run.
package androidx.appcompat.app

open class AppCompatActivity : android.app.Activity()
