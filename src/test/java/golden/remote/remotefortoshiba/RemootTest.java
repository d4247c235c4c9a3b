/*
 * Launches the app through Start.launch with a recording IrEmitter in place, taps its views, and
 * checks what each tap does: which views are visible, which icons show, how long the phone
 * vibrates, what is logged under the tag Remote, and what the emitter received. JUnit builds a new
 * instance for each test, so each test gets a fresh emitter and a freshly started activity. Reads
 * such as emitter.sent.get(0) therefore count only the taps made in that test.
 */
package golden.remote.remotefortoshiba;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import standin.IrEmitter;

@RunWith(RobolectricTestRunner.class)
public class RemootTest {
    /**
     * Keys that send one fixed code each. The order matters: Db_ok sits at index 4, which is why
     * eachKeyVibratesLogsAndSendsItsOwnCode reads emitter.sent.get(4) as the OK code.
     */
    private static final int[] ONE_CODE_KEYS = {
            R.id.Db_vol_dwon, R.id.Db_vol_up, R.id.Db_ch_up, R.id.Db_ch_down, R.id.Db_ok,
            R.id.Db_left, R.id.Db_right, R.id.Db_up, R.id.Db_down, R.id.Db_0, R.id.Db_1,
            R.id.Db_2, R.id.Db_3, R.id.Db_4, R.id.Db_5, R.id.Db_6, R.id.Db_7, R.id.Db_8,
            R.id.Db_9, R.id.FC_G, R.id.FC_R, R.id.FC_B, R.id.FC_Y, R.id.Db_AV_TV, R.id.Db_exit};

    /**
     * This is a field initializer, so it runs once per test instance and the sent list starts
     * empty for each test.
     */
    private final IrEmitter emitter = new IrEmitter();
    private Activity remote;

    @Before
    public void startFromLauncher() throws Exception {
        remote = Start.launch(emitter);
    }

    private View view(int id) {
        return remote.findViewById(id);
    }

