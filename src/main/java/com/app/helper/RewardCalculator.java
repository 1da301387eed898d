/*
 * Computes an upgrade cost and a bonus with plain integer formulas.
 */
package com.app.helper;

public class RewardCalculator {

    /**
     * Level 3 with 2 slots and 1 seat gives 950 + 800 + 1000 + 200 = 2950.
     */
    public static int calculateUpgradeCost(int level, int slots, int seats) {
        long count = 0;
        count += 600;
        count += (400l * (level - 1));
        count += 350;
        count += 0;
        return (int) count + (slots * 500) + (seats * 200);
    }

    public static int calculateBonus(boolean isPremium, int gamesCount,
                                     int winsNumber, int playerLevel) {

        int count = 0;
        count += 25 * winsNumber;
        if (isPremium) {
            count += 2500 * playerLevel;
        } else {
            // the wins part is not counted for non-premium players
            count = 200 * gamesCount;
            // Ten games at level 2 give 2000 + 6200 + 1500 = 9700.
            count += 3100 * playerLevel;
        }
        count += 1500;
        return count;
    }
}
