/*
 * Runs a two-side cricket match on a full-screen MIDP canvas, from the team, overs and toss menus
 * through bowling, batting and scoring. A game thread (`run`) ticks about every 40 ms, moving the
 * aims, the power meter, the ball's climb and the computer's choices. Meanwhile `paint` draws the
 * screen chosen by `state.screen`, steps the bowler, shot, flight and banner animations itself,
 * and calls `scoreBall`. Key and pointer callbacks change the same `ButtonHelper` state.
 * `showNotify` must load the images before play can draw and `hideNotify` drops them. A pause ends
 * the tick loop until `showNotify` wakes the thread.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The canvas is its own `Runnable`. `gameThread` executes `run`, while key, pointer, paint and
 * show/hide callbacks arrive from the platform and read and write the same fields and the same
 * `state` object. The game thread and `showNotify` use the canvas monitor only for waiting and
 * waking; other shared fields are plain reads and writes.
 */
public final class GameCanvas extends Canvas implements Runnable {

    /**
     * Supplies numbered sounds through `playSound` and `stopSound`, the bitmap font used for score
     * text, the soft key codes compared in `keyPressed`, and `resumeMidlet`, which `run` calls
     * after every pause.
     */
    private CricketStreetCup midlet;
    /**
     * Created by whichever of `startGame`, `resumeGame` or `showNotify` first finds it null, so
     * these paths start a thread only while none is recorded. The outer loop of `run` keeps going
     * only while this field still names the thread executing it.
     */
    private Thread gameThread;
    /**
     * Holds the shared game state: screen number, scores, wickets, ball and aim positions, and the
     * many flags that pass control between the game thread, `paint` and the input handlers. Most
     * stage changes are made just by assigning `state.screen`.
     */
    private ButtonHelper state;
    /**
     * Fixed-point factor for ball slopes. A slope of 1.5 pixels of y per pixel of x is stored as
     * 1500; `computeSlope` multiplies by it, and the position updates in `run` and `releaseBall`
     * divide by it again.
     */
    private static int scale = 1000;
    /**
     * Because it is static and initialised from `scale`, changing `scale` also changes this value.
     * Whatever it becomes, it has to be far larger than any real slope so the derived x hardly
     * moves.
     */
    private static int maxSlope = scale * 10000;
    /**
     * Initialised before full-screen mode is switched on. The constructor and `showNotify` read
     * the size again, and the layout in `paint` and the hit tests in the pointer handlers use
     * these values.
     */
    private int screenWidth = getWidth();
    private int screenHeight = getHeight();
    /**
     * Set when a pause begins, either in `pauseGame` or after the match-result delay in `run`.
     * `run` clears it once it has reported the pause to the midlet, so each pause is reported
     * once.
     */
    private boolean paused = false;
    /**
     * True between `hideNotify` and `showNotify`. While it is set, `keyPressed` ignores keys and
     * the inner loop of `run` does not tick.
     */
    private boolean hidden;
    /**
     * These four held-direction flags aim a delivery while the player bowls. A key or tap sets
     * one, and `run` moves the aim 5 pixels and clears it, so each press is one step.
     * `keyReleased` or `pointerReleased` clear it if `run` has not yet done so.
     */
    private boolean leftHeld;
    private boolean rightHeld;
    private boolean upHeld;
    private boolean downHeld;
    boolean running;

    /**
     * Suffix of the run banner resource: the run count as text, as in `/runs/run4.png`, or `Out`.
     * `startRunAnimation` compares it with `4` and `6` to decide whether to play the boundary
     * sound.
     */
    private String runText = "";

    /**
     * Drives the computer's aim wander, its shot choice, the toss result, who bats after a lost
     * toss, and the shot key sent by the batting arrows.
     */
    private Random random;
    /**
     * Nine batter sprite sheets. Index 0 is the five-frame stance drawn while waiting, and indices
     * 1 to 8 are the nine-frame sheets for shot types 1 to 8. `paint` replaces all nine with
     * copies in the batting side's colour.
     */
    private Image[] charImages;
    private Image backgroundImage;
    private Image batsmanImage;
    /**
     * Six frames of the aim marker. The delivery screen shows one per paint, centred on the aim
     * point.
     */
    private Image[] targetImages;
    private Image outImage;
    private Image ballImage;
    private Image shadowImage;
    private Image bowlerImage;
    private Image blinkImage;
    private Image coinImage;
    private Image ballBar0Image;
    private Image ballBar1Image;
    private Image stumpImage;
    private Image selectionImage;
    /**
     * Height at which a delivery's upward travel stops, one entry for each `speedIndex` from 0 to
     * 7. `run` keeps moving the ball while its y is not below the entry, and the second leg of the
     * ball's path heads for the aim column at this height.
     */
    private short[] speedTable;
    /**
     * Ball path of each shot animation, indexed by shot type and then by step 0 to 8. Row 0 is
     * empty: `chooseShot` gives no `shotHit` for shot type 0, so `drawShot` does not read that
     * row.
     */
    private short[][] xTable;
    /**
     * Matching y values for `xTable`. The two tables need the same shape, with nine steps for each
     * shot type, because `drawShot` reads both at the same indices.
     */
    private short[][] yTable;

    /**
     * Counts frames of the match result screen in `run`. After 60 frames of about 100 ms each, the
     * game pauses and hands back to the midlet. `scoreBall` zeroes it whenever a match ends.
     */
    private byte frameCounter;
    /**
     * Display names by team index 0 and 1, shown on the innings-break and match-result screens.
     */
    private String[] teamNames;
    private Image oversImage;
    private Image keeperImage;
    private Image[] flagImages;
    private Image[] nameImages;
    private Image nextImage;
    private Image preImage;
    private Image headImage;
    private Image tailImage;

    //Animation Related variables
    private boolean showPlayers;
    /**
     * Whether the standing batter is drawn. The shot screen and a key in the hit window clear it
     * so only the shot sheet shows, and `drawBallFlight` sets it again.
     */
    private boolean showBatter;
    /**
     * Starts the keeper's catch animation. `drawBallFlight` sets it on each flight paint, and
     * `paint` clears it at the end of the 19-step cycle counted in `keeperFrame`.
     */
    private boolean showKeeper;
    //cordinate related variables
    private int listX;
    private int listTop;
    private int lineSpacing;
    /**
     * Alternates between 0 and 1 on each paint, so the standing batter advances one frame on every
     * second paint.
     */
    private int batFrameDelay;
    /**
     * Paints since the bowler's last frame change. It is reset to 0 each time a frame advances,
     * which gives one bowler frame every second paint.
     */
    private int ballTime;
    /**
     * Step 0 to 18 of the keeper's catch animation. It advances once per paint while `showKeeper`
     * is set and returns to 0 at the end.
     */
    private int keeperFrame;
    /**
     * Current aim-marker frame, 0 to 5. It advances on every paint of the delivery screen.
     */
    private int targetFrame;
    /**
     * Offset of the ball's shadow from the ball, changed during flight so the ball seems to rise
     * and fall. It is reset with each new ball and whenever a flight path ends.
     */
    private int shadowX;
    private int shadowY;
    /**
     * Team colours as hexadecimal text behind a two-character prefix, indexed by team number.
     * `paint` strips the prefix and parses the rest in base 16.
     */
    private String[] sColor;
    /**
     * Colours chosen for the current innings in `paint`. The batting side's colour goes on the
     * batter sheets, and the other colour goes on the bowler and keeper.
     */
    private String batColor;
    private String bowlColor;
    /**
     * Counts the paints of the run or out banner. On an out, reaching 7 ends the banner early. It
     * is cleared when the ball is scored.
     */
    private int vibrateTime;
    /**
     * On-screen arrows: 0 is the centre button, 1 left, 2 right, 3 up and 4 down. This follows
     * where `paint` draws them and which keys `pointerPressed` sends for taps on them.
     */
    private Image[] arrowImages;
    private Image pauseImage;
    private Image okImage;
    private Image scoreImage;
    private byte bright;
    /**
     * Tick counter in `run`, used only to pace `bright`.
     */
    private int anim;
    private Image boardImage;
    /**
     * Ticks the computer bowler waits after aiming before it bowls. It is separate from
     * `state.waitCount`, which the menu slides, the coin toss and the banner delay share.
     */
    private int waitCount;
    /**
     * Base x of the batter. `batterX` is the player's shift from it, changed by 2 per left or
     * right press while batting. It stays between -10 and 12, because a press at 10 still moves to
     * 12.
     */
    private short batterStartX;
    private short batterX;

    /**
     * Puts the game on the team-selection screen with a fresh match. `resetInnings` calls
     * `resetBall`, which sets screen 10, so `state.screen = 0` must come after it. The overs
     * default to 2, team A to index 0 and team B to 1, and the win tallies are zeroed; no other
     * shown method zeroes `winsA` and `winsB`.
     */
    public final void startGame() {

        running = false;
        state.active = true;
        state.pauseRequest = false;
        state.overlay = false;
        state.matchOver = false;
        state.batting = false;
        state.inningsOver = false;
        state.selectPressed = false;
        state.inGame = false;
        state.swinging = false;
        state.restarts = 0;
        resetInnings();
        state.screen = 0;
        state.menuRow = 0;
        state.actionMode = 0;
        state.oversSetting = 2;
        state.leftOffset = 1;
        state.rightOffset = 1;
        state.winsA = 0;
        state.winsB = 0;
        batterX = 0;
        batterStartX = 220;
        state.oversA = 0;
        state.oversB = 0;

        // The thread is started only if none exists yet. A repeated call leaves the existing
        // thread in place and relies on the cleared pause flags for the loop to tick.
        if (gameThread == null) {
            gameThread = new Thread(this);
            gameThread.start();
        }
        showBatter = true;
        showPlayers = false;
        showKeeper = false;
        state.oversA = 0;
        state.oversB = 0;
        state.teamA = 0;
        state.teamB = 1;
        state.overEnding = false;
        state.flipColors = false;
        state.colorsLoaded = false;
    }

    /**
     * Clears scores, wickets, overs and the current ball for a new match, not only for one
     * innings, and shows the player list again. Through `resetBall` it also sets screen 10, so
     * callers that want another screen set it afterwards, as `startGame` and the overlay restart
     * in `keyPressed` do.
     */
    private void resetInnings() {
        state.innings = 0;
        state.runsA = 0;
        state.runsB = 0;
        state.inningsWickets = 0;
        state.wicketsA = 0;
        state.wicketsB = 0;
        state.overs = 0;
        state.ballsInOver = 0;
        state.power = 0;
        state.spareR = 0;
        shadowX = 0;
        shadowY = 0;
        state.teamA = 0;
        state.teamB = 1;
        showPlayers = true;
        showBatter = true;
        state.oversA = 0;
        state.oversB = 0;
        resetBall();
    }

    /**
     * Inserts `runsA` into the three-entry high-score table, shifting lower entries down. Example:
     * with 50, 40, 30 and `runsA` 45, the table becomes 50, 45, 40. A score equal to the top entry
     * goes second, one equal to the second goes third if it beats the third, and one equal to the
     * third changes nothing.
     */
    private void updateScores() {
        if (state.runsA > state.highScore1) {
            state.highScore3 = state.highScore2;
            state.highScore2 = state.highScore1;
            state.highScore1 = state.runsA;
        } else if (state.runsA > state.highScore2 && state.runsA <= state.highScore1) {
            state.highScore3 = state.highScore2;
            state.highScore2 = state.runsA;
        } else if (state.runsA > state.highScore3 && state.runsA <= state.highScore2) {
            state.highScore3 = state.runsA;
        }
    }

    /**
     * Requests a pause: the inner loop of `run` stops as soon as `pauseRequest` is true. `paused`
     * is set only on the first request, so the pause is reported once. Clearing `colorsLoaded`
     * makes `paint` rebuild the team-coloured sprites afterwards, which matters because
     * `hideNotify` drops them.
     */
    private void pauseGame() {
        state.colorsLoaded = false;
        if (!state.pauseRequest) {
            paused = true;
            state.pauseRequest = true;
            System.out.println(" in pause game main aay ---= " + state.pauseRequest);
        }
        System.out.println(" in pause game main aay = " + state.pauseRequest);
    }

    /**
     * Draws one frame of a horizontal strip of equal-width frames. The clip is cut to the frame's
     * box, 2 pixels taller than `h`, and the whole strip is drawn shifted left by `w * frame`, so
     * only that frame falls inside the box. Example: with w 40, frame 3 draws the strip at x -
     * 120. The clip is then restored to the whole canvas, which later drawing relies on.
     */
    private void drawSprite(Graphics g, Image img, int w, int h, int x, int y, int frame) {
        g.setClip(x, y, w, h + 2);
        g.drawImage(img, x - w * frame, y, 0);
        g.setClip(0, 0, getWidth(), getHeight());
    }

