// Stand-in for TagAPI's PlayerReceiveNameTagEvent: the tag one player is about to see over another, the named player's own name unless a handler sets another.
package org.kitteh.tag;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerReceiveNameTagEvent extends Event {
	private final Player named;
	private String tag;

	public PlayerReceiveNameTagEvent(Player named) {
		this.named = named;
		this.tag = named.getName();
	}

	public Player getNamedPlayer() {
		return named;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
