/*
 * Decompresses a gzip byte array in memory with a small deflate decoder, returning the input
 * itself when it is too short, lacks the gzip header or fails to decode. inflate parses the
 * header, sizes the output from the trailing length field, then decodes stored, fixed or dynamic
 * blocks. buildHuffmanTable turns code lengths into a flat int tree that decodeSymbol walks bit by
 * bit, while readBits takes raw fields. Both readers share the static read position and bit
 * cursor, which inflate resets at its start, so two calls must not run at once.
 */
package app.emulator.ui;

public class GzipInflater {

	private static final int FHCRC_FLAG = 0x02;
	private static final int FEXTRA_FLAG = 0x04;
	private static final int FNAME_FLAG = 0x08;
	private static final int FCOMMENT_FLAG = 0x10;
	private static final int BTYPE_STORED = 0;
	private static final int BTYPE_DYNAMIC = 2;
	private static final int MAX_CODE_BITS = 16;
	private static final int MAX_FIXED_LITERAL = 287;
	private static final int MAX_FIXED_DISTANCE = 31;
	private static final int MAX_CODELEN_SYMBOL = 18;
	private static final int END_OF_BLOCK = 256;
	/**
	 * inPos is the next byte to load, bitBuf the byte being read, and bitCount how many of its
	 * bits, counted from the least significant, are already used (0 to 7).
	 */
	private static int inPos;
	private static int bitBuf;
	private static int bitCount;
	private static final int[] LENGTH_EXTRA_BITS = { 0, 0, 0, 0, 0, 0, 0, 0, 1, 1,
			1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 0, 99, 99 };

	private static final int[] LENGTH_BASE = { 3, 4, 5, 6, 7, 8, 9, 10, 11, 13,
			15, 17, 19, 23, 27, 31, 35, 43, 51, 59, 67, 83, 99, 115, 131, 163,
			195, 227, 258, 0, 0 };

	private static final int[] DIST_EXTRA_BITS = { 0, 0, 0, 0, 1, 1, 2, 2, 3, 3,
			4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13 };

	private static final int[] DIST_BASE = { 1, 2, 3, 4, 5, 7, 9, 13, 17, 25, 33,
			49, 65, 97, 129, 193, 257, 385, 513, 769, 1025, 1537, 2049, 3073,
			4097, 6145, 8193, 12289, 16385, 24577 };

	private static final int[] CODELEN_ORDER = { 16, 17, 18, 0, 8, 7, 9, 6, 10,
			5, 11, 4, 12, 3, 13, 2, 14, 1, 15 };

	/**
	 * Returns numBits bits, least significant first, topping up from whole bytes as needed. For
	 * example, with bitCount 5 and numBits 6 it takes 3 bits from bitBuf and 3 from the next byte,
	 * leaving bitCount at 3.
	 */
	private static int readBits(byte[] data, int numBits) {
		int bits;
		if (bitCount == 0) {
			bits = data[inPos++] & 0xff;
			bitBuf = bits;
		} else {
			bits = bitBuf >> bitCount;
		}

		for (int index = 8 - bitCount; index < numBits; index += 8) {
			bitBuf = data[inPos++] & 0xff;
			bits |= bitBuf << index;
		}

		bitCount = (bitCount + numBits) & 0x7;
		return bits & ((1 << numBits) - 1);
	}

	/**
	 * Each inner entry packs the child index for a 0 bit in its high 16 bits and for a 1 bit in
	 * its low 16 bits. A leaf has the sign bit set, which ends the loop, and its low 16 bits are
	 * the symbol.
	 */
	private static int decodeSymbol(byte[] data, int[] table) {
		int node = table[0];
		while (node >= 0) {
			if (bitCount == 0) {
				bitBuf = data[inPos++] & 0xff;
			}

			if ((bitBuf & (1 << bitCount)) == 0) {
				node = table[node >> 16];
			} else {
				node = table[node & 0xffff];
			}
			bitCount = (bitCount + 1) & 0x7;
		}

		return node & 0xffff;
	}

