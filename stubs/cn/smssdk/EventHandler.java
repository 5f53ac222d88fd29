package cn.smssdk;

/**
 * Stand-in for SMSSDK's callback of verification events.
 */
public class EventHandler {

	public void afterEvent(int event, int result, Object data) {
	}
}
