/*
 * Shows each non-blank title from a ToastConfig as its own toast with the configured duration; a
 * null config, an empty title list or an inactive config shows nothing.
 */
package com.dev.ndt.ads.v7.helpers;

import android.content.Context;
import android.widget.Toast;

import com.dev.ndt.ads.v7.configs.ToastConfig;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ToastManager {

	private static ToastManager instance = null;

	public static ToastManager getInstance() {
		if (instance == null) {
			instance = new ToastManager();
		}
		return instance;
	}

	private ToastManager() {

	}

	public void showToasts(Context context, ToastConfig config) {
		if (config != null) {
			List<String> titles = config.getTitles();
			if (titles.size() == 0 || !config.isActived()) {
				return;
			}
			for (int i = 0; i < titles.size(); i++) {
				if (!StringUtils.isBlank(titles.get(i))) {
					// Android queues toasts, so several titles appear one after another rather
					// than at once.
					Toast.makeText(context, titles.get(i), config.getDuration()).show();
				}
			}
		}

	}

}