	private static byte[] readCodeLengths(byte[] data, int[] table, int size) {
		byte[] lengths = new byte[size];
		int i = 0;
		int prev = 0;
		while (i < size) {
			int token = decodeSymbol(data, table);

			// Token 16 repeats the previous length 3 to 6 times, 17 writes 3 to 10 zeros and 18
			// writes 11 to 138 zeros; after a zero run, a following 16 repeats zero. A run past
			// size throws, which inflate turns into returning its input.
			if (token >= 16) {
				int count;
				if (token == 16) {
					count = readBits(data, 2) + 3;
				} else {
					if (token == 17) {
						count = readBits(data, 3) + 3;
					} else {
						count = readBits(data, 7) + 11;
					}
					prev = 0;
				}

				while (count-- > 0) {
					lengths[i++] = (byte) prev;
				}
			} else {
				lengths[i++] = (byte) token;
				prev = token;
			}
		}

		return lengths;
	}

	private static int[] buildHuffmanTable(byte[] codeLengths, int maxSymbol) {
		int[] blCount = new int[MAX_CODE_BITS + 1];

		for (int i = 0; i < codeLengths.length; i++) {
			blCount[codeLengths[i]]++;
		}

		blCount[0] = 0;
		int code = 0;
		int[] nextCode = new int[MAX_CODE_BITS + 1];

		for (int bits = 1; bits <= MAX_CODE_BITS; bits++) {
			// Canonical code assignment: lengths {2,1,3,3} give first codes 0 for length 1, 2 for
			// length 2 and 6 for length 3, so the four symbols get 10, 0, 110 and 111.
			code = (code + blCount[bits - 1]) << 1;
			nextCode[bits] = code;
		}

		int[] table = new int[(maxSymbol << 1) + 16];
		int nextFree = 1;

		for (int sym = 0; sym <= maxSymbol; sym++) {
			int len = codeLengths[sym];
			if (len == 0)
				continue;

			int codeBits = nextCode[len]++;
			int node = 0;

			// Inserts the code from its most significant bit down, taking new child nodes from
			// nextFree as needed; index 0 is the root.
			for (int bit = len - 1; bit >= 0; --bit) {
				if ((codeBits & (1 << bit)) == 0) {
					if ((table[node] >> 16) == 0) {
						table[node] |= nextFree << 16;
						node = nextFree++;
					} else {
						node = table[node] >> 16;
					}
				} else {
					if ((table[node] & 0xffff) == 0) {
						table[node] |= nextFree;
						node = nextFree++;
					} else {
						node = table[node] & 0xffff;
					}
				}
			}

			table[node] = 0x80000000 | sym;
		}

		return table;
	}

