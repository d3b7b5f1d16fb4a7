package com.tools.app.common;

/**
 * Stub: the hex decoding of the hidden credentials is not provided. decode() decodes nothing and
 * throws, so AesDecryptor returns "" as it does for any failure.
 */
public final class HexDecoder {

    private HexDecoder() {
    }

    public static byte[] decode(String hex) {
        throw new UnsupportedOperationException("HexDecoder is a stub: hidden credentials are not decoded");
    }
}
