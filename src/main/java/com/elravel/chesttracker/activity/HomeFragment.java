/*
 * Shows the next five chests for a position in a repeating chest cycle chosen on a 0–239 wheel,
 * plus the counts until the next giant and magical chests. One value-change listener does all of
 * this: it asks ChestOrder for the five types, maps each type to an image, builds a ChestCountDown
 * for the two counts, and saves the position to the activity's private preferences, so the next
 * view creation starts from it. The next-chest button moves the wheel on by one and calls the same
 * listener; only its first press can show an interstitial ad. The options menu opens a language
 * dialog that saves a code under "LANG" in the default preferences and recreates the activity, and
 * onCreate reads that key back before any view is built.
 */
package com.elravel.chesttracker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.elravel.chesttracker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

/**
 * A fragment to show a chest tracker
 */

public class HomeFragment extends Fragment {

    /**
     * Rebuilt from the new position on every wheel change and read only inside the wheel listener.
     */
    ChestCountDown chestCountDown;
    /**
     * Created once in onCreate and reused by the wheel listener to turn a position into chest
     * types.
     */
    ChestOrder chestOrder;
    /**
     * Stays null when the view is built in a non-portrait orientation, which is why the button
     * checks it before showing.
     */
    InterstitialAd interstitialAd;
    /**
     * The five upcoming-chest slots, filled in order from indexes 0 to 4 of the types array in the
     * wheel listener.
     */
    ImageView chest1, chest2, chest3, chest4, chest5;
    TextView magicalCountDown, giantCountDown;
    NumberPicker numberPicker;

    /**
     * Activity-private preferences from getPreferences, separate from the default preferences that
     * hold the "LANG" code.
     */
    SharedPreferences sharedPref;

    /**
     * Counts button presses for this fragment instance only, so a new instance starts again at
     * zero.
     */
    int numberOfButtonClick = 0;
    Button nextChestButton;

    /**
     * Holds the last locale applied, whether by onCreate or by setLangRecreate.
     */
    Locale locale;

    public HomeFragment() {
        // Required empty public constructor
    }

    // For handling language in this fragment
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before onCreateView, because that method calls the listener at once and the
        // listener uses it.
        chestOrder = new ChestOrder();

        // Force using option menu in this fragment
        setHasOptionsMenu(true);

        // Handling necessary stuff to change language
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The saved language is applied to this configuration before layouts are inflated, so
        // strings load in that language.
        Configuration config  = getActivity().getResources().getConfiguration();
        String lang = settings.getString("LANG", "");

        // If there is previous setting done by user it will apply that language settings to whole app
        // Otherwise it will take system default setting
        if (! "".equals(lang) && ! config.locale.getLanguage().equals(lang)) {
            locale = new Locale(lang);
            Locale.setDefault(locale);
            config.locale = locale;
            getActivity().getResources().updateConfiguration(config, getActivity().getResources().getDisplayMetrics());
        }

        // Locks this screen to portrait, while the contact screen allows any sensor orientation.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Runs in onCreate, so the ads SDK is set up before onCreateView makes its ad requests.
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // Ads are only loaded in portrait orientation
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(getString(R.string.interstitial_home_ad_unit_id));

