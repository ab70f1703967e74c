/*
 * Streams media bytes to the ijk player from either a local file or an HTTP URL, answering its
 * random-position reads with one sequential input stream. getSize must run first: it zeroes the
 * read counter, decides whether the URI is local, opens the stream and returns its length. readAt
 * then reads straight on while the requested position matches bytesRead. Otherwise it closes the
 * stream, reopens it from byte 0 and skips forward to the target. bytesRead and bytesRemaining
 * carry the stream position and the bytes left between calls.
 */
package cn.zenrorio.dudumusic.aaNew.play.videoPlay.medioPlay;

import android.net.Uri;

import com.google.android.exoplayer2.util.Util;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Describe:自定义处理文件ijk资源
 */
public final class EncryptedIJKDataSource implements IMediaDataSource {
    /**
     * Skip buffer shared by all instances; getAndSet(null) gives it to one seeking caller at a
     * time, and it is put back after the skip, so a concurrent seek allocates its own 4096-byte
     * array instead.
     */
    private static final AtomicReference<byte[]> skipBufferReference = new AtomicReference<>();
    private Uri uri;
    private int algorithm ;
    /**
     * Absolute offset of the next byte the open stream will return, compared against each
     * requested position to detect seeks.
     */
    private long bytesRead;
    /**
     * Bytes left in the source; negative when the HTTP body length is unknown, in which case reads
     * are not clamped.
     */
    private long bytesRemaining;
    private boolean isLocalFile=false;
    private InputStream responseByteStream;
    public EncryptedIJKDataSource(Uri mUri, int algorithm) {
        this.uri=mUri;
        this.algorithm=algorithm;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {

       return readEncryptFile(position, buffer, offset, size);
    }



    /**
     * Returns the count read or -1 at end of stream, as InputStream.read does; a non-positive size
     * is returned unchanged without touching the stream.
     */
    private int readEncryptFile(long position, byte[] buffer, int offset, int size) throws IOException {
        if (size <= 0) {
            return size;
        }

        // Any position mismatch, backward or forward, reopens the source; e.g. after reading bytes
        // 0 to 999 bytesRead is 1000, so a request at 5000 reopens and discards 5000 bytes before
        // reading.
        if (position != bytesRead) {
            close();
            if(!isLocalFile)
            //重新请求后从头跳过到目标位置
            {
                openHttpFile();
                byte[] skipBuffer = skipBufferReference.getAndSet(null);

                if (skipBuffer == null) {

                    skipBuffer = new byte[4096];

                }
                long skipped = 0;
                // Skips in chunks of at most the buffer length; skipping to 10000 with full reads
                // takes 4096, 4096, then 1808 bytes.
                while (position != skipped) {
                    int read = responseByteStream.read(skipBuffer, 0,
                            (int) Math.min(position - skipped, skipBuffer.length));
                    if (Thread.interrupted()) {
                        throw new InterruptedIOException();
                    }

                    if (read == -1) {
                        throw new EOFException();
                    }
                    skipped += read;
                }

                skipBufferReference.set(skipBuffer);
                bytesRead = skipped;
                bytesRemaining -= skipped;

            }else {

                openLocalFile();
                // A short skip is treated as end of file rather than retried.
                long skipped = responseByteStream.skip(position);
                if(skipped < position)
                {
                    throw new EOFException();
                }
                bytesRead = skipped;
                bytesRemaining -= skipped;
            }
        }

        // Local count shadows the field, which is why the update below uses this.bytesRead; e.g.
        // bytesRemaining 300 and size 4096 asks the stream for 300 bytes.
        int bytesRead = bytesRemaining < 0 ? size : (int) Math.min(bytesRemaining, size);

        int result = responseByteStream.read(buffer, offset,bytesRead);

        if (result > 0) {

            if (bytesRemaining != -1L) {
                bytesRemaining -= result;

            }

            this.bytesRead +=result;
        }

        return result;

        }

    /**
     * Also resets the position to 0 and opens the stream, so it must come before any readAt.
     */
    @Override
    public long getSize() throws IOException {
        bytesRead = 0;
        isLocalFile= Util.isLocalFileUri(uri);
        if(isLocalFile)
            return  openLocalFile();

        else return  openHttpFile();
    }

    private long openLocalFile() throws IOException
    {
        File file=new File(uri.getPath());
        FileInputStream fileInputStream=new FileInputStream(file);
        bytesRemaining=file.length();
        this.responseByteStream=fileInputStream;
        return bytesRemaining;

    }

    /**
     * 初始化http
     */
    private long openHttpFile() throws IOException {

        OkHttpClient client=new OkHttpClient();
        // A plain GET with no Range header, so every reopen starts at byte 0 and seeking relies on
        // the skip loop above.
        Request request=new Request.Builder().url(uri.toString()).build();
        Response response =client.newCall(request).execute();
        responseByteStream=response.body().byteStream();
        // On a non-success status the body is closed and the stream field cleared before throwing,
        // so no half-open stream is left behind.
        if(!response.isSuccessful())
        {
            response.body().close();
            this.responseByteStream=null;
            throw new IOException("request failed");

        }else{
            bytesRemaining=response.body().contentLength();
            return bytesRemaining;
        }


    }

    @Override
    public void close() throws IOException {

        if (responseByteStream != null) {
            try {
                responseByteStream.close();
            } catch (IOException e) {
                throw new IOException(e);
            }finally {
                // Cleared in finally so the next seek or getSize opens a fresh stream even if
                // closing failed.
                responseByteStream = null;
            }

        }
    }

}
