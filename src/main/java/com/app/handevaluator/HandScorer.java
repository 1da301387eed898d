package com.app.handevaluator;

import com.app.main.sLog;

public class HandScorer 
{

    /*
      Scores a five-card hand. Each card is an index with rank = card / 4 and suit = card % 4
      (see rankOf and suitOf). The cards are expected sorted from the highest index to the lowest.
      Higher scores beat lower ones; the millions part of the score gives the hand category.
    */

    static int[] rankOf = 
    { 
        //get the rank from the card index
        0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3,
        4, 4, 4, 4, 5, 5, 5, 5, 6, 6, 6, 6, 7, 7, 7, 7,
        8, 8, 8, 8, 9, 9, 9, 9, 10, 10, 10, 10, 11, 11, 11, 11,
        12, 12, 12, 12, 13, 13, 13, 13
    };

    static int[] suitOf = 
    {  
        //get the suit from the card index
        0, 1, 2, 3, 0, 1, 2, 3, 0, 1, 2, 3, 0, 1, 2, 3,
        0, 1, 2, 3, 0, 1, 2, 3, 0, 1, 2, 3, 0, 1, 2, 3, 
        0, 1, 2, 3, 0, 1, 2, 3, 0, 1, 2, 3, 0, 1, 2, 3,
        0, 1, 2, 3, 0, 1, 2, 3
    };
    
    static int weights[][] = new int[6][14]; //precomputed weight array
    
    /**
     * Powers of 15: ranks never exceed 13, so each weighted rank acts as one base-15 digit without
     * carrying. Five digits top out at 13*(50625+3375+225+15+1) = 705133, below the 1000000 step
     * between categories.
     */
    static final int[] powers = {0,1,15,225,3375,50625};

    //initialize weights array
    static
    {
        for(int i = 0; i < 6; i++)
        {
            for(int j = 0; j < 14; j++)
            {
                weights[i][j] = powers[i] * j;
            }
        }
    }
    
    /**
     * Precondition: cards are sorted by index in descending order, so ranks never increase from c1
     * to c5. The pair and straight tests depend on that order.
     */
    public static int scoreFive(int c1, int c2, int c3, int c4, int c5)
    {
        int dHigh =  rankOf[c1];
        int dMed = rankOf[c2];
        int dLow = rankOf[c3];
        int dTemp = rankOf[c4];
        int dThrow = rankOf[c5];
        int s1 = suitOf[c1];
        int s2 = suitOf[c2];
        int s3 = suitOf[c3];
        int s4 = suitOf[c4];
        int s5 = suitOf[c5];

        int bIsFlush = (s1==s2 && s2==s3 && s3==s4 && s4==s5)?1:0;
        int bIsConsecutive = 0;

        //number of rank changes between neighbouring cards
        int dPairs = 0;
        if(dHigh != dMed)dPairs++;
        if(dMed != dLow)dPairs++;
        if(dLow != dTemp)dPairs++;
        if(dTemp != dThrow)dPairs++;
        
        // With sorted ranks, dPairs is 4 when all ranks differ, 3 for one pair, 2 for trips or two
        // pair, and 1 for quads or a full house.
        if(dPairs==4)
        {
            // Five distinct descending ranks are consecutive only when they span exactly 4, e.g.
            // 9,8,7,6,5.
            if(dThrow == dHigh - 4)
            {
                bIsConsecutive = 1;
            }
            else if((dHigh == 12) && (dMed == 3)) //also check for 5-4-3-2-A
            {  
                bIsConsecutive = 1;
            }
        }

        if(bIsConsecutive==1)sLog.log(">>> straight");
        if(bIsFlush == 1) sLog.log(">>> flush");

        int dScore = 0;

        if(bIsConsecutive==1 && bIsFlush==1)
        {
            if((dHigh==12) && (dMed==3)){dScore = 10000000 + dMed;} //5-high str fl
            else {dScore = 10000000 + dHigh;} //str flush
        }
        else if(dPairs==1 && dMed==dLow && dLow==dTemp)
        {
            // The middle three cards always belong to the four. The kicker is whichever end card
            // differs from them.
            if(dHigh != dMed){dScore = 8000000 + weights[5][dMed] + dHigh;} //four of a kind
            else {dScore = 8000000 + weights[5][dMed] + dThrow;} //four of a kind
        }
        else if(dPairs==1)
        {
            // With dPairs==1 and no quads, either the top three or the bottom three cards are the
            // trips. The pair rank is added unweighted below the trip weight.
            if(dHigh == dLow)
            {
                dScore = 7000000 + weights[5][dLow] + dThrow;//full house
            }
            else
            {
                dScore = 7000000 + weights[5][dLow] + dHigh;//full house
            }
        }
        else if(bIsFlush==1) 
        {
            dScore = 6000000 + weights[5][dHigh] + weights[4][dMed] + weights[3][dLow] + weights[2][dTemp] +  weights[1][dThrow];//flush
        }
        else if(bIsConsecutive==1) 
        {
            // A 5-high straight scores 5000003, just below a 6-high straight at 5000004.
            if((dHigh == 12) && (dMed == 3))
            {
                dScore = 5000000 + dMed;//5-high straight
            }
            else
            {
                dScore = 5000000 + dHigh;//straight
            }
        }
        else
        {
            if(dPairs==2)
            {
                // Among five sorted cards, dLow lies inside any three of a kind, so
                // weights[5][dLow] is the trip rank in all three cases.
                if(dLow==dHigh){return 4000000 + weights[5][dLow] + weights[2][dTemp] + dThrow;} //three of a kind
                else if(dLow==dThrow){return 4000000 + weights[5][dLow] + weights[2][dHigh] + dMed;} //three of a kind
                else if(dMed==dTemp){return 4000000 + weights[5][dLow] + weights[2][dHigh] + dThrow;} //three of a kind
            }
            // Reached only when dPairs==2 found no trips, so the hand is two pair. The higher pair
            // is weighted 50625, the lower pair 225 and the kicker 15.
            if(dPairs==2)
            {
                if(dHigh==dMed)
                {
                    if(dLow==dTemp){return 3000000 + weights[5][dHigh] + weights[3][dLow] + weights[2][dThrow];} //two pair
                    else if(dTemp==dThrow){return 3000000 + weights[5][dHigh] + weights[3][dTemp] + weights[2][dLow];} //two pair
                }
                if(dMed==dLow && dTemp==dThrow){return 3000000 + weights[5][dMed] + weights[3][dTemp] + weights[2][dHigh];}//two pair
            }
            if(dPairs==3)
            {
                if(dHigh==dMed){return 2000000 + weights[5][dHigh] + weights[3][dLow] + weights[2][dTemp] + weights[1][dThrow];}//one pair
                else if(dMed==dLow){return 2000000 + weights[5][dMed] + weights[3][dHigh] + weights[2][dTemp] + weights[1][dThrow];}//one pair
                else if(dLow==dTemp){return 2000000 + weights[5][dLow] + weights[3][dHigh] + weights[2][dMed] + weights[1][dThrow];}//one pair
                else if(dTemp==dThrow){return 2000000 + weights[5][dTemp] + weights[3][dHigh] + weights[2][dMed] + weights[1][dLow];}//one pair
            }
            // Example: ranks 12,10,7,4,2 give 607500+33750+1575+60+2 = 642887.
            dScore = weights[5][dHigh] + weights[4][dMed] + weights[3][dLow] + weights[2][dTemp] + weights[1][dThrow]; //no pair
        }
        
        return dScore;
    }
    
    public static long counter = 0;
        
    
}
