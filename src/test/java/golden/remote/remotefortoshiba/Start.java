/*
 * Starts the app from its launcher activity under Robolectric. RemootTest's @Before uses launch,
 * and the start test runs it by hand. launch registers the emitter as the consumer_ir binder
 * before building the activity, so the service is already published when setup runs the activity's
 * lifecycle.
 */
package golden.remote.remotefortoshiba;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.IConsumerIrService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;

import standin.IrEmitter;

/**
 * Starts the app the way Android does, from its launcher entry, under Robolectric, with the IR
 * emitter stand-in published; taps the views named in -Dtaps and prints what the app logs.
 * Run it with: mvn -q test -Dtest=Start -Dtaps=Db_ok,power
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Publishes the emitter as the phone's consumer_ir service, then starts the launcher entry. */
    static Activity launch(IrEmitter emitter) throws Exception {
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, emitter);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launcher entry, so a test follows whichever activity
        // the manifest marks as launcher. asSubclass throws if that class is not an Activity.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and becoming visible before
        // returning it.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity remote = launch(new IrEmitter());
        System.out.println("Started " + remote.getComponentName().flattenToShortString());
        // The stream is set only after launch, so only logs from the taps are printed as they
        // happen.
        ShadowLog.stream = System.out;
        // Taps are id resource names separated by commas with no spaces, such as Db_ok,power; the
        // default is a single Db_ok tap.
        for (String view : System.getProperty("taps", "Db_ok").split(",")) {
            System.out.println("Tap " + view);
            remote.findViewById(remote.getResources().getIdentifier(view, "id", remote.getPackageName())).performClick();
        }
    }
}
