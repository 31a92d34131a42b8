/*
 * Runs RC4 over hex input. decryptHex turns each hex pair into a byte and each key char into a
 * byte. initKeySchedule fills a 256-byte state array from that key, and rc4Crypt then steps
 * through the same array to XOR every data byte with a keystream byte, passing the result to
 * toHex. The state array is created per call and changed in place by both steps, so the key
 * schedule must run first.
 */
package com.talletor.util;

public abstract class Rc4Util {

		public static char[] keyChars = new char[] { };

		public static char[] saltChars = new char[] { };

		private static String toHex(byte[] bs) {
		    StringBuffer toReturn = new StringBuffer();
		    for(int i=0;i< bs.length;i++){
		        toReturn.append(String.format("", bs[i] & 0xff));
		    }
		    return toReturn.toString();
		}
		/**
		 * 用 KSA 生成的 S 盒对 data 的前 cryptLength 个字节做 RC4 运算。
		 */
	    public static String rc4Crypt(byte[] s, byte[] data, int cryptLength) {
	        int i = 0, j = 0;
	        byte[] result = new byte[cryptLength]; // 加密后数组
	        for (int n = 0; n < cryptLength; n++) {
	        	i = (i + 1) % 256;
	            // & 0xff reads a signed byte as 0..255 before adding, e.g. byte -1 counts as 255;
	            // both indexes wrap at 256, the size of s.
	            j = (j + (s[i] & 0xff)) % 256;
	            // These three XORs exchange s[i] and s[j] without a temporary variable.
	            s[i] = (byte) (s[i] ^ s[j]);
	            s[j] = (byte) (s[i] ^ s[j]);
	            s[i] = (byte) (s[i] ^ s[j]);
	            // 用于加密或解密的密匙流（由KSA生成）
	            byte k = s[((s[i] & 0xff) + (s[j] & 0xff)) % 256];// 异或
	            // crypt
	            int tmpInt = data[n] & 0xff;
	            // k is promoted to int with sign extension, but the cast on the next line keeps
	            // only the low 8 bits.
	            tmpInt ^= k;
	            result[n] = (byte) tmpInt;
	        }
	        return toHex(result);
	    }
		public static String decryptHex(String ss,char[] charC) {
			int i = 0;
	        byte[] s = new byte[256];
	        String hexStr =ss;
	        // Two hex characters make one byte, so a trailing odd character is dropped, e.g. "A1F"
	        // yields the single byte 0xA1; a non-hex pair makes parseInt throw
	        // NumberFormatException.
	        byte[] bs = new byte[hexStr.length()/2];
	        int cryptLength = hexStr.length()/2;
	        for(i=0;i< hexStr.length()/2;i++){
	        	int start = i * 2;
	        	
	        	bs[i] = (byte) Integer.parseInt(hexStr.substring(start, start + 2), 16);
	        }
	        byte[] data = bs;
	        // The (byte) cast keeps only the low 8 bits of each char.
	        byte[] key = new byte[charC.length];
	        for(i=0;i< charC.length;i++){
	        	key[i] = (byte)charC[i];
	        }
	        // An empty charC gives keyLength 0, and the i % keyLength step then throws
	        // ArithmeticException.
	        initKeySchedule(s, key, key.length);
	        return rc4Crypt(s, data, cryptLength);
	    }
    /**
     * 初始化密匙处理，产生N个字节的密匙S
     * 
     * @param s
     */
    private static void initKeySchedule(byte[] s, byte[] key, int keyLength) {
        int i = 0, j = 0;
        byte[] k = new byte[256];
        for (i = 0; i < 256; i++) {
            // s数组的值分别设置为0-255
            s[i] = (byte) i;
            // k数组的值分别设置为key的值
            k[i] = key[i % keyLength];
        }
        for (i = 0; i < 256; i++) {
            j = (j + (s[i] & 0xff) + (k[i] & 0xff)) % 256;
            s[i] = (byte) (s[i] ^ s[j]);
            s[j] = (byte) (s[i] ^ s[j]);
            s[i] = (byte) (s[i] ^ s[j]);
        }
    }

}
