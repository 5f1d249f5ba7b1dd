/*
 * Keeps only context and namespace; Fetch2's builder also sets concurrency, network type and more.
 */
package com.tonyodev.fetch2;

import android.content.Context;

/** Stand-in for Fetch2's configuration (not served here): the app context and a namespace. */
public class FetchConfiguration {

    public final Context appContext;
    public final String namespace;

    FetchConfiguration(Context appContext, String namespace) {
        this.appContext = appContext;
        this.namespace = namespace;
    }

    public static class Builder {
        private final Context context;
        private String namespace = "LibGlobalFetchLib";

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(context, namespace);
        }
    }
}
