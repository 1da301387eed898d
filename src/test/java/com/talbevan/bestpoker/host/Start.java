package com.talbevan.bestpoker.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: mvn -B -q test-compile exec:java -Dexec.args=SECONDS. Runs StartSession
 * (the app from its launcher, with the stand-in server) under Robolectric for SECONDS (default
 * 60), then exits: Robolectric leaves a non-daemon thread that would keep the JVM alive.
 */
public class Start {
	public static void main(String[] args) {
		System.setProperty("host.seconds", args.length > 0 ? args[0] : "60");
		Result r = new JUnitCore().run(Request.aClass(StartSession.class));
		for (Failure f : r.getFailures()) {
			System.out.println("FAILED: " + f.getTrace());
		}
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
