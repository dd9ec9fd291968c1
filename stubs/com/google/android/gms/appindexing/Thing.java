// Stand-in for Google's App Indexing API: the page that a view is of.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {
	public String name;
	public Uri url;

	public static class Builder {
		private final Thing thing = new Thing();

		public Builder setName(String name) {
			thing.name = name;
			return this;
		}

		public Builder setUrl(Uri url) {
			thing.url = url;
			return this;
		}

		public Thing build() {
			return thing;
		}
	}
}
