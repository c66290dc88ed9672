package com.zenreren.xpressmoney.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.ArrayList;

/**
 * A tab's content that shows a stack of child activities, one at a time. A child's finish() brings
 * back the child under it, created again, and the first child finishing ends the group.
 */
public class ActivityTabGroups extends ActivityGroup {

	private ArrayList<String> mIdList = new ArrayList<String>();

	/**
	 * Starts the child under the given id and shows it in place of the current one. The intent
	 * asks for a new instance, so the child is created again whenever it comes back.
	 */
	public void startChildActivity(String Id, Intent intent) {
		Window window = getLocalActivityManager().startActivity(Id,
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		if (window != null) {
			mIdList.remove(Id);
			mIdList.add(Id);
			setContentView(window.getDecorView());
		}
	}

	@Override
	public void finishFromChild(Activity child) {
		LocalActivityManager manager = getLocalActivityManager();
		int index = mIdList.size() - 1;
		if (index < 1) {
			finish();
			return;
		}
		manager.destroyActivity(mIdList.remove(index), true);
		String lastId = mIdList.get(index - 1);
		Intent lastIntent = manager.getActivity(lastId).getIntent();
		Window window = manager.startActivity(lastId, lastIntent);
		setContentView(window.getDecorView());
	}
}
