/*
 * Builds a list of rows, each a numbered label next to a radio group holding the four chest types,
 * and tracks the user's picks in two lists: chest names for matching and checked button ids for
 * persistence. Every group shares one listener, which saves the ids to SharedPreferences. Once ten
 * or more chests are known, the listener asks ChestCalculator where that run sits in the cycle and
 * shows the position of the next chest. On view creation the saved ids are reloaded and rechecked,
 * which replays the listener and rebuilds both lists. The options menu either appends a row or
 * wipes the saved data and starts the screen afresh.
 */
package com.elravel.chesttracker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elravel.chesttracker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Fragment to create a calculator layout for calculating the location of the chest currently in hand.
 */
public class ChestCalculatorFragment extends Fragment {
    /**
     * The title of the fragment.
     */
    String title;

    /**
     * The initial total rows.
     */
    int totalRows = 20;

    /**
     * The linear layout on which the table is placed.
     */
    LinearLayout linearLayout;

    /**
     * The object of ChestCalculator.
     */
    ChestCalculator chestCalculator;

    /**
     * The arraylist to hold the chests corresponding to their radio buttons.
     */
    ArrayList<String> chestValues = new ArrayList<String>();

    /**
     * Variable to hold radio button id.
     */
    int radioID = 100;

    /**
     * The number of rows created so far.
     */
    int rowCount = 0;

    /**
     * The ids of the selected radio buttons, one per row.
     */
    ArrayList<String> radioSave = new ArrayList<String>();

    /**
     * The ids of the radio buttons loaded from the preferences.
     */
    ArrayList<String> radioArrayID = new ArrayList<String>();

    /**
     * The text view showing the calculated chest position.
     */
    TextView chestPos;

    MenuItem menuItem;

    /**
     * The listener attached to every radio group.
     */
    RadioGroup.OnCheckedChangeListener radioListener;

    /**
     * The current locale.
     */
    Locale current;

    /**
     * The interstitial ad.
     */
    InterstitialAd interstitialAd;

    /**
     * The framework uses this public no-argument constructor to recreate the fragment after a
     * configuration change or a process restart.
     */
    public ChestCalculatorFragment() {
    }

