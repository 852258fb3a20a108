/*
 * Runnable tied to one BlogContentFragment that reads the fragment's latest WebView progress value
 * when run.
 */
package com.meltavex.mobile.android.blog;

class BlogContentFragment$stoploading implements Runnable {
	BlogContentFragment$stoploading(BlogContentFragment blogContentFragment) {
		fragment = blogContentFragment;
	}

	private BlogContentFragment fragment;

	@Override
	public void run() {
		int currentProgress = fragment.progress;
	}
}
