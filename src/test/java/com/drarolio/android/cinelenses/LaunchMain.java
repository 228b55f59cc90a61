package com.drarolio.android.cinelenses;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Runs the start command (LaunchApp) in Maven's JVM: mvn -q test-compile exec:java
 */
public class LaunchMain {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(LaunchApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
