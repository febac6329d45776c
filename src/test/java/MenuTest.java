/*
 * Checks the menu and the text screen by reading the emulator's pixels and the menu's selection.
 * It covers the play button's pulse, key and touch walks along the button row, help and about, and
 * how long text is wrapped and scrolled. Text is measured through Phone.textEdges: lines are
 * counted where yellow pixels begin on a row, and width by the rightmost yellow pixel.
 */
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MenuTest {
    private static final int ROW_Y = 765;
    /**
     * The x of the help button within the row, and the colour it shows there once the row has slid
     * in.
     */
    private static final int HELP_X = 186;
    private static final int HELP_COLOR = 0x22C55E;

    @BeforeClass
    public static void start() {
        Phone.startToMenu();
    }

    private static MenuCanvas menu() {
        return (MenuCanvas) Phone.current();
    }

    private static void openHelp() {
        Phone.key(Phone.PAUSE); // opens the buttons on help
        Phone.key(Phone.FIRE);
        Phone.await(() -> Phone.current() instanceof TextListCanvas);
    }

    private static void back() {
        Phone.key(Phone.OK);
        Phone.await(() -> Phone.current() instanceof MenuCanvas);
    }

    /** How many lines of text the screen shows between the heading and the buttons. */
    private static int textLines(int[] edges) {
        int lines = 0;
        for (int y = 200; y < 700; y++) {
            // Counts a line at each row that has text when the row above has none, so each text
            // line counts once whatever its height.
            if (edges[y] >= 0 && edges[y - 1] < 0) {
                lines++;
            }
        }
        return lines;
    }

    private static int widest(int[] edges) {
        int max = -1;
        for (int y = 200; y < 700; y++) {
            max = Math.max(max, edges[y]);
        }
        return max;
    }

    /** How far the play button, drawn from x 40, reaches along its middle row. */
    private static int playWidth() {
        int[] px = Phone.screen();
        int x = 40;
        // Counts pixels of the play button's colour along row 540 until the first pixel of another
        // colour.
        while ((px[540 * 480 + x] & 0xFFFFFF) == 0xEA580C) {
            x++;
        }
        return x - 40;
    }

    @Test
    public void theSplashLeadsToTheMenuWhosePlayButtonPulses() {
        assertTrue(Phone.current() instanceof MenuCanvas);
        assertFalse(Phone.midlet.canResume);
        assertFalse(Phone.state.showNewGame);
        assertEquals(6, menu().getItemCount());
        // The 160 px wide play button, drawn from x 40, is scaled between 0.7 and 0.9.
        int narrowest = 480;
        int widest = 0;
        long end = System.currentTimeMillis() + 20000; // a slow machine paints fewer frames a second
        while (!(narrowest < 120 && widest > 136) && System.currentTimeMillis() < end) {
            int width = playWidth();
            narrowest = Math.min(narrowest, width);
            widest = Math.max(widest, width);
            Phone.pause(15);
        }
        // A 160 px button scaled by 0.7 and 0.9 gives 112 and 144 px. The limits leave a few
        // pixels for rounding, and the loop above stops once widths past 120 and 136 show that
        // both ends of the pulse were painted.
        assertTrue(narrowest >= 110 && narrowest < 120);
        assertTrue(widest > 136 && widest <= 146);
    }

    @Test
    public void keysWalkTheButtonsPastTheMissingNewGame() {
        MenuCanvas menu = menu();
        Phone.key(Phone.PAUSE);
        // Without new game, opening the buttons selects help (2). RIGHT then steps 3, 4, 5, wraps
        // to 0 and skips 1 back to 2. LEFT from 2 goes to 0, and from 0 wraps to 5.
        Phone.await(() -> menu.getSelected() == 2);
        for (int next : new int[]{3, 4, 5, 0, 2}) {
            Phone.key(Phone.RIGHT);
            Phone.await(() -> menu.getSelected() == next);
        }
        Phone.key(Phone.LEFT);
        Phone.await(() -> menu.getSelected() == 0);
        Phone.key(Phone.LEFT);
        Phone.await(() -> menu.getSelected() == 5);
        Phone.key(Phone.PAUSE);
        // Closing the buttons puts the selection back on play.
        Phone.await(() -> menu.getSelected() == 0);
    }

    @Test
    public void aRowButtonAnswersATouchOnlyOnceTheRowHasSlidIn() {
        Phone.touch(HELP_X, ROW_Y);
        // A touch on the help spot before the row has slid in must not open help.
        Phone.pause(300);
        assertTrue(Phone.current() instanceof MenuCanvas);
        Phone.touch(445, ROW_Y); // settings
        Phone.await(() -> Phone.color(HELP_X, ROW_Y) == HELP_COLOR);
        Phone.touch(HELP_X, ROW_Y);
        Phone.await(() -> Phone.current() instanceof TextListCanvas);
        back();
    }

    @Test
    public void helpAndAboutOpenScrollAndGoBack() {
        openHelp();
        assertFalse(Phone.midlet.scoreScreen);
        int[] top = Phone.textEdges();
        Phone.key(Phone.DOWN);
        assertFalse(Arrays.equals(top, Phone.textEdges()));
        back();
        MenuCanvas menu = menu();
        Phone.key(Phone.PAUSE);
        Phone.key(Phone.RIGHT);
        Phone.key(Phone.RIGHT);
        Phone.await(() -> menu.getSelected() == 4);
        Phone.key(Phone.FIRE);
        Phone.await(() -> Phone.current() instanceof TextListCanvas);
        int about = textLines(Phone.textEdges());
        // About's text is shorter, so it takes fewer lines than help's did.
        assertTrue(about > 0 && about < textLines(top));
        back();
    }

    @Test
    public void textWrapsWithin400PxSplitsAWordTooWideAndScrollsOnlyToItsEnd() {
        openHelp();
        int[] full = Phone.textEdges();
        assertEquals(29, textLines(full));
        // No line may reach past x 440, the 40 px left margin plus the 400 px wrap width.
        assertTrue(widest(full) <= 40 + 400);
        // Twelve DOWN presses reach the end of the help text. One more changes nothing, and UP
        // moves the text again.
        for (int i = 0; i < 12; i++) {
            Phone.key(Phone.DOWN);
        }
        int[] end = Phone.textEdges();
        Phone.key(Phone.DOWN);
        assertArrayEquals(end, Phone.textEdges());
        Phone.key(Phone.UP);
        assertFalse(Arrays.equals(end, Phone.textEdges()));

        char[] word = new char[60];
        Arrays.fill(word, 'W'); // 15 px each: 900 px in all
        ((TextListCanvas) Phone.current()).wrapText(new String(word));
        int[] split = Phone.textEdges();
        // 900 px of W's split into 400, 400 and 100 px pieces, giving three lines.
        assertEquals(3, textLines(split));
        assertTrue(widest(split) <= 40 + 400);
        back();
    }
}
