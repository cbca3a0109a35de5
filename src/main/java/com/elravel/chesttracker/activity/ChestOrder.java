/*
 * Turns a starting cycle position into the types of the five consecutive chests from there, coded
 * as 1 Silver, 2 Gold, 3 Giant and 4 Magical. Only firstChest[0] is read. Past position 239 the
 * cycle starts again at 0.
 */
package com.elravel.chesttracker.activity;

/**
 * Class to find the order of chests received by the user.
 */
public class ChestOrder {

    /**
     * Method to calculate the order of chests as received.
     * @param firstChest the location of the first chest in hand.
     * @return the order of chests received.
     */
    public int[] getChest(int[] firstChest){
        int chestType;
        int fChest = firstChest[0] % 240;
        int[] chestOrder = new int[5];
        int[] magicalChest = {11, 83, 131, 203};
        int[] giantChest = {51, 158, 190, 230};
        int[] goldChest = {3, 6, 14, 18, 23, 25, 30, 35, 38, 43, 46, 54, 58, 63, 65, 70, 75, 78, 86, 91, 94, 98, 103, 105, 110, 115, 118, 123, 126, 134, 138, 143, 145, 150, 155, 163, 166, 171, 174, 178, 183, 185, 195, 198, 206, 211, 214, 218, 223, 225, 235, 238};

        // Finding the order of chests as received
        for(int i = 0; i < 5; i++){
            // Each position starts as Silver (1) and is upgraded only if one of the lists contains
            // it.
            chestType = 1;
            for(int j = 0; j < magicalChest.length; j++){
                if (magicalChest[j] == fChest){
                    chestType = 4;
                    break;
                }
                else if (giantChest[j] == fChest){
                    chestType = 3;
                    break;
                }
            }

            // Gold is checked last, so it overrides any earlier code. Example: a start of 10
            // covers positions 10 to 14 and returns {1, 4, 1, 1, 2}.
            for(int j = 0; j < goldChest.length; j++){
                if(goldChest[j] == fChest){
                    chestType = 2;
                    break;
                }
            }
            chestOrder[i] = chestType;
            fChest = (fChest + 1) % 240;
        }

        return chestOrder;
    }
}
