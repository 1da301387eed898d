/*
 * Holds one scored hand: its score, a category number and one flag per card marking the five cards
 * used. The category starts at 0, so getHand works only after setCategory has been called.
 */
package com.app.handevaluator;

public class HandResult
{
	private boolean[] selected;
	private int score;
    private int category;


	public HandResult(int _score, int size, int[] indexes)
	{
		this.selected = new boolean[size];
		for(int i = 0; i<size; i++)
		{
			selected[i] = false;
		}
		for(int i=0; i<indexes.length; i++)
		{
            int idx = indexes[i];
			selected[idx] = true;
		}
		score = _score;
        this.category = 0;
	}
	
	/**
	 * Rebuilds the board-then-hole card order used by findBestHand and returns the flagged cards
	 * in that order. Any count of flags other than five throws an Error, as with the empty-board
	 * result.
	 */
	public byte[] pickSelectedCards(byte c1, byte c2, byte[] boardCards)
	{
        byte[] rv = new byte[5];
		int cnt = 0;
		for(byte q : boardCards)
		{
			if(q != -1) cnt++;
		}
		byte [] cards = new byte[cnt+2];

		cards[cnt+0] = c1;
		cards[cnt+1] = c2;
		for(int k=0;k<cnt+0;k++)
			cards[k] = boardCards[k+0];
		
		cnt = 0;
		for(int p = 0; p<selected.length; p++)
		{
			boolean b = selected[p];
			if(b)
			{
				rv[cnt] = cards[p];
				cnt++;
			}
		}
		if(cnt!=5) throw new Error("count ="+cnt);
		return rv;
	}

    public void setCategory(int category)
    {
        this.category = category;
    }
	
	public UserHand getHand()
	{
		return UserHand.getValue(category);
	}

	public boolean[] getSelected()
	{
		return selected;
	}

	public void setSelected(boolean[] selected)
	{
		this.selected = selected;
	}

	public int getScore()
	{
		return score;
	}
}
