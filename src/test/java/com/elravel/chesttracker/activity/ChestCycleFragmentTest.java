/*
 * Opens the chest cycle screen and checks its table: one TableRow per position, 240 in all, each
 * with the position, the chest type and its hours in three TextViews. Magical and Giant rows are
 * marked by their background colour, and a Gold row by the colour of its type text.
 */
package com.elravel.chesttracker.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elravel.chesttracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChestCycleFragmentTest {

    static TextView cell(TableLayout table, int position, int column) {
        return (TextView) ((TableRow) table.getChildAt(position)).getChildAt(column);
    }

    static void assertRow(TableLayout table, int position, String type, String hours) {
        // The first cell must read the row's own index, so row k of the table is position k of the
        // cycle.
        assertEquals("" + position, cell(table, position, 0).getText().toString());
        assertEquals(type, cell(table, position, 1).getText().toString());
        assertEquals(hours, cell(table, position, 2).getText().toString());
    }

    @Test
    public void tableShowsThe240PositionsWithTypeAndHours() {
        MainActivity activity = MainActivityTest.open(R.id.nav_chest_cycle);
        TableLayout table = activity.findViewById(R.id.tl);
        assertEquals(240, table.getChildCount());

        assertRow(table, 11, "Magical", "12 hours");
        // The row's background is a ColorDrawable, and its colour is compared with the colour
        // resource.
        assertEquals(activity.getResources().getColor(R.color.magicalChest), ((ColorDrawable) table.getChildAt(11).getBackground()).getColor());
        assertRow(table, 51, "Giant", "12 hours");
        assertEquals(activity.getResources().getColor(R.color.giantChest), ((ColorDrawable) table.getChildAt(51).getBackground()).getColor());
        assertRow(table, 3, "Gold", "8 hours");
        assertEquals(activity.getResources().getColor(R.color.goldChest), cell(table, 3, 1).getCurrentTextColor());
        assertRow(table, 0, "Silver", "3 hours");
    }
}
