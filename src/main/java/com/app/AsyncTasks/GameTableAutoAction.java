package com.app.AsyncTasks;

/**
 * Automatic table actions; None means no automatic action is chosen.
 */
public enum GameTableAutoAction
{
	AutoFold,
	AutoCheckFold,
	AutoCall,
	AutoAllIn,
	None,
}
