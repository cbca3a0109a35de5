/*
 * Builds a fixed 240-slot cycle of chest names and finds where a run of chests entered by the user
 * first appears in it. setChestString fills every slot with Silver and then writes Magical, Giant
 * and Gold over the listed positions. matchChest rebuilds that cycle on every call, so no separate
 * setup call is needed, and returns the start index of the first match or -1.
 */
package com.elravel.chesttracker.activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Class to represent the chest currently in hand by matching the pattern.
 */
public class ChestCalculator {
    /**
     * Variable to hold total chest.
     */
    int totalChest = 240;

    /**
     * Variable to hold array pattern.
     */
    String[] allChest = new String[totalChest];

    /**
     * Array to hold the position of Magical chest.
     */
    int[] magicalChest = {11, 83, 131, 203};

    /**
     * Array to hold the position of Giant chest.
     */
    int[] giantChest = {51, 158, 190, 230};

    /**
     * Array to hold the position of Gold chest.
     */
    int[] goldChest = {3, 6, 14, 18, 23, 25, 30, 35, 38, 43, 46, 54, 58, 63, 65, 70, 75, 78, 86, 91, 94, 98, 103, 105, 110, 115, 118, 123, 126, 134, 138, 143, 145, 150, 155, 163, 166, 171, 174, 178, 183, 185, 195, 198, 206, 211, 214, 218, 223, 225, 235, 238};

    /**
     * Method to set the pattern into the array pattern.
     */
    public void setChestString(){
        // Setting {total} number of Silver(1) chest
        for(int i = 0; i < totalChest; i++){
            // Every slot starts as Silver and the later loops overwrite only listed positions, so
            // the loop order decides precedence: a position listed twice keeps the name from the
            // last loop.
            allChest[i] = "Silver";
        }

        // Finding and replacing Magical(4) chest
        for(int i = 0; i < magicalChest.length; i++){
            allChest[magicalChest[i]] = "Magical";
        }

        // Finding and replacing Giant(3) chest
        for(int i = 0; i < giantChest.length; i++){
            allChest[giantChest[i]] = "Giant";
        }

        // Finding and replacing Gold(2) chest
        for(int i = 0; i < goldChest.length; i++){
            allChest[goldChest[i]] = "Gold";
        }
    }

    /**
     * Method to find the pattern in all of arrays chests.
     * @param source array of chest.
     * @param target array of chest.
     * @return the position at which target array starts matching with the source array.
     */
    public static int findArray(String[] source, String[] target) {
        // Returns the first index at which target occurs as a contiguous run inside source, or -1.
        // The search never wraps from index 239 back to 0. Example: target {Silver, Silver,
        // Silver, Gold} matches at 0, because indexes 0 to 2 are Silver and 3 is Gold.
        return Collections.indexOfSubList(Arrays.asList(source), Arrays.asList(target));
    }

    /**
     * Method to find the position of the chest currently in hand.
     * @param chestValues arraylist of current chest in hand.
     * @return array-location of current chest in hand.
     */
    public int matchChest(ArrayList<String> chestValues){
        // Setting the pattern array
        setChestString();

        // Converting the arraylist to an array
        String[] newChest = new String[chestValues.size()];
        // Copied into an array because findArray takes arrays. Entries must be the exact English
        // names stored in allChest, or nothing matches.
        for(int i = 0; i < chestValues.size(); i++){
            newChest[i] = chestValues.get(i);
        }

        // Finding the location of current chest in hand
        return findArray(allChest, newChest);
    }
}
