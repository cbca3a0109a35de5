/*
 * Counts how many slots remain, inclusively, until the next Magical or Giant chest in the 240-slot
 * cycle, starting from a stored position. Both getters scan their ascending position lists and
 * stop at the first entry at or after that position. When the position lies past every entry, they
 * wrap to the first entry of the next cycle.
 */
package com.elravel.chesttracker.activity;

/**
 * Class to calculate the countdown of certain chests.
 */
public class ChestCountDown {
    /**
     * Variable to hold total chest.
     */
    int totalChest = 240;
    int magicalCountDown;
    int chestPosition;
    int[] magicalChest = {11, 83, 131, 203};
    int giantCountDown;
    int[] giantChest = {51, 158, 190, 230};

    public ChestCountDown(int chestPos){
        chestPosition = chestPos;
    }

    public int getMagical(){
        for(int i = 0 ; i < magicalChest.length ; i++) {
            if (chestPosition <= magicalChest[i]) {
                // Example: from 100 the next Magical chest is at 131, giving 32. Standing exactly
                // on 131 gives 1.
                magicalCountDown = magicalChest[i] - chestPosition + 1;
                break;
            }
            else if (chestPosition > magicalChest[i]) {
                // A later, larger entry overwrites this wrap value. Only a position past the last
                // entry keeps it, for example 210 gives 240-210+11+1=42.
                magicalCountDown =  totalChest - chestPosition + magicalChest[0] + 1;
            }
        }
        return magicalCountDown;
    }

    public int getGiant(){
        for(int i = 0 ; i < giantChest.length ; i++) {
            if (chestPosition <= giantChest[i]) {
                giantCountDown = giantChest[i] - chestPosition + 1;
                break;
            }
            else if (chestPosition > giantChest[i]) {
                giantCountDown =  totalChest - chestPosition + giantChest[0] + 1;
            }
        }
        return giantCountDown;
    }
}
