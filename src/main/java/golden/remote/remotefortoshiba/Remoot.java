/*
 * Turns the phone into an infrared TV remote: onCreate inflates the layout, starts a native ad
 * load, and ties each button to a Pronto hex code. parseProntoHex converts a code into an IrSignal
 * holding a carrier in Hz and an on/off pattern in microseconds, which ConsumerIrManager.transmit
 * sends. Most buttons use an IrClickListener whose signal is parsed once during setup. The power
 * and sound buttons are two-state toggles that pick one of two codes per tap and parse it again
 * each time. irManager is shared by every listener, is set only on KitKat or later, and each send
 * path repeats that version check before touching it.
 */
package golden.remote.remotefortoshiba;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Remoot extends AppCompatActivity {
    /**
     * These view fields are filled by findViewById in onCreate and stay null until then; the
     * listeners read them through the fields, not through captured locals.
     */
    private ImageView power;
    private ImageView son;
    private TextView keys;
    /**
     * Assigned only when the API level is at least KitKat, so on older devices it stays null;
     * every use below sits behind the same SDK_INT check, so it is never dereferenced there.
     */
    private ConsumerIrManager irManager;
    private LinearLayout numbers;
    private LinearLayout analog;
    /**
     * A boxed Boolean that is unboxed by the == false test in the keys listener. False means the
     * numbers layout is the one the toggle treats as visible; only the keys listener changes it.
     */
    Boolean analogShown = false;


    /**
     * Every code below is a Pronto raw hex string that parseProntoHex reads. Keep the words separated by
     * single spaces and keep the four header words first. The number of durations should stay even
     * so that the pattern ends on an off period.
     */
    private static final String UP_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0014 0014 0041 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 05f8 0157 0057 0014 0e5b";
    /**
     * Unlike most codes here, this one has the frequency word 006d rather than 006c, but after
     * integer truncation in parseProntoHex both words give the same 26 µs tick, so only the logged
     * frequency differs.
     */
    private static final String DOWN_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 05f8 0157 0057 0014 0e5b";
    private static final String RIGHT_2b = "0000 006d 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0041 0014 0014 0014 0014 0014 0041 0014 0041 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0041 0014 0014 0014 0014 0014 0041 0014 0041 0014 0041 0014 05f6 0157 0057 0014 0e55";
    private static final String LEFT_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0014 0014 0014 0014 0041 0014 0041 0014 0041 0014 05f8 0157 0057 0014 0e5b";
    private static final String ENTER_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0041 0014 0014 0014 0014 0014 0041 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0014 0014 05f8 0157 0057 0014 0e5b";
    private static final String chup_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0041 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0014 0014 0041 0014 0041 0014 0041 0014 05f8 0157 0057 0014 0e5b";
    private static final String chdown_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0041 0014 0041 0014 05f8 0157 0057 0014 0e5b";
    private static final String Voldown_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0041 0014 0041 0014 05f8 0157 0057 0014 0e5b";
    private static final String Volup_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0014 0014 0014 0014 0041 0014 0041 0014 0041 0014 05f8 0157 0057 0014 0e5b";
    private static final String Exit_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0014 0014 0014 0014 0014 0014 0041 0014 0041 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 05f8 0157 0057 0014 0e5b";

    /**
     * These codes use upper-case hex digits; Integer.parseInt with radix 16 accepts either case,
     * so they parse like the lower-case ones. on_2b and off_2b are sent alternately by the power
     * toggle, and son_2b by the sound toggle.
     */
    private static final String off_2b = "0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 05D5 0155 0055 0016 0E55";
    private static final String on_2b = "0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 05D5 0155 0055 0016 0E55";
    private static final String son_2b = "0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 05F7 015B 0057 0016 0E6C";

    /**
     * Sent by the Db_AV_TV button. Its last word differs from most other codes, but the parser
     * treats every word after the header the same way.
     */
    private static final String INDEX_2b = "0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 05F9 0157 0055 0015 05F9";
    /**
     * The four colour-key codes, bound to FC_R, FC_G, FC_B and FC_Y in onCreate.
     */
    private static final String FCR_2b = "0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0603 0155 0055 0015 0E41";
    private static final String FCG_2b = "0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0603 0155 0055 0015 0E41";
    private static final String FCB_2b = "0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0603 0155 0055 0015 0E41";
    private static final String FCY_2b = "0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0603 0155 0055 0015 0E41";

    /**
     * Digit codes; DCH_n_2b is bound to the button Db_n for n from 0 to 9.
     */
    private static final String DCH_1_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0041 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 05f8 0157 0057 0014 0e5b";
    private static final String DCH_2_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0014 0014 0041 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 05f8 0157 0057 0014 0e5b";
    private static final String DCH_3_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 05f8 0157 0057 0014 0e5b";
    private static final String DCH_4_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0014 0014 0014 0014 0041 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 05f8 0157 0057 0014 0e5b";
    private static final String DCH_5_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0041 0014 0014 0014 0041 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 05f8 0157 0057 0014 0e5b";
    private static final String DCH_6_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 05f8 0157 0057 0014 0e5b";
    private static final String DCH_7_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 05f8 0157 0057 0014 0e5b";
    private static final String DCH_8_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 05f8 0157 0057 0014 0e5b";
    private static final String DCH_9_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0041 0014 0014 0014 0014 0014 0041 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 05f8 0157 0057 0014 0e5b";
    private static final String DCH_0_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 05f8 0157 0057 0014 0e5b";

    /**
     * Sent by the sound toggle on its first tap and on every other tap after that, alternating
     * with son_2b.
     */
    private static final String muet_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0014 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 05f8 0157 0057 0014 0e5b";
    private static final String menu_2b = "0000 006c 0022 0002 0157 00ac 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 0041 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0041 0014 0014 0014 05f8 0157 0057 0014 0e5b";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first so the activity is set up before the content view is set.
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_remoot);

        // Starts the ads SDK with a callback that does nothing. The ad request below is made right
        // away and does not wait for this callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The loader is bound to an ad unit id, and its listener runs each time a native ad
        // arrives.
        AdLoader adLoader = new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Show the ad.
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();
                        // The template is looked up inside the callback, so it must exist in
                        // activity_remoot or setStyles throws.
                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                    }
                }).build();
        // Starts the asynchronous request. Only the success listener is registered, so the
        // template is filled only if an ad actually loads.
        adLoader.loadAd(new AdRequest.Builder().build());

        numbers = findViewById(R.id.numbers);
        keys = findViewById(R.id.keys);
        analog = findViewById(R.id.analog);

        keys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first tap analogShown is false, so the keypad is hidden and the analog block is
                // shown. After any tap the two layouts have opposite visibility, and analogShown records
                // which one is visible.
                if (analogShown == false) {
                    numbers.setVisibility(View.GONE);
                    analog.setVisibility(View.VISIBLE);
                    analogShown = true;
                }
                else{
                    numbers.setVisibility(View.VISIBLE);
                    analog.setVisibility(View.GONE);
                    analogShown = false;
                }
            }
        });

        // ConsumerIrManager exists only from KitKat on; below that irManager is left null, and
        // every send path checks the same version first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            irManager = (ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE);
        }

        // Each code is parsed here, once per button, so a malformed constant fails while onCreate
        // runs rather than when the button is tapped. Each listener keeps its parsed signal for
        // every later tap.
        findViewById(R.id.Db_vol_dwon).setOnClickListener(new IrClickListener(parseProntoHex(Voldown_2b)));
        findViewById(R.id.Db_vol_up).setOnClickListener(new IrClickListener(parseProntoHex(Volup_2b)));
        findViewById(R.id.Db_ch_up).setOnClickListener(new IrClickListener(parseProntoHex(chup_2b)));
        findViewById(R.id.Db_ch_down).setOnClickListener(new IrClickListener(parseProntoHex(chdown_2b)));
        findViewById(R.id.Db_ok).setOnClickListener(new IrClickListener(parseProntoHex(ENTER_2b)));
        findViewById(R.id.Db_left).setOnClickListener(new IrClickListener(parseProntoHex(LEFT_2b)));
        findViewById(R.id.Db_right).setOnClickListener(new IrClickListener(parseProntoHex(RIGHT_2b)));
        findViewById(R.id.Db_up).setOnClickListener(new IrClickListener(parseProntoHex(UP_2b)));
        findViewById(R.id.Db_down).setOnClickListener(new IrClickListener(parseProntoHex(DOWN_2b)));
        findViewById(R.id.Db_0).setOnClickListener(new IrClickListener(parseProntoHex(DCH_0_2b)));
        findViewById(R.id.Db_1).setOnClickListener(new IrClickListener(parseProntoHex(DCH_1_2b)));
        findViewById(R.id.Db_2).setOnClickListener(new IrClickListener(parseProntoHex(DCH_2_2b)));
        findViewById(R.id.Db_3).setOnClickListener(new IrClickListener(parseProntoHex(DCH_3_2b)));
        findViewById(R.id.Db_4).setOnClickListener(new IrClickListener(parseProntoHex(DCH_4_2b)));
        findViewById(R.id.Db_5).setOnClickListener(new IrClickListener(parseProntoHex(DCH_5_2b)));
        findViewById(R.id.Db_6).setOnClickListener(new IrClickListener(parseProntoHex(DCH_6_2b)));
        findViewById(R.id.Db_7).setOnClickListener(new IrClickListener(parseProntoHex(DCH_7_2b)));
        findViewById(R.id.Db_8).setOnClickListener(new IrClickListener(parseProntoHex(DCH_8_2b)));
        findViewById(R.id.Db_9).setOnClickListener(new IrClickListener(parseProntoHex(DCH_9_2b)));
        // Colour keys. Each gets its own listener and its own parsed copy of the signal.
        findViewById(R.id.FC_G).setOnClickListener(new IrClickListener(parseProntoHex(FCG_2b)));
        findViewById(R.id.FC_R).setOnClickListener(new IrClickListener(parseProntoHex(FCR_2b)));
        findViewById(R.id.FC_B).setOnClickListener(new IrClickListener(parseProntoHex(FCB_2b)));
        findViewById(R.id.FC_Y).setOnClickListener(new IrClickListener(parseProntoHex(FCY_2b)));
        // The AV/TV button sends INDEX_2b.
        findViewById(R.id.Db_AV_TV).setOnClickListener(new IrClickListener(parseProntoHex(INDEX_2b)));
        findViewById(R.id.Db_exit).setOnClickListener(new IrClickListener(parseProntoHex(Exit_2b)));

        power = findViewById(R.id.power);
        son = findViewById(R.id.a_sn);
        // Unlike IrClickListener, this toggle does not vibrate, and it parses its code again on
        // each tap instead of keeping a parsed signal.
        power.setOnClickListener(new View.OnClickListener() {
            // The state starts true, so the first tap sends on_2b and the second sends off_2b. It
            // lives in this listener instance, so it returns to the first code whenever onCreate
            // runs again.
            private boolean eta_power = true;

            @Override
            public void onClick(View v) {
                if (eta_power) {
                    // Logs the parsed frequency and pattern before sending; each log line parses
                    // the string again.
                    Log.d("Remote", "frequency: " + parseProntoHex(on_2b).freq);
                    Log.d("Remote", "pattern: " + Arrays.toString(parseProntoHex(on_2b).pattern));
                    // The icon changes before the emitter check, so the icon and eta_power flip
                    // even when nothing is sent, whether the phone has no emitter or runs below
                    // KitKat.
                    power.setImageDrawable(getResources().getDrawable(R.drawable.ic_power_settings_new_black_24dp));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // hasIrEmitter is asked on every tap. If it returns false, only a toast is
                        // shown.
                        if (irManager.hasIrEmitter()) {
                            // parseProntoHex parses the string again on every call. On the success path
                            // this branch parses the same constant four times: twice for the logs
                            // and twice for transmit.
                            irManager.transmit(parseProntoHex(on_2b).freq, parseProntoHex(on_2b).pattern);
                        } else {
                            Toast.makeText(Remoot.this, "IR emitter not available in your phone", Toast.LENGTH_LONG).show();
                        }
                    }
                    // The state flips after the send attempt whatever its outcome, so the next tap
                    // always sends the other code.
                    eta_power = false;
                } else if (eta_power == false) {
                    Log.d("Remote", "frequency: " + parseProntoHex(off_2b).freq);
                    Log.d("Remote", "pattern: " + Arrays.toString(parseProntoHex(off_2b).pattern));
                    // Switches back to the icon for the state in which the next tap sends on_2b.
                    power.setImageDrawable(getResources().getDrawable(R.drawable.ic_power_24dp));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (irManager.hasIrEmitter()) {
                            // Same send path as the on branch, using the off_2b code.
                            irManager.transmit(parseProntoHex(off_2b).freq, parseProntoHex(off_2b).pattern);
                        } else {
                            Toast.makeText(Remoot.this, "IR emitter not available in your phone", Toast.LENGTH_LONG).show();
                        }
                    }

                    // Resetting to true makes the next tap send on_2b again, closing the two-step
                    // cycle.
                    eta_power = true;
                }
            }
        });
        // Sound toggle: eta_son starts true, so the first tap sends muet_2b and shows the muted
        // icon, and the second sends son_2b. The state lives in this listener and resets whenever
        // onCreate runs again.
        son.setOnClickListener(new View.OnClickListener() {
            private boolean eta_son = true;

            @Override
            public void onClick(View v) {
                // Vibrates for 100 ms on every tap, before the code is chosen and whether or not a
                // send follows.
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(100);

                // Same order as the power toggle: log, swap the icon, try to send, then flip the
                // state.
                if (eta_son) {
                    Log.d("Remote", "frequency: " + parseProntoHex(muet_2b).freq);
                    Log.d("Remote", "pattern: " + Arrays.toString(parseProntoHex(muet_2b).pattern));
                    son.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (irManager.hasIrEmitter()) {
                            // Both arguments parse muet_2b again, so each send builds two fresh
                            // IrSignal objects.
                            irManager.transmit(parseProntoHex(muet_2b).freq, parseProntoHex(muet_2b).pattern);
                        } else {
                            Toast.makeText(Remoot.this, "IR emitter not available in your phone", Toast.LENGTH_LONG).show();
                        }
                    }
                    // Flipped even when no emitter is present, so the icon keeps alternating.
                    eta_son = false;
                } else if (eta_son == false) {
                    // Reached on every second tap; sends son_2b and restores the volume icon.
                    Log.d("Remote", "frequency: " + parseProntoHex(son_2b).freq);
                    Log.d("Remote", "pattern: " + Arrays.toString(parseProntoHex(son_2b).pattern));
                    son.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (irManager.hasIrEmitter()) {
                            irManager.transmit(parseProntoHex(son_2b).freq, parseProntoHex(son_2b).pattern);
                        } else {
                            Toast.makeText(Remoot.this, "IR emitter not available in your phone", Toast.LENGTH_LONG).show();
                        }
                    }

                    // Back to true, so the next tap sends muet_2b.
                    eta_son = true;
                }
            }
        });
    }

    /**
     * One instance per plain button. It holds the signal parsed in onCreate and passes the same
     * pattern array to transmit on every tap, so nothing may modify that array.
     */
    private class IrClickListener implements View.OnClickListener {

        private final IrSignal cmd;

        public IrClickListener(IrSignal cmd) {
            this.cmd = cmd;
        }

        @Override
        public void onClick(View v) {
            // 100 ms of haptic feedback on every tap, even when no IR signal can be sent.
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(100);

            // Logs the values that will be sent, in Hz and in microseconds.
            Log.d("Remote", "frequency: " + cmd.freq);
            Log.d("Remote", "pattern: " + Arrays.toString(cmd.pattern));

            // The version check keeps the null irManager of pre-KitKat devices from being used. On
            // those devices a tap only vibrates and logs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (irManager.hasIrEmitter()) {
                    // transmit takes the carrier in Hz and alternating on/off durations in
                    // microseconds, which is the form parseProntoHex produces.
                    irManager.transmit(cmd.freq, cmd.pattern);
                } else {
                    Toast.makeText(Remoot.this, "IR emitter not available in your phone", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Splits the code on single spaces, drops the four header words while reading the frequency
     * from the second, and scales each remaining word from carrier ticks to microseconds. A word
     * that is not hex throws NumberFormatException, and too few words make remove throw
     * IndexOutOfBoundsException. Each call returns a new IrSignal with a new array.
     */
    private IrSignal parseProntoHex(String hex) {
        // Pronto hex: format word, frequency word, two burst pair counts, then durations in carrier ticks

        final List<String> parts = new ArrayList<>(Arrays.asList(hex.split(" ")));

        // parts is a resizable copy because the list from Arrays.asList has a fixed size and
        // remove would throw. Each remove(0) shifts the rest, so index 0 is always the next header
        // word. This first call drops the format word without checking it.
        parts.remove(0);
        // Frequency is 1,000,000 divided by (word × 0.241246), truncated to int. For 006c: 108 ×
        // 0.241246 = 26.0546, and 1,000,000 / 26.0546 = 38380.99, which becomes 38380 Hz. For
        // 006d: 109 gives 26.2958, so 38028 Hz. A word of 0 gives a double division by zero, and
        // the infinite result casts to Integer.MAX_VALUE.
        final int freq_hz = (int) (1000000 / (Integer.parseInt(parts.remove(0), 16) * 0.241246));
        // The two burst-pair counts are thrown away unread, so the pattern length comes from how
        // many words follow the header, not from these counts.
        parts.remove(0);
        parts.remove(0);

        // Integer division truncates the tick length: 1,000,000 / 38380 = 26 and 1,000,000 / 38028
        // = 26, so both frequencies give 26 µs instead of about 26.05 or 26.30. Every duration is
        // therefore slightly shorter than exact. If freq_hz were MAX_VALUE, us would be 0 and so
        // would every duration.
        final int us = 1000000 / freq_hz;  // microseconds per 'tick'
        // One entry per word after the header, in the same order, so the on/off alternation of the
        // words carries straight into the pattern.
        final int[] pattern = new int[parts.size()];
        for (int i = 0; i < parts.size(); i++) {
            // For example, 0014 is 20 ticks, and 20 × 26 = 520 µs; 0041 is 65 × 26 = 1690 µs; 0157
            // is 343 × 26 = 8918 µs.
            pattern[i] = Integer.parseInt(parts.get(i), 16) * us;  // Convert from 'ticks' to microseconds.
        }

        // Each call returns a new object, so the toggles that parse on every tap never share an
        // array between sends.
        return new IrSignal(freq_hz, pattern);
    }

    /**
     * Holds a carrier frequency in Hz and a pattern in microseconds. The array is stored as passed
     * in, not copied. parseProntoHex builds a fresh array for each call.
     */
    private class IrSignal {
        private final int freq;
        /**
         * Entries alternate between on and off durations, starting with on, as
         * ConsumerIrManager.transmit reads them.
         */
        private final int pattern[];

        /**
         * Only parseProntoHex constructs these. Both fields are final, so a signal never changes
         * after parsing.
         */
        private IrSignal(int freq, int[] pattern) {
            this.freq = freq;
            this.pattern = pattern;
        }
    }
}
