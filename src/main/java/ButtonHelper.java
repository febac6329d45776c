import javax.microedition.lcdui.Image;

/**
 * The one game state object that the MIDlet holds and every screen reads, with the touch and
 * image helpers the canvases share.
 */
public final class ButtonHelper {

    // match flow
    boolean active;
    boolean pauseRequest;
    boolean overlay;
    boolean matchOver;
    boolean inGame;
    boolean inningsOver;
    boolean overEnding;
    boolean batting;
    boolean selectPressed;
    boolean blinkOn;
    int screen;
    int menuRow;
    int actionMode;
    boolean toggled;
    int waitCount;
    int restarts;

    // setup screens
    int teamA;
    int teamB;
    int oversSetting;
    int leftOffset;
    int rightOffset;
    int tossChoice;
    byte tossResult;
    int choice;
    boolean coinAnim;
    int coinStep;
    int coinY;
    boolean flipColors;
    boolean colorsLoaded;

    // score
    int innings;
    int runsA;
    int runsB;
    int wicketsA;
    int wicketsB;
    int overs;
    int ballsInOver;
    int inningsWickets;
    int oversA;
    int oversB;
    int winsA;
    int winsB;
    int runsThisBall;
    int runAnimFrame;
    int spareR;
    int highScore1;
    int highScore2;
    int highScore3;

    // delivery and shot
    int aimX;
    int aimY;
    int aimTicks;
    int power;
    byte powerLevel;
    boolean swinging;
    boolean ballBowled;
    boolean ballInFlight;
    boolean hitWindow;
    int ballPosX;
    int ballPosY;
    int ballSlope;
    int ballOffset;
    int bowlerFrame;
    int ballDir;
    int bowlerX;
    int bowlerY;
    int bowlPhase;
    int columnZone;
    int heightZone;
    int speedIndex;
    int batFrame;
    boolean shotActive;
    boolean shotChosen;
    boolean shotHit;
    boolean outFlag;
    int shotType;
    int shotResult;
    int shotStep;
    int shotFrame;
    int shotWait;
    int shotCounter;

    // menu
    boolean showNewGame;
    boolean menuActive;
    boolean soundOff;

    /**
     * True when (px, py) lies in the box at (x, y) of size w by h, grown on each side by tol of
     * its size.
     */
    static boolean hit(int x, int y, int w, int h, int px, int py, float tol) {
        // tol is a fraction of the size: w 100 and tol 0.1 accept px from x - 10 to x + 110.
        float mx = w * tol;
        float my = h * tol;
        return px >= x - mx && px <= x + w + mx && py >= y - my && py <= y + h + my;
    }

    /** The same test as `hit` for a box given by its centre and half sizes. */
    static boolean isTouched(int cx, int cy, int hw, int hh, int px, int py, float tol) {
        // hw << 1 and hh << 1 are the full width and height, and cx - hw, cy - hh the top-left
        // corner.
        return hit(cx - hw, cy - hh, hw << 1, hh << 1, px, py, tol);
    }

    /** A copy of the image scaled by sx and sy, nearest pixel, keeping its transparency. */
    static Image scaleImage(Image img, float sx, float sy) {
        int w = img.getWidth();
        int h = img.getHeight();
        // At least 1 pixel each way, so a very small scale still gives an image.
        int w2 = Math.max(1, (int) (w * sx));
        int h2 = Math.max(1, (int) (h * sy));
        int[] src = new int[w * h];
        img.getRGB(src, 0, w, 0, 0, w, h);
        int[] dst = new int[w2 * h2];
        for (int y = 0; y < h2; y++) {
            for (int x = 0; x < w2; x++) {
                // Nearest pixel by integer division: 160 px scaled by 0.8 give 128, and target x
                // 127 reads source x 127 * 160 / 128 = 158.
                dst[y * w2 + x] = src[(y * h / h2) * w + x * w / w2];
            }
        }
        return Image.createRGBImage(dst, w2, h2, true);
    }

    /** Applies the on/off choice that `toggled` holds to the sound setting. */
    void applyChoice() {
        // toggled true means sound off.
        soundOff = toggled;
    }

    /** Drops a selection or press in progress, so that a resumed match does not act on it. */
    void clearFlags() {
        selectPressed = false;
    }

    void onMenuShown() {
        menuActive = true;
    }
}
