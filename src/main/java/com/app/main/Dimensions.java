/*
 * Immutable holder for a width, height, crop flag and integer scale, all fixed in the constructor.
 */
package com.app.main;

public class Dimensions {

	private final int width;
    private final int height;
    private final boolean isCropped;
    private final int scale;

	public static boolean isTrialBuild(){
		return false;
	}
    
    public Dimensions(int width, int height, boolean isCropped, int scale){
    	this.width = width;
    	this.height = height;
    	this.isCropped = isCropped;
    	this.scale = scale;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
    	return this.height;
    }

    public int getScale(){
    	return this.scale;
    }

    /**
     * Joins width and height with an x, so 1280 by 720 gives 1280x720.
     */
    public String formatSize(){
    	return this.width + "x" + this.height; 
    }
}
