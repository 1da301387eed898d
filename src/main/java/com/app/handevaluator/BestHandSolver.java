/*
 * Picks the best five-card poker hand from two hole cards and the dealt board cards. findBestHand
 * gathers the cards and sorts a copy into descending index order for HandScorer.scoreFive. It then
 * scores five-card subsets through evaluateSubset and keeps the highest-scoring HandResult.
 * Finally it sets that result's category from its score and remaps the selection flags from sorted
 * positions back to board-then-hole order, which HandResult.pickSelectedCards depends on.
 */
package com.app.handevaluator;

import com.app.main.sLog;
import com.talbevan.bestpoker.MyApp;

import simple_client.models.Card;

public class BestHandSolver
{
    /**
     * Board slots holding -1 count as empty, but only the first cnt entries are copied, so empty
     * slots must come after the dealt ones. Boards with 0, 3, 4 or 5 dealt cards are handled; 1 or
     * 2 leave max null and end in an Error.
     */
    public static HandResult findBestHand(byte c1, byte c2, byte[] boardCards)
    {
        int cnt = 0;
	for(byte q : boardCards)
	{
            if(q != -1) cnt++;
	}   	
        int[] cards = new int[cnt+2];
        
        // Hole cards go after the board cards; e.g. board {10,20,30,-1,-1} with c1=5, c2=40 gives
        // {10,20,30,5,40}.
        cards[cnt+0] = c1;
        cards[cnt+1] = c2;
        for(int k=0;k<cnt+0;k++)
            cards[k] = boardCards[k+0];
        
        // oldC keeps the unsorted order so the chosen cards can be mapped back after sorting.
        int[] oldC = new int[cards.length];
        for(int i=0; i<cards.length; i++)
        {
            oldC[i] = cards[i];
        }
        // Swap sort into descending card index order, which scoreFive expects (highest first);
        // e.g. {10,20,30,5,40} becomes {40,30,20,10,5}.
        for(int i=0; i<cards.length; i++)
        {
                for(int j=i+1; j<cards.length; j++)
                {
                        if(cards[i]<cards[j])
                        {
                                int temp = cards[i];
                                cards[i] = cards[j];
                                cards[j] = temp;
                        }
                }
        }
    
        HandResult max = null;
    
        HandResult temp;
		// All 21 ways to choose five of seven positions are tried. A later subset replaces max
		// only on a strictly higher score, so on a tie the earlier subset is kept.
		if(cards.length==7) 
		{
			max = evaluateSubset(cards,0,1,2,3,4);
			temp = evaluateSubset(cards,0,1,2,3,5);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,0,1,2,3,6);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,0,1,2,4,5);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,0,1,2,4,6);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,0,1,2,5,6);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,0,1,3,4,5);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,0,1,3,4,6);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,0,1,3,5,6);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,0,1,4,5,6);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,0,2,3,4,5);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,0,2,3,4,6);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,0,2,3,5,6);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,0,2,4,5,6);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,0,3,4,5,6);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,1,2,3,4,5);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,1,2,3,4,6);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,1,2,3,5,6);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,1,2,4,5,6);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,1,3,4,5,6);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,2,3,4,5,6);
			if(temp.getScore()>max.getScore())
			{
				sLog.log("WTF???");
				max=temp;
			}
		}
		else if(cards.length==6) 
		{  
			// Six cards give six subsets, each leaving out one card.
			max =  evaluateSubset(cards,0,1,2,3,4);
			temp =  evaluateSubset(cards,0,1,2,3,5);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,0,1,2,4,5);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,0,1,3,4,5);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,0,2,3,4,5);
			if(temp.getScore()>max.getScore()) max=temp;
			temp = evaluateSubset(cards,1,2,3,4,5);
			if(temp.getScore()>max.getScore()) max=temp;
		}
		else if(cards.length==5) 
		{
			max = evaluateSubset(cards,0,1,2,3,4);
		}
        else if(cards.length == 2)
        {
         	// With an empty board nothing is scored. The result is a pair (category 8) when the
         	// ranks' string forms match, else high card (9). It has score 0 and an empty
         	// selection, and it returns before the remapping below.
         	Card k1 = Card.get(cards[0]);
               	Card k2 = Card.get(cards[1]);
	        max = new HandResult(0,0,new int[0]);
               	if(k1.rank.toString().equalsIgnoreCase(k2.rank.toString()))
                {
                    max.setCategory(8);
                    return max;
                }
                max.setCategory(9);
                return max;
        } 	
        if(max==null) throw new Error("max == null _"+c1+"_"+c2+"_"+boardCards);

        
        int score; 
        try{
        score = max.getScore();
        }catch(Exception e)
        {
            MyApp.reportException(e);
            throw new Error("max == null _"+c1+"_"+c2+"_"+boardCards+" <> "+e.getMessage());
        }
        final int category = categoryFromScore(score);
        max.setCategory(category);
        
        boolean[] bool = max.getSelected();
        boolean[] newBool = new boolean[bool.length];
        // For each original position i, finds the sorted position j holding the same card and
        // copies its flag; e.g. with sorted {40,30,20,10,5}, the flag at j=0 lands at i=4, where
        // card 40 sits in oldC.
        for(int i = 0; i<oldC.length; i++)
        {
            int currentCardIndex = oldC[i];
            for(int j = 0; j<cards.length; j++)
            {
                int sortedIndex = cards[j];
                if(currentCardIndex==sortedIndex)//map the selection back to the unsorted order
                {
                    newBool[i]=bool[j];
                }
            }
        }
            
        max.setSelected(newBool);
        for(int i =0; i<newBool.length; i++)
          sLog.log("> defineHandcards7 == "+newBool[i]+" <> "+oldC[i]+" <> "+Card.get(oldC[i]).rank.toString()+" <> "+Card.get(oldC[i]).suit.toString());      
        return max;    
    }

	
	/**
	 * Scores the cards at five ascending positions of the sorted array, so they reach scoreFive
	 * highest first. The result flags those positions in an array as long as the whole card set.
	 */
	private static HandResult evaluateSubset(int c[],int c1, int c2, int c3, int c4, int c5)
	{
	    final int dScore = HandScorer.scoreFive(c[c1],c[c2],c[c3],c[c4],c[c5]);

        int[] indexes = {c1,c2,c3,c4,c5};

    	HandResult rv = new HandResult(dScore, c.length, indexes);
		
		return rv;
	}
        
        /**
         * Maps a score to UserHand's 1..9 numbering by testing each category's millions base from
         * highest down. For example, a full house scoring 7000000 + 50625*5 + 2 = 7253127 fails
         * the 10000000 and 8000000 tests and passes 7000000, giving 3. Any score not above 2000000
         * is high card, 9.
         */
        private static int categoryFromScore(int score)
        {
            return 	(score > 10000000) ? 1 : 	//"Straight Flush"
				(score > 8000000) ? 2 : 		//"Four of a Kind"
				(score > 7000000) ? 3 : 		//"Full House"
				(score > 6000000) ? 4 : 		//"Flush"
				(score > 5000000) ? 5 : 		//"Straight"
				(score > 4000000) ? 6 : 		//"Three of a Kind"
				(score > 3000000) ? 7 : 		//"Two Pair"
				(score > 2000000) ? 8 : 9; 
        }  
}