    /**
     * Called when the fragment is first created.
     * @param savedInstanceState  Activity state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, not per view, so it outlives view rebuilds.
        // matchChest resets its cycle on every call anyway.
        chestCalculator = new ChestCalculator();
        //get language
        current = getResources().getConfiguration().locale;
        // Compares the whole locale string, so only a bare "ru" locale matches and "ru_RU" does
        // not. The same test decides in onCreateView whether the interstitial is requested.
        if(current.toString().equals("ru")){
            //set fixed landscape orientation
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Notify the system that the fragment has an options menu.
        setHasOptionsMenu(true);

        // Initialize AdMob
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");


    }

    /**
     * Inflate the layout for this fragment.
     * @param inflater The view inflater.
     * @param container The view container.
     * @param savedInstanceState  Activity state.
     * @return View object as the root layout of fragment_chestcalculator.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_chestcalculator, container, false);

        //if not Russian locale and portrait, show an interstitial ad
        if(!current.toString().equals("ru")) {
            // The interstitial is requested only when both conditions hold: the locale is not "ru"
            // and the screen is in portrait.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                interstitialAd = new InterstitialAd(getActivity());
                interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
                // Create ad request.
                AdRequest adRequest = new AdRequest.Builder().build();

                // Begin loading your interstitial.
                interstitialAd.loadAd(adRequest);

                // Set the ad listener to override the callback methods.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Shows the ad the moment it finishes loading, without any user action.
                        // isLoaded keeps show from running on an ad that is not ready.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                });
            }
        }

        // Check if instance state is already saved, and if so, set the title.
        if(savedInstanceState != null){
            // Reads back the title that onSaveInstanceState stored under the same key, so the
            // activity title survives recreation.
            title = savedInstanceState.getString("fragment_title");
            getActivity().setTitle(title);
        }
        //set chestPosition TextView
        chestPos = rootView.findViewById(R.id.chestPos);

        //set main linear layout
        linearLayout = rootView.findViewById(R.id.chestCalculatorMain);

        //radiogroup listener
        radioListener = new RadioGroup.OnCheckedChangeListener() {
            // One listener instance serves every row's group. checkedId is the id of the newly
            // checked button.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                //getting the radiobutton pressed
                RadioButton radio = rootView.findViewById(checkedId);
                // Button text is the localized chest name, so the chain below maps it back to the
                // English names that ChestCalculator stores. Text that matches none of the four
                // names is kept unchanged and can never match the cycle.
                String toAdd = radio.getText().toString();
                // Stays -1 until at least ten chests have been entered, so any shorter list always
                // shows the not-found text.
                int finalPos = -1;

                // Updating the arraylist
                try{ //checking if value is already present
                    if(toAdd.equals(getResources().getString(R.string.magical))){
                        toAdd = "Magical";
                    } else if(toAdd.equals(getResources().getString(R.string.giant))){
                        toAdd = "Giant";
                    } else if(toAdd.equals(getResources().getString(R.string.gold))){
                        toAdd = "Gold";
                    } else if(toAdd.equals(getResources().getString(R.string.silver))){
                        toAdd = "Silver";
                    }
                    // Group ids are 1-based row numbers, so row 3 writes index 2. set throws when
                    // that index is not yet in the list. Empty rows before it are then filled with
                    // "", which matches no chest, and the value is appended at its own index.
                    chestValues.set(radioGroup.getId()-1, toAdd);
                }catch (IndexOutOfBoundsException e){
                    while(chestValues.size() < radioGroup.getId() - 1){
                        chestValues.add("");
                    }
                    chestValues.add(toAdd);
                }

                // Updating the saved radio buttons
                try{
                    // Stores the checked button id as a decimal string, using the same
                    // row-to-index scheme as chestValues. saveArray parses every entry back to an
                    // int, so only numeric strings may go in here. Empty rows before it are saved
                    // as 0, which the restore skips.
                    radioSave.set(radioGroup.getId() - 1, "" + checkedId);
                }catch(IndexOutOfBoundsException e){
                    while(radioSave.size() < radioGroup.getId() - 1){
                        radioSave.add("0");
                    }
                    radioSave.add("" + checkedId);
                }

                // Saving the selected radio buttons
                saveArray(radioSave, "radioValues");

                // Running the calculator once the required number of filled radio buttons is reached
                if(chestValues.size() >= 10) {
                    // Returns the 0-based index in the 240-slot cycle where the first entered
                    // chest sits, or -1 when the entered run appears nowhere.
                    finalPos = chestCalculator.matchChest(chestValues);
                }

                //setting textview of chestPosition
                if(finalPos == -1){ //if position is not found

                    String positionText = getResources().getString(R.string.chest_position_not_found);
                    chestPos.setText(positionText);

                } else { //if position is found

                    // Adding the entry count to the start index gives the index just past the last
                    // entered chest, which is the next chest to come, in the same 0-based
                    // numbering as the cycle table. Example: ten entries that match from index 50
                    // show 60.
                    String positionText = getResources().getString(R.string.chest_position_found) + " " + (chestValues.size() + finalPos);
                    chestPos.setText(positionText);
                }

            }
        };

        // Loading previously set data
        radioArrayID = loadArray("radioValues", getActivity());

        // If the amount of data exceeds the rows in table layout, then increase the rows in the table layout
        if(radioArrayID.size() > 20){
            // The row count never drops below 20. With 25 saved ids, 25 rows are built, so every
            // saved pick has a button to restore into.
            totalRows = radioArrayID.size();
        }

        // Initializing rows as well as the radio buttons
        radioID = 100;
        for(rowCount = 0; rowCount < totalRows; rowCount++) {

            //Linear layout width match parent and height wrap content
            LinearLayout linearLayoutChild = new LinearLayout(getActivity());
            // The loop counter is the field rowCount, so after the loop it equals totalRows, and
            // addRow continues numbering from there. Each row is a horizontal strip with the label
            // on the left and the group on the right. Both have weight 1, so they share the width.
            linearLayoutChild.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Right and bottom margins of 40 pixels separate the rows. addRow uses the same
            // values, so added rows look the same.
            linearLayoutParams.setMargins(0, 0, 40, 40);
            linearLayoutChild.setLayoutParams(linearLayoutParams);

            // Initializing TextView and setting some parameters
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            TextView textView = new TextView(getActivity());
            textView.setLayoutParams(viewParams);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextSize(15);

            //setting textView
            String rowLabel = getResources().getString(R.string.chest) + " " + (rowCount + 1);
            // The label shows the 1-based row number, the same value used as the group id below.
            textView.setText(rowLabel);

            // Initializing Radio Group and setting some parameters
            RadioGroup radioGroup = new RadioGroup(getActivity());
            radioGroup.setOrientation(RadioGroup.HORIZONTAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            radioGroup.setLayoutParams(lp);
            // Group ids run from 1 to totalRows. The listener subtracts 1 from them to index
            // chestValues and radioSave, so a group id must equal its row number.
            radioGroup.setId(rowCount + 1);

            // Setting Title of chest
            String[] diffChest = {getResources().getString(R.string.silver), getResources().getString(R.string.gold), getResources().getString(R.string.giant), getResources().getString(R.string.magical)};

            // Initializing Radio Buttons and setting its text and id
            for( int j = 0; j < 4; j++) {
                RadioButton radioButton = new RadioButton(getActivity());
                radioButton.setText(diffChest[j]);
                // Button ids come from one counter that starts at 100 for each view and rises by
                // one per button. Row r, counted from 0, gets ids 100+4r to 103+4r in the order
                // Silver, Gold, Giant, Magical. Saved ids find the same buttons again only because
                // the rows are rebuilt in this same order.
                radioButton.setId(radioID++);

                // Adding radioButtons to radioGroup
                radioGroup.addView(radioButton);
            }

            // Setting listener to radio group
            radioGroup.setOnCheckedChangeListener(radioListener);

            //Adding linear view, textView, radionGroup to LinearLayout
            linearLayoutChild.addView(textView);
            linearLayoutChild.addView(radioGroup);

            //Adding the whole thing to parent LinearLayout
            linearLayout.addView(linearLayoutChild);
        }

        // Loading the previous data into the radio buttons
        radioArrayID = loadArray("radioValues", getActivity());
        // The ids are walked in stored order, so the replayed listener calls rebuild chestValues
        // and radioSave in that order.
        for(int m = 0; m < radioArrayID.size(); m++){
            // A stored 0 is the default for a missing key, so it is skipped.
            if(Integer.parseInt(radioArrayID.get(m)) != 0){
                try{
                    // setChecked fires the group's listener, which refills both lists and saves
                    // them again. If a saved id has no matching button, findViewById returns null.
                    // The NullPointerException from setChecked is then swallowed, so restoring
                    // goes on with the next id.
                    RadioButton radio = rootView.findViewById(Integer.parseInt(radioArrayID.get(m)));
                    radio.setChecked(true);
                }catch(NullPointerException ex){

                }

            }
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
     * Method to save a given arraylist.
     * @param array The arraylist to save.
     * @param arrayName The key name of the arraylist.
     */
    public void saveArray(ArrayList<String> array, String arrayName){
        // All data lives in the private "preferencename" file. clearRow wipes this same file.
        SharedPreferences prefs = getActivity().getSharedPreferences("preferencename", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The count is stored under "<name>_size" and each entry under "<name>_<index>" as an int.
        // An entry that is not numeric makes parseInt throw NumberFormatException before anything
        // is committed.
        editor.putInt(arrayName +"_size", array.size());
        for(int i=0; i<array.size(); i++){
            editor.putInt(arrayName + "_" + i, Integer.parseInt(array.get(i)));
        }
        // commit writes synchronously, so the values are stored before the listener goes on.
        editor.commit();
    }

    /**
     * Method to load a particular arraylist.
     * @param arrayName The key name of the arraylist.
     * @param mContext The context in which the method is used.
     * @return The arraylist to load.
     */
    public ArrayList<String> loadArray(String arrayName, Context mContext){
        SharedPreferences prefs = mContext.getSharedPreferences("preferencename", Context.MODE_PRIVATE);
        // A missing size key gives 0 and therefore an empty list, which is what a first launch or
        // a cleared file returns.
        int size = prefs.getInt(arrayName + "_size", 0);
        ArrayList<String> array = new ArrayList<String>();
        for(int i=0; i<size; i++){
            try{
                // The list starts empty and grows by one per pass, so set always finds index i out
                // of range. Each value therefore ends up appended in index order, and a missing
                // entry reads as 0.
                array.set(i, "" + prefs.getInt(arrayName + "_" + i, 0));
            } catch (IndexOutOfBoundsException e){
                array.add(""+ prefs.getInt(arrayName + "_" + i, 0));
            }

        }
        return array;
    }

    /**
     * Method to save the state.
     * @param outState the Bundle object to save the state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        //save the fragment's title
        String title = getString(R.string.title_chest_calculator);
        // Always saves the calculator's fixed title resource rather than the title field.
        // onCreateView reads it back under "fragment_title".
        outState.putCharSequence("fragment_title", title);
    }


    /**
     * Inflating the menu xml.
     * @param menu The menu XML to work upon.
     * @param inflater The menu inflater.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // These items appear because onCreate called setHasOptionsMenu(true).
        inflater.inflate(R.menu.calculator_menu, menu);
    }

    /**
     * Processing the actions at each menu selection.
     * @param item The menu item clicked.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        FragmentTransaction ft;
        switch(item.getItemId()){
            //if addRow menu item is selected
            case R.id.addRow:

                //Linear layout width match parent and height wrap content
                LinearLayout linearLayoutChild1 = new LinearLayout(getActivity());
                // Builds one more row exactly as the onCreateView loop does. The field rowCount
                // holds the number of rows made so far, so the new row gets the label and group id
                // rowCount+1.
                linearLayoutChild1.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams linearLayoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayoutParams1.setMargins(0, 0, 40, 40);
                linearLayoutChild1.setLayoutParams(linearLayoutParams1);

                // Initializing TextView and setting some parameters
                LinearLayout.LayoutParams viewParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                TextView textView1 = new TextView(getActivity());
                textView1.setLayoutParams(viewParams1);
                textView1.setGravity(Gravity.CENTER_HORIZONTAL);
                textView1.setTextSize(15);

                //setting textView
                String rowLabel1 = getResources().getString(R.string.chest) + " " + (rowCount + 1);
                textView1.setText(rowLabel1);

                // Initializing Radio Group and setting some parameters
                RadioGroup radioGroup1 = new RadioGroup(getActivity());
                radioGroup1.setOrientation(RadioGroup.HORIZONTAL);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                radioGroup1.setLayoutParams(lp1);
                radioGroup1.setId(rowCount+1);

                // Setting chest title
                String[] diffChest = {getResources().getString(R.string.silver), getResources().getString(R.string.gold), getResources().getString(R.string.giant), getResources().getString(R.string.magical)};

                // Initializing all radio buttons and setting id
                for( int j = 0; j < 4; j++){
                    RadioButton radioButton = new RadioButton(getActivity());
                    radioButton.setText(diffChest[j]);
                    // Continues from the same id counter, so an added row never reuses a button id
                    // from an existing row.
                    radioButton.setId(radioID++);

                    // Adding radioButtons to radioGroup
                    radioGroup1.addView(radioButton);
                }

                // Advanced only after the label and group id are set, so the next added row gets
                // the next number.
                rowCount++;

                //Attaching the listener once done
                radioGroup1.setOnCheckedChangeListener(radioListener);

                //Adding linear view, textView, radioGroup to LinearLayout
                linearLayoutChild1.addView(textView1);
                linearLayoutChild1.addView(radioGroup1);

                //Adding the whole thing to parent LinearLayout
                linearLayout.addView(linearLayoutChild1);
                break;
            //if clearRow menu item is selected
            case R.id.clearRow:
                //clearing sharedPreferences

                SharedPreferences prefs1 = getActivity().getSharedPreferences("preferencename", Context.MODE_PRIVATE);
                // Removes every key in the preference file, including the saved radio ids, so the
                // new view has nothing to restore.
                prefs1.edit().clear().commit();

                //restarting the fragment
                ft = getFragmentManager().beginTransaction();
                // A new instance in the same container starts with empty lists, button ids from 100
                // and 20 rows, and builds its view against the cleared preferences.
                ft.replace(getId(), new ChestCalculatorFragment()).commit();
                break;
            default:
                break;

        }

        // Returns true for every item, unknown ones included, which marks the selection as handled
        // here.
        return(true);
    }
}
