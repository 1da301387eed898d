package com.talbevan.bestpoker.host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app as the start command runs it: from the launcher for host.seconds seconds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartSession {
	@Rule
	public Host host = new Host();

	@Test
	public void run() {
		System.out.println("host: stand-in server at " + Host.server().url());
		host.named("").launch();
		host.runFor(Long.getLong("host.seconds", 60) * 1000);
		System.out.println("host: end, front " + (host.top() == null ? "none" : host.top().getClass().getSimpleName()));
		host.screenshot("end");
	}
}
