import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEMutableImage;

import static org.junit.Assert.fail;

/** Starts the MIDlet in MicroEmulator as its host does, then drives it by key and touch. */
final class Phone {
    /**
     * The MIDlet's codes: OK is the left soft key, which plays, PAUSE the right soft key, which
     * opens the buttons.
     */
    static final int OK = -6;
    static final int PAUSE = -7;
    static final int FIRE = -5;
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;

    static CricketStreetCup midlet;
    static ButtonHelper state;

    /** Starts the MIDlet and passes the splash, which ends on a key once the logo is gone. */
    static void startToMenu() {
        // A 480 by 800 screen, which the pixel indices and positions in the tests assume.
        Headless.main(new String[]{"--appclassloader", "system", "--resizableDevice", "480", "800", "CricketStreetCup"});
        await(() -> MIDletBridge.getCurrentMIDlet() instanceof CricketStreetCup);
        midlet = (CricketStreetCup) MIDletBridge.getCurrentMIDlet();
        state = midlet.gameState;
        await(() -> current() instanceof SplashCanvas);
        long end = System.currentTimeMillis() + 20000;
        // The splash answers a key only once its logo is gone, so the key is pressed again every
        // 200 ms, for 20 s at most.
        while (!(current() instanceof MenuCanvas) && System.currentTimeMillis() < end) {
            key(FIRE);
            pause(200);
        }
        await(() -> current() instanceof MenuCanvas);
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Presses a key and holds it for a game tick or so, as a finger does. */
    static void key(int code) {
        display().keyPressed(code);
        // Held for 60 ms, so the game's tick sees the key down.
        pause(60);
        display().keyReleased(code);
    }

    static void touch(int x, int y) {
        display().pointerPressed(x, y);
        pause(60);
        display().pointerReleased(x, y);
    }

    static void pauseToMenu() {
        key(PAUSE);
        await(() -> current() instanceof MenuCanvas);
    }

    /** Pauses the match, makes the change while the menu shows, and resumes. */
    static void whilePaused(Runnable change) {
        pauseToMenu();
        change.run();
        key(OK);
        await(() -> current() instanceof GameCanvas);
    }

    /** From the menu or a match, a new match at its first ball, the player batting or bowling. */
    static void newMatch(boolean batting) {
        if (current() instanceof GameCanvas) {
            pauseToMenu();
        }
        // A resumable match has new game among the buttons; otherwise OK starts play and goes
        // through the team and overs screens, 0 and 1.
        if (midlet.canResume) {
            key(PAUSE); // opens the menu's buttons on new game
            key(FIRE);
            seen(() -> current() instanceof GameCanvas && state.overlay);
            key(OK);
        } else {
            key(OK);
            seen(() -> current() instanceof GameCanvas && state.screen == 0);
            key(OK);
            seen(() -> state.screen == 1);
            key(OK);
        }
        tossIntoMatch(batting);
    }

    /** From the players list before the toss, into the match at its first ball. */
    static void tossIntoMatch(boolean batting) {
        seen(() -> state.screen == 2);
        key(OK); // from the players list to head or tail
        key(OK);
        seen(() -> state.screen == 4);
        // tossResult 0 is a won toss, where OK chooses to bat; otherwise the computer chooses.
        if (state.tossResult == 0) {
            key(OK); // won: bat
        }
        await(() -> state.screen == 10 && state.inGame);
        // The toss decides who bats, so the wanted side is set while paused.
        if (state.batting != batting) {
            whilePaused(() -> state.batting = batting);
        }
    }

    /** Plays one ball: the player bowls it, or the computer bowls and the player plays no shot. */
    static void playBall() {
        // Balls counted as overs * 6 + ballsInOver, so the end of an over, with ballsInOver back
        // at 0, still counts as a change.
        int before = state.overs * 6 + state.ballsInOver;
        if (!state.batting) {
            key(FIRE); // the power bar
            key(FIRE); // bowl
            await(() -> state.ballBowled);
        }
        // Also waits for the match screen, or the innings or match end, so the next step finds a
        // settled screen.
        await(() -> state.overs * 6 + state.ballsInOver != before
                && (state.screen == 10 || state.inningsOver || state.matchOver));
    }

    /** Waits, 30 s at the most, for the condition to hold. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out on " + current() + ", game screen " + state.screen);
            }
            pause(2);
        }
    }

    /** Waits for the screen the condition tells of, and looks at it a moment, as a player does. */
    static void seen(BooleanSupplier condition) {
        await(condition);
        pause(150);
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BufferedImage shown() {
        return (BufferedImage) ((J2SEMutableImage) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()).getImage();
    }

    /** The colour the screen shows at (x, y). */
    static int color(int x, int y) {
        return shown().getRGB(x, y) & 0xFFFFFF;
    }

    /** The screen's pixels, row by row, read between two paints once the events sent so far are done. */
    static int[] screen() {
        AtomicReference<int[]> read = new AtomicReference<>();
        // callSerially runs after the events sent so far, between two paints, so a half-drawn
        // frame is never read.
        Display.getDisplay(midlet).callSerially(() -> read.set(shown().getRGB(0, 0, 480, 800, null, 0, 480)));
        await(() -> read.get() != null);
        return read.get();
    }

    /**
     * Where the yellow text stands on each row of the screen, read once it is still: [y] is the
     * rightmost x on row y and [800 + y] the leftmost, or -1 where the row has none.
     */
    static int[] textEdges() {
        long end = System.currentTimeMillis() + 30000;
        int[] last = null;
        int[] edges = new int[1600];
        // Reads again until two reads 80 ms apart match and some row has text; the first pass
        // always reads again, last being null.
        while (!Arrays.equals(last, edges) || Arrays.stream(edges).max().getAsInt() < 0) {
            if (System.currentTimeMillis() > end) {
                fail("no text still on " + current());
            }
            last = edges;
            pause(80);
            int[] px = screen();
            edges = new int[1600];
            Arrays.fill(edges, -1);
            for (int y = 0; y < 800; y++) {
                for (int x = 0; x < 480; x++) {
                    // The text is pure yellow, 0xFFFF00.
                    if ((px[y * 480 + x] & 0xFFFFFF) == 0xFFFF00) {
                        // x rises along the row, so the last match is the rightmost and the first
                        // the leftmost.
                        edges[y] = x;
                        if (edges[800 + y] < 0) {
                            edges[800 + y] = x;
                        }
                    }
                }
            }
        }
        return edges;
    }
}
