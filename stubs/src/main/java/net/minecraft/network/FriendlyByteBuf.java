// Stand-in for net.minecraft.network.FriendlyByteBuf (Minecraft 1.20.1): a plain class over the netty ByteBuf it holds (vanilla's
// extends ByteBuf), with the ByteBuf methods the mod calls, delegated as vanilla does, and vanilla's varints, bounded UTF-8
// strings and byte arrays.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    /** writeVarInt. */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            source.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    /** readVarInt. */
    public int m_130242_() {
        int value = 0, bytes = 0;
        byte b;
        do {
            b = source.readByte();
            value |= (b & 127) << bytes++ * 7;
            if (bytes > 5) throw new IllegalStateException("VarInt too big");
        } while ((b & 128) == 128);
        return value;
    }

    /** writeUtf: varint byte length, then UTF-8; at most maxLength chars (and 3 bytes a char). */
    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        // Vanilla throws EncoderException for both size checks; this stub throws
        // IllegalArgumentException.
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxLength * 3) throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max " + maxLength * 3 + ")");
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    /** readUtf, with vanilla's bounds. */
    public String m_130136_(int maxLength) {
        int len = m_130242_();
        // Vanilla throws DecoderException for these three checks; this stub throws
        // IllegalStateException.
        if (len > maxLength * 3) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + len + " > " + maxLength * 3 + ")");
        if (len < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        String s = source.toString(source.readerIndex(), len, StandardCharsets.UTF_8);
        source.readerIndex(source.readerIndex() + len);
        if (s.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    /** writeByteArray: varint length, then the bytes. */
    public FriendlyByteBuf m_130087_(byte[] bytes) {
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    /** readByteArray, at most readableBytes() long. */
    public byte[] m_130052_() {
        int len = m_130242_();
        // Vanilla throws DecoderException here; this stub throws IllegalStateException.
        if (len > source.readableBytes()) throw new IllegalStateException("ByteArray with size " + len + " is bigger than allowed " + source.readableBytes());
        byte[] bytes = new byte[len];
        source.readBytes(bytes);
        return bytes;
    }

    // The ByteBuf methods the mod calls, delegated to the wrapped buffer (the writers return it, as vanilla's do).
    public boolean readBoolean() { return source.readBoolean(); }
    public int readInt() { return source.readInt(); }
    public boolean isReadable() { return source.isReadable(); }
    public ByteBuf readBytes(byte[] a0) { return source.readBytes(a0); }
    public ByteBuf writeBoolean(boolean a0) { return source.writeBoolean(a0); }
    public ByteBuf writeInt(int a0) { return source.writeInt(a0); }
    public int writerIndex() { return source.writerIndex(); }
    public ByteBuf getBytes(int a0, byte[] a1) { return source.getBytes(a0, a1); }
}
