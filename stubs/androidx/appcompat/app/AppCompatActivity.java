// Stand-in for androidx.appcompat's AppCompatActivity, which no reachable registry serves:
// android.app.Activity already holds every member Remoot calls.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * This extends Activity directly, unlike AndroidX's AppCompatActivity, which extends
 * FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
