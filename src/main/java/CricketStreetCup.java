/*
 * Starts the game and routes between its screens. startApp builds the one shared state object and
 * the menu, game and text screens, then shows the splash. resumeMidlet and commandAction decide
 * which screen comes next. The menu's item count is kept at 7 while a match can be resumed and at
 * 6 otherwise, so that its selection index lines up with the switch in commandAction. Sounds are
 * loaded into a player array the first time each is played, and are stopped when sound is turned
 * off or the MIDlet is destroyed.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: it starts with the splash, holds the one game state and the shared font, and leads
 * from each screen to the next.
 */
public final class CricketStreetCup extends MIDlet implements CommandListener {

    private static final String HELP = "Menu\n"
            + "Left soft key: play or resume\n"
            + "Right soft key: open or close the buttons\n"
            + "Arrows: move along the buttons\n"
            + "Fire: choose the button\n"
            + "Touch a button to choose it\n\n"
            + "Select team\n"
            + "Up and down: choose a row\n"
            + "Touch an arrow: swap the teams\n"
            + "OK: go on\n\n"
            + "Select overs\n"
            + "Left and right: 2, 5 or 7 overs\n"
            + "OK: go on\n\n"
            + "Toss\n"
            + "OK: leave the players list\n"
            + "Left and right: head or tail\n"
            + "OK: toss the coin\n"
            + "After a won toss, left and right choose to bat or bowl, and OK starts\n\n"
            + "Batting\n"
            + "Play a shot while Hit shows:\n"
            + "1, 4, 7 to the left\n"
            + "3, 6, 9 to the right\n"
            + "5, 8 straight\n"
            + "or touch an arrow\n\n"
            + "Bowling\n"
            + "Arrows or 2, 4, 6, 8: aim\n"
            + "Fire or 5: start the power bar\n"
            + "Fire or 5 again: bowl\n\n"
            + "Right soft key: pause";
    private static final String ABOUT = "Cricket, version 1.0.0.\n"
            + "A street cricket match: pick the teams and the overs, win the toss, then bat and bowl "
            + "to beat the other side's total.";

    // Standard MIDP key codes of the soft keys, fire and the up and down arrows.
    int leftSoftKey = -6;
    int rightSoftKey = -7;
    int selectKey = -5;
    int upKey = -1;
    int downKey = -2;
    /**
     * These take the values the soft-key fields hold when the object is built, so play is the left
     * soft key and the menu is the right one.
     */
    int playKey = leftSoftKey;
    int menuKey = rightSoftKey;

    BitmapFont font;
    ButtonHelper gameState;
    boolean canResume;
    boolean scoreScreen;

    private static Display display;
    private MenuCanvas menu;
    private GameCanvas game;
    private TextListCanvas text;
    /**
     * Holds one player per sound number, 0 to 7. Each slot stays null until playSound first loads
     * it.
     */
    private Player[] players = new Player[8];

    public void startApp() {
        // A second start, such as after the device resumes the MIDlet, keeps the screen already
        // shown and the match state, and builds nothing again.
        if (gameState != null) {
            display.setCurrent(display.getCurrent());
            return;
        }
        display = Display.getDisplay(this);
        gameState = new ButtonHelper();
        SplashCanvas splash = new SplashCanvas(this);
        menu = new MenuCanvas("Menu", this);
        game = new GameCanvas(this, gameState);
        text = new TextListCanvas("", this);
        menu.addCommand(new Command("Select", Command.OK, 1));
        text.addCommand(new Command("Ok", Command.OK, 1));
        menu.setCommandListener(this);
        text.setCommandListener(this);
        // The splash shows first. It hands control back through resumeMidlet, which only then
        // chooses between the menu and the high scores.
        display.setCurrent(splash);
        playSound(0);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        stopSounds();
    }

    private void stopSounds() {
        for (int i = 0; i < players.length; i++) {
            stopSound(i);
        }
    }

    /**
     * Uses the static display set in startApp, so it can only work once startApp has run.
     * Integer.MAX_VALUE milliseconds asks the device to keep the backlight on for as long as it
     * allows.
     */
    static void backLightOn() {
        display.flashBacklight(Integer.MAX_VALUE);
    }

    void playSound(int n) {
        if (gameState.soundOff) {
            return;
        }
        try {
            if (players[n] == null) {
                // Loads /sounds/n.wav and prefetches it once; later calls only restart the cached
                // player. Any failure, including an n outside 0 to 7, is caught below and the game
                // goes on silent.
                InputStream in = getClass().getResourceAsStream("/sounds/" + n + ".wav");
                players[n] = Manager.createPlayer(in, "audio/x-wav");
                players[n].prefetch();
            }
            players[n].start();
        } catch (Exception e) {
            // A device that cannot play the sound runs the game without it.
        }
    }

    void stopSound(int n) {
        try {
            if (players[n] != null) {
                players[n].stop();
                // Rewinding to the start makes the next start play the sound from its beginning,
                // not from where it stopped.
                players[n].setMediaTime(0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hands control back from the splash or a paused or finished match: the menu offers resume
     * and new game while a match is active, and a finished match first shows the high scores.
     */
    void resumeMidlet() {
        canResume = gameState.active;
        gameState.showNewGame = canResume;
        // For example, pausing a match gives 7 items, and returning after that match ends gives 6.
        // In that case index 0 is removed, so only the count matters, not the item contents.
        int items = canResume ? 7 : 6;
        while (menu.getItemCount() < items) {
            menu.addItem("");
        }
        if (menu.getItemCount() > items) {
            menu.removeItem(0);
        }
        // A finished match goes to the high scores instead of the menu. The true flag marks that
        // text screen as the score screen.
        if (gameState.matchOver) {
            showText("High Scores", gameState.highScore1 + "\n" + gameState.highScore2 + "\n" + gameState.highScore3, true);
        } else {
            display.setCurrent(menu);
        }
    }

    private void showText(String heading, String body, boolean scores) {
        scoreScreen = scores;
        text.setHeading(heading);
        text.wrapText(body);
        display.setCurrent(text);
    }

    public void commandAction(Command c, Displayable d) {
        // The text screen's Ok command, and any other screen's command, just returns to the menu.
        if (d != menu) {
            display.setCurrent(menu);
            return;
        }
        // The buttons after new game stand one higher in the menu's selection while it is shown.
        int choice = menu.getSelected();
        // For example, with new game shown, selection 3 becomes 2 (help) and selection 6 becomes 5
        // (exit). Without new game, selection 3 stays 3 (sound).
        if (gameState.showNewGame && choice > 1) {
            choice--;
        }
        switch (choice) {
            case 0:
                if (canResume) {
                    game.resumeGame();
                } else {
                    game.startGame();
                }
                display.setCurrent(game);
                break;
            case 1:
                // Sets the overlay before resuming, so the game canvas opens on the confirmation
                // layer and not on the paused ball.
                gameState.overlay = true;
                game.resumeGame();
                display.setCurrent(game);
                break;
            case 2:
                showText("Help", HELP, false);
                break;
            case 3:
                // When sound is turned off, any sound still playing is stopped at once. When it is
                // turned on again, nothing plays until the next playSound call.
                gameState.soundOff = !gameState.soundOff;
                if (gameState.soundOff) {
                    stopSounds();
                }
                break;
            case 4:
                showText("About", ABOUT, false);
                break;
            default:
                // Stops and rewinds every sound before telling the platform that the MIDlet has
                // ended.
                destroyApp(true);
                notifyDestroyed();
                break;
        }
    }
}
