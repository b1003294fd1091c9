package com.google.android.filament.utils;

import com.google.android.filament.Engine;
import com.google.android.filament.IndirectLight;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Filament's KTX loader (Filament, a renderer, is not served): reads a KTX 1 file's
 * header and its "sh" key, the light's spherical harmonics as text.
 */
public final class KTXLoader {
    /**
     * Parses nothing: Filament's loader decodes the KTX cubemap into a real light, but this stub
     * keeps only the engine and the buffer's remaining byte count.
     */
    public static IndirectLight createIndirectLight(Engine engine, ByteBuffer buffer) {
        return new IndirectLight(engine, buffer.remaining());
    }

    /** The "sh" key's numbers, or null when the file has none. */
    public static float[] getSphericalHarmonics(ByteBuffer data) {
        ByteBuffer buffer = data.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        int start = buffer.position();
        int keyValueBytes = buffer.getInt(start + 12 + 12 * 4);
        int at = start + 64;
        while (at < start + 64 + keyValueBytes) {
            int size = buffer.getInt(at);
            byte[] pair = new byte[size];
            buffer.position(at + 4);
            buffer.get(pair);
            String text = new String(pair, StandardCharsets.UTF_8);
            int end = text.indexOf('\0');
            if (text.substring(0, end).equals("sh")) {
                String[] words = text.substring(end + 1).replace("\0", "").trim().split("\\s+");
                float[] harmonics = new float[words.length];
                for (int i = 0; i < words.length; i++) {
                    harmonics[i] = Float.parseFloat(words[i]);
                }
                return harmonics;
            }
            at += 4 + ((size + 3) & ~3);
        }
        return null;
    }
}
