/*
 * Drives the chest calculator screen through its radio rows and checks the position it reports. It
 * also checks that picks, an added row and a clear survive a new start of the activity, which
 * MainActivityTest.open builds each time. Rows are found by index inside the chestCalculatorMain
 * layout, and a pick is a click on the child at index SILVER, GOLD or GIANT of that row's
 * RadioGroup. The last test calls ChestCalculator.matchChest directly on lists of cycle names.
 */
package com.elravel.chesttracker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elravel.chesttracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChestCalculatorFragmentTest {
    /**
     * These are child indexes inside each row's RadioGroup, not resource ids.
     */
    static final int SILVER = 0, GOLD = 1, GIANT = 2;

    // Positions 50 to 59 of the cycle
    static final int[] RUN_AT_50 = {SILVER, GIANT, SILVER, SILVER, GOLD, SILVER, SILVER, SILVER, GOLD, SILVER};

    /**
     * Each row is a LinearLayout whose child 0 is the label, such as "Chest 21", and whose child 1
     * is the RadioGroup; r counts from 0.
     */
    static RadioGroup row(MainActivity activity, int r) {
        LinearLayout rows = activity.findViewById(R.id.chestCalculatorMain);
        return (RadioGroup) ((LinearLayout) rows.getChildAt(r)).getChildAt(1);
    }

    // Clicks the radio buttons of rows 1, 2, ... in turn
    static void pickChests(MainActivity activity, int... chests) {
        // Only the first chests.length rows are touched, so a short list leaves the later rows as
        // they were.
        for (int r = 0; r < chests.length; r++) {
            row(activity, r).getChildAt(chests[r]).performClick();
        }
    }

    static String position(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.chestPos)).getText().toString();
    }

    static int checkedRows(MainActivity activity) {
        LinearLayout rows = activity.findViewById(R.id.chestCalculatorMain);
        int checked = 0;
        for (int r = 0; r < rows.getChildCount(); r++) {
            // RadioGroup returns -1 when no button of the group is checked.
            if (row(activity, r).getCheckedRadioButtonId() != -1) {
                checked++;
            }
        }
        return checked;
    }

    @Test
    public void tenPicksFindTheNextPositionAndComeBackAtTheNextStart() {
        MainActivity activity = MainActivityTest.open(R.id.nav_chest_calculator);
        // Nine chests, positions 50 to 58, must not yet give a position.
        pickChests(activity, Arrays.copyOf(RUN_AT_50, 9));
        assertEquals("Chest position not found", position(activity));
        // This clicks the first nine rows again with the same choices and adds the tenth, so the
        // next position is the one after 59.
        pickChests(activity, RUN_AT_50);
        assertEquals("Next chest position: 60", position(activity));

        // A new activity gets no saved instance state, so the ten picks and the result must come
        // from what was stored between starts.
        activity = MainActivityTest.open(R.id.nav_chest_calculator);
        assertEquals(10, checkedRows(activity));
        assertEquals("Next chest position: 60", position(activity));
    }

    @Test
    public void picksInLaterRowsFirstKeepTheirRowsAlsoWhenTheViewIsBuiltAgain() {
        MainActivity activity = MainActivityTest.open(R.id.nav_chest_calculator);
        // Row 9 is filled first and row 0 last, so each pick is stored while the rows before it
        // are still empty.
        for (int r = 9; r >= 0; r--) {
            row(activity, r).getChildAt(RUN_AT_50[r]).performClick();
        }
        assertEquals("Next chest position: 60", position(activity));

        activity = MainActivityTest.open(R.id.nav_chest_calculator);
        assertEquals(10, checkedRows(activity));
        assertEquals("Next chest position: 60", position(activity));

        // The same fragment builds its view again
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = MainActivityTest.shown(activity);
        // Detach then attach destroys and rebuilds the view of the same fragment instance, and
        // commitNow runs each step at once.
        fragmentManager.beginTransaction().detach(fragment).commitNow();
        fragmentManager.beginTransaction().attach(fragment).commitNow();
        assertEquals(10, checkedRows(activity));
        // Row 10 is the eleventh row, and its pick after the rebuild must be stored next to the
        // ten restored ones, giving 11.
        row(activity, 10).getChildAt(SILVER).performClick();
        activity = MainActivityTest.open(R.id.nav_chest_calculator);
        assertEquals(11, checkedRows(activity));
    }

    @Test
    public void addedRowIsRow21AndItsPickComesBack() {
        MainActivity activity = MainActivityTest.open(R.id.nav_chest_calculator);
        MainActivityTest.clickMenuItem(activity, R.id.addRow);
        LinearLayout rows = activity.findViewById(R.id.chestCalculatorMain);
        assertEquals(21, rows.getChildCount());
        assertEquals("Chest 21", ((TextView) ((LinearLayout) rows.getChildAt(20)).getChildAt(0)).getText().toString());

        // Twenty-one zeros give every row, the added one included, a Silver pick.
        pickChests(activity, new int[21]);
        activity = MainActivityTest.open(R.id.nav_chest_calculator);
        assertEquals(21, ((LinearLayout) activity.findViewById(R.id.chestCalculatorMain)).getChildCount());
        assertEquals(21, checkedRows(activity));
    }

    @Test
    public void clearStartsAgainWith20EmptyRows() {
        MainActivity activity = MainActivityTest.open(R.id.nav_chest_calculator);
        pickChests(activity, RUN_AT_50);
        // The clearRow item drops the picks, so the single Silver pick made afterwards is all that
        // comes back.
        MainActivityTest.clickMenuItem(activity, R.id.clearRow);
        assertEquals(20, ((LinearLayout) activity.findViewById(R.id.chestCalculatorMain)).getChildCount());
        assertEquals(0, checkedRows(activity));

        pickChests(activity, SILVER);
        assertEquals("Chest position not found", position(activity));
        activity = MainActivityTest.open(R.id.nav_chest_calculator);
        assertEquals(1, checkedRows(activity));
    }

    @Test
    public void calculatorFindsARunWithoutWrappingPast239() {
        ChestCalculator chestCalculator = new ChestCalculator();
        // This run matches from index 0 of the cycle, and a run found nowhere gives -1.
        assertEquals(0, chestCalculator.matchChest(new ArrayList<>(Arrays.asList("Silver", "Silver", "Silver", "Gold"))));
        assertEquals(-1, chestCalculator.matchChest(new ArrayList<>(Arrays.asList("Magical", "Magical"))));

        // Positions 230 to 239 and 0 to 11, a run that stands only across the end of the cycle
        ArrayList<String> acrossTheEnd = new ArrayList<>(Arrays.asList(chestCalculator.allChest).subList(230, 240));
        acrossTheEnd.addAll(Arrays.asList(chestCalculator.allChest).subList(0, 12));
        assertTrue(acrossTheEnd.contains("Magical"));
        // The run is a real slice of the cycle only when read across from 239 to 0, and matchChest
        // must not join the end to the start.
        assertEquals(-1, chestCalculator.matchChest(acrossTheEnd));
    }
}
