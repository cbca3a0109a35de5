/*
 * Tests the activity's menu navigation, its titles and the language choice, and holds the helpers
 * the other screen tests share. open starts the activity and picks a screen through the options
 * menu; clickMenuItem clicks an item and then runs the main looper; shown returns the fragment in
 * the container. The language test goes through the change-language dialog and checks the home
 * screen and a freshly built menu. It then restarts on an English system and reuses the calculator
 * helpers to check that the chosen language still holds.
 */
package com.elravel.chesttracker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.Window;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.elravel.chesttracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static Fragment shown(MainActivity activity) {
        // The container holds the current screen, since MainActivity replaces its fragment on each
        // menu choice.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static void clickMenuItem(MainActivity activity, int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        // A committed fragment transaction runs later on the main thread, so the looper must be
        // idled before the new screen's views can be found.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Starts the app and opens a screen through the menu
    static MainActivity open(int menuItem) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views and menu are ready.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickMenuItem(activity, menuItem);
        return activity;
    }

    @Test
    public void startsOnHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals("Chest Tracker", activity.getTitle().toString());
    }

    @Test
    public void menuMovesBetweenTheFourScreensWithTheirTitles() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The three arrays line up by index, and the last item returns to Home.
        int[] items = {R.id.nav_chest_calculator, R.id.nav_chest_cycle, R.id.nav_contact, R.id.nav_home};
        Class<?>[] screens = {ChestCalculatorFragment.class, ChestCycleFragment.class, ContactFragment.class, HomeFragment.class};
        String[] titles = {"Chest calculator", "Chest cycle", "Contact", "Chest Tracker"};
        for (int k = 0; k < items.length; k++) {
            clickMenuItem(controller.get(), items[k]);
            assertEquals(screens[k], shown(controller.get()).getClass());
            assertEquals(titles[k], controller.get().getTitle().toString());
        }

        // After a recreation the screen restores its title
        clickMenuItem(controller.get(), R.id.nav_chest_cycle);
        // recreate() passes saved state, so onCreate keeps the restored fragment instead of adding
        // a new Home screen.
        MainActivity activity = controller.recreate().get();
        assertTrue(shown(activity) instanceof ChestCycleFragment);
        assertEquals("Chest cycle", activity.getTitle().toString());
    }

    static void chooseLanguage(MainActivity activity, int position, int button) {
        shadowOf(activity).clickMenuItem(R.id.action_change_language);
        // The menu item shows the dialog itself, so it can be fetched at once, and its spinner
        // picks the language by position.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner1)).setSelection(position);
        dialog.getButton(button).performClick();
        // Idling lets the language change made by the button take effect before the caller checks
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertHomeIn(MainActivity activity, String button, String menuItem) {
        assertEquals(button, ((Button) activity.findViewById(R.id.button)).getText().toString());
        Menu menu = new RoboMenu(activity);
        // A new RoboMenu is filled through onCreatePanelMenu, so the item title is read from a
        // menu built now in the current language.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        assertEquals(menuItem, menu.findItem(R.id.action_change_language).getTitle().toString());
    }

    @Test
    public void chosenLanguageShowsTheAppInItAlsoAtTheNextStart() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Position 1 with the negative button must leave the app in English.
        chooseLanguage(controller.get(), 1, DialogInterface.BUTTON_NEGATIVE);
        assertHomeIn(controller.get(), "Next", "Change language");

        chooseLanguage(controller.get(), 1, DialogInterface.BUTTON_POSITIVE);
        assertHomeIn(controller.get(), "Suivant", "Changer de langue");

        // A new start on an English system applies the saved language again
        RuntimeEnvironment.setQualifiers("en");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertHomeIn(activity, "Suivant", "Changer de langue");

        // The calculator maps the French chest names back to the cycle's names
        clickMenuItem(activity, R.id.nav_chest_calculator);
        assertEquals("Calculateur de coffres", activity.getTitle().toString());
        // The same run as in the calculator test, picked on the French screen, must still give
        // position 60.
        ChestCalculatorFragmentTest.pickChests(activity, ChestCalculatorFragmentTest.RUN_AT_50);
        assertEquals("Argent", ((TextView) activity.findViewById(100)).getText().toString());
        assertEquals("Position du prochain coffre : 60", ChestCalculatorFragmentTest.position(activity));
    }
}
