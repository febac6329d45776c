import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SetupTest {
    @BeforeClass
    public static void start() {
        // Runs once for the class, so the test starts at the menu.
        Phone.startToMenu();
    }

    @Test
    public void teamsOversTossAndBatOrBowlLeadIntoTheMatch() {
        ButtonHelper state = Phone.state;
        MenuCanvas menu = (MenuCanvas) Phone.current();
        Phone.key(Phone.PAUSE); // opens the buttons on help
        Phone.key(Phone.RIGHT);
        Phone.await(() -> menu.getSelected() == 3);
        Phone.key(Phone.FIRE); // sound off, and the buttons close
        Phone.await(() -> state.soundOff);
        Phone.key(Phone.OK); // play, whatever button was chosen before
        Phone.seen(() -> Phone.current() instanceof GameCanvas && state.screen == 0);
        Phone.touch(360, 260); // the arrow beside team A
        Phone.await(() -> state.teamA == 1 && state.teamB == 0);
        Phone.key(Phone.RIGHT); // keys step only within the two teams
        Phone.key(Phone.DOWN);
        Phone.await(() -> state.menuRow == 1);
        assertEquals(1, state.teamA);
        assertEquals(0, state.teamB);

        Phone.key(Phone.OK);
        Phone.seen(() -> state.screen == 1);
        // Overs step 2, 5, 7 and stop at both ends.
        Phone.key(Phone.LEFT);
        Phone.key(Phone.RIGHT);
        Phone.await(() -> state.oversSetting == 5);
        Phone.key(Phone.RIGHT);
        Phone.await(() -> state.oversSetting == 7);
        // RIGHT at 7 must not move, so the next LEFT lands back on 5.
        Phone.key(Phone.RIGHT);
        Phone.key(Phone.LEFT);
        Phone.await(() -> state.oversSetting == 5);

        Phone.key(Phone.OK);
        Phone.seen(() -> state.screen == 2);
        Phone.key(Phone.OK); // from the players list to head or tail
        Phone.key(Phone.RIGHT);
        Phone.await(() -> state.tossChoice == 1);
        Phone.key(Phone.OK);
        Phone.seen(() -> state.screen == 4);
        // Either toss result is handled; only result 0 asks for bat or bowl, and option 1 must
        // start the match with batting false.
        if (state.tossResult == 0) {
            Phone.key(Phone.RIGHT);
            Phone.await(() -> state.choice == 1);
            Phone.key(Phone.OK);
            Phone.await(() -> state.screen == 10 && state.inGame);
            assertFalse(state.batting);
        } else {
            Phone.await(() -> state.screen == 10 && state.inGame);
        }
        // The overs picked earlier must survive the toss into the match.
        assertEquals(5, state.oversSetting);
    }
}
