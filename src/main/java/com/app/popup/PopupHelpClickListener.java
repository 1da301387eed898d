package com.app.popup;

import android.view.View;

class PopupHelpClickListener implements View.OnClickListener {
	final PopupHelp owner;
	
	PopupHelpClickListener(PopupHelp owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		
		// Steps back through the help pages.
		owner.helper.goBack();
		
	}
}