            AdView mAdView = rootView.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            // The same AdRequest serves both the interstitial and the banner.
            interstitialAd.loadAd(adRequest);
            mAdView.loadAd(adRequest);
        }

        sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);

        // Defaults to 0 when nothing has been saved yet, so the first launch starts at the
        // beginning of the cycle.
        final int chestPosSave = sharedPref.getInt("chestPos", 0);

        chest1 = rootView.findViewById(R.id.next1);
        chest2 = rootView.findViewById(R.id.next2);
        chest3 = rootView.findViewById(R.id.next3);
        chest4 = rootView.findViewById(R.id.next4);
        chest5 = rootView.findViewById(R.id.next5);
        magicalCountDown = rootView.findViewById(R.id.magicalChestCountDown);
        giantCountDown = rootView.findViewById(R.id.giantChestCountDown);

        numberPicker = rootView.findViewById(R.id.np);
        // The wheel covers 240 positions, 0 through 239, and wrapping lets scrolling past either
        // end carry on from the other end.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(239);
        numberPicker.setWrapSelectorWheel(true);

        // Chest types: 1 silver, 2 gold, 3 giant, 4 magical
        final NumberPicker.OnValueChangeListener np_listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal){
                // Only index 0 carries the position; the other four entries stay 0 when the array
                // is passed to getChest.
                int []firstChest = new int[5];
                firstChest[0] = newVal;

                int []chestType = chestOrder.getChest(firstChest);

                // Each index from 0 to 4 picks one slot. A type outside 1–4 leaves that slot's
                // image as it was, and any index from 5 up matches no case and is ignored.
                for (int i = 0; i < chestType.length; i++) {
                    int currentChestType = chestType[i];
                    switch (i) {
                        case 0:
                            if(currentChestType == 1) {
                                chest1.setImageResource(R.drawable.silver_chest);
                            } else if(currentChestType == 2) {
                                chest1.setImageResource(R.drawable.gold_chest);
                            } else if(currentChestType == 3) {
                                chest1.setImageResource(R.drawable.giant_chest);
                            } else if(currentChestType == 4) {
                                chest1.setImageResource(R.drawable.magical_chest);
                            }
                            break;
                        case 1:
                            if(currentChestType == 1) {
                                chest2.setImageResource(R.drawable.silver_chest);
                            } else if(currentChestType == 2) {
                                chest2.setImageResource(R.drawable.gold_chest);
                            } else if(currentChestType == 3) {
                                chest2.setImageResource(R.drawable.giant_chest);
                            } else if(currentChestType == 4) {
                                chest2.setImageResource(R.drawable.magical_chest);
                            }
                            break;
                        case 2:
                            if(currentChestType == 1) {
                                chest3.setImageResource(R.drawable.silver_chest);
                            } else if(currentChestType == 2) {
                                chest3.setImageResource(R.drawable.gold_chest);
                            } else if(currentChestType == 3) {
                                chest3.setImageResource(R.drawable.giant_chest);
                            } else if(currentChestType == 4) {
                                chest3.setImageResource(R.drawable.magical_chest);
                            }
                            break;
                        case 3:
                            if(currentChestType == 1) {
                                chest4.setImageResource(R.drawable.silver_chest);
                            } else if(currentChestType == 2) {
                                chest4.setImageResource(R.drawable.gold_chest);
                            } else if(currentChestType == 3) {
                                chest4.setImageResource(R.drawable.giant_chest);
                            } else if(currentChestType == 4) {
                                chest4.setImageResource(R.drawable.magical_chest);
                            }
                            break;
                        case 4:
                            if(currentChestType == 1) {
                                chest5.setImageResource(R.drawable.silver_chest);
                            } else if(currentChestType == 2) {
                                chest5.setImageResource(R.drawable.gold_chest);
                            } else if(currentChestType == 3) {
                                chest5.setImageResource(R.drawable.giant_chest);
                            } else if(currentChestType == 4) {
                                chest5.setImageResource(R.drawable.magical_chest);
                            }

                            break;
                    }
                }

                // Set count down
                chestCountDown = new ChestCountDown(newVal);
                int magicalChestCountDownFigure = chestCountDown.getMagical();
                int giantChestCountDownFigure = chestCountDown.getGiant();

                // The int is joined to "" to make a String, because setText with a bare int would
                // treat it as a string resource id.
                giantCountDown.setText(
                    giantChestCountDownFigure + ""
                );

                magicalCountDown.setText(
                    magicalChestCountDownFigure + ""
                );

                // Save the selected position to preferences
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("chestPos", newVal);
                // commit writes synchronously before the listener returns, unlike apply.
                editor.commit();
            }
        };
        numberPicker.setOnValueChangedListener(np_listener);
        // setValue does not fire the change listener, so the next line calls it directly to fill
        // the chests and counts for the restored position. The old value passed there is never
        // read.
        numberPicker.setValue(chestPosSave);
        np_listener.onValueChange(numberPicker, (chestPosSave - 1), chestPosSave);

        nextChestButton = rootView.findViewById(R.id.button);

        nextChestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberOfButtonClick++;

                // Only the first press can show the interstitial, and only if loading has
                // finished. A later press never shows it, even once the ad is loaded.
                if((numberOfButtonClick == 1)) {
                    if(interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }

                // The listener is called by hand with oldValue + 1 because setValue does not
                // notify it. For example, from 10 the wheel moves to 11, and the images, counts
                // and saved position all update for 11.
                int oldValue = numberPicker.getValue();
                numberPicker.setValue(oldValue + 1);
                np_listener.onValueChange(numberPicker, oldValue, oldValue + 1);
            }
        });

        return rootView;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // Inflates the home menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only called because onCreate set setHasOptionsMenu(true).
        inflater.inflate(R.menu.home_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean handled;
        // Returns true only for the language item; every other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_change_language:
                showChangeLangDialog();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    // this method creates dialog for language setting
    public void showChangeLangDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent, because the dialog supplies its own container through setView.
        View dialogView = inflater.inflate(R.layout.language_dialog, null);
        dialogBuilder.setView(dialogView);

        final Spinner spinner1  = dialogView.findViewById(R.id.spinner1);

        dialogBuilder.setTitle(getResources().getString(R.string.language_setting));
        dialogBuilder.setMessage(getResources().getString(R.string.choose_language));
        dialogBuilder.setPositiveButton(getResources().getString(R.string.language_change), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Spinner positions map to codes as 0 en, 1 fr, 2 it, 3 es, 4 ru and 5 pt; any
                // other position falls back to en. Each branch commits before recreating, so the
                // recreated fragment's onCreate reads the new code.
                int langpos = spinner1.getSelectedItemPosition();
                switch (langpos) {
                    case 0:
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("LANG", "en").commit();
                        setLangRecreate("en");
                        break;
                    case 1:
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("LANG", "fr").commit();
                        setLangRecreate("fr");
                        break;
                    case 2:
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("LANG", "it").commit();
                        setLangRecreate("it");
                        break;
                    case 3:
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("LANG", "es").commit();
                        setLangRecreate("es");
                        break;
                    case 4:
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("LANG", "ru").commit();
                        setLangRecreate("ru");
                        break;
                    case 5:
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("LANG", "pt").commit();
                        setLangRecreate("pt");
                        break;
                    default:
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("LANG", "en").commit();
                        setLangRecreate("en");
                }
            }
        });
        // Does nothing; the dialog closes itself when the button is pressed.
        dialogBuilder.setNegativeButton(getResources().getString(R.string.language_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        AlertDialog languageDialog = dialogBuilder.create();
        languageDialog.show();
    }

    /**
     * Applies the same locale steps as onCreate, then recreates the activity so every view is
     * rebuilt from resources in the new language.
     */
    public void setLangRecreate(String langval) {
        Configuration config  = getActivity().getResources().getConfiguration();
        locale = new Locale(langval);
        Locale.setDefault(locale);
        config.locale = locale;
        getActivity().getResources().updateConfiguration(config, getActivity().getResources().getDisplayMetrics());
        getActivity().recreate();
    }

}
