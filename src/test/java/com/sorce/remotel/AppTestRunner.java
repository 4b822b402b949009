package com.sorce.remotel;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * RobolectricTestRunner that loads org.apache.http.* from the test class path (httpclient
 * 4.5.14 / httpcore 4.4.16) instead of from android-all. android-all 15 still carries a few
 * legacy org.apache.http classes (conn.ssl.*, conn.scheme.*, params.*, ConnectTimeoutException)
 * and Robolectric's sandbox class loader prefers android-all, which breaks httpclient 4.5:
 * java.lang.NoSuchFieldError: INSTANCE at SSLConnectionSocketFactory.&lt;clinit&gt;.
 * Use it for every test class (one runner = one shared sandbox).
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .build();
    }
}
