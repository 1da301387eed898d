// Stand-in for the Facebook Android SDK 3.x user model (com.facebook.model.GraphUser), used only as a type.
package com.facebook.model;

public interface GraphUser {
}
