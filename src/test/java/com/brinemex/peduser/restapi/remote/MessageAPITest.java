package com.brinemex.peduser.restapi.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brinemex.peduser.TestHelper;
import com.brinemex.peduser.model.MessageList;
import com.brinemex.peduser.model.Messages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The messages job below its screen: a comment on a post reaches its author's system messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageAPITest {

	@Before
	public void setUp() {
		TestHelper.server();
	}

	private static List<Messages> messages(long userId) {
		SocialAPITest.Reply r = new SocialAPITest.Reply();
		MessageAPI.allMessage(userId, 0, 20, r);
		return MessageList.parse(r.info("page")).getList();
	}

	@Test
	public void commentOnPostReachesItsAuthor() {
		int before = messages(2).size();
		SocialAPITest.Reply comment = new SocialAPITest.Reply();
		// post 101 is user 2's
		SocialAPI.createComment(101, 1, 1, 0, "加油", comment);
		assertEquals("OK", comment.get().getStatus());

		List<Messages> after = messages(2);
		assertEquals(before + 1, after.size());
		Messages newest = null;
		for (Messages m : after)
			if ("加油".equals(m.getContent()))
				newest = m;
		assertEquals("豆豆妈", newest.getSender());

		SocialAPITest.Reply read = new SocialAPITest.Reply();
		MessageAPI.updateState(newest.getId(), read);
		assertEquals("OK", read.get().getStatus());

		SocialAPITest.Reply missing = new SocialAPITest.Reply();
		MessageAPI.updateState(999999, missing);
		assertFalse("OK".equals(missing.get().getStatus()));
	}
}
