/*
 * AsyncTask base that sends background work to one abstract compute method and passes its result
 * on.
 */
package com.jaldaren.kwei.common.lib.task;

import android.os.AsyncTask;

public abstract class BackgroundTask<T> extends AsyncTask<Void, Void, T> {
	@Override
	protected T doInBackground(Void... params) {
		return computeInBackground(params);
	}

	@SuppressWarnings("unused")
	protected T computeInBackground(Void... params) {
		return compute();
	}

	protected abstract T compute();
}
