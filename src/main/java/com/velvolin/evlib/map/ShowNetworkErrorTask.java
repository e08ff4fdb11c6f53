/*
 * Shows ToastHelper's default toast, with a 1000 argument, in the root view's context after a
 * failed user-info request.
 */
package com.velvolin.evlib.map;

import com.velvolin.evlib.ui.ToastHelper;

class ShowNetworkErrorTask implements Runnable {
	
	final NetworkErrorListener listener; 

	ShowNetworkErrorTask(NetworkErrorListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		ToastHelper.getInstance().showDefaultToast(listener.fragment.rootView.getContext(), 
				1000);
	}
}