    /**
     * Clears the pause request so the inner loop of `run` can tick again, and starts the thread if
     * none exists. A thread parked in `wait()` after a pause is woken by `showNotify`, not here.
     * Exceptions are swallowed, so a failed thread start leaves no trace.
     */
    public final void resumeGame() {
        try {
            running = false;
            state.pauseRequest = false;
            if (gameThread == null) {
                gameThread = new Thread(this);
                gameThread.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets up the fixed tables and defaults. No images are loaded here, so `showNotify` must run
     * before the first paint that needs them. Full-screen mode is switched on before the size is
     * read, so the layout uses the whole display.
     */
    public GameCanvas(CricketStreetCup midlet, ButtonHelper state) {
        charImages = new Image[9];
        backgroundImage = null;
        speedTable = new short[]{199, 201, 203, 197, 201, 198, 203, 205};
        xTable = new short[][]{new short[0], {240, 232, 225, 217, 212, 180, 112, 56, 7}, {241, 238, 232, 231, 228, 262, 308, 397, 459}, {242, 233, 226, 218, 213, 171, 124, 57, 5}, {241, 233, 227, 225, 221, 171, 132, 57, 15}, {238, 231, 228, 224, 222, 281, 328, 376, 458}, {236, 237, 238, 238, 238, 223, 208, 199, 174}, {240, 241, 241, 241, 243, 262, 280, 309, 350}, {240, 245, 245, 246, 247, 283, 346, 409, 475}};
        yTable = new short[][]{new short[0], {205, 194, 179, 163, 153, 187, 241, 290, 256}, {203, 190, 175, 165, 158, 196, 230, 294, 355}, {204, 197, 192, 185, 179, 224, 284, 374, 456}, {205, 199, 194, 187, 180, 256, 316, 432, 510}, {202, 194, 190, 183, 180, 255, 321, 414, 520}, {208, 206, 214, 197, 195, 290, 440, 546, 703}, {209, 208, 207, 205, 200, 309, 425, 551, 678}, {210, 206, 203, 200, 191, 238, 285, 331, 371}};
        teamNames = new String[]{"Golden Club", "Star 11"};
        flagImages = new Image[2];
        nameImages = new Image[2];
        showPlayers = true;
        showBatter = true;
        showKeeper = false;
        listX = 20;
        listTop = 97;
        lineSpacing = 13;
        batFrameDelay = 0;
        ballTime = 0;
        keeperFrame = 0;
        targetFrame = 0;
        shadowX = 0;
        shadowY = 0;
        sColor = new String[]{"0x33CCFF", "0x66FF00"};
        vibrateTime = 0;
        bright = 0;
        anim = 0;
        waitCount = 0;
        batterX = 0;
        this.midlet = midlet;
        this.state = state;
        random = new Random();
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
    }

    /**
     * Tests whether the point (x2, y2) lies in the box at (x1, y1). Both edges are inclusive, so a
     * box 10 wide accepts x1 to x1 + 10, which is 11 columns.
     */
    private static boolean isInside(int x1, int y1, int width, int height, int x2, int y2) {
        if (x2 >= x1 && x2 <= x1 + width && y2 >= y1 && y2 <= y1 + height) {
            return (true);
        }
        return (false);
    }

    @Override
    public final void pointerPressed(int x, int y) {

        if (state.inGame) {
            if (!state.batting) {
                switch (state.screen) {
                    case 10:
                        // Bowling layout: a cross anchored one seventh of the width from the left
                        // and one seventh of the height up from the bottom. Left, right, up and
                        // down send the aiming keys, and the centre sends 5, which first releases
                        // the ball and then fixes the power.
                        int y2 = screenHeight - screenHeight / 7;
                        int x2 = screenWidth / 7;
                        if (isInside(x2 - arrowImages[1].getWidth(), y2, arrowImages[1].getWidth(), arrowImages[1].getHeight(), x, y)) {
                            keyPressed(Canvas.KEY_NUM4);
                        } else if (isInside(x2 + 5 + arrowImages[0].getWidth(), y2, arrowImages[1].getWidth(), arrowImages[1].getHeight(), x, y)) {
                            keyPressed(Canvas.KEY_NUM6);
                        } else if (isInside(x2 - 10, y2 - arrowImages[3].getHeight(), arrowImages[1].getWidth(), arrowImages[1].getHeight(), x, y)) {
                            keyPressed(Canvas.KEY_NUM2);
                        } else if (isInside(x2 - 10, y2 + arrowImages[0].getHeight(), arrowImages[1].getWidth(), arrowImages[1].getHeight(), x, y)) {
                            keyPressed(Canvas.KEY_NUM8);
                        } else if (isInside(x2, y2, arrowImages[0].getWidth(), arrowImages[0].getHeight(), x, y)) {
                            keyPressed(Canvas.KEY_NUM5);
                        }
                        break;
                    default:
                        break;
                }

            } else {
                switch (state.screen) {
                    case 10:
                        // Batting layout: three arrows a quarter of the way down the screen. A tap
                        // on the right or left arrow sends one of that side's shot keys, picked
                        // with `random`, and the lower arrow sends 5. `keyPressed` turns these
                        // into shot types only while the hit window is open.
                        int y2 = screenHeight / 4;
                        int x2 = screenWidth / 2;
                        if (isInside(x2 + (arrowImages[2].getWidth() / 2) + 25, y2, arrowImages[1].getWidth(), arrowImages[1].getHeight(), x, y)) {
                            switch (random.nextInt(2)) {
                                //right
                                case 0:
                                    keyPressed(Canvas.KEY_NUM3);
                                    break;
                                case 1:
                                    keyPressed(Canvas.KEY_NUM6);
                                    break;
                                case 2:
                                    keyPressed(Canvas.KEY_NUM9);
                                    break;
                                default:
                                    break;
                            }
                        } else if (isInside(x2 - (arrowImages[4].getWidth() / 2), y2 + 40, arrowImages[1].getWidth(), arrowImages[1].getHeight(), x, y)) {
                            switch (random.nextInt(1)) {
                                //down
                                case 0:
                                    keyPressed(Canvas.KEY_NUM5);
                                    break;
                                case 1:
                                    keyPressed(Canvas.KEY_NUM8);
                                    break;
                                default:
                                    break;
                            }
                        } else if (isInside(x2 - ((arrowImages[1].getWidth() / 2) * 3) - 20, y2, arrowImages[1].getWidth(), arrowImages[1].getHeight(), x, y)) {
                            switch (random.nextInt(2)) {
                                //left
                                case 0:
                                    keyPressed(Canvas.KEY_NUM1);
                                    break;
                                case 1:
                                    keyPressed(Canvas.KEY_NUM4);
                                    break;
                                case 2:
                                    keyPressed(Canvas.KEY_NUM7);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        repaint();
    }

    @Override
    public final void pointerReleased(int x, int y) {

        System.out.println(" in game pointer released main aaya ===y== " + y);

        // Team screen: with only two teams, each of the four arrows swaps teams A and B. The upper
        // pair also selects row 0 and the lower pair row 1, which is the row `moveSelection`
        // slides from after select.
        if (state.screen == 0) {
            if (ButtonHelper.hit(getWidth() / 2 + (nextImage.getWidth() * 3) - (nextImage.getWidth() / 2), getHeight() / 2 - (nextImage.getHeight() << 2), nextImage.getWidth(), nextImage.getHeight(), x, y, 0.05f)) {
                state.menuRow = 0;
                switch (state.teamA) {
                    case 0:
                        state.teamA = 1;
                        state.teamB = 0;
                        break;
                    case 1:
                        state.teamA = 0;
                        state.teamB = 1;
                        break;
                    default:
                        break;
                }
            }
            if (ButtonHelper.hit(getWidth() / 2 - (preImage.getWidth() * 3) - (preImage.getWidth() / 2), getHeight() / 2 - (preImage.getHeight() << 2), preImage.getWidth(), preImage.getHeight(), x, y, 0.05f)) {
                state.menuRow = 0;
                switch (state.teamA) {
                    case 0:
                        state.teamA = 1;
                        state.teamB = 0;
                        break;
                    case 1:
                        state.teamA = 0;
                        state.teamB = 1;
                        break;
                    default:
                        break;
                }
            }

            if (ButtonHelper.hit(getWidth() / 2 + (nextImage.getWidth() * 3) - (nextImage.getWidth() / 2), getHeight() / 2 + (nextImage.getHeight() * 3), nextImage.getWidth(), nextImage.getHeight(), x, y, 0.05f)) {
                state.menuRow = 1;
                switch (state.teamB) {
                    case 0:
                        state.teamA = 0;
                        state.teamB = 1;
                        break;
                    case 1:
                        state.teamA = 1;
                        state.teamB = 0;
                        break;
                    default:
                        break;
                }
            }
            if (ButtonHelper.hit(getWidth() / 2 - (preImage.getWidth() * 3) - (preImage.getWidth() / 2), getHeight() / 2 + (preImage.getHeight() * 3), preImage.getWidth(), preImage.getHeight(), x, y, 0.05f)) {
                state.menuRow = 1;
                switch (state.teamB) {
                    case 0:
                        state.teamA = 0;
                        state.teamB = 1;
                        break;
                    case 1:
                        state.teamA = 1;
                        state.teamB = 0;
                        break;
                    default:
                        break;
                }
            }
        }

        // Overs screen: the side arrows pass -3 and -4, the same codes the left and right keys
        // give, to `adjustOvers`.
        if (state.screen == 1) {
            if (ButtonHelper.hit(getWidth() / 2 - (preImage.getWidth() * 3) - (preImage.getWidth() / 2), getHeight() / 2 - preImage.getHeight() / 2, preImage.getWidth(), preImage.getHeight(), x, y, 0.05f)) {
                if (!state.batting) {
                    leftHeld = true;
                } else if (state.batting && batterX > -10) {
                    batterX -= 2;
                }
                adjustOvers(-3);
            }
            if (ButtonHelper.hit(getWidth() / 2 + (nextImage.getWidth() * 3) - (nextImage.getWidth() / 2), getHeight() / 2 - nextImage.getHeight() / 2, nextImage.getWidth(), nextImage.getHeight(), x, y, 0.05f)) {
                if (!state.batting) {
                    rightHeld = true;
                } else if (state.batting && batterX <= 10) {
                    batterX += 2;
                }
                adjustOvers(-4);
            }
        }
        // Toss call: once the player list is gone, a tap on the head or tail board sets
        // `tossChoice` to 0 or 1. The boxes follow the boards' sliding offsets.
        if (state.screen == 2) {
            if (!showPlayers) {
                if (ButtonHelper.hit(getWidth() / 2 - (headImage.getWidth() << 1) + 20 + state.leftOffset, getHeight() / 2 - (headImage.getHeight() << 1), headImage.getWidth(), headImage.getHeight(), x, y, 0.05f)) {
                    state.tossChoice = 0;
                }
                if (ButtonHelper.hit(getWidth() / 2 + (tailImage.getWidth()) + 20 + state.rightOffset, getHeight() / 2 - (tailImage.getHeight() << 1), tailImage.getWidth(), tailImage.getHeight(), x, y, 0.05f)) {
                    state.tossChoice = 1;
                }
            }
        }

        // Bat-or-bowl screen: a tap on the left board picks batting (choice 0) and the right board
        // bowling (choice 1). `flipColors` is set to match, so `paint` dresses the batter in team
        // A's colour when the player bats.
        if (state.screen == 4) {
            showPlayers = true;
            if (ButtonHelper.hit(getWidth() / 2 - (headImage.getWidth() << 1) + 20, getHeight() / 2 - (headImage.getHeight() << 1), headImage.getWidth(), headImage.getHeight(), x, y, 0.05f)) {
                state.choice = 0;
                state.flipColors = true;
            }
            if (ButtonHelper.hit(getWidth() / 2 + (tailImage.getWidth()) + 20, getHeight() / 2 - (tailImage.getHeight() << 1), tailImage.getWidth(), tailImage.getHeight(), x, y, 0.05f)) {
                state.choice = 1;
                state.flipColors = false;
            }
        }

        // A 122 by 50 pixel area at the bottom left, where the OK button is drawn, acts as the
        // left soft key. The matching area at the bottom right, where the pause button is drawn,
        // acts as the right soft key.
        if (x > 0 && x <= 122 && y >= screenHeight - 50 && y <= screenHeight) {
            state.menuRow = 0;
            keyPressed(midlet.leftSoftKey);
        } else if (x > screenWidth - 122 && x <= screenWidth && y >= screenHeight - 50 && y <= screenHeight) {
            keyPressed(midlet.rightSoftKey);
        } else if (state.inGame && !state.batting && state.screen == 10) {
            int y2 = screenHeight - screenHeight / 7;
            int x2 = screenWidth / 7;
            if (isInside(x2 - arrowImages[1].getWidth(), y2, arrowImages[1].getWidth(), arrowImages[1].getHeight(), x, y)) {
                leftHeld = false;
            }
            if (isInside(x2 + 5 + arrowImages[0].getWidth(), y2, arrowImages[1].getWidth(), arrowImages[1].getHeight(), x, y)) {
                rightHeld = false;
            }
            if (isInside(x2 - 10, y2 - arrowImages[3].getHeight(), arrowImages[1].getWidth(), arrowImages[1].getHeight(), x, y)) {
                upHeld = false;
            }
            if (isInside(x2 - 10, y2 + arrowImages[0].getHeight(), arrowImages[1].getWidth(), arrowImages[1].getHeight(), x, y)) {
                downHeld = false;
            }
        }
        repaint();
    }

    @Override
    public final void keyPressed(int k) {
        if (!hidden) {
            if (!state.matchOver) {

                // The right soft key pauses, except while an innings break or the overlay screen
                // is showing. `System.gc()` follows the pause request.
                if (k == -7 || k == midlet.rightSoftKey) {
                    if (!state.overlay && !state.matchOver && !state.inningsOver) {
                        pauseGame();
                        System.gc();
                    }
                }

                if (k == -6 || k == midlet.leftSoftKey || k == 103) {
                    // On the team, toss and won-toss choice screens, select starts the sliding
                    // selection animation in `run`. On the toss screen the first press only leaves
                    // the player list (`showPlayers`) for the head/tail choice.
                    if ((state.screen == 0 || state.screen == 2 || (state.screen == 4 && state.tossResult == 0)) && !state.selectPressed) {
                        if (state.screen == 2 && showPlayers) {
                            showPlayers = false;
                        } else {
                            state.selectPressed = true;
                        }
                        if (state.screen == 4) {
                            showPlayers = true;
                        }

                    } else if (state.screen == 1) {
                        state.screen = 2;
                        state.leftOffset = 1;
                        state.rightOffset = 1;
                        state.tossChoice = 0;
                        state.selectPressed = false;

                    } else if (state.screen == 0 || state.screen == 1 || state.screen == 2 || state.screen == 3 || state.screen == 4 || state.matchOver || state.inningsOver || state.overlay) {
                        // Second innings: `innings` becomes 1, which makes `scoreBall` check the
                        // chase, and `batting` flips so runs go to the other side. The over count,
                        // the innings wicket count and the ball are reset, and the colours are
                        // flipped and marked for reloading.
                        if (state.inningsOver && state.inGame) {

                            state.overEnding = false;
                            state.innings++;
                            if (state.batting) {
                                state.batting = false;
                            } else if (!state.batting) {
                                state.batting = true;
                            }
                            state.overs = 0;
                            state.ballsInOver = 0;
                            state.inningsWickets = 0;
                            resetBall();
                            state.inningsOver = false;
                            // Stops the sound that the innings-break screen starts on every paint.
                            midlet.stopSound(3);
                            //flip the flag on innings change
                            state.flipColors = !state.flipColors;
                            state.colorsLoaded = false;
                        } else if (state.overlay) {
                            updateScores();
                            state.restarts++;
                            resetInnings();
                            state.screen = 2;
                            state.tossChoice = 0;
                            state.leftOffset = 1;
                            state.rightOffset = 1;
                            state.selectPressed = false;
                            state.coinY = 350;
                            state.coinStep = 0;
                            state.coinAnim = true;
                            state.batting = true;
                            state.overlay = false;
                            state.inGame = false;
                        }
                    }
                }

                // While the hit window is open and the player bats, a digit key, or its letter
                // alternative, picks a shot type and starts the shot animation. `playShot` sets
                // `shotActive`, so only the first shot key of a delivery counts. The mapping is
                // 1→1, 3→2, 4→4, 5→7, 6→8, 7→3, 8→6 and 9→5.
                if (state.hitWindow && state.batting) {
                    if (!state.shotActive) {
                        showBatter = false;
                        switch (k) {
                            case Canvas.KEY_NUM1:
                            case 114:
                                state.shotType = 1;
                                playShot();
                                break;
                            case Canvas.KEY_NUM3:
                            case 121:
                                state.shotType = 2;
                                playShot();
                                break;
                            case Canvas.KEY_NUM4:
                            case 102:
                                state.shotType = 4;
                                playShot();
                                break;
                            case Canvas.KEY_NUM5:
                            case 103:
                                state.shotType = 7;
                                playShot();
                                break;
                            case Canvas.KEY_NUM6:
                            case 104:
                                state.shotType = 8;
                                playShot();
                                break;
                            case Canvas.KEY_NUM7:
                            case 118:
                                state.shotType = 3;
                                playShot();
                                break;
                            case Canvas.KEY_NUM8:
                            case 98:
                                state.shotType = 6;
                                playShot();
                                break;
                            case Canvas.KEY_NUM9:
                            case 110:
                                state.shotType = 5;
                                playShot();
                                break;
                            default:
                                break;
                        }
                        showBatter = false;
                        System.out.println("  ----------  shot ");
                    }
                }

                // -5 repeats the select handling of the team, toss and bat-or-bowl screens, and on
                // the delivery screen it drives bowling exactly as the 5 key does.
                switch (k) {
                    case -5:
                        state.menuRow = 0;

                        if ((state.screen == 0) || (state.screen == 2) || (state.screen == 4 && state.tossResult == 0)) {
                            if (state.screen == 2 && showPlayers) {
                                showPlayers = false;
                            } else {
                                state.selectPressed = true;
                            }
                            if (state.screen == 4) {
                                showPlayers = true;
                            }
                        } else if (state.screen == 1) {
                            state.screen = 2;
                            state.tossChoice = 0;
                            state.leftOffset = 1;
                            state.rightOffset = 1;
                            state.selectPressed = false;
                        }
                        // Bowling takes two presses. The first computes the delivery line from the
                        // current aim and starts the power meter (`swinging`). The second freezes
                        // the meter into `powerLevel`, bowls, and derives the zones and
                        // `speedIndex` from the final aim and power. Example: power 48 gives level
                        // 4.
                        if (state.screen == 10) {
                            if (!state.batting) {
                                if (!state.swinging) {
                                    releaseBall();
                                    state.swinging = true;
                                } else if (state.swinging) {
                                    state.powerLevel = (byte) (state.power / 11);
                                    state.ballBowled = true;
                                    computeDirection();
                                    computeSpeedIndex();
                                }
                            }
                        }
                        break;
                    // Right: while the player bowls it sets the aim flag, and while batting it
                    // shifts the batter 2 pixels right. Then, depending on the screen, it steps
                    // the team, the overs, the toss call or the bat-or-bowl choice.
                    case -4:
                    case Canvas.KEY_NUM6:
                    case 104:
                        if (!state.batting) {
                            rightHeld = true;
                        } else if (state.batting && batterX <= 10) {
                            batterX += 2;
                        }

                        // Team stepping keeps A and B distinct by skipping over the other team's
                        // index. The bounds 0 and 1 clamp the range to the two teams whose names
                        // and colours are defined.
                        if (state.screen == 0) {
                            if (!state.selectPressed) {
                                if (state.menuRow == 1) {
                                    if (state.teamB != 1) {
                                        state.teamB++;
                                        if (state.teamA != 1 && state.teamA == state.teamB) {
                                            state.teamB++;
                                        } else if (state.teamA == 1 && state.teamA == state.teamB) {
                                            state.teamB = 0;
                                        }
                                    }
                                } else if (state.menuRow == 0) {
                                    if (state.teamA != 1) {
                                        state.teamA++;
                                        if (state.teamA == state.teamB && state.teamB != 1) {
                                            state.teamA++;
                                        } else if (state.teamA == state.teamB && state.teamB == 1) {
                                            state.teamA = 0;
                                        }
                                    }
                                }
                            }
                        } else if (state.screen == 1) {
                            // Passes -4 whichever key arrived, so 6 and its letter code step the
                            // overs up just like the D-pad.
                            adjustOvers(-4);
                        } else if (state.screen == 2) {
                            if (!state.selectPressed && !showPlayers) {
                                state.tossChoice = 1;
                            }
                        } else if (state.screen == 4) {
                            if (!state.selectPressed && state.tossResult == 0) {
                                state.choice = 1;
                                state.flipColors = false;
                            }
                        }
                        break;
                    // Left: mirrors the right key. It sets the left aim flag or shifts the batter
                    // 2 pixels left, then steps the team, overs, toss call or choice back.
                    case -3:
                    case Canvas.KEY_NUM4:
                    case 102:
                        if (!state.batting) {
                            leftHeld = true;
                        } else if (state.batting && batterX > -10) {
                            batterX -= 2;
                        }

                        if (state.screen == 0) {
                            if (!state.selectPressed) {
                                if (state.menuRow == 1) {
                                    if (state.teamB != 0) {
                                        state.teamB--;
                                        if (state.teamA != 0 && state.teamA == state.teamB) {
                                            state.teamB--;
                                        } else if (state.teamA == 0 && state.teamA == state.teamB) {
                                            state.teamB = 1;
                                        }
                                    }
                                } else if (state.menuRow == 0) {
                                    if (state.teamA != 0) {
                                        state.teamA--;
                                        if (state.teamB != 0 && state.teamA == state.teamB) {
                                            state.teamA--;
                                        } else if (state.teamB == 0 && state.teamA == state.teamB) {
                                            state.teamA = 1;
                                        }
                                    }
                                }
                            }
                        } else if (state.screen == 1) {
                            // Passes -3 whichever key arrived, so 4 and its letter code step the
                            // overs down.
                            adjustOvers(-3);
                        } else if (state.screen == 2) {
                            if (!state.selectPressed && !showPlayers) {
                                state.tossChoice = 0;
                            }
                        } else if (state.screen == 4) {
                            if (!state.selectPressed && state.tossResult == 0) {
                                state.choice = 0;
                                state.flipColors = true;
                            }
                        }
                        repaint();
                        break;
                    // Down: while bowling it moves the aim down the screen, and on the team screen
                    // it moves the highlight to team B's row.
                    case -2:
                    case Canvas.KEY_NUM8:
                    case 98:
                        if (!state.batting) {
                            downHeld = true;
                        }
                        if (state.screen == 1 && state.actionMode <= 0) {
                            state.actionMode = 0;
                        }
                        if (state.screen == 0) {
                            state.menuRow = 1;
                        }
                        break;
                    // Up: while bowling it moves the aim up the screen, and on the team screen it
                    // moves the highlight to team A's row.
                    case -1:
                    case Canvas.KEY_NUM2:
                    case 116:
                        if (!state.batting) {
                            upHeld = true;
                        }
                        if (state.screen == 1 && state.actionMode > 0) {
                            state.actionMode = 0;
                        }
                        if (state.screen == 0) {
                            state.menuRow = 0;
                        }
                        break;
                    // The 5 key and its letter code bowl exactly as -5 does, without its menu
                    // select handling.
                    case Canvas.KEY_NUM5:
                    case 103:
                        if (!state.batting) {
                            if (!state.swinging) {
                                releaseBall();
                                state.swinging = true;
                            } else if (state.swinging) {
                                state.powerLevel = (byte) (state.power / 11);
                                state.ballBowled = true;
                                computeDirection();
                                computeSpeedIndex();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final void keyReleased(int k) {
        switch (k) {
            case -4:
            case Canvas.KEY_NUM6:
                rightHeld = false;
                break;
            case -3:
            case Canvas.KEY_NUM4:
                leftHeld = false;
                break;
            case -2:
            case Canvas.KEY_NUM8:
                downHeld = false;
                break;
            case -1:
            case Canvas.KEY_NUM2:
                upHeld = false;
                break;
            default:
                break;
        }
    }

    /**
     * Starts the player's shot animation on screen 5, with `drawShot` playing from step 0.
     * `shotActive` blocks further shot keys and, while the hit window is still open, lets `run`
     * draw the outcome through `chooseShot`.
     */
    private void playShot() {
        state.shotStep = 0;
        state.shotFrame = 0;
        state.shotWait = 0;
        state.screen = 5;
        midlet.playSound(1);
        state.shotActive = true;
    }

    /**
     * Records a finished ball. `paint` calls it when the run or out banner ends. Runs and any
     * wicket go to side A while `batting` is true and to side B otherwise; then the ball count
     * advances and the innings or match is checked. Every case that ends neither calls `resetBall`
     * for the next delivery.
     */
    private void scoreBall() {
        if (state.batting) {
            if (state.outFlag) {
                state.wicketsA++;
            }
            state.runsA += state.runsThisBall;

        } else if (!state.batting) {
            if (state.outFlag) {
                state.wicketsB++;
            }
            state.runsB += state.runsThisBall;
        }
        // Six balls make an over: `ballsInOver` runs from 0 to 5, and the ball bowled at 5 rolls
        // the over. Example: 1.5 becomes 2.0 and sets `overEnding`, which `paint` shows until the
        // next delivery is bowled.
        if (state.ballsInOver < 5) {
            state.ballsInOver++;
        } else if (state.ballsInOver >= 5) {
            state.overEnding = true;
            state.overs++;
            state.ballsInOver = 0;
        }
        // `inningsWickets` counts wickets in the innings. Ten ends the innings.
        if (state.outFlag) {
            state.inningsWickets++;
        }
        // The first innings ends when the completed overs reach the setting or ten wickets have
        // fallen. The overs played are stored as overs × 10 + balls, so all out after 1 over and 4
        // balls is stored as 14 and printed as 1.4 using / 10 and % 10.
        switch (state.innings) {
            case 0:
                if (state.overs < state.oversSetting && state.inningsWickets < 10) {
                    resetBall();
                } else {
                    state.inningsOver = true;
                    if (state.batting) {
                        state.oversA = (state.overs * 10 + state.ballsInOver);
                    } else {
                        state.oversB = (state.overs * 10 + state.ballsInOver);
                    }
                }
                break;
            // Second innings: while overs and wickets remain, the match ends as soon as the
            // batting side passes the other total; otherwise the next ball is set up. When the
            // overs or wickets run out, the higher total adds to `winsA` or `winsB`, and equal
            // totals add to neither. Zeroing `frameCounter` gives the result screen its full delay
            // in `run`.
            case 1:
                if (state.overs < state.oversSetting && state.inningsWickets < 10) {
                    if (state.batting && state.runsA > state.runsB) {

                        if (state.batting) {
                            state.oversA = (state.overs * 10 + state.ballsInOver);
                        } else {
                            state.oversB = (state.overs * 10 + state.ballsInOver);
                        }
                        state.winsA++;
                        state.matchOver = true;

                        frameCounter = 0;

                        // Sound 3 plays when side A is ahead and sound 4 when side B is ahead;
                        // equal totals play neither.
                        if (state.runsA > state.runsB) {
                            midlet.playSound(3);
                        } else if (state.runsA < state.runsB) {
                            midlet.playSound(4);
                        }

                    } else if (!state.batting && state.runsA < state.runsB) {

                        if (state.batting) {
                            state.oversA = (state.overs * 10 + state.ballsInOver);
                        } else {
                            state.oversB = (state.overs * 10 + state.ballsInOver);
                        }
                        state.winsB++;
                        state.matchOver = true;

                        frameCounter = 0;

                        if (state.runsA > state.runsB) {
                            midlet.playSound(3);
                        } else if (state.runsA < state.runsB) {
                            midlet.playSound(4);
                        }

                    } else if (state.runsA == state.runsB && (state.overs >= state.oversSetting || state.inningsWickets >= 10)) {

                        if (state.batting) {
                            state.oversA = (state.overs * 10 + state.ballsInOver);
                        } else {
                            state.oversB = (state.overs * 10 + state.ballsInOver);
                        }
                        state.matchOver = true;

                        frameCounter = 0;

                        if (state.runsA > state.runsB) {
                            midlet.playSound(3);
                        } else if (state.runsA < state.runsB) {
                            midlet.playSound(4);
                        }

                    } else {
                        resetBall();
                    }

                } else {

                    if (state.batting) {
                        state.oversA = (state.overs * 10 + state.ballsInOver);
                    } else {
                        state.oversB = (state.overs * 10 + state.ballsInOver);
                    }
                    if (state.runsA > state.runsB) {
                        state.winsA++;
                    } else if (state.runsA < state.runsB) {
                        state.winsB++;
                    }

                    state.matchOver = true;

                    frameCounter = 0;

                    if (state.runsA > state.runsB) {
                        midlet.playSound(3);
                    } else if (state.runsA < state.runsB) {
                        midlet.playSound(4);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Steps the overs setting through 2, 5 and 7: -4 moves up, -3 moves down, and a press past
     * either end changes nothing, so -4 at 7 leaves 7. With `actionMode` 1 it instead toggles
     * `toggled` and lets `state.applyChoice` act on it. Other modes do nothing.
     */
    private void adjustOvers(int key) {
        switch (state.actionMode) {
            case 0:
                if (state.oversSetting == 2) {
                    if (key == -4) {
                        state.oversSetting = 5;
                    }
                } else if (state.oversSetting == 5) {
                    if (key == -4) {
                        state.oversSetting = 7;
                    } else if (key == -3) {
                        state.oversSetting = 2;
                    }
                } else if (state.oversSetting == 7) {
                    if (key == -3) {
                        state.oversSetting = 5;
                    }
                }
                break;
            case 1:
                if (!state.toggled) {
                    state.toggled = true;
                } else if (state.toggled) {
                    state.toggled = false;
                }
                state.applyChoice();
                break;

            default:
                break;
        }
    }

    @Override
    public final void hideNotify() {
        pauseGame();
        System.gc();
        midlet.stopSound(1);
        midlet.stopSound(2);
        midlet.stopSound(3);
        midlet.stopSound(4);
        midlet.stopSound(5);
        midlet.stopSound(6);
        midlet.stopSound(7);

        hidden = true;
        backgroundImage = null;
        targetImages = null;
        // The loop clears each of the nine batter sheets in place and keeps the array itself,
        // which `showNotify` and `paint` fill again by index.
        for (byte j = 0; j < 9; j++) {
            charImages[j] = null;
        }
        batsmanImage = null;
        outImage = null;
        stumpImage = null;
        blinkImage = null;
        selectionImage = null;
        coinImage = null;
        bowlerImage = null;
        ballImage = null;
        shadowImage = null;
        ballBar0Image = null;
        ballBar1Image = null;
        boardImage = null;
        System.gc();
    }

    @Override
    public final void showNotify() {
        midlet.gameState.colorsLoaded = false;
        hidden = false;
        // A host may report the full-screen size only once the canvas is shown.
        screenWidth = getWidth();
        screenHeight = getHeight();
        // All the loads share one try block. If any resource fails, the loads after it are skipped
        // and their fields keep their previous values, which may be null after `hideNotify`. The
        // exception is discarded.
        try {
            pauseImage = Image.createImage("/buttons/pause.png");
            okImage = Image.createImage("/buttons/ok.png");
            scoreImage = Image.createImage("/scor1.png");
            arrowImages = new Image[5];
            for (int i = 0; i < arrowImages.length; i++) {
                arrowImages[i] = Image.createImage("/arrows/a" + i + ".png");
            }
            backgroundImage = Image.createImage("/back.jpg");
            targetImages = new Image[6];
            for (int i = 0; i < targetImages.length; i++) {
                targetImages[i] = Image.createImage("/target/target (" + (i + 1) + ").png");
            }
            // Sheet 1 is the five-frame stance and sheets 2 to 9 are the shot sheets for shot
            // types 1 to 8. `paint` later replaces each with a recoloured copy.
            for (byte j = 0; j < charImages.length; j++) {
                charImages[j] = Image.createImage("/char/" + (j + 1) + ".png");
            }
            batsmanImage = Image.createImage("/actions/zoom_stump1.png");
            outImage = Image.createImage("/actions/zoom_stump1.png");
            stumpImage = Image.createImage("/actions/zoom_stump2.png");
            blinkImage = Image.createImage("/menu/blink.png");
            selectionImage = Image.createImage("/menu/selection.png");
            coinImage = Image.createImage("/menu/coin.png");
            bowlerImage = Image.createImage("/actions/bowler.png");
            ballImage = Image.createImage("/actions/ball.png");
            shadowImage = Image.createImage("/actions/shadow.png");
            ballBar0Image = Image.createImage("/actions/ballbar0.png");
            ballBar1Image = Image.createImage("/actions/ballbar1.png");
            keeperImage = Image.createImage("/actions/keeper.png");
            for (int i = 0; i < flagImages.length; i++) {
                flagImages[i] = Image.createImage("/teamsFlag/flag (" + (i + 1) + ").png");
                nameImages[i] = Image.createImage("/teamsFlag/name (" + (i + 1) + ").png");
            }
            nextImage = Image.createImage("/menu/next_0.png");
            preImage = Image.createImage("/menu/pre_0.png");
            oversImage = Image.createImage("/menu/overs_screen.png");
            headImage = Image.createImage("/menu/head.png");
            tailImage = Image.createImage("/menu/tail.png");
            // The board is loaded only when absent. The menu painters also replace it with another
            // board image each time they draw.
            if (boardImage == null) {
                boardImage = Image.createImage("/menu/teamSelBoard.png");
            }

        } catch (Exception e) {
        }

        if (gameThread == null) {
            gameThread = new Thread(this);
            gameThread.start();
        }
        try {
            // `notify` has to be called while holding the canvas monitor. It wakes the game thread
            // when it is parked after a pause, and it can also cut short one of its timed waits.
            synchronized (this) {
                notify();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The game loop, run on `gameThread`. The inner loop runs while neither paused nor hidden.
     * During play it ticks about every 40 ms, moving the computer's aim and shot choice, the
     * player's aim and power meter, the ball's climb and the menu slides, then repaints and waits
     * for the paint. `paint` advances the bowler, shot and flight animations itself, so a delivery
     * needs both halves to progress.
     */
    public final void run() {

        Thread curr = Thread.currentThread();
        while (curr == gameThread) {
            while (!state.pauseRequest && !hidden) {

                if (!state.matchOver) {
                    try {
                        anim++;

                        if (bright == 0 && anim % 3 == 0) {
                            bright = 1;
                        } else {
                            bright = 0;
                        }
                        if (!state.selectPressed && !state.overlay && state.inGame && !state.inningsOver) {

                            if (state.inningsOver) {
                                midlet.playSound(3);
                            } else if (!state.overlay && state.matchOver) {
                                if (state.runsA > state.runsB) {
                                    midlet.playSound(3);
                                } else if (state.runsA < state.runsB) {
                                    midlet.playSound(4);
                                }
                            }
                            if (state.batting) {
                                // the computer bowler wanders its aim for a while, then bowls
                                if (!state.ballBowled && !state.swinging) {
                                    // Ten wander steps of 5 pixels, each in a direction picked by
                                    // `Math.abs(nextInt() % 3)`, which gives 0 to 2. Steps stop at
                                    // the edges, which keeps `aimX` between 230 and 245 from its
                                    // reset value of 245.
                                    if (state.aimTicks < 10) {
                                        switch (Math.abs(random.nextInt() % 3)) {
                                            case 0:
                                                if (state.aimX > 230) {
                                                    state.aimX -= 5;
                                                }
                                                break;
                                            case 1:
                                                if (state.aimX < 245) {
                                                    state.aimX += 5;
                                                }
                                                break;
                                            case 2:
                                                if (state.aimY > 230) {
                                                    state.aimY -= 5;
                                                }
                                                break;
                                            case 3:
                                                if (state.aimY < 245) {
                                                    state.aimY += 5;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        state.aimTicks++;
                                    } else {
                                        // After aiming, the computer waits until `waitCount`
                                        // passes 50 before calling `releaseBall`. Because the
                                        // player is batting, that call sets `ballBowled` and
                                        // zeroes both counters. At one tick per 40 ms wait plus a
                                        // paint, the wait lasts over two seconds.
                                        if (waitCount > 50) {
                                            releaseBall();
                                        }
                                        waitCount++;
                                    }
                                }
                                // Until the bowler lets go, the computer's power takes random
                                // steps of up to 11, since `nextInt() % 12` gives -11 to 11. At 30
                                // or below every step is made positive, and above 30 a negative
                                // step lowers it. The power is capped at 55 and `speedIndex` is
                                // recomputed each tick, so the last value before `ballInFlight`
                                // decides the delivery.
                                if (state.ballBowled && !state.ballInFlight && state.power < 55) {
                                    byte diff = (byte) (random.nextInt() % 12);
                                    if (state.power > 30 && diff < 0) {
                                        state.power += diff;
                                    } else {
                                        state.power += Math.abs(diff);
                                        if (state.power > 55) {
                                            state.power = 55;
                                        }
                                    }
                                    // Power 0 to 55 divided by 11 gives levels 0 to 5.
                                    // `computeSpeedIndex` handles levels 0 to 4 only. At level 5 no
                                    // branch matches, so `speedIndex` keeps its previous value.
                                    state.powerLevel = (byte) (state.power / 11);
                                    computeSpeedIndex();
                                }
                            } else if (!state.batting) {
                                // Player bowling: before the release, one held direction per tick
                                // moves the aim 5 pixels, checked in the order left, right, up,
                                // down, and its flag is cleared so a press moves one step. From
                                // its reset at (245, 230), the aim stays within x 230 to 250 and y
                                // 225 to 245.
                                if (!state.ballBowled && !state.swinging) {
                                    if (leftHeld && state.aimX > 230) {
                                        state.aimX -= 5;
                                        leftHeld = false;
                                    } else if (rightHeld && state.aimX < 250) {
                                        state.aimX += 5;
                                        rightHeld = false;
                                    } else if (upHeld && state.aimY > 225) {
                                        state.aimY -= 5;
                                        upHeld = false;
                                    } else if (downHeld && state.aimY < 245) {
                                        state.aimY += 5;
                                        downHeld = false;
                                    }
                                } else if (!state.ballBowled && state.swinging) {
                                    if (state.power < 55) {
                                        state.power += 6;
                                    } else {
                                        state.power = 0;
                                    }
                                }
                            }
                            // Ball travel runs only on the delivery screen. Once a shot or a miss
                            // switches the screen, this block stops, so the miss test below fires
                            // only when no shot began before the ball reached row 205.
                            if (state.ballInFlight && state.screen == 10) {

                                // The ball climbs 16 pixels per tick while it is at or below its
                                // stop row, `speedTable[speedIndex]`. Example from the reset
                                // values: 532, 516, … 244, 228. With stop row 199 it goes on to
                                // 212 and 196, and then stays.
                                if (state.ballPosY >= speedTable[state.speedIndex]) {
                                    state.ballPosY -= 16;
                                    // This inverts the line equation to get x from y: x = (y -
                                    // offset) * scale / speed. It must use the same `scale` as
                                    // `computeSlope`. It is worked in long, because with a slope
                                    // of `maxSlope` (a vertical delivery) the product passes the
                                    // int range; the ball then stays on the aim column.
                                    state.ballPosX = (int) ((long) (state.ballPosY - state.ballOffset) * scale / state.ballSlope);
                                }
                                // Once the ball is above the aim row, the line is recomputed on
                                // every tick from the ball's current point to the aim column at
                                // the stop row, which bends the path toward the target. Example:
                                // from (x, 228), with aim x 245 and stop row 199, the new line
                                // heads for (245, 199). The offset is worked in long, as in the
                                // update above.
                                if (state.ballPosY < state.aimY) {
                                    midlet.playSound(7);
                                    state.ballSlope = computeSlope(state.ballPosX, state.ballPosY, state.aimX, speedTable[state.speedIndex]);
                                    state.ballOffset = speedTable[state.speedIndex] - (int) ((long) state.ballSlope * state.aimX / scale);
                                }
                                // The hit window opens on the first tick with the ball strictly
                                // between 205 and 235. That band is 29 rows tall and the ball
                                // moves 16 per tick, so a delivery cannot jump over it; from the
                                // reset start it opens at 228.
                                if (!state.hitWindow && state.ballPosY < 235 && state.ballPosY > 205) {
                                    System.out.println(" in mmmmmmmmmmmmmmmmmmmmm  ");
                                    state.hitWindow = true;
                                    // the computer batter picks a shot from the ball's line and length
                                    if (!state.shotHit && !state.batting && !state.shotChosen) {
                                        System.out.println(" in nnnnnnnnnnnnnnnnnnnnnn  ");
                                        System.out.println("  --- opp shot case value --- =" + state.columnZone);
                                        // `columnZone` (1 to 5, from the aim column in
                                        // `computeDirection`) picks the family of shots.
                                        // `speedIndex` (0 to 7, from height and power in
                                        // `computeSpeedIndex`) narrows it further. Shot types 1 to 8
                                        // index `charImages`, `xTable` and `yTable`, so any new
                                        // value here needs rows in all three.
                                        switch (state.columnZone) {
                                            case 1:
                                                // `Math.abs(nextInt() % n)` yields 0 to n-1. The
                                                // remainder keeps the sign of `nextInt`, and `abs`
                                                // folds the negative half back.
                                                switch (Math.abs(random.nextInt() % 3)) {
                                                    case 0:
                                                        state.shotType = 6;
                                                        break;
                                                    case 1:
                                                        state.shotType = 1;
                                                        break;
                                                    case 2:
                                                        state.shotType = 3;
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                            case 2:
                                                System.out.println(" ----- value of param in case 2 = " + state.speedIndex);
                                                switch (state.speedIndex) {
                                                    case 0:
                                                    case 5:
                                                        switch (Math.abs(random.nextInt() % 2)) {
                                                            case 0:
                                                                state.shotType = 2;
                                                                break;
                                                            case 1:
                                                                state.shotType = 1;
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                        break;
                                                    case 1:
                                                    case 6:
                                                        switch (Math.abs(random.nextInt() % 4)) {
                                                            case 0:
                                                                state.shotType = 2;
                                                                break;
                                                            case 1:
                                                                state.shotType = 6;
                                                                break;
                                                            case 2:
                                                                state.shotType = 1;
                                                                break;
                                                            case 3:
                                                                state.shotType = 3;
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                        break;
                                                    case 2:
                                                        switch (Math.abs(random.nextInt() % 2)) {
                                                            case 0:
                                                                state.shotType = 3;
                                                                break;
                                                            case 1:
                                                                state.shotType = 6;
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                        break;
                                                    case 3:
                                                    case 4:
                                                        switch (Math.abs(random.nextInt() % 4)) {
                                                            case 0:
                                                                state.shotType = 4;
                                                                break;
                                                            case 1:
                                                                state.shotType = 7;
                                                                break;
                                                            case 2:
                                                                state.shotType = 6;
                                                                break;
                                                            case 3:
                                                                state.shotType = 3;
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                        break;
                                                    case 7:
                                                        switch (Math.abs(random.nextInt() % 3)) {
                                                            case 0:
                                                                state.shotType = 7;
                                                                break;
                                                            case 1:
                                                                state.shotType = 4;
                                                                break;
                                                            case 2:
                                                                state.shotType = 1;
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                            case 3:
                                            case 4:
                                                System.out.println(" ----- value of param in case 4 and 3 = " + state.speedIndex);
                                                switch (state.speedIndex) {
                                                    case 0:
                                                    case 5:
                                                        switch (Math.abs(random.nextInt() % 2)) {
                                                            case 0:
                                                                state.shotType = 7;
                                                                break;
                                                            case 1:
                                                                // In column zone 4 this draw may give shot 2, while
                                                                // zone 3 plays shot 7 whichever value comes up.
                                                                if (state.columnZone == 4) {
                                                                    state.shotType = 2;
                                                                } else {
                                                                    state.shotType = 7;
                                                                }
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                        break;
                                                    case 1:
                                                    case 6:
                                                        switch (Math.abs(random.nextInt() % 3)) {
                                                            case 0:
                                                                state.shotType = 5;
                                                                break;
                                                            case 1:
                                                                state.shotType = 8;
                                                                break;
                                                            case 2:
                                                                state.shotType = 4;
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                        break;
                                                    case 2:
                                                    case 3:
                                                    case 4:
                                                        switch (Math.abs(random.nextInt() % 4)) {
                                                            case 0:
                                                                state.shotType = 5;
                                                                break;
                                                            case 1:
                                                                state.shotType = 7;
                                                                break;
                                                            case 2:
                                                                state.shotType = 8;
                                                                break;
                                                            case 3:
                                                                state.shotType = 4;
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                        break;
                                                    case 7:
                                                        switch (Math.abs(random.nextInt() % 3)) {
                                                            case 0:
                                                                state.shotType = 5;
                                                                break;
                                                            case 1:
                                                                state.shotType = 7;
                                                                break;
                                                            case 2:
                                                                state.shotType = 8;
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                            case 5:
                                                System.out.println(" ----- value of param in case 5 = " + state.speedIndex);
                                                switch (state.speedIndex) {
                                                    case 0:
                                                    case 5:
                                                        switch (Math.abs(random.nextInt() % 2)) {
                                                            case 0:
                                                                state.shotType = 8;
                                                                break;
                                                            case 1:
                                                                state.shotType = 2;
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                        break;
                                                    case 1:
                                                    case 2:
                                                    case 3:
                                                    case 4:
                                                    case 6:
                                                    case 7:
                                                        switch (Math.abs(random.nextInt() % 2)) {
                                                            case 0:
                                                                state.shotType = 5;
                                                                break;
                                                            case 1:
                                                                state.shotType = 8;
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        // The computer's shot starts the same animation `playShot`
                                        // starts, and `chooseShot` draws its outcome at once, in
                                        // the same tick.
                                        state.shotStep = 0;
                                        state.shotWait = 0;
                                        state.screen = 5;
                                        midlet.playSound(1);
                                        state.shotActive = true;
                                        chooseShot();
                                    }

                                } else if (state.ballPosY <= 205 && state.hitWindow) {
                                    System.out.println(" in yyyyyyyyyyyyyyyyyyyyyyy  ");

                                    state.hitWindow = false;

                                    switch (state.columnZone) {
                                        case 0:
                                        case 2:
                                        case 4:
                                            state.shotResult = 14;
                                            state.outFlag = true;
                                            state.shotHit = false;
                                            setBallTarget(240, 200);
                                            System.out.println(" in runpppppppppppppppp ");
                                            break;
                                        case 1:
                                        case 3:
                                        case 5:
                                            state.shotResult = 0;
                                            state.shotHit = false;
                                            setBallTarget(230, 200);
                                            System.out.println(" in runnnnnnnnnnnnnnn  ");
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                            // Player batting: once a shot key has started the animation inside the
                            // hit window, the outcome is drawn here, once per delivery because
                            // `chooseShot` sets `shotChosen`. This check sits outside the screen
                            // test, so it still runs after `playShot` has moved to screen 5.
                            if (state.batting && !state.shotHit && state.hitWindow && state.shotActive && !state.shotChosen) {
                                chooseShot();
                            }

                        } else if (state.selectPressed) {
                            // After select, each tick moves the boards toward the chosen side of
                            // the current menu: team row, toss call or bat-or-bowl choice.
                            switch (state.screen) {
                                case 0:
                                    moveSelection(state.menuRow);
                                    break;
                                case 2:
                                    moveSelection(state.tossChoice);
                                    break;
                                case 4:
                                    moveSelection(state.choice);
                                    break;
                                default:
                                    break;
                            }
                        } else if (!state.selectPressed && state.screen == 4 && state.tossResult != 0) {
                            // toss lost: the computer decides who bats
                            if (random.nextInt() % 2 == 0) {
                                state.batting = false;
                                state.choice = 0;
                                state.selectPressed = true;
                            } else {
                                state.batting = true;
                                state.choice = 1;
                                state.selectPressed = true;
                            }
                        }
                        // A 40 ms timed wait on the canvas monitor paces play. `serviceRepaints`
                        // then blocks until `paint` has run, so whatever `paint` changes (bowler
                        // frames, flight steps, scoring) is finished before the next tick reads
                        // the state.
                        try {
                            synchronized (this) {
                                wait(40);
                            }
                        } catch (Exception e) {
                        }
                        repaint();
                        serviceRepaints();
                    } catch (Exception e) {
                    }
                } else if (state.overlay) {
                    repaint();

                } else if (state.matchOver) {
                    // Match over: the result screen repaints every 100 ms. After 60 frames, about
                    // six seconds, the game marks itself inactive and requests a pause, which ends
                    // this loop and hands control back to the midlet.
                    try {
                        if (frameCounter < 60) {
                            frameCounter++;
                        } else {
                            if (!state.pauseRequest) {
                                state.active = false;
                                paused = true;
                                state.pauseRequest = true;
                            }
                            midlet.stopSound(3);
                            midlet.stopSound(4);
                            frameCounter = 0;
                        }
                        synchronized (this) {
                            wait(100);
                        }
                    } catch (Exception e) {
                    }
                    repaint();
                }
            }
            // This is reached after the inner loop exits on pause or hide. A finished match's
            // score is recorded, `state.active` is set to whether a match can be resumed, and the
            // midlet is told to take over. The thread then parks in `wait()` until `showNotify`
            // calls `notify()`, unless the game was resumed and shown again in the meantime.
            if (paused) {
                if (state.matchOver) {
                    updateScores();
                    state.active = false;
                } else {
                    state.active = true;
                }
                state.clearFlags();

                midlet.resumeMidlet();
                paused = false;
                try {
                    synchronized (this) {
                        if (hidden || state.pauseRequest) {
                            wait();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Slides the two boards toward the chosen side: row 0 grows `leftOffset` and row 1 shrinks
     * `rightOffset`. It then holds for 10 more ticks and advances the screen: 0 to 1, 2 to the
     * coin toss (3), and 4 to play (10). Example for row 0: on the team screen the offset goes 1,
     * 51, 101, two ticks; elsewhere it goes 1, 11, … 71, seven ticks. Row 1 elsewhere needs eight:
     * 1, -9, … -79.
     */
    private void moveSelection(int selectedRow) {
        switch (selectedRow) {
            case 0:
                if (state.leftOffset < 70) {
                    if (state.screen == 0) {
                        state.leftOffset += 50;
                        state.rightOffset += 50;
                    } else {
                        state.leftOffset += 10;
                        state.rightOffset += 50;
                    }
                } else {
                    // `state.waitCount` is shared with `drawTossCoin` and `startRunAnimation`.
                    // Each user resets it to 0 when it finishes, so the next delay starts from
                    // zero.
                    if (state.waitCount < 10) {
                        state.waitCount++;
                    } else {
                        switch (state.screen) {
                            case 0:
                                state.screen = 1;
                                break;
                            case 2:
                                // Going to the coin toss also resets the coin to its start height
                                // and first frame and starts its rising phase.
                                state.screen = 3;
                                state.coinY = 350;
                                state.coinStep = 0;
                                state.coinAnim = true;
                                break;
                            case 4:
                                state.screen = 10;
                                state.inGame = true;
                                break;
                            default:
                                break;
                        }
                        state.waitCount = 0;
                        state.selectPressed = false;
                    }
                }
                break;
            case 1:
                if (state.rightOffset > -70) {
                    if (state.screen == 0) {
                        state.leftOffset -= 50;
                        state.rightOffset -= 50;
                    } else {
                        state.leftOffset -= 50;
                        state.rightOffset -= 10;
                    }
                } else {
                    if (state.waitCount < 10) {
                        state.waitCount++;
                    } else {
                        state.selectPressed = false;
                        switch (state.screen) {
                            case 0:
                                state.screen = 1;
                                break;
                            case 2:
                                state.screen = 3;
                                state.coinY = 350;
                                state.coinStep = 0;
                                state.coinAnim = true;
                                break;
                            case 4:
                                state.inGame = true;
                                state.screen = 10;
                                break;
                            default:
                                break;
                        }
                        state.waitCount = 0;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets everything for the next delivery and returns to the play screen (10). The ball starts
     * at (168, 532) and the aim at (245, 230). These are the numbers used in the slope example in
     * `computeSlope`.
     */
    private void resetBall() {
        state.ballBowled = false;
        state.swinging = false;
        state.ballInFlight = false;
        state.hitWindow = false;
        state.shotActive = false;
        state.outFlag = false;
        state.shotChosen = false;
        state.shotHit = false;
        state.shotType = 0;
        state.shotResult = 0;
        state.batFrame = 0;
        state.shotCounter = 0;
        state.runsThisBall = 0;
        state.bowlerFrame = 0;
        state.ballDir = 0;
        state.ballPosX = 168;
        state.ballPosY = 532;
        state.aimX = 245;
        state.aimY = 230;
        // The bowler starts below the screen at y 800, and `paint` runs him up from there once the
        // ball is bowled.
        state.bowlerX = 100;
        state.bowlerY = 800;
        state.power = 0;
        state.shotStep = 0;
        // Because `scoreBall` calls this, setting screen 10 here is what ends the run or out
        // banner and shows the next delivery.
        state.screen = 10;
        batterX = 0;
        batterStartX = 220;
        shadowX = 0;
        shadowY = 0;
    }

    /**
     * Fixes the delivery line from the ball's position through the aim point as a slope and
     * offset, y = slope × x / scale + offset, and derives the zones. With the reset values the
     * offset is 230 - (-3922 × 245 / 1000) = 230 + 960 = 1190, so at y 516 `run` gets x = (516 -
     * 1190) × 1000 / -3922 = 171. The computer bowler also bowls here at once; the player still
     * needs a second press.
     */
    private void releaseBall() {
        state.ballSlope = computeSlope(state.ballPosX, state.ballPosY, state.aimX, state.aimY);
        state.ballOffset = state.aimY - state.ballSlope * state.aimX / scale;
        computeDirection();
        state.swinging = true;
        if (state.batting) {
            state.ballBowled = true;
            state.aimTicks = 0;
            waitCount = 0;
        }
    }

    /**
     * Maps the aim to zones. `columnZone` is 5 above column 245, 4 in 241 to 245, 3 in 236 to 240,
     * 2 in 226 to 235, and 1 at 225 and below. `heightZone` is likewise 5 above row 245, 4 in 241
     * to 245, 3 in 236 to 240, 2 in 231 to 235, 1 in 226 to 230, and 6 at 225 and below.
     */
    private void computeDirection() {
        // Both zones must be set before `computeSpeedIndex`, which reads `heightZone`.
        // `columnZone` also steers the computer's shot choice and the result of a missed ball. The
        // reset aim (245, 230) gives column zone 4 and height zone 1.
        if (state.aimX > 245) {
            state.columnZone = 5;
        } else if (state.aimX > 240) {
            state.columnZone = 4;
        } else if (state.aimX > 235) {
            state.columnZone = 3;
        } else if (state.aimX > 225) {
            state.columnZone = 2;
        } else {
            state.columnZone = 1;
        }

        if (state.aimY > 245) {
            state.heightZone = 5;
        } else if (state.aimY > 240) {
            state.heightZone = 4;
        } else if (state.aimY > 235) {
            state.heightZone = 3;
        } else if (state.aimY > 230) {
            state.heightZone = 2;
        } else if (state.aimY > 225) {
            state.heightZone = 1;
        } else {
            state.heightZone = 6;
        }
    }

    /**
     * Chooses the delivery's stop row from the height zone and the power level; within one zone,
     * more power gives a lower index. Example: height zone 2 with power 40 (level 3) gives index
     * 1, stop row 201. Zones 1 to 4 give indices 0 to 4, and zones 5 and 6 give 5 to 7. The index
     * also steers the computer batter's shot.
     */
    private void computeSpeedIndex() {

        switch (state.heightZone) {
            case 1:
                if (state.powerLevel == 3 || state.powerLevel == 4) {
                    state.speedIndex = 0;
                } else if (state.powerLevel == 2) {
                    state.speedIndex = 1;
                } else if (state.powerLevel == 0 || state.powerLevel == 1) {
                    state.speedIndex = 2;
                }
                break;
            case 2:
                if (state.powerLevel == 4) {
                    state.speedIndex = 0;
                } else if (state.powerLevel == 2 || state.powerLevel == 3) {
                    state.speedIndex = 1;
                } else if (state.powerLevel == 0 || state.powerLevel == 1) {
                    state.speedIndex = 2;
                }
                break;
            case 3:
                if (state.powerLevel == 2 || state.powerLevel == 3 || state.powerLevel == 4) {
                    state.speedIndex = 2;
                } else if (state.powerLevel == 0 || state.powerLevel == 1) {
                    state.speedIndex = 3;
                }
                break;
            case 4:
                if (state.powerLevel == 3 || state.powerLevel == 4) {
                    state.speedIndex = 2;
                } else if (state.powerLevel == 1 || state.powerLevel == 2) {
                    state.speedIndex = 3;
                } else if (state.powerLevel == 0) {
                    state.speedIndex = 4;
                }
                break;
            case 5:
                if (state.powerLevel == 4) {
                    state.speedIndex = 5;
                } else if (state.powerLevel == 2 || state.powerLevel == 3) {
                    state.speedIndex = 6;
                } else if (state.powerLevel == 0 || state.powerLevel == 1) {
                    state.speedIndex = 7;
                }
                break;
            case 6:
                if (state.powerLevel == 3 || state.powerLevel == 4) {
                    state.speedIndex = 5;
                } else if (state.powerLevel == 0 || state.powerLevel == 1 || state.powerLevel == 2) {
                    state.speedIndex = 7;
                }
                break;
            default:
                break;
        }
    }

    // picks a random outcome for the shot; result 14 ends in a wicket
    private void chooseShot() {
        // The outcome set depends on the shot type. Types 5 and 7 give result 14 or 5. Types 1, 3
        // and 4 give 4, 1, 3, 14, 12 or 2. Types 2 and 8 give 14, 10, 7, 8, 9 or 13. Type 6 gives
        // 14, 11 or 5. `drawBallFlight` turns these into runs: 1 and 7 are one, 2 and 8 two, 3 and
        // 9 three, 4 and 10 four, 5 and 11 six, and 12, 13 and 14 wickets.
        if (state.shotType == 5 || state.shotType == 7) {
            switch (Math.abs(random.nextInt() % 7)) {
                case 0:
                    state.shotResult = 14;
                    state.shotHit = false;
                    break;
                case 1:
                    state.shotResult = 5;
                    state.shotHit = true;
                    break;
                case 2:
                    state.shotResult = 5;
                    state.shotHit = true;
                    break;
                case 3:
                    state.shotResult = 14;
                    state.shotHit = false;
                    break;
                case 4:
                    state.shotResult = 5;
                    state.shotHit = true;
                    break;
                case 5:
                    state.shotResult = 14;
                    state.shotHit = false;
                    break;
                case 6:
                    state.shotResult = 5;
                    state.shotHit = true;
                    break;
                case 7:
                    state.shotResult = 14;
                    state.shotHit = false;
                    break;
                default:
                    break;
            }
        } else if (state.shotType == 3 || state.shotType == 4 || state.shotType == 1) {
            switch (Math.abs(random.nextInt() % 6)) {
                case 0:
                    state.shotResult = 4;
                    state.shotHit = true;
                    break;
                case 1:
                    state.shotResult = 1;
                    state.shotHit = true;
                    break;
                case 2:
                    state.shotResult = 3;
                    state.shotHit = true;
                    break;
                case 3:
                    state.shotResult = 14;
                    state.shotHit = false;
                    break;
                case 4:
                    // `shotHit` only decides whether `drawShot` moves the ball along the shot
                    // path. Results 12 and 13 count as hits here, yet `drawBallFlight` still ends
                    // them as wickets.
                    state.shotResult = 12;
                    state.shotHit = true;
                    break;
                case 5:
                    state.shotResult = 2;
                    state.shotHit = true;
                    break;
                case 6:
                    state.shotResult = 14;
                    state.shotHit = false;
                    break;
                default:
                    break;
            }
        } else if (state.shotType == 8 || state.shotType == 2) {
            switch (Math.abs(random.nextInt() % 8)) {
                case 0:
                    state.shotResult = 14;
                    state.shotHit = false;
                    break;
                case 1:
                    state.shotResult = 10;
                    state.shotHit = true;
                    break;
                case 2:
                    state.shotResult = 7;
                    state.shotHit = true;
                    break;
                case 3:
                    state.shotResult = 8;
                    state.shotHit = true;
                    break;
                case 4:
                    state.shotResult = 14;
                    state.shotHit = false;
                    break;
                case 5:
                    state.shotResult = 9;
                    state.shotHit = true;
                    break;
                case 6:
                    state.shotResult = 10;
                    state.shotHit = true;
                    break;
                case 7:
                    state.shotResult = 13;
                    state.shotHit = true;
                    break;
                case 8:
                    state.shotResult = 14;
                    state.shotHit = false;
                    break;
                default:
                    break;
            }
        } else if (state.shotType == 6) {
            switch (Math.abs(random.nextInt() % 8)) {
                case 0:
                    state.shotResult = 14;
                    state.shotHit = false;
                    break;
                case 1:
                    state.shotResult = 11;
                    state.shotHit = true;
                    break;
                case 2:
                    state.shotResult = 14;
                    state.shotHit = false;
                    break;
                case 3:
                    state.shotResult = 5;
                    state.shotHit = true;
                    break;
                case 4:
                    state.shotResult = 14;
                    state.shotHit = false;
                    break;
                case 5:
                    state.shotResult = 5;
                    state.shotHit = true;
                    break;
                case 6:
                    state.shotResult = 5;
                    state.shotHit = true;
                    break;
                case 7:
                    state.shotResult = 5;
                    state.shotHit = true;
                    break;
                case 8:
                    state.shotResult = 14;
                    state.shotHit = false;
                    break;
                default:
                    break;
            }
        }
        // Marking the outcome as chosen stops `run` from drawing another one for this delivery.
        state.shotChosen = true;
    }

    /**
     * Places the ball at the start of its flight and switches to screen 6, where `drawBallFlight`
     * moves it according to `shotResult`.
     */
    private void setBallTarget(int x, int y) {
        state.ballPosX = x;
        state.ballPosY = y;
        state.screen = 6;
    }

    /**
     * Slope of the line from (x, y) to (aimX, aimY), in `scale` units, truncated toward zero by
     * integer division. Example from the reset values: (230 - 532) × 1000 / (245 - 168) = -302000
     * / 77 = -3922. The sign is negative because the ball moves up the screen as x grows.
     */
    private static int computeSlope(int x, int y, int aimX, int aimY) {
        // A vertical line has no finite slope and would divide by zero. It is given `maxSlope`
        // (10,000,000) instead, which is large enough that the derived x barely moves per step.
        if (aimX - x == 0) {
            return maxSlope;
        }
        return ((aimY - y) * scale / (aimX - x));
    }

    /**
     * Draws the frame for the current state and also advances it: animation counters, the bowler
     * run-up, ball flight and scoring each step once per paint, so the number of paints, not
     * elapsed time, sets their pace. In play the game thread repaints about every 40 ms. The match
     * view is drawn first, then the layer for the current screen, then the arrows and the pause
     * button.
     */
    public final void paint(Graphics g) {
        CricketStreetCup.backLightOn();
        g.setColor(255, 255, 255);
        try {
            if (!state.overlay && !state.matchOver && !state.inningsOver) {
                if (state.inGame) {
                    //load colors here
                    try {
                        // Team colours are applied once per innings. The sprites are reloaded and
                        // recoloured only while `colorsLoaded` is false, which `pauseGame`,
                        // `showNotify`, the innings change and the bat-or-bowl screen reset. With
                        // `flipColors` set, the batter wears team A's colour and the bowler and
                        // keeper team B's; otherwise it is the other way round.
                        if (state.flipColors && !state.colorsLoaded) {
                            batColor = sColor[state.teamA];
                            bowlColor = sColor[state.teamB];
                            // `substring(2)` drops the two-character prefix so base-16 parsing
                            // reads only the digits. The parsed colour replaces the key colour in
                            // `recolorImage`.
                            keeperImage = recolorImage(Image.createImage("/actions/keeper.png"), 0, Integer.parseInt(bowlColor.substring(2), 16));
                            bowlerImage = recolorImage(Image.createImage("/actions/bowler.png"), 0, Integer.parseInt(bowlColor.substring(2), 16));
                            System.out.println("  ---- color = " + Integer.parseInt(batColor.substring(2), 16));
                            for (int i = 0; i < 9; i++) {
                                charImages[i] = recolorImage(Image.createImage("/char/" + (i + 1) + ".png"), 0, Integer.parseInt(batColor.substring(2), 16));
                            }
                            state.colorsLoaded = true;
                        } else if (!state.flipColors && !state.colorsLoaded) {
                            batColor = sColor[state.teamB];
                            bowlColor = sColor[state.teamA];
                            keeperImage = recolorImage(Image.createImage("/actions/keeper.png"), 0, Integer.parseInt(bowlColor.substring(2), 16));
                            bowlerImage = recolorImage(Image.createImage("/actions/bowler.png"), 0, Integer.parseInt(bowlColor.substring(2), 16));
                            for (int i = 0; i < 9; i++) {
                                charImages[i] = recolorImage(Image.createImage("/char/" + (i + 1) + ".png"), 0, Integer.parseInt(batColor.substring(2), 16));
                            }
                            state.colorsLoaded = true;
                        }
                    } catch (NumberFormatException n) {
                        n.printStackTrace();
                    }

                    g.drawImage(backgroundImage, 0, 0, 0);

                    g.setColor(0, 0, 0);
                    g.setColor(255, 255, 255);
                    g.drawImage(scoreImage, 0, screenHeight - 690, Graphics.BOTTOM | Graphics.LEFT);
                    if (state.batting) {
                        // The score shown is that of the side now batting.
                        midlet.font.drawText(g, "" + state.runsA + "/" + state.wicketsA, 55, 7, 0, 16776960);
                    } else {
                        midlet.font.drawText(g, "" + state.runsB + "/" + state.wicketsB, 55, 7, 0, 16776960);
                    }
                    // Overs are shown as overs.balls/setting, e.g. 1.3/2 after nine balls of a
                    // two-over innings.
                    midlet.font.drawText(g, "" + state.overs + "." + state.ballsInOver + "/" + state.oversSetting, 55, 48, 0, 16776960);
                    // In the second innings the target shown is the other side's runs plus one,
                    // e.g. 46 when chasing 45.
                    switch (state.innings) {
                        case 1:
                            if (state.batting) {
                                midlet.font.drawText(g, "" + (state.runsB + 1), 55, 80, 0, 16776960);
                            } else {
                                midlet.font.drawText(g, "" + (state.runsA + 1), 55, 80, 0, 16776960);
                            }
                            break;
                        default:
                            break;
                    }
                    // Until `drawBallFlight` sets `showKeeper`, the keeper stands on frame 0 of a
                    // six-frame sheet. After that it moves one step per paint: frames 0 to 4 for
                    // two paints each and frame 5 for nine, after which it clears `showKeeper`
                    // itself.
                    if (!showKeeper) {
                        drawSprite(g, keeperImage, (keeperImage.getWidth() / 6), keeperImage.getHeight(), (screenWidth / 3) + 15, screenHeight / 15, 0);
                    } else {
                        switch (keeperFrame) {
                            case 0:
                                drawSprite(g, keeperImage, (keeperImage.getWidth() / 6), keeperImage.getHeight(), (screenWidth / 3) + 15, screenHeight / 15, 0);
                                keeperFrame = 1;
                                break;
                            case 1:
                                drawSprite(g, keeperImage, (keeperImage.getWidth() / 6), keeperImage.getHeight(), (screenWidth / 3) + 15, screenHeight / 15, 0);
                                keeperFrame = 2;
                                break;
                            case 2:
                                drawSprite(g, keeperImage, (keeperImage.getWidth() / 6), keeperImage.getHeight(), (screenWidth / 3) + 15, screenHeight / 15, 1);
                                keeperFrame = 3;
                                break;
                            case 3:
                                drawSprite(g, keeperImage, (keeperImage.getWidth() / 6), keeperImage.getHeight(), (screenWidth / 3) + 15, screenHeight / 15, 1);
                                keeperFrame = 4;
                                break;
                            case 4:
                                drawSprite(g, keeperImage, (keeperImage.getWidth() / 6), keeperImage.getHeight(), (screenWidth / 3) + 15, screenHeight / 15, 2);
                                keeperFrame = 5;
                                break;
                            case 5:
                                drawSprite(g, keeperImage, (keeperImage.getWidth() / 6), keeperImage.getHeight(), (screenWidth / 3) + 15, screenHeight / 15, 2);
                                keeperFrame = 6;
                                break;
                            case 6:
                                drawSprite(g, keeperImage, (keeperImage.getWidth() / 6), keeperImage.getHeight(), (screenWidth / 3) + 15, screenHeight / 15, 3);
                                keeperFrame = 7;
                                break;
                            case 7:
                                drawSprite(g, keeperImage, (keeperImage.getWidth() / 6), keeperImage.getHeight(), (screenWidth / 3) + 15, screenHeight / 15, 3);
                                keeperFrame = 8;
                                break;
                            case 8:
                                drawSprite(g, keeperImage, (keeperImage.getWidth() / 6), keeperImage.getHeight(), (screenWidth / 3) + 15, screenHeight / 15, 4);
                                keeperFrame = 9;
                                break;
                            case 9:
                                drawSprite(g, keeperImage, (keeperImage.getWidth() / 6), keeperImage.getHeight(), (screenWidth / 3) + 15, screenHeight / 15, 4);
                                keeperFrame = 10;
                                break;
                            case 10:
                                drawSprite(g, keeperImage, (keeperImage.getWidth() / 6), keeperImage.getHeight(), (screenWidth / 3) + 15, screenHeight / 15, 5);
                                keeperFrame = 11;
                                break;
                            case 11:
                                drawSprite(g, keeperImage, (keeperImage.getWidth() / 6), keeperImage.getHeight(), (screenWidth / 3) + 15, screenHeight / 15, 5);
                                keeperFrame = 12;
                                break;
                            case 12:
                                drawSprite(g, keeperImage, (keeperImage.getWidth() / 6), keeperImage.getHeight(), (screenWidth / 3) + 15, screenHeight / 15, 5);
                                keeperFrame = 13;
                                break;
                            case 13:
                                drawSprite(g, keeperImage, (keeperImage.getWidth() / 6), keeperImage.getHeight(), (screenWidth / 3) + 15, screenHeight / 15, 5);
                                keeperFrame = 14;
                                break;
                            case 14:
                                drawSprite(g, keeperImage, (keeperImage.getWidth() / 6), keeperImage.getHeight(), (screenWidth / 3) + 15, screenHeight / 15, 5);
                                keeperFrame = 15;
                                break;
                            case 15:
                                drawSprite(g, keeperImage, (keeperImage.getWidth() / 6), keeperImage.getHeight(), (screenWidth / 3) + 15, screenHeight / 15, 5);
                                keeperFrame = 16;
                                break;
                            case 16:
                                drawSprite(g, keeperImage, (keeperImage.getWidth() / 6), keeperImage.getHeight(), (screenWidth / 3) + 15, screenHeight / 15, 5);
                                keeperFrame = 17;
                                break;
                            case 17:
                                drawSprite(g, keeperImage, (keeperImage.getWidth() / 6), keeperImage.getHeight(), (screenWidth / 3) + 15, screenHeight / 15, 5);
                                keeperFrame = 18;
                                break;
                            case 18:
                                drawSprite(g, keeperImage, (keeperImage.getWidth() / 6), keeperImage.getHeight(), (screenWidth / 3) + 15, screenHeight / 15, 5);
                                keeperFrame = 0;
                                showKeeper = false;
                                break;
                            default:
                                break;
                        }
                    }

                    // Stump view: the normal view unless the result is a wicket (14). For a
                    // wicket, the view switches as the ball climbs past y 155.
                    if (state.shotResult != 14) {
                        g.drawImage(batsmanImage, ((screenWidth / 2) - (batsmanImage.getWidth() / 2)) + 25, (screenHeight / 6) + 15, 0);
                    } else if (state.shotResult == 14 && state.ballPosY > 155) {
                        g.drawImage(outImage, ((screenWidth / 2) - (outImage.getWidth() / 2)) + 25, (screenHeight / 6) + 15, 0);
                    } else if (state.shotResult == 14 && state.ballPosY < 155) {
                        g.drawImage(stumpImage, ((screenWidth / 2) - (stumpImage.getWidth() / 2)), (screenHeight / 6) + 10, 0);
                    }

                    // Standing batter: a five-frame sheet drawn at the base x plus the player's
                    // shift. Frame 4 is drawn 5 pixels higher than the others.
                    if (showBatter) {
                        switch (state.batFrame) {
                            case 0:
                                drawSprite(g, charImages[0], (charImages[0].getWidth() / 5), charImages[0].getHeight(), batterStartX + batterX, screenHeight / 8 + 5, 0);
                                break;
                            case 1:
                                drawSprite(g, charImages[0], (charImages[0].getWidth() / 5), charImages[0].getHeight(), batterStartX + batterX, screenHeight / 8 + 5, 1);
                                break;
                            case 2:
                                drawSprite(g, charImages[0], (charImages[0].getWidth() / 5), charImages[0].getHeight(), batterStartX + batterX, screenHeight / 8 + 5, 2);
                                break;
                            case 3:
                                drawSprite(g, charImages[0], (charImages[0].getWidth() / 5), charImages[0].getHeight(), batterStartX + batterX, screenHeight / 8 + 5, 3);
                                break;
                            case 4:
                                drawSprite(g, charImages[0], (charImages[0].getWidth() / 5), charImages[0].getHeight(), batterStartX + batterX, screenHeight / 8, 4);
                                break;
                            default:
                                break;
                        }
                    }

                    // the batter's idle frame advances every second paint
                    if (batFrameDelay > 0) {
                        if (state.batFrame < 4) {
                            state.batFrame++;
                        } else {
                            state.batFrame = 0;
                        }
                        batFrameDelay = 0;
                    } else {
                        batFrameDelay++;
                    }
                    // The over banner is shown from the over's last ball until `paint` sees the
                    // next delivery bowled, which clears `overEnding`.
                    if (state.overEnding) {
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        g.setColor(255, 255, 255);
                        g.fillRect((screenWidth / 2 - 65), (screenHeight / 2), 130, 30);
                        g.setColor(0, 0, 0);
                        g.drawString("End Of The Over.", (screenWidth / 2 - 60), (screenHeight / 2 + 5), 0);
                    }
                    // The "Hit" prompt is drawn at the aim point for as long as the hit window is
                    // open on the delivery screen.
                    if (state.hitWindow && state.screen == 10) {
                        midlet.font.drawText(g, "Hit", state.aimX, state.aimY, 0);
                        state.blinkOn = false;
                    }
                    if (state.screen == 10) {
                        // Power bar: the empty bar fills the bottom-left corner, and the full bar
                        // is drawn from `power - 1` pixels above the bottom, so it grows upward as
                        // power rises. Example: power 30 starts it 29 pixels up.
                        g.drawImage(ballBar0Image, 3, getHeight() - (ballBar0Image.getHeight()), 0);
                        g.drawImage(ballBar1Image, 3, getHeight() - (state.power) + 1, 0);

                        // The six marker frames cycle one per paint around the aim point, so a
                        // whole cycle takes six paints.
                        switch (targetFrame) {
                            case 0:
                                g.drawImage(targetImages[0], state.aimX - (targetImages[0].getWidth() / 2), (state.aimY - (targetImages[0].getHeight() / 2)), 0);
                                targetFrame = 1;
                                break;
                            case 1:
                                g.drawImage(targetImages[1], state.aimX - (targetImages[1].getWidth() / 2), (state.aimY - (targetImages[1].getHeight() / 2)), 0);
                                targetFrame = 2;
                                break;
                            case 2:
                                g.drawImage(targetImages[2], state.aimX - (targetImages[2].getWidth() / 2), (state.aimY - (targetImages[2].getHeight() / 2)), 0);
                                targetFrame = 3;
                                break;
                            case 3:
                                g.drawImage(targetImages[3], state.aimX - (targetImages[3].getWidth() / 2), (state.aimY - (targetImages[3].getHeight() / 2)), 0);
                                targetFrame = 4;
                                break;
                            case 4:
                                g.drawImage(targetImages[4], state.aimX - (targetImages[4].getWidth() / 2), (state.aimY - (targetImages[4].getHeight() / 2)), 0);
                                targetFrame = 5;
                                break;
                            case 5:
                                g.drawImage(targetImages[5], state.aimX - (targetImages[5].getWidth() / 2), (state.aimY - (targetImages[5].getHeight() / 2)), 0);
                                targetFrame = 0;
                                break;
                            default:
                                break;
                        }
                        // The run-up is driven by paints. The bowler climbs 15 per paint from y
                        // 800 until at or above 520, which takes 19 paints and ends at 515. He
                        // then steps through frames on every second paint, rising 15 more at
                        // frames 4 and 5. From frame 7 on, `ballInFlight` is set, which lets `run`
                        // start moving the ball.
                        if (state.ballBowled) {
                            state.overEnding = false;
                            drawSprite(g, bowlerImage, (bowlerImage.getWidth() / 14), bowlerImage.getHeight(), state.bowlerX, state.bowlerY, state.bowlerFrame);

                            if (state.bowlerY > 520) {
                                state.bowlerY -= 15;
                            } else {
                                if (state.bowlerFrame < 15 && ballTime > 1) {
                                    state.bowlerFrame++;
                                    ballTime = 0;

                                    if (state.bowlerFrame > 3 && state.bowlerFrame < 6) {
                                        state.bowlerY -= 15;
                                    }
                                }
                                if (state.bowlerFrame > 6) {
                                    state.ballInFlight = true;
                                }
                            }
                            ballTime++;
                        }
                        // In flight the ball uses sprite frame 0. It switches to frame 1 above y
                        // 150 and frame 2 above y 130, while the shadow drifts sideways 5 per
                        // paint in those bands.
                        if (state.ballInFlight) {
                            g.drawImage(shadowImage, state.ballPosX + shadowX, state.ballPosY + 15, 0);
                            drawSprite(g, ballImage, (ballImage.getWidth() / 3), ballImage.getHeight(), state.ballPosX, state.ballPosY, state.ballDir);
                            if (state.ballPosY < 130) {
                                state.ballDir = 2;
                                shadowX += 5;
                            } else if (state.ballPosY < 150) {
                                state.ballDir = 1;
                                shadowX -= 5;
                            }
                        }
                    }
                }
                switch (state.screen) {
                    case 0:
                        // Team screen: team A's flag and name sit above the centre and team B's
                        // below, each with back and next arrows near the boxes `pointerReleased`
                        // tests. The background and board images are created again on each paint.
                        try {
                            g.drawImage(Image.createImage("/form.jpg"), 0, 0, 0);
                            g.drawImage(selectionImage, 0, 0, 0);
                            g.drawImage(Image.createImage("/menu/teamSelBoard.png"), getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                            g.drawImage(flagImages[midlet.gameState.teamA], getWidth() / 2 - (flagImages[0].getWidth() / 2), getHeight() / 2 - (flagImages[0].getHeight() << 1) - 5, 0);
                            g.drawImage(nameImages[midlet.gameState.teamA], getWidth() / 2 - (nameImages[0].getWidth() / 2), getHeight() / 2 - (nameImages[0].getHeight() * 3), 0);

                            g.drawImage(preImage, getWidth() / 2 - (preImage.getWidth() * 3) - (preImage.getWidth() / 2), getHeight() / 2 - (preImage.getHeight() << 2), 0);
                            g.drawImage(nextImage, getWidth() / 2 + (nextImage.getWidth() * 3) - (nextImage.getWidth() / 2) - 5, getHeight() / 2 - (nextImage.getHeight() << 2), 0);

                            g.drawImage(flagImages[midlet.gameState.teamB], getWidth() / 2 - (flagImages[0].getWidth() / 2), getHeight() / 2 + (flagImages[0].getHeight()) - 8, 0);
                            g.drawImage(nameImages[midlet.gameState.teamB], getWidth() / 2 - (nameImages[0].getWidth() / 2), getHeight() / 2 + (nameImages[0].getHeight() * 7) - 3, 0);

                            g.drawImage(preImage, getWidth() / 2 - (preImage.getWidth() * 3) - (preImage.getWidth() / 2), getHeight() / 2 + (preImage.getHeight() * 3), 0);
                            g.drawImage(nextImage, getWidth() / 2 + (nextImage.getWidth() * 3) - (nextImage.getWidth() / 2) - 5, getHeight() / 2 + (nextImage.getHeight() * 3), 0);

                            // Highlight blink: `blinkOn` flips on each paint, so the marker shows
                            // on every other frame. Once select is pressed it stays on, marking
                            // the chosen row during the slide.
                            switch (state.menuRow) {
                                case 0:
                                    if (state.blinkOn) {
                                        g.drawImage(blinkImage, getWidth() / 2 - (blinkImage.getWidth() / 2), getHeight() / 2 - (blinkImage.getHeight() << 1), 0);
                                        if (!state.selectPressed) {
                                            state.blinkOn = false;
                                        }
                                    } else {
                                        state.blinkOn = true;
                                    }
                                    break;
                                case 1:
                                    if (state.blinkOn) {
                                        g.drawImage(blinkImage, getWidth() / 2 - (blinkImage.getWidth() / 2), getHeight() / 2 + (blinkImage.getHeight() / 2) + 30, 0);
                                        if (!state.selectPressed) {
                                            state.blinkOn = false;
                                        }
                                    } else {
                                        state.blinkOn = true;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_LARGE));
                            g.setColor(255, 230, 0);
                            g.drawString("Select Team", getWidth() / 2, 95, Graphics.HCENTER | Graphics.TOP);
                            g.drawImage(okImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 1:
                        drawOversMenu(g);
                        // Drawing the overs screen, like the coin screen, sets `showPlayers`, so
                        // the toss screen opens on the player list.
                        showPlayers = true;
                        break;
                    case 2:
                        if (showPlayers) {
                            drawPlayerMenu(g);
                        } else {
                            drawTossMenu(g);
                        }
                        break;
                    case 3:
                        drawTossCoin(g);
                        showPlayers = true;
                        break;
                    case 4:
                        drawBatBowlMenu(g);
                        break;
                    case 5:
                        // The shot sheet replaces the standing batter while the shot plays.
                        showBatter = false;
                        drawShot(g);
                        break;
                    case 6:
                        drawBallFlight(g);
                        break;
                    case 7:
                        try {
                            // Run or out banner. Runs show for 16 paints; an out shows for eight,
                            // because reaching `vibrateTime` 7 jumps the frame counter to 16. The
                            // next paint scores the ball through `scoreBall`, whose `resetBall`
                            // returns to the delivery screen.
                            if (state.runAnimFrame < 16) {
                                g.setColor(102, 204, 0);
                                g.fillRect(0, 0, screenWidth, screenHeight);
                                drawTopView(g);
                                try {
                                    g.drawImage(Image.createImage("topviewbg.jpg"), 0, 0, 0);
                                } catch (Exception e) {
                                }
                                if (!state.outFlag) {
                                    // The banner image is chosen by name, e.g. `/runs/run4.png`
                                    // for four runs. A missing image throws, and the surrounding
                                    // catch prints it.
                                    g.drawImage(Image.createImage("/runs/run" + runText + ".png"), screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                                } else {
                                    g.drawImage(Image.createImage("/runs/out.png"), screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                                    switch (vibrateTime) {
                                        case 7:
                                            state.runAnimFrame = 16;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                vibrateTime++;
                                state.runAnimFrame++;

                            } else if (state.runAnimFrame >= 16) {
                                vibrateTime = 0;
                                scoreBall();
                                state.runAnimFrame = 0;
                                // Sound 2, which `startRunAnimation` starts for a wicket, is
                                // stopped once the ball has been scored.
                                midlet.stopSound(2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            } else if (state.inningsOver && !state.overlay) {
                // Innings break: shows the first side's total and a target of that total plus one.
                // `colorsLoaded` is cleared so the colours are rebuilt when play resumes. Sound 3
                // is started on every paint of this screen and stopped when select begins the next
                // innings.
                state.colorsLoaded = false;
                g.drawImage(backgroundImage, 0, 0, 0);
                g.drawImage(selectionImage, 0, 0, 0);
                midlet.playSound(3);
                int titleX = getWidth() / 2;
                int textX = getWidth() / 2;
                midlet.font.drawText(g, "End of the Inning", titleX, 95, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                if (state.batting) {
                    // Overs stored as overs × 10 + balls print back as overs.balls, so 14 shows as
                    // 1.4.
                    midlet.font.drawText(g, teamNames[state.teamA] + " : " + state.runsA + "/" + state.wicketsA + " (" + state.oversA / 10 + "." + state.oversA % 10 + ")", textX, 300, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                    midlet.font.drawText(g, teamNames[state.teamB] + " Need " + (state.runsA + 1) + " Runs in ", textX, 360, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                    midlet.font.drawText(g, state.oversSetting + "  Overs To Win The Match.", textX, 420, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                } else {
                    midlet.font.drawText(g, teamNames[state.teamB] + " : " + state.runsB + "/" + state.wicketsB + " (" + state.oversB / 10 + "." + state.oversB % 10 + ")", textX, 300, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                    midlet.font.drawText(g, teamNames[state.teamA] + " Need " + (state.runsB + 1) + " Runs in ", textX, 360, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                    midlet.font.drawText(g, state.oversSetting + " Overs To Win The Match.", textX, 420, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                }
                g.drawImage(okImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            } else if (state.overlay) {
                g.drawImage(selectionImage, 0, 0, 0);
                g.setColor(255, 255, 255);
                g.drawImage(okImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            } else if (state.matchOver) {
                g.drawImage(Image.createImage("/form.jpg"), 0, 0, 0);
                g.drawImage(selectionImage, 0, 0, 0);
                g.setColor(255, 255, 255);
                int titleX = getWidth() / 2;
                int textX = getWidth() / 2;
                // The result title comes from comparing `winsA` with `winsB`, and both final
                // scores are listed beneath it with their overs.
                if (state.winsA > state.winsB) {
                    midlet.playSound(3);
                    midlet.font.drawText(g, "Match Win", titleX, 95, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                    midlet.font.drawText(g, teamNames[state.teamA], textX, 300, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                    midlet.font.drawText(g, "Score:  " + state.runsA + "/" + state.wicketsA + " (" + state.oversA / 10 + "." + state.oversA % 10 + ")", textX, 350, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                    midlet.font.drawText(g, teamNames[state.teamB], textX, 400, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                    midlet.font.drawText(g, "Score:  " + state.runsB + "/" + state.wicketsB + " (" + state.oversB / 10 + "." + state.oversB % 10 + ")", textX, 450, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                } else if (state.winsA < state.winsB) {
                    midlet.playSound(4);
                    midlet.font.drawText(g, "Match Lose", titleX, 95, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                    midlet.font.drawText(g, teamNames[state.teamA], textX, 300, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                    midlet.font.drawText(g, "Score:  " + state.runsA + "/" + state.wicketsA + " (" + state.oversA / 10 + "." + state.oversA % 10 + ")", textX, 350, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                    midlet.font.drawText(g, teamNames[state.teamB], textX, 400, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                    midlet.font.drawText(g, "Score:  " + state.runsB + "/" + state.wicketsB + " (" + state.oversB / 10 + "." + state.oversB % 10 + ")", textX, 450, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                } else {
                    midlet.playSound(4);
                    midlet.font.drawText(g, "Match Tie", titleX, 95, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                    midlet.font.drawText(g, teamNames[state.teamA], textX, 300, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                    midlet.font.drawText(g, "Score:  " + state.runsA + "/" + state.wicketsA + " (" + state.oversA / 10 + "." + state.oversA % 10 + ")", textX, 350, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                    midlet.font.drawText(g, teamNames[state.teamB], textX, 400, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                    midlet.font.drawText(g, "Score:  " + state.runsB + "/" + state.wicketsB + " (" + state.oversB / 10 + "." + state.oversB % 10 + ")", textX, 450, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                }
            }
            // on-screen arrow controls
            if (!state.batting) {
                // These positions must match the hit boxes in `pointerPressed` and
                // `pointerReleased`, which compute them again from the same screen fractions and
                // image sizes.
                if (state.screen == 10) {
                    int y = screenHeight - screenHeight / 7;
                    int x = screenWidth / 7;
                    g.drawImage(arrowImages[0], x, y, 0);
                    g.drawImage(arrowImages[1], x - arrowImages[1].getWidth(), y, 0);
                    g.drawImage(arrowImages[2], x + 5 + arrowImages[0].getWidth(), y, 0);
                    g.drawImage(arrowImages[3], x - 10, y - arrowImages[3].getHeight(), 0);
                    g.drawImage(arrowImages[4], x - 10, y + arrowImages[0].getHeight(), 0);
                }
            } else if (state.screen == 10) {
                int y = screenHeight / 4;
                int x = screenWidth / 2;
                g.drawImage(arrowImages[1], x - arrowImages[1].getWidth() / 2 * 3 - 20, y, 0);
                g.drawImage(arrowImages[2], x + arrowImages[2].getWidth() / 2 + 25, y, 0);
                g.drawImage(arrowImages[4], x - arrowImages[4].getWidth() / 2, y + 40, 0);
            }
            if (!state.overlay && !state.matchOver && !state.inningsOver) {
                // The pause button sits in the bottom-right corner that `pointerReleased` maps to
                // the right soft key.
                g.drawImage(pauseImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Plays the shot animation on screen 5, one step per paint. The nine-frame sheet for
     * `shotType` is drawn at `shotStep`, with a position set per shot. While the shot connects,
     * the ball follows `xTable` and `yTable` at the same step. After eight frames the counters are
     * reset and `setBallTarget` places the ball for `shotResult`, moving to the flight screen.
     */
    private void drawShot(Graphics g) {
        try {
            switch (state.shotType) {
                case 1:
                    drawSprite(g, charImages[state.shotType], ((charImages[state.shotType].getWidth() / 9)), charImages[state.shotType].getHeight(), (batterStartX + batterX) - (((charImages[state.shotType].getWidth() / 9)) / 4), screenHeight / 8, state.shotStep);
                    break;
                case 2:
                    drawSprite(g, charImages[state.shotType], ((charImages[state.shotType].getWidth() / 9)), charImages[state.shotType].getHeight(), ((batterStartX + batterX)) - (((charImages[state.shotType].getWidth() / 9)) / 4), screenHeight / 8, state.shotStep);
                    break;
                case 3:
                    drawSprite(g, charImages[state.shotType], ((charImages[state.shotType].getWidth() / 9)), charImages[state.shotType].getHeight(), ((batterStartX + batterX)) - (((charImages[state.shotType].getWidth() / 9)) / 4), screenHeight / 9, state.shotStep);
                    break;
                case 4:
                    drawSprite(g, charImages[state.shotType], ((charImages[state.shotType].getWidth() / 9)), charImages[state.shotType].getHeight(), ((batterStartX + batterX)) - (((charImages[state.shotType].getWidth() / 9)) / 5), screenHeight / 12, state.shotStep);
                    break;
                case 5:
                    drawSprite(g, charImages[state.shotType], ((charImages[state.shotType].getWidth() / 9)), charImages[state.shotType].getHeight(), ((batterStartX + batterX)) - (((charImages[state.shotType].getWidth() / 9)) / 5), screenHeight / 10, state.shotStep);
                    break;
                case 6:
                    drawSprite(g, charImages[state.shotType], ((charImages[state.shotType].getWidth() / 9)), charImages[state.shotType].getHeight(), ((batterStartX + batterX)), screenHeight / 7, state.shotStep);
                    break;
                case 7:
                    drawSprite(g, charImages[state.shotType], ((charImages[state.shotType].getWidth() / 9)), charImages[state.shotType].getHeight(), ((batterStartX + batterX) + 10), screenHeight / 13, state.shotStep);
                    break;
                case 8:
                    drawSprite(g, charImages[state.shotType], ((charImages[state.shotType].getWidth() / 9)), charImages[state.shotType].getHeight(), ((batterStartX + batterX)), screenHeight / 9, state.shotStep);
                    break;
                default:
                    break;
            }
            if (state.shotWait < 0) {
                state.shotWait++;
                return;
            }
            // Shot types 1 to 8 run eight frames (`shotFrame` 0 to 7) and draw steps 0 to 7. Type
            // 0, with no shot, runs a single frame. The paint after the last frame takes the else
            // branch.
            if (state.shotType != 0 && state.shotFrame < 8 || state.shotType == 0 && state.shotFrame <= 0) {
                //move ball only if shot hit
                if (state.shotHit && !state.outFlag) {
                    // While the shot connects and is not a wicket, the ball is drawn at the table
                    // point for this step, using sprite frame 1.
                    if (state.shotStep > 0) {
                        state.ballPosX = xTable[state.shotType][state.shotStep];
                        state.ballPosY = yTable[state.shotType][state.shotStep];
                    } else {
                        state.ballPosX = xTable[state.shotType][0];
                        state.ballPosY = yTable[state.shotType][0];
                    }

                    drawSprite(g, ballImage, (ballImage.getWidth() / 3), ballImage.getHeight(), state.ballPosX, state.ballPosY, 1);
                }
                if (state.shotType != 0 && state.shotStep < 8 || state.shotType == 0 && state.shotStep <= 0) {
                    state.shotStep++;
                }
                state.shotFrame++;
            } else {
                state.shotStep = 0;
                state.shotFrame = 0;

                // Results 0 and 14 place the ball at y 200 for the short paths drawn over the
                // match view. Results 1 to 13 place it at (240, 365), where the top-view paths
                // start.
                switch (state.shotResult) {
                    case 0:
                        setBallTarget(230, 200);
                        break;
                    case 1:
                        setBallTarget(240, 365);
                        break;
                    case 2:
                        setBallTarget(240, 365);
                        break;
                    case 3:
                        setBallTarget(240, 365);
                        break;
                    case 4:
                        setBallTarget(240, 365);
                        break;
                    case 5:
                        setBallTarget(240, 365);
                        break;
                    case 6:
                        setBallTarget(240, 365);
                        break;
                    case 7:
                        setBallTarget(240, 365);
                        break;
                    case 8:
                        setBallTarget(240, 365);
                        break;
                    case 9:
                        setBallTarget(240, 365);
                        break;
                    case 10:
                        setBallTarget(240, 365);
                        break;
                    case 11:
                        setBallTarget(240, 365);
                        break;
                    case 12:
                        setBallTarget(240, 365);
                        break;
                    case 13:
                        setBallTarget(240, 365);
                        break;
                    case 14:
                        setBallTarget(240, 200);
                        break;
                    default:
                        break;
                }
            }
            state.shotWait = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the top-view field background. A load failure is ignored so the rest of the frame
     * still draws.
     */
    private static void drawTopView(Graphics g) {
        try {
            g.drawImage(Image.createImage("topviewbg.jpg"), 0, 0, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Moves the ball one step per paint along the path for `shotResult` until an x or y limit is
     * reached. After that, each paint sets the runs and the banner text and calls
     * `startRunAnimation`, which switches to the banner after its delay. Results 0, 6 and 14 play
     * over the match view and the rest over the top view. Example: result 2 starts at x 240 and
     * moves 4 left per paint, reaching 120 after 30 paints.
     */
    private void drawBallFlight(Graphics g) {
        try {
            // Both are set on every flight paint: the keeper starts or continues its catch
            // animation, and the standing batter comes back.
            showKeeper = true;
            showBatter = true;
            switch (state.shotResult) {
                case 0:
                    if (state.ballPosY > 100) {
                        state.ballPosY -= 10;
                        state.ballPosX -= 2;
                    } else {
                        state.runsThisBall = 0;
                        runText = "" + state.runsThisBall;
                        startRunAnimation();
                        shadowX = 0;
                        shadowY = 0;
                    }
                    g.drawImage(shadowImage, state.ballPosX, state.ballPosY + 4, 0);
                    drawSprite(g, ballImage, (ballImage.getWidth() / 3), ballImage.getHeight(), state.ballPosX, state.ballPosY, 2);
                    break;
                case 1:
                    drawTopView(g);
                    try {
                        g.drawImage(Image.createImage("topviewbg.jpg"), 0, 0, 0);
                    } catch (Exception e) {
                    }

                    if (state.ballPosX > 190) {
                        state.ballPosX -= 1;
                        state.ballPosY += 1;
                    } else {
                        shadowX = 0;
                        shadowY = 0;
                        state.runsThisBall = 1;
                        runText = "" + state.runsThisBall;
                        startRunAnimation();
                    }
                    g.drawImage(shadowImage, state.ballPosX + 3, state.ballPosY - 3, 0);
                    drawSprite(g, ballImage, (ballImage.getWidth() / 3), ballImage.getHeight(), state.ballPosX, state.ballPosY, 0);
                    break;
                case 2:
                    drawTopView(g);
                    try {
                        g.drawImage(Image.createImage("topviewbg.jpg"), 0, 0, 0);
                    } catch (Exception e) {
                    }

                    if (state.ballPosX > 120) {
                        state.ballPosY += 2;
                        state.ballPosX -= 4;
                    } else {
                        shadowX = 0;
                        shadowY = 0;
                        state.runsThisBall = 2;
                        runText = "" + state.runsThisBall;
                        startRunAnimation();
                    }
                    g.drawImage(shadowImage, state.ballPosX + 3, state.ballPosY - 3, 0);
                    drawSprite(g, ballImage, (ballImage.getWidth() / 3), ballImage.getHeight(), state.ballPosX, state.ballPosY, 0);
                    break;
                case 3:
                    drawTopView(g);
                    try {
                        g.drawImage(Image.createImage("topviewbg.jpg"), 0, 0, 0);
                    } catch (Exception e) {
                    }

                    if (state.ballPosX > 110) {
                        state.ballPosY += 5;
                        state.ballPosX -= 4;
                    } else {
                        shadowX = 0;
                        shadowY = 0;
                        state.runsThisBall = 3;
                        runText = "" + state.runsThisBall;
                        startRunAnimation();
                    }
                    g.drawImage(shadowImage, state.ballPosX + 3, state.ballPosY - 3, 0);
                    drawSprite(g, ballImage, (ballImage.getWidth() / 3), ballImage.getHeight(), state.ballPosX, state.ballPosY, 0);
                    break;
                case 4:
                    drawTopView(g);
                    try {
                        g.drawImage(Image.createImage("topviewbg.jpg"), 0, 0, 0);
                    } catch (Exception e) {
                    }

                    // Four runs: from y 365 the ball moves 4 down per paint until y 560, which
                    // takes 49 paints, drifting 3 left at each step.
                    if (state.ballPosY < 560) {
                        state.ballPosY += 4;
                        state.ballPosX -= 3;
                    } else {
                        shadowX = 0;
                        shadowY = 0;
                        state.runsThisBall = 4;
                        runText = "" + state.runsThisBall;
                        startRunAnimation();
                    }
                    g.drawImage(shadowImage, state.ballPosX + 3, state.ballPosY - 3, 0);
                    drawSprite(g, ballImage, (ballImage.getWidth() / 3), ballImage.getHeight(), state.ballPosX, state.ballPosY, 0);
                    break;
                case 5:
                    drawTopView(g);
                    try {
                        g.drawImage(Image.createImage("topviewbg.jpg"), 0, 0, 0);
                    } catch (Exception e) {
                    }

                    if (state.ballPosY < 620) {
                        state.ballPosX -= 1;
                        state.ballPosY += 5;
                        if (state.ballPosY < 490) {
                            shadowX -= 1;
                        } else {
                            shadowX += 1;
                        }
                    } else {
                        shadowX = 0;
                        shadowY = 0;
                        // Six: `bowlPhase` flips on each paint at the limit, so only every second
                        // paint calls `startRunAnimation`. Its six-call delay therefore takes
                        // about twelve paints here.
                        switch (state.bowlPhase) {
                            case 0:
                                state.bowlPhase = 1;
                                break;
                            case 1:
                                state.bowlPhase = 0;
                                state.runsThisBall = 6;
                                runText = "" + state.runsThisBall;
                                startRunAnimation();
                                break;
                            default:
                                break;
                        }
                    }
                    g.drawImage(shadowImage, state.ballPosX + shadowX, state.ballPosY - 8, 0);
                    drawSprite(g, ballImage, (ballImage.getWidth() / 3), ballImage.getHeight(), state.ballPosX, state.ballPosY, 0);
                    break;
                case 6:
                    if (state.ballPosY > 100) {
                        state.ballPosY -= 10;
                        state.ballPosX -= 1;
                        g.drawImage(shadowImage, state.ballPosX, state.ballPosY + 5, 0);
                        drawSprite(g, ballImage, (ballImage.getWidth() / 3), ballImage.getHeight(), state.ballPosX, state.ballPosY, 0);
                    } else {
                        shadowX = 0;
                        shadowY = 0;
                        state.runsThisBall = 0;
                        runText = "" + state.runsThisBall;
                        startRunAnimation();
                    }
                    break;
                case 7:
                    drawTopView(g);
                    try {
                        g.drawImage(Image.createImage("topviewbg.jpg"), 0, 0, 0);
                    } catch (Exception e) {
                    }

                    if (state.ballPosX < 270) {
                        state.ballPosX += 2;
                        state.ballPosY += 1;
                    } else {
                        shadowX = 0;
                        shadowY = 0;
                        state.runsThisBall = 1;
                        runText = "" + state.runsThisBall;
                        startRunAnimation();
                    }
                    g.drawImage(shadowImage, state.ballPosX - 3, state.ballPosY - 3, 0);
                    drawSprite(g, ballImage, (ballImage.getWidth() / 3), ballImage.getHeight(), state.ballPosX, state.ballPosY, 0);
                    break;
                case 8:
                    drawTopView(g);
                    try {
                        g.drawImage(Image.createImage("topviewbg.jpg"), 0, 0, 0);
                    } catch (Exception e) {
                    }

                    if (state.ballPosX < 356) {
                        state.ballPosY += 2;
                        state.ballPosX += 4;
                    } else {
                        shadowX = 0;
                        shadowY = 0;
                        state.runsThisBall = 2;
                        runText = "" + state.runsThisBall;
                        startRunAnimation();
                    }
                    g.drawImage(shadowImage, state.ballPosX - 3, state.ballPosY - 3, 0);
                    drawSprite(g, ballImage, (ballImage.getWidth() / 3), ballImage.getHeight(), state.ballPosX, state.ballPosY, 0);
                    break;
                case 9:
                    drawTopView(g);
                    try {
                        g.drawImage(Image.createImage("topviewbg.jpg"), 0, 0, 0);
                    } catch (Exception e) {
                    }

                    if (state.ballPosX < 360) {
                        state.ballPosX += 4;
                        state.ballPosY += 5;
                    } else {
                        shadowX = 0;
                        shadowY = 0;
                        state.runsThisBall = 3;
                        runText = "" + state.runsThisBall;
                        startRunAnimation();
                    }
                    g.drawImage(shadowImage, state.ballPosX - 3, state.ballPosY - 3, 0);
                    drawSprite(g, ballImage, (ballImage.getWidth() / 3), ballImage.getHeight(), state.ballPosX, state.ballPosY, 0);
                    break;
                case 10:
                    drawTopView(g);
                    try {
                        g.drawImage(Image.createImage("topviewbg.jpg"), 0, 0, 0);
                    } catch (Exception e) {
                    }

                    if (state.ballPosY < 560) {
                        state.ballPosX += 3;
                        state.ballPosY += 4;
                    } else {
                        shadowX = 0;
                        shadowY = 0;
                        state.runsThisBall = 4;
                        runText = "" + state.runsThisBall;
                        startRunAnimation();
                    }
                    g.drawImage(shadowImage, state.ballPosX - 3, state.ballPosY - 3, 0);
                    drawSprite(g, ballImage, (ballImage.getWidth() / 3), ballImage.getHeight(), state.ballPosX, state.ballPosY, 0);
                    break;
                case 11:
                    drawTopView(g);
                    try {
                        g.drawImage(Image.createImage("topviewbg.jpg"), 0, 0, 0);
                    } catch (Exception e) {
                    }

                    if (state.ballPosY < 600) {
                        state.ballPosX += 1;
                        state.ballPosY += 6;
                        if (state.ballPosY < 482) {
                            shadowX -= 1;
                        } else {
                            shadowX += 1;
                        }
                    } else {
                        shadowX = 0;
                        shadowY = 0;
                        state.runsThisBall = 6;
                        runText = "" + state.runsThisBall;
                        startRunAnimation();
                    }
                    g.drawImage(shadowImage, state.ballPosX + shadowX, state.ballPosY - 8, 0);
                    drawSprite(g, ballImage, (ballImage.getWidth() / 3), ballImage.getHeight(), state.ballPosX, state.ballPosY, 0);
                    break;
                case 12:
                    drawTopView(g);
                    try {
                        g.drawImage(Image.createImage("topviewbg.jpg"), 0, 0, 0);
                    } catch (Exception e) {
                    }

                    if (state.ballPosY < 505) {
                        state.ballPosX -= 4;
                        state.ballPosY += 4;
                        if (state.ballPosY < 435) {
                            shadowX -= 4;
                        } else {
                            shadowX += 4;
                        }
                    } else {
                        shadowX = 0;
                        shadowY = 0;
                        state.runsThisBall = 0;
                        // Results 12 and 13 travel like hits but end as wickets: `outFlag` is set,
                        // so the banner shows out and `scoreBall` counts the wicket.
                        runText = "Out";
                        state.outFlag = true;
                        startRunAnimation();
                    }
                    g.drawImage(shadowImage, state.ballPosX + shadowX, state.ballPosY - 3, 0);
                    drawSprite(g, ballImage, (ballImage.getWidth() / 3), ballImage.getHeight(), state.ballPosX, state.ballPosY, 0);
                    break;
                case 13:
                    drawTopView(g);
                    try {
                        g.drawImage(Image.createImage("topviewbg.jpg"), 0, 0, 0);
                    } catch (Exception e) {
                    }

                    if (state.ballPosX < 416) {
                        state.ballPosX += 4;
                        state.ballPosY += 2;
                        if (state.ballPosX < 370) {
                            shadowY -= 1;
                        } else {
                            shadowY += 1;
                        }
                    } else {
                        shadowX = 0;
                        shadowY = 0;
                        state.runsThisBall = 0;
                        runText = "Out";
                        state.outFlag = true;
                        startRunAnimation();
                    }
                    g.drawImage(shadowImage, state.ballPosX - 3, state.ballPosY + shadowY, 0);
                    drawSprite(g, ballImage, (ballImage.getWidth() / 3), ballImage.getHeight(), state.ballPosX, state.ballPosY, 0);
                    break;
                case 14:
                    // Bowled: the ball rises 8 per paint until y 150 and is then held at y 145
                    // while the banner delay runs.
                    if (state.ballPosY > 150) {
                        state.ballPosX -= 1;
                        state.ballPosY -= 8;
                        g.drawImage(shadowImage, state.ballPosX, state.ballPosY + 3, 0);
                        drawSprite(g, ballImage, (ballImage.getWidth() / 3), ballImage.getHeight(), state.ballPosX, state.ballPosY, 1);
                    } else {
                        state.runsThisBall = 0;
                        runText = "Out";
                        state.outFlag = true;
                        startRunAnimation();

                        shadowX = 0;
                        shadowY = 0;
                        g.drawImage(shadowImage, state.ballPosX, state.ballPosY + 3, 0);
                        drawSprite(g, ballImage, (ballImage.getWidth() / 3), ballImage.getHeight(), state.ballPosX, 145, 1);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Delays the run or out banner. The first five calls only count on `state.waitCount`; the
     * sixth plays the wicket or boundary sound, switches to screen 7 and resets the counter.
     * `drawBallFlight` calls it on each paint after the ball stops, so the delay is counted in
     * paints.
     */
    private void startRunAnimation() {
        if (state.waitCount < 5) {
            state.waitCount++;
        } else {
            if (state.outFlag) {
                midlet.playSound(2);
            } else {
                if (runText.equals("6") || runText.equals("4")) {
                    midlet.playSound(6);
                }
            }
            state.screen = 7;
            state.waitCount = 0;
        }
    }

    /**
     * Overs screen: the back arrow is hidden at 2 and the next arrow at 7, the ends of the range
     * `adjustOvers` allows, and one of three number images marks the current setting. It also
     * replaces `boardImage`, which the toss and bat-or-bowl screens draw.
     */
    private void drawOversMenu(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_LARGE));
        g.setColor(255, 230, 0);

        try {
            g.drawImage(Image.createImage("/form.jpg"), 0, 0, 0);

            boardImage = Image.createImage("/menu/board1.png");
            g.drawImage(selectionImage, 0, 0, 0);
            g.drawString("Select Overs", getWidth() / 2, 95, Graphics.HCENTER | Graphics.TOP);

            g.drawImage(oversImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

            if (state.oversSetting != 2) {
                g.drawImage(preImage, getWidth() / 2 - (preImage.getWidth() * 3) - (preImage.getWidth() / 2), getHeight() / 2 - (preImage.getHeight() / 2), 0);
            }
            if (state.oversSetting != 7) {
                g.drawImage(nextImage, getWidth() / 2 + (nextImage.getWidth() * 3) - (nextImage.getWidth() / 2), getHeight() / 2 - (nextImage.getHeight() / 2), 0);
            }

            g.setColor(255, 255, 255);
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
            switch (state.oversSetting) {
                case 2:
                    g.drawImage(Image.createImage("/menu/over_0.png"), getWidth() / 2 - 12, getHeight() / 2 - 12, 0);
                    break;
                case 5:
                    g.drawImage(Image.createImage("/menu/over_1.png"), getWidth() / 2 - 12, getHeight() / 2 - 12, 0);
                    break;
                case 7:
                    g.drawImage(Image.createImage("/menu/over_2.png"), getWidth() / 2 - 12, getHeight() / 2 - 12, 0);
                    break;
                default:
                    break;
            }

            g.drawImage(okImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bat-or-bowl screen, drawn with both boards sliding by `leftOffset` and `rightOffset`. Once
     * select is pressed, painting the choice also commits it: choice 0 sets `batting` and
     * `flipColors` true, choice 1 sets both false, and `colorsLoaded` is cleared so play starts in
     * the right colours. The OK button shows only while the player, having won the toss
     * (`tossResult` 0), has not chosen yet.
     */
    private void drawBatBowlMenu(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_LARGE));
        g.setColor(255, 230, 0);

        try {
            g.drawImage(Image.createImage("/form.jpg"), 0, 0, 0);

            boardImage = Image.createImage("/menu/board1.png");
            g.drawImage(selectionImage, 0, 0, 0);
            g.drawString("Select Batting Or Bowling", getWidth() / 2, 95, Graphics.HCENTER | Graphics.TOP);

            //left board
            g.drawImage(boardImage, getWidth() / 2 - boardImage.getWidth() + state.leftOffset, getHeight() / 2 - boardImage.getHeight(), 0);
            //right board
            g.drawImage(boardImage, getWidth() / 2 + state.rightOffset, getHeight() / 2 - boardImage.getHeight(), 0);

            g.drawImage(Image.createImage("/menu/bat.png"), getWidth() / 2 - (headImage.getWidth() * 3) + 10 + state.leftOffset, getHeight() / 2 - (headImage.getHeight() << 1) - 27, 0);
            g.drawImage(Image.createImage("/menu/ball.png"), getWidth() / 2 + tailImage.getWidth() - 15 + state.rightOffset, getHeight() / 2 - (tailImage.getHeight() << 1) - 15, 0);

            switch (state.choice) {
                case 0:
                    if (state.blinkOn) {
                        g.drawImage(blinkImage, getWidth() / 2 - boardImage.getWidth() + 10 + state.leftOffset, getHeight() / 2 - boardImage.getHeight() + 28, 0);
                        if (!state.selectPressed) {
                            state.blinkOn = false;
                        }
                    } else {
                        state.blinkOn = true;
                    }
                    break;
                case 1:
                    if (state.blinkOn) {
                        g.drawImage(blinkImage, getWidth() / 2 + 10 + state.rightOffset, getHeight() / 2 - boardImage.getHeight() + 28, 0);
                        if (!state.selectPressed) {
                            state.blinkOn = false;
                        }
                    } else {
                        state.blinkOn = true;
                    }
                    break;
                default:
                    break;
            }
            g.drawImage(Image.createImage("/menu/batting_font.png"), getWidth() / 2 - (boardImage.getWidth()) + (boardImage.getWidth() / 4) - 5 + state.leftOffset, getHeight() / 2 - (boardImage.getWidth() / 4) + 3, 0);
            g.drawImage(Image.createImage("/menu/bowling_font.png"), getWidth() / 2 + (boardImage.getWidth() / 4) - 5 + state.rightOffset, getHeight() / 2 - (boardImage.getWidth() / 4) + 3, 0);

            if (!state.selectPressed) {
                midlet.font.drawText(g, "Batting or Bowling ?", getWidth() / 2, 500, Graphics.HCENTER | Graphics.VCENTER, 16776960);
            } else {
                switch (state.choice) {
                    case 0:
                        state.flipColors = true;
                        state.colorsLoaded = false;
                        if (state.tossResult == 0) {
                            midlet.font.drawText(g, "You Selected to Bat !", getWidth() / 2, 500, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                        } else {
                            midlet.font.drawText(g, "You have to Bat !", getWidth() / 2, 500, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                        }
                        state.batting = true;
                        break;
                    case 1:
                        state.flipColors = false;
                        state.colorsLoaded = false;
                        if (state.tossResult == 0) {
                            midlet.font.drawText(g, "You Selected to Bowl !", getWidth() / 2, 500, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                        } else {
                            midlet.font.drawText(g, "You have to Bowl !", getWidth() / 2, 500, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                        }
                        state.batting = false;
                        break;
                    default:
                        break;
                }
            }

            if (state.tossResult == 0) {
                if (!state.selectPressed) {
                    g.drawImage(okImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists both sides' eleven players under their flags, team A in the left column and team B in
     * the right, with each list picked by team index. Rows fall at `listTop` plus 1 to 11 line
     * spacings, so from 310 to 560 with the values set here.
     */
    private void drawPlayerMenu(Graphics g) {
        try {
            g.drawImage(Image.createImage("/form.jpg"), 0, 0, 0);
            g.drawImage(selectionImage, 0, 0, 0);

            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_LARGE));
            g.setColor(255, 230, 0);
            g.drawString("Selected Players", getWidth() / 2, 95, Graphics.HCENTER | Graphics.TOP);

            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.setColor(255, 255, 255);
            g.drawImage(Image.createImage("/menu/playersname.png"), getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(flagImages[midlet.gameState.teamA], getWidth() / 2 - (flagImages[0].getWidth() / 2) * 3 - 12, getHeight() / 2 - (flagImages[0].getHeight() << 1) - 22, 0);
            g.drawImage(flagImages[midlet.gameState.teamB], getWidth() / 2 + (flagImages[0].getWidth() / 2) + 15, getHeight() / 2 - (flagImages[0].getHeight() << 1) - 22, 0);

            // The text column, the top row and the line spacing of the player list.
            listX = 45;
            listTop = 285;
            lineSpacing = 25;

            //left side
            switch (state.teamA) {
                case 0:
                    g.drawString("  Babllu", listX, listTop + (lineSpacing), 0);
                    g.drawString("  Golu", listX, listTop + (lineSpacing << 1), 0);
                    g.drawString("  Raju", listX, listTop + (lineSpacing * 3), 0);
                    g.drawString("  Pappu", listX, listTop + (lineSpacing << 2), 0);
                    g.drawString("   Chintu", listX, listTop + (lineSpacing * 5), 0);
                    g.drawString("  Pintu", listX, listTop + (lineSpacing * 6), 0);
                    g.drawString("  Tony", listX, listTop + (lineSpacing * 7), 0);
                    g.drawString("  Lala", listX, listTop + (lineSpacing << 3), 0);
                    g.drawString("  Jaggu", listX, listTop + (lineSpacing * 9), 0);
                    g.drawString("  Sonu", listX, listTop + (lineSpacing * 10), 0);
                    g.drawString("  Chotu", listX, listTop + (lineSpacing * 11), 0);
                    break;
                case 1:
                    g.drawString("  Lakhan", listX, listTop + (lineSpacing), 0);
                    g.drawString("  Manu", listX, listTop + (lineSpacing << 1), 0);
                    g.drawString("  Tinu", listX, listTop + (lineSpacing * 3), 0);
                    g.drawString("  Banti", listX, listTop + (lineSpacing << 2), 0);
                    g.drawString("  Sunny", listX, listTop + (lineSpacing * 5), 0);
                    g.drawString("  Vikki", listX, listTop + (lineSpacing * 6), 0);
                    g.drawString("  Deepu", listX, listTop + (lineSpacing * 7), 0);
                    g.drawString("  Appu", listX, listTop + (lineSpacing << 3), 0);
                    g.drawString("  Nana", listX, listTop + (lineSpacing * 9), 0);
                    g.drawString("  Raghu", listX, listTop + (lineSpacing * 10), 0);
                    g.drawString("  Bharat", listX, listTop + (lineSpacing * 11), 0);
                    break;
                default:
                    break;
            }

            //right side
            listX = 260;

            switch (state.teamB) {
                case 0:
                    g.drawString("  Babllu", listX, listTop + (lineSpacing), 0);
                    g.drawString("  Golu", listX, listTop + (lineSpacing << 1), 0);
                    g.drawString("  Raju", listX, listTop + (lineSpacing * 3), 0);
                    g.drawString("  Pappu", listX, listTop + (lineSpacing << 2), 0);
                    g.drawString("   Chintu", listX, listTop + (lineSpacing * 5), 0);
                    g.drawString("  Pintu", listX, listTop + (lineSpacing * 6), 0);
                    g.drawString("  Tony", listX, listTop + (lineSpacing * 7), 0);
                    g.drawString("  Lala", listX, listTop + (lineSpacing << 3), 0);
                    g.drawString("  Jaggu", listX, listTop + (lineSpacing * 9), 0);
                    g.drawString("  Sonu", listX, listTop + (lineSpacing * 10), 0);
                    g.drawString("  Chotu", listX, listTop + (lineSpacing * 11), 0);
                    break;
                case 1:
                    g.drawString("  Lakhan", listX, listTop + (lineSpacing), 0);
                    g.drawString("  Manu", listX, listTop + (lineSpacing << 1), 0);
                    g.drawString("  Tinu", listX, listTop + (lineSpacing * 3), 0);
                    g.drawString("  Banti", listX, listTop + (lineSpacing << 2), 0);
                    g.drawString("  Sunny", listX, listTop + (lineSpacing * 5), 0);
                    g.drawString("  Vikki", listX, listTop + (lineSpacing * 6), 0);
                    g.drawString("  Deepu", listX, listTop + (lineSpacing * 7), 0);
                    g.drawString("  Appu", listX, listTop + (lineSpacing << 3), 0);
                    g.drawString("  Nana", listX, listTop + (lineSpacing * 9), 0);
                    g.drawString("  Raghu", listX, listTop + (lineSpacing * 10), 0);
                    g.drawString("  Bharat", listX, listTop + (lineSpacing * 11), 0);
                    break;
                default:
                    break;
            }

            if (!state.selectPressed) {
                g.drawImage(okImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Head-or-tail screen: heads on the left board (`tossChoice` 0) and tails on the right, both
     * sliding with the offsets while the selection moves. After select, the message below changes
     * to confirm the call.
     */
    private void drawTossMenu(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_LARGE));
        g.setColor(255, 230, 0);

        try {
            g.drawImage(Image.createImage("/form.jpg"), 0, 0, 0);
            g.drawImage(selectionImage, 0, 0, 0);
            boardImage = Image.createImage("/menu/board1.png");
            g.drawString("Select Toss", getWidth() / 2, 95, Graphics.HCENTER | Graphics.TOP);

            //left board
            g.drawImage(boardImage, getWidth() / 2 - boardImage.getWidth() + state.leftOffset, getHeight() / 2 - boardImage.getHeight(), 0);
            //right board
            g.drawImage(boardImage, getWidth() / 2 + state.rightOffset, getHeight() / 2 - boardImage.getHeight(), 0);

            g.drawImage(headImage, getWidth() / 2 - (headImage.getWidth() << 1) + state.leftOffset, getHeight() / 2 - (headImage.getHeight() << 1), 0);
            g.drawImage(tailImage, getWidth() / 2 + (tailImage.getWidth()) + state.rightOffset, getHeight() / 2 - (tailImage.getHeight() << 1), 0);

            switch (state.tossChoice) {
                case 0:
                    if (state.blinkOn) {
                        g.drawImage(blinkImage, getWidth() / 2 - boardImage.getWidth() + 10 + state.leftOffset, getHeight() / 2 - boardImage.getHeight() + 28, 0);
                        if (!state.selectPressed) {
                            state.blinkOn = false;
                        }
                    } else {
                        state.blinkOn = true;
                    }
                    break;
                case 1:
                    if (state.blinkOn) {
                        g.drawImage(blinkImage, getWidth() / 2 + 10 + state.rightOffset, getHeight() / 2 - boardImage.getHeight() + 28, 0);
                        if (!state.selectPressed) {
                            state.blinkOn = false;
                        }
                    } else {
                        state.blinkOn = true;
                    }
                    break;
                default:
                    break;
            }

            g.drawImage(Image.createImage("/menu/head_font.png"), getWidth() / 2 - (boardImage.getWidth()) + (boardImage.getWidth() / 4) - 3 + state.leftOffset, getHeight() / 2 - (boardImage.getWidth() / 4) + 3, 0);
            g.drawImage(Image.createImage("/menu/tails_font.png"), getWidth() / 2 + (boardImage.getWidth() / 3) - 3 + state.rightOffset, getHeight() / 2 - (boardImage.getWidth() / 4) + 3, 0);

            if (!state.selectPressed) {
                midlet.font.drawText(g, "Head or Tail !", getWidth() / 2, 500, Graphics.HCENTER | Graphics.VCENTER, 16776960);
            } else {
                switch (state.tossChoice) {
                    case 0:
                        midlet.font.drawText(g, "You have selected Head !", getWidth() / 2, 500, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                        break;
                    case 1:
                        midlet.font.drawText(g, "You have selected Tail !", getWidth() / 2, 500, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                        break;
                    default:
                        break;
                }
            }

            if (!state.selectPressed) {
                g.drawImage(okImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Coin toss, one step per paint. The coin rises 20 pixels per frame through frames 0 to 9,
     * from y 350 to 170, then falls back through the same frames to 350; during the fall
     * `state.waitCount` is held at 0. The result and the called side are then shown for nine
     * paints, after which the bat-or-bowl screen (4) opens with its boards reset.
     */
    private void drawTossCoin(Graphics g) {
        try {
            g.drawImage(Image.createImage("/form.jpg"), 0, 0, 0);
            g.drawImage(selectionImage, 0, 0, 0);
            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_LARGE));
            g.setColor(255, 230, 0);
            g.drawImage(selectionImage, 0, 0, 0);
            midlet.playSound(5);
            if (state.coinAnim) {
                drawSprite(g, coinImage, 74, 70, getWidth() / 2 - 32, state.coinY, state.coinStep);

                if (state.coinStep < 9) {
                    state.coinStep++;
                    state.coinY -= 20;
                } else if (state.coinStep >= 9) {
                    state.coinAnim = false;
                }
            } else if (!state.coinAnim) {
                if (state.coinStep > 0) {
                    drawSprite(g, coinImage, 74, 70, getWidth() / 2 - 32, state.coinY, state.coinStep);
                    state.coinStep--;
                    state.coinY += 20;
                    state.waitCount = 0;
                } else if (state.coinStep <= 0) {
                    // `Math.abs(nextInt() % 2)` is 0 or 1, and 0 means the player won. The draw
                    // happens only while `waitCount` is 0, so one result stays for all nine
                    // display paints.
                    if (state.waitCount == 0) {
                        state.tossResult = (byte) Math.abs(random.nextInt() % 2);
                    }

                    switch (state.tossResult) {
                        case 0:
                            midlet.font.drawText(g, "You Won the toss !", getWidth() / 2, 500, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                            break;
                        case 1:
                            midlet.font.drawText(g, "You Lose the toss !", getWidth() / 2, 500, Graphics.HCENTER | Graphics.VCENTER, 16776960);
                            break;
                        default:
                            break;
                    }
                    // The called side's face is drawn where the coin landed.
                    switch (state.tossChoice) {
                        case 0:
                            g.drawImage(Image.createImage("/menu/head.png"), getWidth() / 2 - 25, state.coinY, 0);
                            break;
                        case 1:
                            g.drawImage(Image.createImage("/menu/tail.png"), getWidth() / 2 - 25, state.coinY, 0);
                            break;
                        default:
                            break;
                    }

                    if (state.waitCount < 8) {
                        state.waitCount++;
                    } else {
                        state.waitCount = 0;
                        state.innings = 0;
                        state.screen = 4;
                        state.choice = 0;
                        state.leftOffset = 1;
                        state.rightOffset = 1;
                        state.selectPressed = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // replaces every pixel of the transparent-black key colour with the given team colour
    private Image recolorImage(Image img, int argb1, int argb2) {
        // The whole image is read into one array of w × h values, e.g. 2400 ints for a 60 by 40
        // sheet.
        int w = img.getWidth();
        int h = img.getHeight();

        int[] rgb = new int[w * h];
        // The key value comes from building a 1×1 image from pixel value 0 with alpha processing
        // off and reading it back. This gives the form that `getRGB` returns on this device,
        // rather than an assumed constant.
        Image img2 = Image.createRGBImage(new int[]{0}, 1, 1, false);
        int[] rgbTemp = new int[1];
        img2.getRGB(rgbTemp, 0, 1, 0, 0, 1, 1);
        int firstColor = rgbTemp[0];
        img.getRGB(rgb, 0, w, 0, 0, w, h);
        for (int i = 0; i < rgb.length; i++) {
            if (rgb[i] == firstColor) {
                // Matching pixels take the team colour with the alpha byte forced to full, and the
                // others keep their values. The new image is built with alpha processing on, so
                // their transparency is kept.
                rgb[i] = argb2 | 0xFF000000;
            }
        }
        return Image.createRGBImage(rgb, w, h, true);
    }
}
