/*
 * Reads a whole file into a memory-mapped buffer, writes a buffer back to a file, and copies a
 * ByteBuffer into a byte array. Both file methods open a RandomAccessFile and its channel, close
 * both in finally and ignore close errors. Checked IOExceptions still reach the caller unchecked
 * through SneakyThrows. toBytes uses SafeArray to decide whether the buffer's backing array can be
 * returned as is.
 */
package com.galrotor.base.common.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import lombok.SneakyThrows;

/**
 * 文件
 *
 */
public class FileUtils {

    /**
     * 读取文件
     */
    @SneakyThrows
    public static ByteBuffer readFile(File file) {
        Preconditions.checkNotNull(file);

        RandomAccessFile randomAccessFile = null;
        FileChannel fileChannel = null;
        try {
            long size = file.length();
            // A mapping is limited to an int-sized length, and an empty file is refused instead of
            // mapped.
            if (size > Integer.MAX_VALUE) {
                throw new IOException("File too large to map into memory");
            }
            if (size == 0) {
                throw new IOException("File unsuitable for memory mapping");
            }

            randomAccessFile = new RandomAccessFile(file, "r");

            fileChannel = randomAccessFile.getChannel();
            MappedByteBuffer mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, size);

            // load() pulls the pages into memory; the mapping stays valid after the channel and
            // file are closed below.
            return mappedByteBuffer.load();
        } finally {
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException ignore) {
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * 保存文件
     */
    @SneakyThrows
    public static void saveFile(ByteBuffer buffer, File file) {
        Preconditions.checkNotNull(buffer);
        Preconditions.checkNotNull(file);

        // Rewinds so the buffer is written from index 0 up to its limit, whatever was read from it
        // before.
        buffer.position(0);

        RandomAccessFile randomAccessFile = null;
        FileChannel fileChannel = null;
        try {
            // "rw" overwrites from offset 0; an older, longer file is cut to the new length.
            randomAccessFile = new RandomAccessFile(file, "rw");
            randomAccessFile.setLength(0);
            fileChannel = randomAccessFile.getChannel();
            fileChannel.write(buffer);
            // Flushes the file content to storage; false skips forcing metadata updates.
            fileChannel.force(false);
        } finally {
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException ignore) {
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * 转换为 byte[]
     */
    public static byte[] toBytes(ByteBuffer buffer) {
        SafeArray safeArray = null;
        // Read-only and direct buffers, including the mapped ones from readFile, skip this and are
        // always copied.
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            safeArray = new SafeArray(buffer.array(), buffer.arrayOffset(), buffer.limit());
        }

        byte[] result;
        // The backing array is handed out directly only when it exactly matches the data. For
        // example, wrap(new byte[10]) with limit 10 returns that same array, which stays shared
        // with the buffer. With limit 6 the method returns a new 6-byte copy.
        if (safeArray != null && safeArray.offset == 0 && safeArray.length == safeArray.data.length) {
            result = buffer.array();
        } else {
            // Copies through a read-only view so the caller's buffer position is not moved.
            ByteBuffer readOnlyBuffer = buffer.asReadOnlyBuffer();
            result = new byte[readOnlyBuffer.limit()];
            readOnlyBuffer.position(0);
            readOnlyBuffer.get(result);
        }

        return result;
    }

    /**
     * 表示 byte[] 中一段数据
     */
    public static final class SafeArray {
        // data[offset] ~ data[offset + length] 的位置为数据
        public final byte[] data;
        /**
         * offset is the start index in data; length is the number of bytes from there.
         */
        public final int offset;
        public final int length;

        public SafeArray(byte[] data, int offset, int length) {
            this.data = data;
            this.offset = offset;
            this.length = length;
        }
    }

}
