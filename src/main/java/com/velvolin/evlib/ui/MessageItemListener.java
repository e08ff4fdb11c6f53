package com.velvolin.evlib.ui;

import com.velvolin.evlib.model.Item;

/**
 * Told when the user taps a message in the message list.
 */
public interface MessageItemListener {
	void onMessageClick(Item message);
}
