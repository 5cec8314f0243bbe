package com.example.myjob;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import apiserver.ApiServer;

/**
 * Runs the app in Robolectric against the stand-in API server, started before any app class loads.
 * The server's classes, and the gson they are written in, stay outside the sandbox, so the runner and
 * the tests share one server and its records.
 */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        // Runs when the runner class loads, which is before Robolectric builds the sandbox class
        // loader, so the server is up before any app class exists.
        ApiServer.shared();
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Left out of the sandbox, apiserver and gson keep one set of classes and statics, so a
        // Store record a test holds is the record the server changes.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("apiserver")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
