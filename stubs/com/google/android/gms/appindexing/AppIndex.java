// Stand-in for Google's App Indexing API, which is not rebuilt here: it keeps the names of the
// pages whose views are in progress, started and not yet ended.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class AppIndex {
	public static final Object API = new Object();
	public static final Api AppIndexApi = new Api();

	public static class Api {
		public final List<String> inProgress = new ArrayList<String>();

		public void start(GoogleApiClient client, Action action) {
			inProgress.add(action.object.name);
		}

		public void end(GoogleApiClient client, Action action) {
			inProgress.remove(action.object.name);
		}
	}
}
