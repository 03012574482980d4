/*
 * Tests GzipInflater by comparing its output with data gzip'd by java.util.zip, whose first block
 * type is asserted for each case. It also checks that input it does not inflate comes back as the
 * very same array.
 */
package app.emulator.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

public class GzipInflaterTest {

	// gzip'd by java.util.zip; the first block's type is checked so that each decoder path is taken
	static byte[] gzip(byte[] data, final int level, int blockType) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(bos) {
			{
				// def is GZIPOutputStream's protected Deflater; this instance initializer runs
				// after the super constructor has created it and before any data is written.
				def.setLevel(level);
			}
		};
		gz.write(data);
		gz.close();
		byte[] compressed = bos.toByteArray();
		// The gzip header written here is 10 bytes, so byte 10 opens the first deflate block; its
		// bits 1 and 2 give the type: 0 stored, 1 fixed Huffman, 2 dynamic Huffman.
		assertEquals(blockType, (compressed[10] >> 1) & 3);
		return compressed;
	}

	static byte[] repetitive(int size) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; text.length() < size; i++) {
			text.append("aaaaaaaaaaaaaaaaaaaa <app name=\"web\" x=\"").append(i % 97).append("\"/>\n");
		}
		return text.toString().getBytes();
	}

	@Test
	public void inflatesStoredFixedAndDynamicBlocks() throws Exception {
		// Case by case: 70000 bytes with no compression need more than one stored block, since
		// each holds at most 65535 bytes; the short string takes fixed codes; both repetitive
		// inputs take dynamic codes.
		byte[][] inputs = { repetitive(70000), "<conf><app name=\"web\"/></conf>".getBytes(), repetitive(3000),
				repetitive(300000) };
		int[] levels = { Deflater.NO_COMPRESSION, Deflater.DEFAULT_COMPRESSION, Deflater.DEFAULT_COMPRESSION,
				Deflater.BEST_COMPRESSION };
		int[] blockTypes = { 0, 1, 2, 2 };
		for (int i = 0; i < inputs.length; i++) {
			assertArrayEquals(inputs[i], GzipInflater.inflate(gzip(inputs[i], levels[i], blockTypes[i])));
		}
	}

	@Test
	public void passesOtherDataThrough() {
		byte[] plain = "<games><item rom=\"demo.jar\"/></games>".getBytes();
		// assertSame needs the very array passed in, not an equal copy, for plain XML and for the
		// 12-byte input below alike.
		assertSame(plain, GzipInflater.inflate(plain));
		byte[] shortGzip = { 0x1f, (byte) 0x8b, 8, 0, 0, 0, 0, 0, 0, 0, 3, 0 };
		assertSame(shortGzip, GzipInflater.inflate(shortGzip));
	}
}
