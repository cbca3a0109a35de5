/*
 * Checks the home screen's NumberPicker of cycle positions, the five chest pictures and the
 * Magical and Giant countdowns it shows, along with the ChestOrder and ChestCountDown classes
 * behind them. A position is chosen by typing it into the picker as a user would. A freshly built
 * activity must show the same choice again, so the position outlives the activity.
 */
package com.elravel.chesttracker.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elravel.chesttracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * These are drawable resource ids, compared with the resource each ImageView's drawable was
     * loaded from.
     */
    static final int S = R.drawable.silver_chest, G = R.drawable.gold_chest, M = R.drawable.magical_chest;

    // Types a position into the picker's own field, as a user does
    static void pick(MainActivity activity, int position) {
        // numberpicker_input is the platform's id for the picker's inner text field, looked up
        // through the system resources.
        EditText input = activity.findViewById(R.id.np).findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android"));
        input.requestFocus();
        input.setText("" + position);
        // The picker takes a typed value when its field loses focus, so clearing the focus is what
        // sets the position.
        input.clearFocus();
    }

    // The five chest pictures by resource, then the Magical and Giant countdowns
    static void assertShows(MainActivity activity, int[] chests, String magical, String giant) {
        int[] next = {R.id.next1, R.id.next2, R.id.next3, R.id.next4, R.id.next5};
        int[] shown = new int[5];
        for (int k = 0; k < 5; k++) {
            // The shadow records the resource id a drawable was created from, so pictures are
            // compared by resource rather than by pixels.
            shown[k] = shadowOf(((ImageView) activity.findViewById(next[k])).getDrawable()).getCreatedFromResId();
        }
        assertArrayEquals(chests, shown);
        assertEquals(magical, ((TextView) activity.findViewById(R.id.magicalChestCountDown)).getText().toString());
        assertEquals(giant, ((TextView) activity.findViewById(R.id.giantChestCountDown)).getText().toString());
    }

    @Test
    public void pickedPositionShowsItsChestsAndComesBackAtTheNextStart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pick(activity, 10);
        assertShows(activity, new int[] {S, M, S, S, G}, "2", "42");

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(10, ((NumberPicker) activity.findViewById(R.id.np)).getValue());
        assertShows(activity, new int[] {S, M, S, S, G}, "2", "42");
    }

    @Test
    public void buttonStepsOnFrom239BackTo0() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pick(activity, 239);
        // From the last position the button goes to 0, not 240.
        activity.findViewById(R.id.button).performClick();
        assertEquals(0, ((NumberPicker) activity.findViewById(R.id.np)).getValue());
        assertShows(activity, new int[] {S, S, S, G, S}, "12", "52");
    }

    @Test
    public void chestOrderCodesEachTypeAndWrapsPast239() {
        ChestOrder chestOrder = new ChestOrder();
        // The first entry of the argument is the starting position, and the result holds five type
        // codes; from 239 the codes run on past the end of the cycle to its start.
        assertArrayEquals(new int[] {1, 1, 3, 1, 1}, chestOrder.getChest(new int[] {228, 0, 0, 0, 0}));
        assertArrayEquals(new int[] {1, 1, 1, 1, 2}, chestOrder.getChest(new int[] {239, 0, 0, 0, 0}));
    }

    @Test
    public void countDownOnBeforeAndPastTheLastChest() {
        assertEquals(1, new ChestCountDown(131).getMagical());
        assertEquals(32, new ChestCountDown(100).getMagical());
        assertEquals(42, new ChestCountDown(210).getMagical());
        assertEquals(1, new ChestCountDown(230).getGiant());
        assertEquals(57, new ChestCountDown(235).getGiant());
    }
}
