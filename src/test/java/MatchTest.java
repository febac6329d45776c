/*
 * Plays matches in the running MIDlet through the Phone helper. Each test pauses to the menu to
 * set score fields directly, then resumes and plays a ball to reach a case quickly: the end of an
 * over, of an innings or of a match, a tie, a high score entry. It also checks what the pause menu
 * offers and what a new game resets. All tests share one MIDlet and one state object, so each test
 * starts with newMatch.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MatchTest {
    @BeforeClass
    public static void start() {
        Phone.startToMenu();
    }

    /** Waits out the result screen to the high scores, and goes back to the menu. */
    private static void scoresToMenu() {
        Phone.await(() -> Phone.current() instanceof TextListCanvas);
        assertTrue(Phone.midlet.scoreScreen);
        // OK leaves the high scores screen; commandAction sends any non-menu command back to the
        // menu.
        Phone.key(Phone.OK);
        Phone.await(() -> Phone.current() instanceof MenuCanvas);
    }

    @Test
    public void aShotPlayedInTheHitWindowScoresForSideA() {
        ButtonHelper state = Phone.state;
        Phone.newMatch(true);
        Phone.await(() -> state.hitWindow);
        Phone.key(Canvas.KEY_NUM5);
        // The ball is over once ballsInOver reaches 1. The shot played on 5 gives either six runs
        // or a wicket.
        Phone.await(() -> state.ballsInOver == 1);
        assertTrue(state.runsA == 6 || state.wicketsA == 1);
        assertEquals(0, state.runsB + state.wicketsB);
        assertEquals(55, Phone.textEdges()[800 + 12]); // the score "runs/wickets" starts at x 55
    }

    @Test
    public void theAimedBallBowledByThePlayerScoresForSideB() {
        ButtonHelper state = Phone.state;
        Phone.newMatch(false);
        int aim = state.aimX;
        Phone.key(Phone.LEFT);
        // One LEFT press moves the bowler's aim 5 px left.
        Phone.await(() -> state.aimX == aim - 5);
        Phone.playBall();
        assertEquals(1, state.ballsInOver);
        assertTrue(state.runsB > 0 || state.wicketsB == 1);
        assertEquals(0, state.runsA + state.wicketsA);
    }

    @Test
    public void theSixthBallEndsTheOver() {
        ButtonHelper state = Phone.state;
        Phone.newMatch(false);
        // Five balls already bowled makes this the sixth, so overs goes from 0 to 1 and
        // ballsInOver wraps to 0.
        Phone.whilePaused(() -> state.ballsInOver = 5);
        Phone.playBall();
        assertEquals(1, state.overs);
        assertEquals(0, state.ballsInOver);
        assertTrue(state.overEnding);
    }

    @Test
    public void inningsEndAtTheChosenOversTheSidesSwapAndTheWonChaseIsAHighScore() {
        ButtonHelper state = Phone.state;
        Phone.newMatch(false);
        Phone.whilePaused(() -> {
            // With one over left and five of its balls gone, the next ball completes the chosen
            // number of overs.
            state.overs = state.oversSetting - 1;
            state.ballsInOver = 5;
        });
        Phone.playBall();
        assertTrue(state.inningsOver);
        // The test expects ten times the overs setting, for example 50 for 5 overs.
        assertEquals(state.oversSetting * 10, state.oversB);
        Phone.key(Phone.OK);
        Phone.await(() -> !state.inningsOver);
        assertEquals(1, state.innings);
        assertTrue(state.batting);
        assertEquals(0, state.overs);

        Phone.whilePaused(() -> {
            // One run ahead of side B, side A's chase is already won, so the next ball ends the
            // match.
            state.runsA = state.runsB + 1;
            state.highScore1 = 0; // any total makes the top three
        });
        Phone.playBall();
        assertTrue(state.matchOver);
        assertTrue(state.winsA > state.winsB);
        int[] edges = Phone.textEdges();
        for (int y : new int[]{95, 300, 350, 400, 450}) { // the result's lines, centred
            // Each listed row's text is centred: the mean of its leftmost and rightmost yellow x
            // lies within 2 px of 240, half the 480 px width.
            assertEquals(240, (edges[800 + y] + edges[y]) / 2.0, 2);
        }
        int total = state.runsA;
        scoresToMenu();
        assertTrue(total == state.highScore1 || total == state.highScore2 || total == state.highScore3);
        // A finished match can no longer be resumed.
        assertFalse(Phone.midlet.canResume);
    }

    @Test
    public void theChaseEndsInDefeatOrTie() {
        ButtonHelper state = Phone.state;
        Phone.newMatch(false);
        Phone.whilePaused(() -> {
            // Setting innings to 1 makes this the chase. Side A, one run short with no ball able
            // to add to it, loses.
            state.innings = 1;
            state.runsA = 0;
            state.runsB = 1;
        });
        Phone.playBall();
        assertTrue(state.matchOver);
        assertTrue(state.winsB > state.winsA);
        scoresToMenu();

        // The player bats the last ball, plays no shot and so scores nothing: level totals tie.
        Phone.newMatch(true);
        Phone.whilePaused(() -> {
            state.innings = 1;
            state.runsA = 3;
            state.runsB = 3;
            state.overs = state.oversSetting - 1;
            state.ballsInOver = 5;
        });
        Phone.playBall();
        assertTrue(state.matchOver);
        assertEquals(state.winsA, state.winsB);
        scoresToMenu();
    }

    @Test
    public void theTenthWicketEndsTheInnings() {
        ButtonHelper state = Phone.state;
        Phone.newMatch(true);
        Phone.whilePaused(() -> state.inningsWickets = 9);
        // Unplayed balls end in a wicket or a dot; only the wicket may end the innings.
        for (int ball = 0; ball < 8 && state.inningsWickets == 9; ball++) {
            Phone.playBall();
            assertEquals(state.inningsWickets == 10, state.inningsOver);
        }
        assertTrue(state.inningsOver);
        Phone.key(Phone.OK);
        Phone.await(() -> !state.inningsOver);
    }

    @Test
    public void pauseOffersResumeAndNewGameAndResumeGoesOn() {
        ButtonHelper state = Phone.state;
        Phone.newMatch(false);
        Phone.pauseToMenu();
        MenuCanvas menu = (MenuCanvas) Phone.current();
        assertTrue(Phone.midlet.canResume);
        assertTrue(state.showNewGame);
        // The 7 items are the 6 from the start plus new game.
        assertEquals(7, menu.getItemCount());
        Phone.key(Phone.PAUSE);
        // While a match can be resumed, opening the buttons selects new game (1). RIGHT then steps
        // 3, 4, 5, 6, 0, 1, never stopping on 2, the index that commandAction never gets as new
        // game.
        Phone.await(() -> menu.getSelected() == 1);
        for (int next : new int[]{3, 4, 5, 6, 0, 1}) {
            Phone.key(Phone.RIGHT);
            Phone.await(() -> menu.getSelected() == next);
        }
        Phone.key(Phone.PAUSE);
        Phone.key(Phone.OK);
        Phone.await(() -> Phone.current() instanceof GameCanvas);
        // Screen 10 is the match at play, and aiming still answers after the resume.
        assertEquals(10, state.screen);
        int aim = state.aimX;
        Phone.key(Phone.LEFT);
        Phone.await(() -> state.aimX == aim - 5);
    }

    @Test
    public void newGameRestartsFromTheToss() {
        ButtonHelper state = Phone.state;
        Phone.newMatch(false);
        Phone.pauseToMenu();
        // A score set here must be gone after the new game, which shows the reset reached the
        // scores.
        state.runsB = 9;
        int restarts = state.restarts;
        MenuCanvas menu = (MenuCanvas) Phone.current();
        Phone.key(Phone.PAUSE);
        Phone.await(() -> menu.getSelected() == 1);
        Phone.key(Phone.FIRE);
        Phone.await(() -> Phone.current() instanceof GameCanvas && state.overlay);
        Phone.key(Phone.OK);
        // Confirming the overlay returns to the players list before the toss (screen 2), counts
        // one more restart and leaves the match not yet under way.
        Phone.await(() -> state.screen == 2 && !state.overlay);
        assertEquals(restarts + 1, state.restarts);
        assertEquals(0, state.runsB);
        assertFalse(state.inGame);
        Phone.tossIntoMatch(false);
    }

    @Test
    public void highScoresTakeSideATotalsOfFinishedMatchesInOrderAndAnEqualScoreGoesBelow() {
        ButtonHelper state = Phone.state;
        int[] totals = {10, 30, 20, 20, 30};
        // Each row is the table before the next total. For example, 20 into {30, 10, 0} gives {30,
        // 20, 10}, and another 20 then goes below the existing 20, giving {30, 20, 20}.
        int[][] expected = {{0, 0, 0}, {10, 0, 0}, {30, 10, 0}, {30, 20, 10}, {30, 20, 20}, {30, 30, 20}};
        for (int i = 0; i < totals.length; i++) {
            int[] before = expected[i];
            int total = totals[i];
            Phone.newMatch(true);
            Phone.whilePaused(() -> {
                state.highScore1 = before[0];
                state.highScore2 = before[1];
                state.highScore3 = before[2];
                state.innings = 1; // side A's chase is won on the next ball
                state.runsA = total;
                state.runsB = 0;
            });
            // The pause menu is shown while the chase is already won, yet the table stays as it
            // was until the ball is played.
            Phone.pauseToMenu(); // a pause mid-match records no score
            assertArrayEquals(before, highScores(state));
            Phone.key(Phone.OK);
            Phone.await(() -> Phone.current() instanceof GameCanvas);
            Phone.playBall();
            scoresToMenu();
            assertArrayEquals(expected[i + 1], highScores(state));
        }
    }

    private static int[] highScores(ButtonHelper state) {
        return new int[]{state.highScore1, state.highScore2, state.highScore3};
    }
}
