/*
 * Converts bytes to and from hexadecimal text using two lookup tables built once at class load.
 * hexDigits gives uppercase output for encode, and hexValues lets decode accept either case.
 */
package simple_client.models;

public final class HexCodec {
	
	private static final byte[] hexValues;
	
	static {
		// Characters that are not hex digits keep -1, which decode treats as invalid.
		hexValues = new byte[128];
		for (int ii=0; ii < hexValues.length; ++ii)
			hexValues[ii] = -1;
		for (int ii= '9'; ii >= '0'; --ii)
			hexValues[ii] = (byte) (ii - '0');
		for (int ii= 'F'; ii >= 'A'; --ii)
			hexValues[ii] = (byte) (ii - 'A' + 10);
		for (int ii= 'f'; ii >= 'a'; --ii)
			hexValues[ii] = (byte) (ii - 'a' + 10);
	}
	private static final char[] hexDigits;
	
	static {
		hexDigits = new char[0x10];
		for (int ii=0; ii < 0xa; ++ii)
			hexDigits[ii] = (char) ('0' + ii);
		for (int ii=0xa; ii <= 0xf; ++ii)
			hexDigits[ii] = (char) ('A' + ii - 0xa);
	}
	
	public static String encode(byte[] bytes) {
				
		if (null == bytes)
			return null;
			
		final int nBytes = bytes.length;
		final char[] result = new char[2*nBytes];
		
		int j=0;
		for (int ii=0; ii < nBytes; ++ii) {
			// Char position
			// Unprintable byte chars will be negative, 128-255 in Java

			int byteChar = bytes[ii];
			// Java bytes are signed, so 0xFF arrives as -1; adding 256 gives 255, which splits
			// into nibbles 15 and 15 and encodes as "FF".
			if (byteChar < 0)
				byteChar += 256;
			
			result[j++] = hexDigits[byteChar >> 4];
			result[j++] = hexDigits[byteChar & 0xf];
        }
			
        return new String(result);
	}
	
	public static byte[] decode(String encoding) {
		
		if (encoding == null)
			return null;
		final int len = encoding.length();
		// A null input, an odd length or any non-hex character makes decode return null rather
		// than throw.
		if (len % 2 != 0)
			return null;

		final char[] encodingChars = encoding.toCharArray();
		final int nBytes = len/2;
		final byte[] bytes = new byte[nBytes];
		
		for (int ii=0; ii < nBytes; ++ii) {
			
			final char firstChar = encodingChars[2*ii];
						   
			// Testing against 0x80 first keeps a wide char from indexing past the 128-entry table.
			if (firstChar >= 0x80 ||
				hexValues[firstChar] == -1)
					return null;
			
			final char secondChar = encodingChars[2*ii + 1];
				
			if (secondChar >= 0x80 ||
				hexValues[secondChar] == -1)
					return null;
				         
			final byte b1 =	hexValues[firstChar];
			final byte b2 =	hexValues[secondChar];
			
			// Example: "7f" gives b1 7 and b2 15, and (7<<4)|15 = 127.
			bytes[ii] = (byte) ((b1 << 4) | b2);		
		}
		return bytes;
	}
	
}
