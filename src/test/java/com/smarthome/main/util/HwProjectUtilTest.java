package com.smarthome.main.util;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 组包与字节转换：与主机约定的字节序来回一致 */
public class HwProjectUtilTest {

    @Test
    public void frameBuilders() {
        assertArrayEquals(new byte[]{7, 'a', 'b'}, HwProjectUtil.backSendCmdByte("ab".getBytes(), (byte) 7));
        assertArrayEquals(new byte[]{20, 32, 5, 1}, HwProjectUtil.backSendCmdByte2(new byte[]{5, 1}, (byte) 20, (byte) 32));
    }

    @Test
    public void convertersRoundTrip() {
        for (int code : new int[]{0, 1, 300, 511, 3401, -8101}) {
            assertEquals(code, HwProjectUtil.byte2short(HwProjectUtil.shortToByteArray((short) code)));
        }
        for (int v : new int[]{0, 1, -8123, 1700000000}) {
            assertEquals(v, HwProjectUtil.byteArrayToInt(HwProjectUtil.intToByteArray(v)));
        }
        // sensor thresholds are stored as {int[1], int[0]} and read back big-endian
        byte[] b = HwProjectUtil.intToByteArray(40000);
        assertEquals(40000, HwProjectUtil.byteArrayToUnShort(new byte[]{b[1], b[0]}));
        assertEquals(-5, HwProjectUtil.byteArrayToShort(new byte[]{(byte) 0xFF, (byte) 0xFB, 9}));
        byte[] id = {0x0a, 0x1b, 0x2c, 0x3d, 0x4e, 0x5f};
        assertEquals("0a1b2c3d4e5f", HwProjectUtil.bytes2hex01(id));
        assertArrayEquals(id, HwProjectUtil.hexStringToByteArray(HwProjectUtil.bytes2hex01(id)));
        assertNull(HwProjectUtil.hexStringToByteArray("xyz"));
        assertEquals("名称", HwProjectUtil.byteToString(new byte[]{(byte) 0xE5, (byte) 0x90, (byte) 0x8D, (byte) 0xE7, (byte) 0xA7, (byte) 0xB0, 0, 'x'}));
        assertEquals("HwHost.bin", HwProjectUtil.byteToStringVersionFileName("\u00031.0.1\0HwHost.bin\0".getBytes()));
    }
}
