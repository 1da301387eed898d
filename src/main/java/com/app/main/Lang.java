/*
 * Supported languages, each constant carrying its lowercase code, which toString returns.
 */
package com.app.main;

public enum Lang {
	RU ("ru"),
	EN ("en");
	
	private final String value;
	
	private Lang(String v){
		value = v;
	}
	
	public String getValue(){return value;}
	
	/**
	 * Exact, case-sensitive match on the code, so "EN" or "de" returns null.
	 */
	public static Lang get(String lang){
		
		Lang res =  null;
		for(Lang currentLang: Lang.values()){
			if(currentLang.getValue().equals(lang)){
				res = currentLang;
				break;
			}
		}
		
		return res;
	}
	
	@Override
	public String toString(){
		return getValue();
	}
}