	public static byte[] inflate(byte[] compressed) {

		if ((compressed != null) && (compressed.length >= 24)) {
			try {
				bitCount = 0;
				bitBuf = 0;
				inPos = 0;
				int magic = readBits(compressed, 16);
				if (magic == 0x8B1F && readBits(compressed, 8) == 8) {

					int flags = readBits(compressed, 8);
					inPos += 6;
					if ((flags & FEXTRA_FLAG) != 0) {
						inPos = inPos + readBits(compressed, 16);
					}
					if ((flags & FNAME_FLAG) != 0) {
						while (compressed[inPos++] != 0)
							;
					}
					if ((flags & FCOMMENT_FLAG) != 0) {
						while (compressed[inPos++] != 0)
							;
					}
					if ((flags & FHCRC_FLAG) != 0) {
						inPos += 2;
					}
					int pos = inPos;
					// The last four bytes hold the uncompressed length, little-endian, which sizes
					// the output array exactly.
					inPos = compressed.length - 4;
					int outSize = readBits(compressed, 16)
							| (readBits(compressed, 16) << 16);
					inPos = pos;
					byte[] out = new byte[outSize];
					pos = 0;
					int bfinal = 0;
					do {
						bfinal = readBits(compressed, 1);
						int btype = readBits(compressed, 2);
						if (btype == BTYPE_STORED) {

							// A stored block starts on a byte boundary, so the rest of the current
							// byte is dropped; the length is followed by its complement, which is
							// read and ignored.
							bitCount = 0;
							int len = readBits(compressed, 16);
							readBits(compressed, 16);
							System.arraycopy(compressed, inPos, out, pos, len);
							inPos = inPos + len;
							pos = pos + len;
						} else {
							int[] literalTree;
							int[] distTree;
							if (btype == BTYPE_DYNAMIC) {
								int litCount = 257 + readBits(compressed, 5);
								int distCount = 1 + readBits(compressed, 5);
								int codeLenCount = 4 + readBits(compressed, 4);
								byte[] codeLenBits = new byte[MAX_CODELEN_SYMBOL + 1];
								for (int i = 0; i < codeLenCount; i++) {
									codeLenBits[CODELEN_ORDER[i]] = (byte) readBits(compressed,
											3);
								}
								int[] codeLenTree = buildHuffmanTable(
										codeLenBits, MAX_CODELEN_SYMBOL);
								byte[] litLengths = readCodeLengths(compressed,
										codeLenTree, litCount);
								literalTree = buildHuffmanTable(
										litLengths, litCount - 1);
								byte[] distLengths = readCodeLengths(
										compressed, codeLenTree, distCount);
								distTree = buildHuffmanTable(distLengths,
										distCount - 1);
							} else {
								// Fixed code lengths: symbols 0-143 get 8 bits, 144-255 get 9,
								// 256-279 get 7 and 280-287 get 8; all distance codes get 5.
								byte[] litLengths = new byte[MAX_FIXED_LITERAL + 1];
								int i = 0;
								while (i < 144)
									litLengths[i++] = 8;
								while (i < 256)
									litLengths[i++] = 9;
								while (i < 280)
									litLengths[i++] = 7;

								while (i < MAX_FIXED_LITERAL + 1)
									litLengths[i++] = 8;
								literalTree = buildHuffmanTable(
										litLengths, MAX_FIXED_LITERAL);
								byte[] distLengths = new byte[MAX_FIXED_DISTANCE + 1];
								i = 0;
								while (i < distLengths.length)
									distLengths[i++] = 5;
								distTree = buildHuffmanTable(distLengths, MAX_FIXED_DISTANCE);
							}

							while (true) {
								int sym = decodeSymbol(compressed, literalTree);
								if (sym == END_OF_BLOCK)
									break;
								if (sym > END_OF_BLOCK) {
									sym -= 257;
									// For example, symbol 265 gives index 8: base length 11 plus
									// one extra bit, so 11 or 12.
									int matchLen = LENGTH_BASE[sym];
									int moreBits = LENGTH_EXTRA_BITS[sym];
									if (moreBits > 0) {
										matchLen += readBits(compressed, moreBits);
									}
									sym = decodeSymbol(compressed, distTree);
									int matchDist = DIST_BASE[sym];
									moreBits = DIST_EXTRA_BITS[sym];
									if (moreBits > 0) {
										matchDist += readBits(compressed, moreBits);
									}
									int start = pos - matchDist;
									// When the distance is shorter than the length, the source
									// overlaps the bytes being written, so copying goes in chunks
									// of matchDist whose size doubles each pass. Distance 1 and
									// length 5 after an 'a' copies 1, then 2, then the last 2,
									// giving five more 'a'.
									while (matchDist < matchLen) {
										System.arraycopy(out, start, out, pos,
												matchDist);
										pos += matchDist;
										matchLen -= matchDist;
										matchDist = matchDist << 1;
									}
									System.arraycopy(out, start, out, pos, matchLen);
									pos += matchLen;
								} else {
									out[pos++] = (byte) sym;
								}
							}
						}
					} while (bfinal == 0);
					return out;
				}

			} catch (Exception e) {
			}
		}
		return compressed;
	}

}
