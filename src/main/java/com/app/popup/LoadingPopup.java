/*
 * Loading popup that shows a card loader animation centred on a background. Outside trial builds,
 * one lazily created instance is reused; trial builds get a new one per call. It handles no
 * buttons or packets and does nothing in initialize or dispose.
 */
package com.app.popup;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.app.animation.CardLoaderAnimation;
import com.app.main.Dimensions;
import com.app.main.sLog;
import com.app.server.PopupActivity;

import simple_client.paket.model.base.PacketInput;

public class LoadingPopup extends PopupBase{
	
	private static LoadingPopup instance;
	
	public static LoadingPopup getInstance(){
		
		// Trial builds never touch the static instance, so each call in a trial build yields a
		// separate popup.
		if (Dimensions.isTrialBuild ()){
			return(new LoadingPopup());
		}else{
			if(instance == null){
				instance = new LoadingPopup();
			}
			
			return(instance);
		}		
	}
	
	private LoadingPopup(){
		super();
	}
	@Override
	protected RelativeLayout createBaseLayout(PopupActivity activity) {
		sLog.logPair("MyLog", "create popup loading...");
		RelativeLayout result = createBackground((Activity) activity);

    	RelativeLayout.LayoutParams baseParams;
    	// The animation container is sized to the rotor dimensions that CardLoaderAnimation
    	// reports for this activity, then centred in the background.
    	int width = CardLoaderAnimation.getRotorWidth(activity);
    	int height = CardLoaderAnimation.getRotorHeight(activity);
    	
    	RelativeLayout animLayout = new RelativeLayout(activity);
    	baseParams = new RelativeLayout.LayoutParams(width, height);
    	baseParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    	animLayout.setLayoutParams(baseParams);
    	
    	result.addView(animLayout);
		
		new CardLoaderAnimation(activity, animLayout);
		
		return result;
	}

	@Override
	protected ButtonClickResult onButtonClick(int index, PopupActivity activity) {
		return(ButtonClickResult.WAS_NOT_PROCESSED);
	}

	@Override
	public ProcessResult processPacket(PacketInput packet) {
		return(ProcessResult.WAS_NOT_PROCESSED);
	}
	
	@Override
	public boolean isActive(){
		return(true);
	}

	@Override
	public void initialize(PopupActivity activity) {
	}

	@Override
	public void dispose() {
	}
}
