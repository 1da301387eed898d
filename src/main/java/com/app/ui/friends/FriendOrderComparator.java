/*
 * Orders FriendInfo values online first, then by latest last-seen time; the raw Comparator casts
 * both arguments, so anything else throws ClassCastException.
 */
package com.app.ui.friends;

import java.util.Comparator;

import simple_client.paket.model.social.FriendInfo;

class FriendOrderComparator implements  Comparator {
	 
    final FriendScrollView scrollview;
 
	FriendOrderComparator(FriendScrollView friendScrollView) {
		super();
		this.scrollview=friendScrollView;
	
	}

	@Override
    public int compare(Object o1, Object o2) {
        return compareFriends((FriendInfo) o1, (FriendInfo) o2);
    }
	
	
    public int compareFriends(FriendInfo friend1, FriendInfo friend2) {
        {
        	 if(friend1.isOnline()==friend2.isOnline()){
        		 // With equal online state, the later last-seen comes first: e.g. friend1 at 1000
        		 // and friend2 at 2000 return 1, placing friend2 ahead.
        		 if(friend2.getLastSeen().getTime()==friend1.getLastSeen().getTime())return 0;
        		 else if(friend2.getLastSeen().getTime()>friend1.getLastSeen().getTime())return 1;        		
        		 else return -1;
        	 }else if(!friend1.isOnline())return 1;
        	 else return -1;
        }

    }

}
