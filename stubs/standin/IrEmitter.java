// Stand-in for the phone's IR emitter (a device, not rebuilt). Published as the consumer_ir
// service, it lets the real ConsumerIrManager say whether an emitter is present and keeps each
// transmission it is given, so that a run can read what was sent.
package standin;

import android.hardware.IConsumerIrService;

import java.util.ArrayList;
import java.util.List;

public class IrEmitter extends IConsumerIrService.Stub {
    /** Whether the phone has an emitter; a run sets false for a phone without one. */
    public boolean present = true;
    /** Each transmission in order: its carrier frequency in Hz and its pattern in microseconds. */
    public final List<Transmission> sent = new ArrayList<>();

    public static class Transmission {
        public final int frequency;
        public final int[] pattern;

        Transmission(int frequency, int[] pattern) {
            this.frequency = frequency;
            this.pattern = pattern;
        }
    }

    @Override
    public boolean hasIrEmitter() {
        return present;
    }

    @Override
    public void transmit(String packageName, int carrierFrequency, int[] pattern) {
        sent.add(new Transmission(carrierFrequency, pattern));
    }

    @Override
    public int[] getCarrierFrequencies() {
        // This reports no carrier ranges, whereas a device lists its supported ones, so
        // ConsumerIrManager.getCarrierFrequencies returns an empty array.
        return new int[0];
    }
}
