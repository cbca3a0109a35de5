package com.elravel.chesttracker.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.elravel.chesttracker.R;

/**
 * The activity that starts the app: it holds one fragment at a time and switches between the
 * four screens through its options menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // After a recreation the fragment manager restores the fragment that was shown
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFragment()).commit();
        }
    }

    // Inflates the menu of the four screens
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                showScreen(new HomeFragment(), R.string.app_name);
                return true;
            case R.id.nav_chest_calculator:
                showScreen(new ChestCalculatorFragment(), R.string.title_chest_calculator);
                return true;
            case R.id.nav_chest_cycle:
                showScreen(new ChestCycleFragment(), R.string.title_chest_cycle);
                return true;
            case R.id.nav_contact:
                showScreen(new ContactFragment(), R.string.title_contact);
                return true;
            default:
                // The fragments handle their own items
                return super.onOptionsItemSelected(item);
        }
    }

    // Replaces the shown fragment, without back stack, and sets the title
    private void showScreen(Fragment fragment, int title) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        setTitle(title);
    }
}
