/*
 * Checks the 288-byte message layout in both directions: encode writes it and
 * PhoneMajiongActivity.dealMsg reads it back. It also tests the byte and string readers in
 * CommonUtil and DmBytes, and checks that a GameTimer started twice and then stopped reports its
 * event only once. It runs under Robolectric so that the activity can be constructed.
 */
package com.ralsanor;

import static com.common.CommonUtil.*;
import static org.junit.Assert.*;

import com.common.GameTimer;
import com.common.TimerListener;
import com.data.NetMessage;

import dm.DmBytes;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WireFormatTest {
	@Test
	public void dealMsgReadsEveryField() {
		NetMessage m = new NetMessage();
		// Several values have their top bit set (0x8A0B, 0x92, 0x95161718 and others), so a
		// decoder that sign-extends or masks a field wrongly fails the round trip.
		m.dest = (short) 0x8A0B;
		m.cmd = 0x0C0D;
		m.flagA = 0x11;
		m.flagB = (byte) 0x92;
		m.flagC = 0x13;
		m.flagD = (byte) 0x94;
		m.valueA = 0x95161718;
		m.valueB = 0x191A1B9C;
		for (int i = 0; i < 256; i++) {
			m.arr[i] = (byte) (i * 7 + 3);
		}
		m.num = 0xA1222324;
		m.index = (short) 0xA526;
		m.lastIndex = 0x27A8;
		m.valueC = 0x292A2BAC;
		m.valueD = 0xAD2E2F30;
		byte[] data = encode(m);
		assertEquals(288, data.length);
		// Byte 0 holds 0x0B, the low byte of dest, so fields are little-endian. The index starts
		// at offset 276, and valueD ends at offset 287 with its high byte 0xAD.
		assertEquals(0x0B, data[0]);
		assertEquals(0x26, data[276]);
		assertEquals((byte) 0xAD, data[287]);
		PhoneMajiongActivity a = new PhoneMajiongActivity();
		PhoneMajiongActivity.dealMsg(a, data);
		NetMessage r = a.currentMsg;
		assertEquals(m.dest, r.dest);
		assertEquals(m.cmd, r.cmd);
		assertEquals(m.flagA, r.flagA);
		assertEquals(m.flagB, r.flagB);
		assertEquals(m.flagC, r.flagC);
		assertEquals(m.flagD, r.flagD);
		assertEquals(m.valueA, r.valueA);
		assertEquals(m.valueB, r.valueB);
		assertArrayEquals(m.arr, r.arr);
		assertEquals(m.num, r.num);
		assertEquals(m.index, r.index);
		assertEquals(m.lastIndex, r.lastIndex);
		assertEquals(m.valueC, r.valueC);
		assertEquals(m.valueD, r.valueD);
		// dealMsg also copies the message index into the player.
		assertEquals(m.index, a.player.msgIndex);
	}

	@Test
	public void readers() {
		byte[] b = { 'a', 'b', 0, 'c', 'd' };
		// Reading stops at the zero byte or at the given length, whichever comes first. A length
		// that runs past the array end (offset 3 plus 9) is cut at the end, giving "cd".
		assertEquals("ab", readString(b, 0, 5));
		assertEquals("a", readString(b, 0, 1));
		assertEquals("cd", readString(b, 3, 9));
		assertEquals(3, DmBytes.findLength(b, 0));
		byte[] c = writeString(new byte[40], 4, "系统提示", 32);
		assertEquals("系统提示", readString(c, 4, 32));
		// With a limit of 7 bytes, only the first two characters are kept.
		assertEquals("系统", readString(writeString(new byte[9], 0, "系统提示", 7), 0, 9));
		// Reads bytes 1 to 8 low byte first, so 0x88 lands in the top byte and makes the result
		// negative.
		assertEquals(0x8807060504030201L, readLong(new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, (byte) 0x88 }, 1));
	}

	@Test
	public void timerFiresOnceUnlessStopped() throws Exception {
		List<Byte> events = new CopyOnWriteArrayList<>();
		GameTimer t = new GameTimer();
		t.setListener(new TimerListener() {
			public void onTimerEvent(byte e) {
				events.add(e);
			}

			public void onStep(byte s) {
			}

			public void sendHeartbeat() {
			}
		});
		t.event = 30;
		t.timeout = 1;
		t.start();
		// Waits up to 100 polls of 50 ms each for the first event, then restarts and stops at
		// once. The list holding a single event after the final 1.5 s wait shows that stop
		// cancelled the second start.
		for (int i = 0; i < 100 && events.isEmpty(); i++) {
			Thread.sleep(50);
		}
		t.start();
		t.stop();
		Thread.sleep(1500);
		assertEquals(List.of((byte) 30), events);
	}
}
