/*
 * Draws a fixed table of all 240 cycle slots, one row per 0-based position, with three cells each:
 * the position, the localized chest type and the opening time in hours. Magical and Giant rows and
 * cells get their own background color and white text. Gold shows only through its text color, and
 * everything else is Silver. The table is rebuilt from local constants on every onCreateView, and
 * a banner ad is loaded into the layout's AdView.
 */
package com.elravel.chesttracker.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elravel.chesttracker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Fragment to display the cycle of chests.
 */
public class ChestCycleFragment extends Fragment{
    /**
     * The title of the fragment.
     */
    String title;

    /**
     * The table layout on which the table is placed.
     */
    TableLayout tableLayout;

    /**
     * The text view used for each table cell.
     */
    TextView textView;

    /**
     * The framework uses this public no-argument constructor to recreate the fragment.
     */
    public ChestCycleFragment(){

    }

    /**
     * Called when the fragment is first created.
     * @param savedInstanceState  Activity state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-sensor orientation lets the screen rotate freely, replacing any fixed landscape
        // request made earlier, such as the calculator's one for the "ru" locale.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        // Initialize AdMob
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
    }

    /**
     * Inflate the layout for this fragment.
     * @param inflater The view inflater.
     * @param container The view container.
     * @param savedInstanceState  Activity state.
     * @return View object as the root layout of fragment_chestcycle.
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chestcycle, container, false);

        // Gets the ad view defined in layout/fragment_chestcycle.xml
        AdView mAdView = rootView.findViewById(R.id.adView);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The AdView comes from the inflated layout, so that layout must contain R.id.adView or
        // this line throws NullPointerException.
        mAdView.loadAd(adRequest);

        // Check if instance state is already saved, and if so, set the title.
        if(savedInstanceState != null){
            // Restores the title saved by onSaveInstanceState under the same key.
            title = savedInstanceState.getString("fragment_title");
            getActivity().setTitle(title);
        }

        //Choosing table
        tableLayout = rootView.findViewById(R.id.tl);

        // Initializing all required constant values
        int totalChest = 240;
        // These are the same position lists used by ChestCalculator, ChestCountDown and
        // ChestOrder. They must stay identical, or the table will disagree with the calculator.
        int[] magicalChest = {11, 83, 131, 203};
        int[] giantChest = {51, 158, 190, 230};
        int[] goldChest = {3,6,14,18,23,25,30,35,38,43,46,54,58,63,65,70,75,78,86,91,94,98,103,105,110,115,118,123,126,134,138,143,145,150,155,163,166,171,174,178,183,185,195,198,206,211,214,218,223,225,235,238};
        // Opening times in hours, used only as display text.
        int magicalChestOpeningTime = 12;
        int giantChestOpeningTime = 12;
        int goldChestOpeningTime = 8;
        int silverChestOpeningTime = 3;

        // Loop to initialize each row
        for(int i = 0; i < totalChest; i++) {

            //Initializing and filling a table row
            TableRow tableRow = new TableRow(getActivity());
            TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tableRowParams.setMargins(0,0,-3,0);
            tableRow.setLayoutParams(tableRowParams);
            // This drawable is replaced below by a plain color on Magical and Giant rows.
            tableRow.setBackgroundResource(R.drawable.table_row_bg);
            tableRow.setPadding(5,5,5,5);
            tableRow.setGravity(Gravity.CENTER_HORIZONTAL);

            // Coloring every row according to chest types
            for(int k = 0; k < magicalChest.length; k++){
                // Walks magicalChest and giantChest with a single index, which works only because
                // both hold four entries. The break stops at the first hit.
                if(magicalChest[k] == i) {
                    tableRow.setBackgroundColor(getResources().getColor(R.color.magicalChest));
                    break;
                } else if(giantChest[k] == i) {
                    tableRow.setBackgroundColor(getResources().getColor(R.color.giantChest));
                    break;
                }
            }

            // Initializing cell of fixed width
            for (int j = 0; j<3; j++){
                // Initializing a Text View
                textView = new TextView(getActivity());
                // Weight 1 on each of the three cells splits the row width evenly among them.
                TableRow.LayoutParams textViewParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                textView.setLayoutParams(textViewParams);
                textView.setBackgroundResource(R.drawable.table_cell_bg);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);

                // Coloring every cell in a row according to chest types
                for(int k = 0; k < magicalChest.length; k++){
                    // The same check is repeated per cell because each cell's own background
                    // drawable would otherwise cover the row color.
                    if(magicalChest[k] == i) {
                        textView.setBackgroundColor(getResources().getColor(R.color.magicalChest));
                        textView.setTextColor(Color.WHITE);
                        break;
                    } else if(giantChest[k] == i) {
                        textView.setBackgroundColor(getResources().getColor(R.color.giantChest));
                        textView.setTextColor(Color.WHITE);
                        break;
                    }
                }

                // Placing data in different cells
                switch(j) {
                    // Position of chest
                    case 0:
                        // Shows the raw index i, so positions start at 0, the same indexes
                        // ChestCalculator uses.
                        textView.setText("" + i);
                        textView.setPadding(0,0,10,0);
                        break;
                    // Type of Chest
                    case 1:
                        // Silver is written on every pass that finds neither type and is replaced
                        // by a later hit, so this loop leaves Magical, Giant or Silver.
                        for (int n = 0; n < magicalChest.length; n++) {
                            if (magicalChest[n] == i) {
                                textView.setText(getResources().getString(R.string.magical));
                                break;
                            } else if (giantChest[n] == i) {
                                textView.setText(getResources().getString(R.string.giant));
                                break;
                            } else {
                                textView.setText(getResources().getString(R.string.silver));
                            }
                        }
                        // Gold is checked afterwards and overrides whatever the loop above wrote.
                        // It also gets the gold text color and keeps the default background.
                        // Example: position 3 shows Gold.
                        for (int n = 0; n < goldChest.length; n++) {
                            if(goldChest[n] == i) {
                                textView.setText(getResources().getString(R.string.gold));
                                textView.setTextColor(getResources().getColor(R.color.goldChest));
                            }
                        }
                        textView.setPadding(10, 0, 10, 0);
                        break;
                    // Opening time of chest
                    case 2:
                        // Uses the same precedence as the type cell, so type and time always
                        // agree: 12 hours for Magical and Giant, 8 for Gold and 3 for Silver.
                        // Position 3 therefore shows 8 hours.
                        for (int n = 0; n < magicalChest.length; n++) {
                            if (magicalChest[n] == i) {
                                textView.setText(magicalChestOpeningTime + " " + getResources().getString(R.string.hours));
                                break;
                            } else if (giantChest[n] == i) {
                                textView.setText(giantChestOpeningTime + " " + getResources().getString(R.string.hours));
                                break;
                            } else {
                                textView.setText(silverChestOpeningTime + " " + getResources().getString(R.string.hours));
                            }
                        }
                        for (int n = 0; n < goldChest.length; n++) {
                            if(goldChest[n] == i) {
                                textView.setText(goldChestOpeningTime + " " + getResources().getString(R.string.hours));
                            }
                        }
                        textView.setPadding(10, 0, 0, 0);
                        break;
                }
                // Adding cell to a row
                tableRow.addView(textView);
            }
            // Adding all filled rows
            tableLayout.addView(tableRow);
        }

        return rootView;
    }

    /**
     * This is called when the fragment is first attached to its activity.
     * @param activity The activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * This is called when the fragment is no longer attached to its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Method to save the state.
     * @param outState the Bundle object to save the state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        //save the fragment's title
        String title = getString(R.string.title_chest_cycle);
        // Stores this fragment's fixed title string so onCreateView can set it again after
        // recreation.
        outState.putCharSequence("fragment_title", title);
    }

}