    private int icon(int id) {
        // Gives the resource id the ImageView's drawable was created from, as recorded by
        // Robolectric. This only works for a drawable set from a resource, and the cast fails if
        // the view is not an ImageView.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private long vibration() {
        // Robolectric's vibrator shadow reports the duration of the last vibrate call, so this
        // reflects only the most recent tap.
        return shadowOf((Vibrator) remote.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    /** Asserts that the view is shown whole inside the 360 x 640 dp screen. */
    private void assertReachable(int id) {
        // Runs queued main-thread work, such as layout, before sizes are read; otherwise width and
        // height can still be zero.
        shadowOf(Looper.getMainLooper()).idle();
        View key = view(id);
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when nothing of the view is on screen, so an
        // off-screen or hidden key fails here.
        assertTrue(key.isShown() && key.getGlobalVisibleRect(shown));
        // The view is whole only if its visible area equals its full area. For example, a 100 x 50
        // key with 20 px cut off shows 80 x 50 = 4000, not 5000, and fails.
        assertEquals(key.getWidth() * key.getHeight(), shown.width() * shown.height());
    }

    @Test
    public void startShowsTheRemoteScreenWithTheKeypad() {
        assertTrue(remote instanceof Remoot);
        assertEquals(View.VISIBLE, view(R.id.numbers).getVisibility());
        assertEquals(View.GONE, view(R.id.analog).getVisibility());
        assertEquals(R.drawable.ic_power_24dp, icon(R.id.power));
        assertEquals(R.drawable.ic_volume_up_black_24dp, icon(R.id.a_sn));
        // The power key, the mute key, the keypad toggle and the ad template must all be on screen
        // at start.
        for (int id : new int[] {R.id.power, R.id.a_sn, R.id.keys, R.id.my_template}) {
            assertReachable(id);
        }
        for (int id : ONE_CODE_KEYS) {
            // The analog block is GONE at start, so keys whose direct parent is that block are
            // skipped. keysSwapsTheKeypadAndTheAnalogBlock checks the colour keys after showing
            // it. Keys nested deeper inside the block are not skipped.
            if (view(id).getParent() != view(R.id.analog)) {
                assertReachable(id);
            }
        }
    }

    @Test
    public void keysSwapsTheKeypadAndTheAnalogBlock() {
        // The keys view is a toggle: the first tap shows the analog block in place of the keypad,
        // and the second tap restores the keypad.
        view(R.id.keys).performClick();
        assertEquals(View.GONE, view(R.id.numbers).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.analog).getVisibility());
        for (int id : new int[] {R.id.FC_R, R.id.FC_G, R.id.FC_Y, R.id.FC_B}) {
            assertReachable(id);
        }

        view(R.id.keys).performClick();
        assertEquals(View.VISIBLE, view(R.id.numbers).getVisibility());
        assertEquals(View.GONE, view(R.id.analog).getVisibility());
    }

    @Test
    public void eachKeyVibratesLogsAndSendsItsOwnCode() {
        Set<String> patterns = new HashSet<>();
        for (int id : ONE_CODE_KEYS) {
            // The log is cleared before each tap so that entries 0 and 1 are this tap's frequency
            // and pattern lines.
            ShadowLog.clear();
            view(id).performClick();
            assertEquals(100, vibration());
            // The last entry in sent is this tap's transmission, because each tap adds exactly
            // one, as the count check after the loop confirms.
            IrEmitter.Transmission sent = emitter.sent.get(emitter.sent.size() - 1);
            assertEquals(72, sent.pattern.length);
            assertEquals("frequency: " + sent.frequency, ShadowLog.getLogsForTag("Remote").get(0).msg);
            assertEquals("pattern: " + Arrays.toString(sent.pattern), ShadowLog.getLogsForTag("Remote").get(1).msg);
            patterns.add(Arrays.toString(sent.pattern));
        }
        // One transmission per key, and no two keys share a pattern.
        assertEquals(ONE_CODE_KEYS.length, emitter.sent.size());
        assertEquals(ONE_CODE_KEYS.length, patterns.size());

        // OK sends ENTER_2b: carrier word 006c is 38380 Hz, 26 us a tick; 0157 ticks are 8918 us.
        IrEmitter.Transmission ok = emitter.sent.get(4);
        assertEquals(38380, ok.frequency);
        assertArrayEquals(new int[] {8918, 4472, 520, 520}, Arrays.copyOfRange(ok.pattern, 0, 4));
        // These are the last five durations, indices 67 to 71 of the 72.
        assertArrayEquals(new int[] {39728, 8918, 2262, 520, 95550}, Arrays.copyOfRange(ok.pattern, 67, 72));
    }

    @Test
    public void powerAlternatesOnAndOff() {
        // on_2b and off_2b: carrier word 006D is 38028 Hz; they differ at durations 35 and 51.
        for (int round = 0; round < 2; round++) {
            view(R.id.power).performClick();
            IrEmitter.Transmission on = emitter.sent.get(2 * round);
            assertEquals(38028, on.frequency);
            assertEquals(546, on.pattern[35]);
            assertEquals(1664, on.pattern[51]);
            assertEquals(R.drawable.ic_power_settings_new_black_24dp, icon(R.id.power));

            view(R.id.power).performClick();
            IrEmitter.Transmission off = emitter.sent.get(2 * round + 1);
            assertEquals(38028, off.frequency);
            assertEquals(1664, off.pattern[35]);
            assertEquals(546, off.pattern[51]);
            assertEquals(R.drawable.ic_power_24dp, icon(R.id.power));
        }
    }

    @Test
    public void muteAlternatesMutedAndSound() {
        view(R.id.a_sn).performClick();
        assertEquals(100, vibration());
        // muet_2b starts 0157 00ac at 26 us a tick; son_2b starts 015B 00AD.
        assertArrayEquals(new int[] {8918, 4472}, Arrays.copyOf(emitter.sent.get(0).pattern, 2));
        assertEquals(R.drawable.ic_volume_off_black_24dp, icon(R.id.a_sn));

        view(R.id.a_sn).performClick();
        assertArrayEquals(new int[] {9022, 4498}, Arrays.copyOf(emitter.sent.get(1).pattern, 2));
        assertEquals(R.drawable.ic_volume_up_black_24dp, icon(R.id.a_sn));

        view(R.id.a_sn).performClick();
        // The third tap repeats the first tap's whole pattern, which shows the state has returned
        // to muted.
        assertArrayEquals(emitter.sent.get(0).pattern, emitter.sent.get(2).pattern);
        assertEquals(R.drawable.ic_volume_off_black_24dp, icon(R.id.a_sn));
    }

    @Test
    public void withoutAnEmitterTapsToastAndSendNothing() {
        // With hasIrEmitter reporting false, each tap should show the toast and transmit nothing.
        emitter.present = false;
        for (int id : new int[] {R.id.Db_ok, R.id.power, R.id.a_sn}) {
            // Toasts are reset so the check reads this tap's toast and not an earlier one.
            ShadowToast.reset();
            view(id).performClick();
            assertEquals("IR emitter not available in your phone", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(emitter.sent.isEmpty());
        // Without an emitter, both icons still flip once, to the same icons one tap gives with an
        // emitter, so the on/off and mute state changes even though nothing is sent.
        assertEquals(R.drawable.ic_power_settings_new_black_24dp, icon(R.id.power));
        assertEquals(R.drawable.ic_volume_off_black_24dp, icon(R.id.a_sn));
    }

    @Test
    public void theLoadedAdShowsInTheTemplate() {
        ViewGroup template = (ViewGroup) view(R.id.my_template);
        // The only child is the TextView that TemplateView.setNativeAd adds once an ad is loaded.
        assertEquals("Ad", ((TextView) template.getChildAt(0)).getText().toString());
    }
}
