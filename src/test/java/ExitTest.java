/*
 * Drives the menu's button row by key and touch. It checks that the sound button flips the sound
 * setting and its own colour, and that the exit button ends the MIDlet.
 */
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertTrue;

public class ExitTest {
    /**
     * The y of the menu's button row on the 800 px high screen.
     */
    private static final int ROW_Y = 765;

    @BeforeClass
    public static void start() {
        Phone.startToMenu();
    }

    @Test
    public void soundFlipsItsButtonAndExitEndsTheMidlet() {
        Phone.key(Phone.PAUSE); // opens the buttons
        // Waits for the row to slide in, which the sound button's on colour at its spot shows.
        Phone.await(() -> Phone.color(251, ROW_Y) == 0xF59E0B); // sound on
        Phone.touch(251, ROW_Y);
        Phone.await(() -> Phone.state.soundOff);
        Phone.key(Phone.PAUSE); // opens them again while they slide out
        Phone.await(() -> Phone.color(251, ROW_Y) == 0x78716C); // sound off
        assertTrue(Phone.current() instanceof MenuCanvas);

        Phone.await(() -> Phone.color(381, ROW_Y) == 0xDC2626);
        Phone.touch(381, ROW_Y); // exit
        // The exit button has worked once the bridge no longer reports this MIDlet.
        Phone.await(() -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
    }
}
